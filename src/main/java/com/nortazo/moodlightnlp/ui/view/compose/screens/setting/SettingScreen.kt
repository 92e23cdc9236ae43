/*
 * Builds the settings page: a themed full-screen column with a status bar, a title bar whose back
 * action pops the global back stack, and a vertically scrolling list of setting sections split by
 * inset dividers. Theme inputs are read from a SettingViewModel obtained through Hilt, so colour
 * or mode values held there recolour every child on this screen. Navigation goes through
 * NavigationManager's static calls, so no navigation controller is passed down. The two private
 * composables at the end add tappable rows that open the feedback route and the more-settings
 * route.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingAIReplyFrequencyArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingAboutUsArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingAccountSafeArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingBackgroundArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingDataSynchronizationArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingImportExportArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingThemeColorArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingVipArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel

/**
 * Shows the settings page; isShowVip and vipFromWhichPlace only reach the VIP section, and a null
 * place is passed on as an empty string. The default view model comes from hiltViewModel, so it is
 * shared with the nearest ViewModelStoreOwner rather than created per call.
 */
@Composable
fun SettingScreen(
    viewModel: SettingViewModel = hiltViewModel(),
    isShowVip: Boolean,
    vipFromWhichPlace: String?,
) {
    // remember keeps the scroll offset across recompositions, starting at 0 (the top); it is not
    // saved state, so the offset resets if this composition is recreated.
    val sc = remember { ScrollState(0) }
    // Wrapping the whole tree here makes every MaterialTheme.colorScheme read below resolve to the
    // custom or preset colours chosen in the view model.
    MoodLightNLPTheme(
        isCustomThemeColor = viewModel.isCustomThemeColor,
        customThemeColorInLight = viewModel.customThemeColorInLight,
        customThemeColorInDark = viewModel.customThemeColorInDark,
        themeColor = viewModel.themeColor,
        themeMode = viewModel.themeMode
    ) {
        // 整个界面
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colorScheme.background
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBar()
            // Back goes through the shared NavigationManager, so it leaves this screen the same
            // way as a system back to the previous route.
            TitleBar(
                stringResource(R.string.setting_title),
                onBackPressed = {
                    NavigationManager.popBackStack()
                }
            )

            // 中间部分
            Column(
                modifier = Modifier.verticalScroll(sc),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // VIP 部分
                SettingVipArea(isShowVip = isShowVip, vipFromWhichPlace = vipFromWhichPlace ?: "")
                // The 15.dp horizontal inset matches the side padding of the entry rows so divider
                // ends line up with their content.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline,
                )

                // 外观设置部分
                SettingThemeColorArea()
                // No divider sits between the theme colour and background areas, so both read as
                // one appearance group.
                SettingBackgroundArea()

                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline,
                )

                // ai 回复频率部分
                SettingAIReplyFrequencyArea()

                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline,
                )

                // 数据同步部分
                SettingDataSynchronizationArea()

                // 数据导入 导出部分
                SettingImportExportArea()

                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline,
                )

                // 账号安全部分
                SettingAccountSafeArea()

                // 意见反馈
                FeedbackSettingArea()

                // 关于我们
                SettingAboutUsArea()

                // more
                MoreSettingArea()
            }
        }
    }
}

/**
 * 意见反馈入口：一行，与各部分的标题行同样排布，点击进入反馈页面
 */
@Composable
private fun FeedbackSettingArea() {
    // Padding comes before clickable, so the touch area is the inner width only; the 15.dp on each
    // side is not tappable, and the row is a fixed 60.dp high.
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(60.dp)
            .clickable {
                // The feedback route is a constant, whereas the more-settings row builds its route
                // through a function call at click time.
                NavigationManager.navigate(route = NavigationPathManager.Setting.FEEDBACK_PUT)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With SpaceBetween, this 14sp label sits at the left edge and the 12sp tip below is
        // pushed to the right edge.
        Text(
            text = stringResource(R.string.setting_feedback_button),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        Text(
            text = stringResource(R.string.setting_feedback_tip),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp
        )
    }
}

/**
 * 更多设置入口
 */
@Composable
private fun MoreSettingArea() {
    // A 20.dp corner radius on the 40.dp-high surface equals half its height, so both ends are
    // fully round.
    val shape = RoundedCornerShape(20.dp)
    // The whole 40.dp surface, minus its 15.dp side insets, is the tap target for opening more
    // settings.
    Surface(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(40.dp)
            .clickable {
                NavigationManager.navigate(route = NavigationPathManager.Setting.settingMorePath())
            },
        shape = shape,
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner 15.dp start padding adds to the surface's outer 15.dp, placing the text
            // 30.dp from the screen edge.
            Text(
                modifier = Modifier.padding(start = 15.dp),
                text = stringResource(R.string.setting_more),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
        }
    }
}
