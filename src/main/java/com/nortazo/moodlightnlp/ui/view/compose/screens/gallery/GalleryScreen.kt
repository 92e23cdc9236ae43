/*
 * Renders the gallery screen: a title bar with a search entry, a horizontally scrolling tab bar,
 * and the body of the checked tab, with a fade over its bottom edge. GalleryScreen and TabBar both
 * resolve GalleryViewModel through hiltViewModel(), and its tabList is the state linking them:
 * TabBar writes a new list in which only the clicked tab is checked, and GalleryScreen reads that
 * list to choose which body to show. On first composition the screen loads tab data and applies a
 * one-shot date left in the current back stack entry's saved state. Each tab click also stores the
 * selected tab id and logs a tab-switch event.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import android.text.TextUtils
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.calendar.CalendarTabSwitchClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryViewModel
import com.nortazo.moodlightnlp.utils.HapticFeedbackUtil
import java.time.LocalDate

/**
 * Gallery host with a title bar, a tab bar and the content of the selected tab. updateSelectedDate
 * is passed to every tab screen and to the date hand-off.
 */
@Composable
fun GalleryScreen(
    viewModel: GalleryViewModel = hiltViewModel(),
    modifier: Modifier,
    updateSelectedDate: (LocalDate) -> Unit,
) {
    // Keyed on Unit, so it runs once each time GalleryScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initTabData()
    }

    // Another screen can leave "date_string" in this entry's saved state. orEmpty turns a missing
    // entry into "", which the isEmpty check skips. LocalDate.parse expects ISO-8601 text and
    // throws DateTimeParseException on anything else.
    LaunchedEffect(Unit) {
        val dateString =
            NavigationManager.navController.currentBackStackEntry?.savedStateHandle?.get<String>(
                "date_string"
            ).orEmpty()
        if (!TextUtils.isEmpty(dateString)) {
            updateSelectedDate.invoke(LocalDate.parse(dateString))
            // Blanking the key rather than leaving it means the isEmpty check fails next time, so
            // re-entering composition does not jump to the same date again.
            NavigationManager.navController.currentBackStackEntry?.savedStateHandle?.set(
                "date_string",
                ""
            )
        }
    }
    Column(modifier = modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background)) {
        // top bar
        TopBar()
        // tab bar
        TabBar()

        // content
        Box(modifier = Modifier.fillMaxSize()) {
            // lastOrNull picks the last checked tab if more than one is checked, and falls back to
            // TIME_LINE when none is checked or the list is empty. Example: [TIME_LINE unchecked,
            // MOOD checked] shows MOOD, and [TIME_LINE unchecked, MOOD unchecked] shows TIME_LINE.
            when (viewModel.tabList.lastOrNull {
                it.isChecked
            }?.tab ?: GalleryTab.TIME_LINE) {
                // Each shown tab screen receives updateSelectedDate as its jump-to-record
                // callback, so picking an entry in any tab updates the same selected date.
                GalleryTab.TIME_LINE -> {
                    GalleryTimeLineScreen(
                        onJumpToRecord = updateSelectedDate
                    )
                }

                GalleryTab.CALENDAR -> {
                    GalleryCalendarScreen(
                        onJumpToRecord = updateSelectedDate
                    )
                }

                GalleryTab.MOOD -> {
                    GalleryMoodScreen(
                        onJumpToRecord = updateSelectedDate
                    )
                }

                GalleryTab.RECORD -> {
                    GalleryRecordScreen(
                        onJumpToRecord = updateSelectedDate
                    )
                }

                GalleryTab.TODO -> {
                    GalleryTodoScreen(
                        onJumpToRecord = updateSelectedDate
                    )
                }

                // These three tabs render no body here, so only the bottom fade appears in the
                // content area.
                GalleryTab.WORD -> {

                }

                GalleryTab.EMOTION -> {

                }

                GalleryTab.FREQUENCY -> {

                }
            }
            // Declared after the tab content in the same Box, so it draws on top of it, fading
            // from transparent to the surface colour over the bottom 100dp.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.surface
                            )
                        )
                    )
            )
        }


    }
}

/**
 * top bar
 */
