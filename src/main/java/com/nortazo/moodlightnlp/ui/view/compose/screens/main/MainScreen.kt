/*
 * Hosts the main screen: a status bar, then either a full-height accompany screen or a tab area
 * under a floating bottom bar. The bar has four tabs (record, accompany, gallery, analyze) or
 * three (record, gallery, analyze), picked by a setting from DataStoreController. Tab index,
 * accompany flag and vine corner mark come from uiState, while date, crystalID and
 * unreadProfileResult are read directly from the view model. Child screens and tabs call view
 * model setters, and the resulting state changes recompose the screen. A one-time entry effect
 * loads data and remaps an index the three-tab layout lacks, and BottomNavigationItem draws each
 * tab.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.view.compose.screens.accompany.AccompanyScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.AnalyzeScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.gallery.GalleryScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.RecordScreen
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel
import com.nortazo.moodlightnlp.utils.HapticFeedbackUtil

// 主界面
@Composable
fun MainScreen(
    viewModel: MainViewModel = hiltViewModel()
) {
    // 监听状态
    val uiState by viewModel.uiState.collectAsState()

    // Captured here because LocalContext.current can only be read during composition; the onClick
    // lambdas below run later, outside composition, and use this value for haptic feedback.
    val mContext = LocalContext.current

    // Keyed on Unit, so the block runs once when MainScreen enters composition and is not
    // restarted by recomposition. The final check exists because index 3 (analyze) is only valid
    // in the four-tab layout: when the accompany tab is not in the bar, a stored index of 3
    // becomes 2, which is analyze in the three-tab layout, with the corner mark off. The check
    // only fires when the setting reads exactly false.
    LaunchedEffect(Unit) {
        // Both calls are made one after the other in this coroutine, ahead of the index check.
        viewModel.initData()
        viewModel.calculateVineCornerMark()

        // 检查是否开启AI陪伴入口放在导航栏
        if (DataStoreController.loadIsAIAccompanyShowBottom() == false
            && uiState.index == 3) {
            // 更新Index
            viewModel.updateIndex(
                newIndex = 2,
                oldIndex = 2,
                isShowVineCornerMark = false
            )
        }
    }

    // Every MaterialTheme.colorScheme read below happens inside this wrapper, so it resolves
    // against the scheme MoodLightNLPTheme provides.
    MoodLightNLPTheme {
        // A Column, so the non-weighted StatusBar is measured first and the content below gets the
        // remaining height; weight(1f) is a ColumnScope modifier that hands that remainder to the
        // overlay AccompanyScreen. While isShowAccompany is true, the overlay replaces the whole
        // tab area, is passed isCanBack = true, and closes itself through showAccompany(false).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // 适配状态栏
            StatusBar()

            // 判断显示主界面还是AI陪伴
            if (uiState.isShowAccompany) {
                // AI陪伴
                AccompanyScreen(
                    modifier = Modifier.weight(1f),
                    isCanBack = true,
                    crystalID = viewModel.crystalID,
                    updateCrystalID = {
                        viewModel.updateCrystalID(null)
                    },
                    goForward = { viewModel.showAccompany(false) }
                )
            } else {
                // A Box, so the bottom bar can be drawn over the tab content and pinned with
                // align(BottomCenter). The two branches give the same index different screens: 1
                // is accompany with four tabs but gallery with three, and 2 is gallery versus
                // analyze. Any code that sets an index must therefore match the layout that is
                // active.
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // 判断底部导航
                    if (DataStoreController.loadIsAIAccompanyShowBottom() == true) {
                        // 主内容
                        when (uiState.index) {
                            // Record is the only tab that pads its bottom by 70dp, which is the
                            // 60dp bar height plus the bar's 10dp bottom margin, so its content
                            // ends above the floating bar; the other tabs fill the Box and lie
                            // under it. goForward stores the crystal id it receives, then switches
                            // to tab 1, which is accompany in this layout.
                            0 -> {
                                // Record Screen
                                RecordScreen(
                                    modifier = Modifier
                                        .padding(bottom = 70.dp)
                                        .fillMaxSize(),
                                    date = viewModel.date,
                                    updateDate = {
                                        viewModel.updateDate(null)
                                    },
                                    goForward = {
                                        // Update Crystal ID
                                        viewModel.updateCrystalID(it)
                                        // Go Accompany
                                        viewModel.updateIndex(
                                            newIndex = 1,
                                            oldIndex = 0
                                        )
                                    }
                                )
                            }
                            // Accompany as a tab: isCanBack is false and no goForward is passed,
                            // since the bottom bar is the way out. It reads the crystalID that the
                            // record tab stores before switching here, and its updateCrystalID
                            // callback resets that id to null.
                            1 -> {
                                // Accompany Screen
                                AccompanyScreen(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    isCanBack = false,
                                    crystalID = viewModel.crystalID,
                                    updateCrystalID = {
                                        viewModel.updateCrystalID(null)
                                    }
                                )
                            }
                            // The picked date is stored before the switch to record (index 0,
                            // oldIndex 2), so RecordScreen is composed with viewModel.date already
                            // set. RecordScreen's updateDate callback later sets it back to null.
                            2 -> {
                                // Gallery Screen
                                GalleryScreen(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    updateSelectedDate = {
                                        // Update Selected Date
                                        viewModel.updateDate(it)
                                        // Go Record
                                        viewModel.updateIndex(
                                            newIndex = 0,
                                            oldIndex = 2
                                        )
                                    }
                                )
                            }
                            // Analyze is index 3 in this layout, the value the entry effect remaps
                            // when the accompany tab is hidden.
                            3 -> {
                                // Analyze Screen
                                AnalyzeScreen(
                                    modifier = Modifier
                                        .fillMaxSize()
                                )
                            }
                        }

                        // 底部导航
                        Surface(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(
                                    start = 15.dp,
                                    end = 15.dp,
                                    bottom = 10.dp
                                )
                                .fillMaxWidth()
                                .height(60.dp)
                                .shadow(
                                    elevation = 4.dp,
                                    shape = RoundedCornerShape(30.dp)
                                ),
                            shape = RoundedCornerShape(30.dp),
                            color = MaterialTheme.colorScheme.surface,
                            border = BorderStroke(
                                width = 2.dp,
                                color = MaterialTheme.colorScheme.outlineVariant
                            ),
                        ) {
                            // Each item has weight(1f), so the four items split the bar width
                            // equally; the Start arrangement has no visible effect once the
                            // weights fill the row. Each onClick reads uiState.index at click time
                            // through the delegate, so oldIndex is the tab shown when tapped, and
                            // it equals newIndex when the current tab is tapped again.
                            Row(
                                modifier = Modifier
                                    .fillMaxSize(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // 记录
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 0),
                                    iconRes = R.drawable.ic_main_record,
                                    text = stringResource(R.string.main_bottom_tab_record),
                                    onClick = {
                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 0,
                                            oldIndex = uiState.index
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // AI陪伴
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 1),
                                    iconRes = R.drawable.ic_main_accompany,
                                    text = stringResource(R.string.main_bottom_tab_accompany),
                                    onClick = {
                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 1,
                                            oldIndex = uiState.index
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // 画廊
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 2),
                                    iconRes = R.drawable.ic_main_gallery,
                                    text = stringResource(R.string.main_bottom_tab_gallery),
                                    onClick = {
                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 2,
                                            oldIndex = uiState.index
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // 分析
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 3),
                                    iconRes = R.drawable.ic_main_analyze,
                                    text = stringResource(R.string.main_bottom_tab_analyze),
                                    onClick = {
                                        // 判断是否已进入藤蔓小程序
                                        if (DataStoreController.loadIsIntoVineLauncher()) {
                                            // 判断是否需要提示未读消息
                                            if (uiState.isShowVineCornerMark && viewModel.unreadProfileResult != null) {
                                                // Update Vine
                                                AppInfo.isUpdateVine = true

                                                // 跳转至未读的报告结果页面
                                                viewModel.unreadProfileResult!!.let {
                                                    // Reached only when the launcher was entered before,
                                                    // the corner mark is showing, and an unread report
                                                    // exists. In that case AppInfo.isUpdateVine is
                                                    // raised, the vine detail route opens with eventId
                                                    // as a Long (0L when null) and result ("0" when
                                                    // null), and the mark is hidden. If the launcher was
                                                    // never entered, the launcher route opens instead.
                                                    // Otherwise nothing navigates. In all cases the
                                                    // index then switches to 3, and the mark is kept on
                                                    // only while the launcher is still unentered.
                                                    NavigationManager.navigate(
                                                        NavigationPathManager.Analyze.vineDetail(
                                                            eventId = it.eventId?.toLong() ?: 0L,
                                                            isIntoAnalyse = true,
                                                            result = it.result ?: "0"
                                                        )
                                                    )
                                                }

                                                // Hide Vine Corner Mark
                                                viewModel.showVineCornerMark(false)
                                            }
                                        } else {
                                            // 进入藤蔓小程序引导界面
                                            NavigationManager.navigate(
                                                route = "/analyze/vine/launcher"
                                            )
                                        }

                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 3,
                                            oldIndex = uiState.index,
                                            // 判断是否需要显示藤蔓下mark
                                            // 未进入过小程序时显示藤蔓下mark
                                            isShowVineCornerMark = !DataStoreController.loadIsIntoVineLauncher()
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f),
                                    isShowCornerMark = uiState.isShowVineCornerMark,
                                    cornerMarkIconRes = R.drawable.ic_main_analyze_vine_corner_mark
                                )
                            }
                        }
                    } else {
                        // 主内容
                        when (uiState.index) {
                            // Same 70dp inset as in the four-tab layout. With no accompany tab
                            // here, goForward (after storing the crystal id) and
                            // onSkipToAIAccompanyClick both open accompany as the full-screen
                            // overlay through showAccompany(true) instead of changing the index.
                            0 -> {
                                // Record Screen
                                RecordScreen(
                                    modifier = Modifier
                                        .padding(bottom = 70.dp)
                                        .fillMaxSize(),
                                    date = viewModel.date,
                                    updateDate = {
                                        viewModel.updateDate(null)
                                    },
                                    goForward = {
                                        // Update Crystal ID
                                        viewModel.updateCrystalID(it)
                                        // 跳转至AI陪伴
                                        viewModel.showAccompany(true)
                                    },
                                    onSkipToAIAccompanyClick = {
                                        // 跳转至AI陪伴
                                        viewModel.showAccompany(true)
                                    }
                                )
                            }
                            // Gallery is index 1 here, so the callback passes oldIndex 1 when it
                            // stores the picked date and switches to record at index 0.
                            1 -> {
                                // Gallery Screen
                                GalleryScreen(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    updateSelectedDate = {
                                        // Update Selected Date
                                        viewModel.updateDate(it)
                                        // Go Record
                                        viewModel.updateIndex(
                                            newIndex = 0,
                                            oldIndex = 1
                                        )
                                    }
                                )
                            }
                            // Analyze is index 2 in this layout, which is why the entry effect
                            // maps a leftover 3 to 2.
                            2 -> {
                                // Analyze Screen
                                AnalyzeScreen(
                                    modifier = Modifier
                                        .fillMaxSize()
                                )
                            }
                        }

                        // 底部导航
                        Surface(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(
                                    start = 15.dp,
                                    end = 15.dp,
                                    bottom = 10.dp
                                )
                                .width((LocalConfiguration.current.screenWidthDp.dp - 30.dp) / 4f * 3f)
                                .height(60.dp)
                                .shadow(
                                    elevation = 4.dp,
                                    shape = RoundedCornerShape(30.dp)
                                ),
                            shape = RoundedCornerShape(30.dp),
                            color = MaterialTheme.colorScheme.surface,
                            border = BorderStroke(
                                width = 2.dp,
                                color = MaterialTheme.colorScheme.outlineVariant
                            ),
                        ) {
                            // The Surface above is three quarters of the four-tab bar's inner
                            // width: screenWidthDp minus the 30dp side padding, divided by 4,
                            // times 3. On a 390dp screen that is (390 - 30) / 4 * 3 = 270dp, so
                            // each of the three weighted items gets 90dp, the same as one tab in
                            // the four-tab bar. Padding comes before width in the chain, so the
                            // 15dp margins sit outside those 270dp, and BottomCenter centers the
                            // shorter bar.
                            Row(
                                modifier = Modifier
                                    .fillMaxSize(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // 记录
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 0),
                                    iconRes = R.drawable.ic_main_record,
                                    text = stringResource(R.string.main_bottom_tab_record),
                                    onClick = {
                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 0,
                                            oldIndex = uiState.index
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // 画廊
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 1),
                                    iconRes = R.drawable.ic_main_gallery,
                                    text = stringResource(R.string.main_bottom_tab_gallery),
                                    onClick = {
                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 1,
                                            oldIndex = uiState.index
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                )
                                // 分析
                                BottomNavigationItem(
                                    isChecked = (uiState.index == 2),
                                    iconRes = R.drawable.ic_main_analyze,
                                    text = stringResource(R.string.main_bottom_tab_analyze),
                                    onClick = {
                                        // 判断是否已进入藤蔓小程序
                                        if (DataStoreController.loadIsIntoVineLauncher()) {
                                            // 判断是否需要提示未读消息
                                            if (uiState.isShowVineCornerMark && viewModel.unreadProfileResult != null) {
                                                // Update Vine
                                                AppInfo.isUpdateVine = true

                                                // 跳转至未读的报告结果页面
                                                viewModel.unreadProfileResult!!.let {
                                                    // Same branching as the four-tab analyze tab, down
                                                    // to the null defaults for eventId and result. The
                                                    // only differences are that the final updateIndex
                                                    // targets index 2 and oldIndex is read in this
                                                    // layout's numbering.
                                                    NavigationManager.navigate(
                                                        NavigationPathManager.Analyze.vineDetail(
                                                            eventId = it.eventId?.toLong() ?: 0L,
                                                            isIntoAnalyse = true,
                                                            result = it.result ?: "0"
                                                        )
                                                    )
                                                }

                                                // Hide Vine Corner Mark
                                                viewModel.showVineCornerMark(false)
                                            }
                                        } else {
                                            // 进入藤蔓小程序引导界面
                                            NavigationManager.navigate(
                                                route = "/analyze/vine/launcher"
                                            )
                                        }

                                        HapticFeedbackUtil.vibrateLightClick(mContext)

                                        // 切换Index
                                        viewModel.updateIndex(
                                            newIndex = 2,
                                            oldIndex = uiState.index,
                                            // 判断是否需要显示藤蔓下mark
                                            // 未进入过小程序时显示藤蔓下mark
                                            isShowVineCornerMark = !DataStoreController.loadIsIntoVineLauncher()
                                        )
                                    },
                                    modifier = Modifier
                                        .weight(1f),
                                    isShowCornerMark = uiState.isShowVineCornerMark,
                                    cornerMarkIconRes = R.drawable.ic_main_analyze_vine_corner_mark
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
// 底部导航组件
@Composable
fun BottomNavigationItem(
    isChecked: Boolean,
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier,
    isShowCornerMark: Boolean = false,
    @DrawableRes cornerMarkIconRes: Int? = null,
    onClick: () -> Unit
) {
    // The caller's modifier, carrying weight(1f) from the Row, applies first. fillMaxSize then
    // makes the slot the full 60dp bar height, so the corner mark can be placed from the slot's
    // top edge.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Only this centered column of icon and label is clickable, not the whole slot, so taps in
        // the slot's empty margins do nothing.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable { onClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One color drives both the icon tint and the label: primary for the selected tab and
            // onBackground otherwise, so selection is shown by color alone.
            val textColor = if (isChecked) MaterialTheme.colorScheme.primary
            else MaterialTheme.colorScheme.onBackground

            // The icon is 20dp, with a 5dp gap below it before the label.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = iconRes.toString(),
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .size(20.dp),
                colorFilter = ColorFilter.tint(textColor)
            )
            // Setting the line height equal to the 10sp font size keeps the label's line box no
            // taller than the text.
            Text(
                text = text,
                color = textColor,
                fontSize = 10.sp,
                lineHeight = 10.sp
            )
        }

        // 仅当显示角标时才创建
        if (isShowCornerMark) {
            // Composed only while isShowCornerMark is true. The 10dp start padding widens the box
            // on its left, so once TopCenter centers the whole box, its contents sit 5dp right of
            // the slot's center and 5dp below its top.
            Box(
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        top = 5.dp
                    )
                    .align(Alignment.TopCenter),
                contentAlignment = Alignment.Center
            ) {
                // A 10dp white disc drawn first, behind the mark image; contentAlignment centers
                // both. It stays white whatever the theme.
                Surface(
                    modifier = Modifier.size(10.dp),
                    shape = CircleShape,
                    color = Color.White
                ) { }

                // Drawn at the drawable's own size and tinted primary. Callers that set
                // isShowCornerMark also pass cornerMarkIconRes, as both analyze tabs do.
                Image(
                    painter = painterResource(id = cornerMarkIconRes ?: 0),
                    contentDescription = "vine_corner_mark",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            }
        }
    }
}
