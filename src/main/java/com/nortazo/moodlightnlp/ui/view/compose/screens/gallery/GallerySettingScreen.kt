/*
 * Builds the gallery settings screen. It has two switches that reverse the calendar and mood sort
 * order, a drag-to-reorder list of visible tabs, a list of hidden tabs that can be shown again,
 * and an apply button. The screen and both tab lists call hiltViewModel() with no key. Under the
 * same ViewModelStoreOwner they get one shared GallerySettingViewModel, so they all read and edit
 * the same tabVisibleList and tabGoneList. Tab data is loaded once through initTabData. Edits
 * change only view-model state until the apply button calls saveTab. The title bar's back action
 * pops the screen without calling saveTab.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.DraggableItem
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.common.dragContainer
import com.nortazo.moodlightnlp.ui.common.rememberDragDropState
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.theme.switchButtonColorsConfig
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import com.nortazo.moodlightnlp.ui.theme.colorTabVisibility

/**
 * 画廊设置界面
 */
@Composable
fun GallerySettingScreen(viewModel: GallerySettingViewModel = hiltViewModel()){
    // A LaunchedEffect keyed on Unit runs when the screen enters composition and is not restarted
    // by recomposition. Toggling a switch or dragging a tab therefore does not reload the tab data
    // and wipe unsaved edits.
    LaunchedEffect(Unit) {
        viewModel.initTabData()
    }

    MoodLightNLPTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()
            TitleBar(
                title = stringResource(id = R.string.gallery_setting_title),
                onBackPressed = {
                    // 返回到上一个界面
                    NavigationManager.popBackStack()
                }
            )
            // The switch is controlled. It shows whatever isCalendarSortReverse holds, so a toggle
            // appears on screen only once updateIsCalendarSortReverse changes that value.
            GallerySettingSwitchBar(
                title = stringResource(id = R.string.gallery_setting_calendar_sort),
                checked = viewModel.isCalendarSortReverse,
                onCheckedChange = { viewModel.updateIsCalendarSortReverse(it) }
            )
            GallerySettingSwitchBar(
                title = stringResource(id = R.string.gallery_setting_mood_sort),
                checked = viewModel.isMoodSortReverse,
                onCheckedChange = { viewModel.updateIsMoodSortReverse(it) }
            )
            // weight(1f) gives this column all the height left over after the status bar, title
            // bar, switches and apply button. This keeps the apply button pinned at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(id = R.string.gallery_setting_visibility_visible_title),
                    modifier = Modifier.padding(start = 15.dp, top = 10.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                )
                GalleryVisibilityTab()
                Text(
                    text = stringResource(id = R.string.gallery_setting_visibility_gone_title),
                    modifier = Modifier.padding(start = 15.dp, top = 10.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                )
                GalleryGoneTab()
            }
            // The click handler calls saveTab before popBackStack, so the edited tab lists are
            // stored before this screen leaves the back stack.
            Surface(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, top = 20.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clickable {
                        // 存储Tab内容
                        viewModel.saveTab()
                        // 返回到上一个界面
                        NavigationManager.popBackStack()
                    },
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.primary
            ) {
                Text(
                    text = stringResource(id = R.string.apply_button_text),
                    modifier = Modifier.fillMaxSize(),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                )
            }
        }
    }
}

/**
 * 开关界面
 */
@Composable
private fun GallerySettingSwitchBar(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
){
    // SpaceBetween pushes the title to the left edge and the switch to the right edge of the 50dp
    // row.
    Row(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .height(50.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
        )
        // The switch passes its new value to the caller and keeps no state of its own.
        Switch(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            colors = switchButtonColorsConfig()
        )
    }
}

/**
 * 可见Tab
 */
@Composable
private fun GalleryVisibilityTab(
    model: GallerySettingViewModel = hiltViewModel()
){
    val lazyListState = rememberLazyListState()
    // The move callback gets the dragged item's old and new positions in tabVisibleList. It moves
    // that one element in a copy and hands the whole new list to updateTabVisibleList. The copy
    // leaves the view model's current list untouched until it is replaced.
    val dragDropState = rememberDragDropState(
        lazyListState, { from, to ->
            val list = model.tabVisibleList.toMutableList()
            // removeAt runs first, as the argument, so `to` indexes the list after it has shrunk
            // by one. Example: [A,B,C] with from=0 and to=2 removes A to give [B,C], then add(2,
            // A) gives [B,C,A].
            list.add(to, list.removeAt(from))
            model.updateTabVisibleList(list)
        }
    )

    Surface(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(15.dp),
            ),
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.colorScheme.outlineVariant
        )

    ) {
        Box(modifier = Modifier.fillMaxWidth()){
            // The drag state and the LazyColumn share one lazyListState, so the drag state reads
            // the same item positions the list lays out. dragContainer attaches the drag gesture
            // to the list.
            LazyColumn(
                state = lazyListState,
                modifier = Modifier
                    .dragContainer(dragDropState)
            ){
                // Each row is wrapped with its itemsIndexed index. That index must match the list
                // position the move callback uses, so the rows have to come from this same
                // tabVisibleList.
                val tabVisibleList = model.tabVisibleList
                itemsIndexed(tabVisibleList) { index, item ->
                    DraggableItem(dragDropState, index) { isDragging ->
                        GalleryVisibilityItemContent(index, model, item)
                    }
                }
            }
        }
    }
}

/**
 * 隐藏Tab
 */
@Composable
private fun GalleryGoneTab(
    model: GallerySettingViewModel = hiltViewModel()
){
    Surface(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(15.dp),
            ),
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.colorScheme.outlineVariant
        )

    ) {
        Box(modifier = Modifier.fillMaxWidth()){
            // This list has no drag state, so hidden tabs cannot be reordered here. They can only
            // be sent back to the visible list.
            LazyColumn {
                val tabGoneList = model.tabGoneList
                itemsIndexed(tabGoneList) { index, item ->
                    GalleryGoneTabItem(index, model, item)
                }
            }
        }
    }
}

/**
 * One hidden tab row: icon, title and a visibility icon that shows the tab again. index is the
 * row's position in viewModel.tabGoneList.
 */
@Composable
private fun GalleryGoneTabItem(
    index: Int,
    viewModel: GallerySettingViewModel,
    item: GalleryTabModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the title are both looked up from item.tabId through GalleryTab. The
            // model carries only the id, not the resources.
            Image(
                painter = painterResource(id = GalleryTab.getIconRes(item.tabId)),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .width(25.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
            Text(
                text = stringResource(id = GalleryTab.getTitleRes(item.tabId)),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
            // The weighted spacer takes up all the free width, which pushes the visibility icon to
            // the row's right end.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_gallery_tab_visibility),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .clickable {
                        // The whole item goes to setTabVisible, and the view model decides how the
                        // visible and hidden lists change. This row only triggers the change.
                        viewModel.setTabVisible(item)
                    },
                colorFilter = ColorFilter.tint(colorTabVisibility)
            )
        }
        // Leaves the divider off the last row of viewModel.tabGoneList.
        if (index != viewModel.tabGoneList.size - 1) {
            // The 55dp start padding equals the icon's 15dp left padding plus its 25dp width plus
            // 15dp right padding. The divider therefore starts under the title text, not under the
            // icon.
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 55.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.outline)
            )
        }
    }
}