@Composable
private fun TopBar() {
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is left-aligned and the search icon right-aligned by SpaceBetween.
        Text(
            text = stringResource(id = R.string.gallery_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 24.sp
        )

        Image(
            painter = painterResource(id = R.drawable.ic_gallery_search),
            contentDescription = "search",
            modifier = Modifier.clickable {
                // Navigates by a literal route string, unlike the settings entry, which uses
                // NavigationPathManager.
                NavigationManager.navigate("/gallery/search")
            },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}

/**
 * Tab bar
 */
@Composable
private fun TabBar(viewModel: GalleryViewModel = hiltViewModel()) {
    // Read during composition because the click lambda runs outside composition and cannot read
    // LocalContext; it is only used for the haptic feedback.
    val context = LocalContext.current
    LazyRow(
        modifier = Modifier
            .padding(
                horizontal = 15.dp
            ), verticalAlignment = Alignment.CenterVertically
    ) {
        // One chip per tabList entry, in list order; the icon and title are looked up from the tab
        // id.
        items(items = viewModel.tabList) { tabModel ->
            TabItem(
                iconRes = GalleryTab.getIconRes(tabModel.tab.id),
                title = stringResource(GalleryTab.getTitleRes(tabModel.tab.id)),
                tabModel.isChecked,
                onClick = {
                    HapticFeedbackUtil.vibrateLightClick(context)
                    val newList = mutableListOf<GalleryViewModel.GalleryTabModel>()
                    viewModel.tabList.forEach {
                        // Copies every entry and sets isChecked only where the id matches the
                        // clicked tab, so exactly one tab ends up checked when ids are unique.
                        // Example: clicking CALENDAR in [TIME_LINE checked, CALENDAR, MOOD] yields
                        // [TIME_LINE, CALENDAR checked, MOOD]. The new list is handed to
                        // updateTabList, which GalleryScreen then reads to switch the body.
                        newList.add(
                            it.copy(
                                isChecked = tabModel.tab.id == it.tab.id
                            )
                        )
                    }
                    viewModel.updateTabList(newList)

                    // 记录上一次保存的
                    DataStoreController.saveSelectGalleryTab(tabModel.tab.id)
                    when (tabModel.tab) {
                        // Five tabs map to a matching CalendarTabSwitched value, all logged with
                        // the source "Main-Gallery"; WORD, EMOTION and FREQUENCY log nothing.
                        GalleryTab.TIME_LINE -> {
                            BurialPointController.saveBurialPointEvent(
                                CalendarTabSwitchClickEvent(
                                    CalendarTabSwitchClickEvent.CalendarTabSwitched.TIME
                                ), "Main-Gallery");
                        }
                        GalleryTab.CALENDAR -> {
                            BurialPointController.saveBurialPointEvent(
                                CalendarTabSwitchClickEvent(
                                    CalendarTabSwitchClickEvent.CalendarTabSwitched.CALENDAR
                                ), "Main-Gallery");
                        }
                        GalleryTab.MOOD -> {
                            BurialPointController.saveBurialPointEvent(
                                CalendarTabSwitchClickEvent(
                                    CalendarTabSwitchClickEvent.CalendarTabSwitched.MOOD
                                ), "Main-Gallery");
                        }
                        GalleryTab.RECORD -> {
                            BurialPointController.saveBurialPointEvent(
                                CalendarTabSwitchClickEvent(
                                    CalendarTabSwitchClickEvent.CalendarTabSwitched.RECORD
                                ), "Main-Gallery");
                        }
                        GalleryTab.TODO -> {
                            BurialPointController.saveBurialPointEvent(
                                CalendarTabSwitchClickEvent(
                                    CalendarTabSwitchClickEvent.CalendarTabSwitched.TODO
                                ), "Main-Gallery");
                        }
                        GalleryTab.WORD -> {

                        }
                        GalleryTab.EMOTION -> {

                        }
                        GalleryTab.FREQUENCY -> {

                        }
                    }

                }
            )
        }
        // Appended after all tabs, so the settings entry scrolls with the chips at the end of the
        // row.
        item {
            TabSettingItem(iconResId = R.drawable.ic_gallery_tab_setting) {
                NavigationManager.navigate(NavigationPathManager.Gallery.SETTING)
            }
        }
        item {
        }
    }

}

/**
 * Chip for one tab: the checked tab is drawn at full opacity and the others at 0.6. The width
 * wraps the icon and title, and the 5dp outer padding leaves 10dp between neighbouring chips.
 */
@Composable
fun TabItem(
    iconRes: Int,
    title: String,
    isChecked: Boolean,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .wrapContentWidth()
            .height(30.dp)
            .alpha(
                if (isChecked) 1f else 0.6f
            )
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        // The 10dp inner padding keeps the icon and title off the rounded edges of the chip.
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "ic_tab",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onPrimaryContainer)
            )
            // The start padding separates the title from the icon.
            Text(
                text = title,
                modifier = Modifier.padding(start = 10.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 12.sp
            )
        }
    }
}


/**
 * Settings chip with the same height, shape and colour as TabItem so it lines up in the row, but a
 * fixed 40dp width, a centred icon and no checked state, so it is never dimmed.
 */
@Composable
fun TabSettingItem(iconResId: Int, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .width(40.dp)
            .height(30.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = "ic_tab",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onPrimaryContainer)
            )
        }
    }
}
