/*
 * Builds a gallery screen with a row of classification filter tabs above a scrolling list of
 * records. Each record shows its date, text, a strip of media thumbnails and a "more" button that
 * opens a bottom action dialog. Every composable here gets GalleryRecordViewModel through
 * hiltViewModel(), which returns one shared instance under the same ViewModelStoreOwner, so the
 * tabs, items and dialog all read and write the same uiState, lists and selected record. Data
 * flows one way: the initial load fills the lists, tab clicks rewrite the selection flags and
 * reload records, and the "more" button stores a record for the dialog to act on.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.gallery.RecordClassifyModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordModel
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.LineDivider
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel
import com.nortazo.moodlightnlp.utils.SystemUtil
import java.time.LocalDate
import android.content.Context
import android.content.Intent
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.data.model.gallery.RecordMediaModel
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity

/**
 * 画廊记录界面
 */
@Composable
fun GalleryRecordScreen(
    viewModel: GalleryRecordViewModel = hiltViewModel(), onJumpToRecord: (LocalDate) -> Unit
) {
    // Keyed on Unit, so both loads start once when the screen enters composition and do not repeat
    // on recomposition; after that, records are reloaded only by tab clicks.
    LaunchedEffect(Unit) {
        viewModel.apply {
            loadRecordClassifyList()
            loadRecordList()
        }
    }

    // The record list is given weight 1, so it takes whatever height is left between the tab row
    // and the 70dp spacer at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        // 筛选
        LazyRow(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
        ) {
            // The "All" tab is always the first entry, ahead of the classification tabs from the
            // view model.
            item { RecordTabAllItem() }
            // No item key is given, so tabs are tracked by list position.
            items(viewModel.recordClassifyList) { classify ->
                RecordTabItem(classify = classify)
            }
        }
        // 记录
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Reads the record list straight from the view model, so the list follows whatever the
            // last loadRecordList call produced.
            items(viewModel.recordList) { record ->
                RecordItem(record = record)
            }
        }
        // 占位
        Spacer(modifier = Modifier.height(70.dp))
    }

    // Sits outside the Column and draws nothing until uiState asks for the dialog.
    GalleryRecordFuncDialog(onJumpToRecord = onJumpToRecord)
}

/**
 * The "All" tab clears every classification selection and reloads records with no classification
 * id; its highlight comes from uiState.isAllSelect rather than from any classification item.
 */
@Composable
fun RecordTabAllItem(
    viewModel: GalleryRecordViewModel = hiltViewModel()
) {
    // Collected as state so the tab's color changes as soon as isAllSelect changes in the view
    // model.
    val uiState by viewModel.uiState.collectAsState()

    Surface(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .clickable {
                // Steps run in order: set the "All" flag, replace the classification list with
                // deselected copies, then reload unfiltered records; with tabs A (selected) and B,
                // both end up unselected and "All" becomes highlighted.
                viewModel.updateIsAllSelect(true)
                // Builds new copies rather than editing the existing items, so each tab receives
                // an object carrying the new isSelect value.
                val newRecordClassifyList = mutableListOf<RecordClassifyModel>()
                viewModel.recordClassifyList.forEach {
                    newRecordClassifyList.add(it.copy(isSelect = false))
                }
                viewModel.updateRecordClassifyList(newRecordClassifyList)
                viewModel.loadRecordList()
            },
        shape = RoundedCornerShape(8.dp),
        color = if (uiState.isAllSelect) MaterialTheme.colorScheme.primaryContainer
        else MaterialTheme.colorScheme.surfaceContainer,
    ) {
        Row(
            modifier = Modifier
                .padding(5.dp)
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.gallery_record_tab_all),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 12.sp,
            )

            // Shows the overall record count in parentheses, such as "(12)".
            Text(
                text = "(" + viewModel.recordCount + ")",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * One classification tab; clicking it makes it the only selected tab and reloads records filtered
 * by its id.
 */
@Composable
fun RecordTabItem(
    viewModel: GalleryRecordViewModel = hiltViewModel(), classify: RecordClassifyModel
) {
    Surface(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .clickable {
                // Turns the "All" highlight off first, so only the clicked classification appears
                // selected.
                viewModel.updateIsAllSelect(false)
                val newRecordClassifyList = mutableListOf<RecordClassifyModel>()
                viewModel.recordClassifyList.forEach {
                    // Single selection by id: with tabs 1, 2 and 3, clicking 2 gives false, true,
                    // false. Any items that share the clicked id would all be marked selected.
                    newRecordClassifyList.add(it.copy(isSelect = (it.id == classify.id)))
                }
                viewModel.updateRecordClassifyList(newRecordClassifyList)
                // Reloads only records for this classification, passing its id to the same loader
                // that "All" calls without an argument.
                viewModel.loadRecordList(classify.id)
            },
        shape = RoundedCornerShape(8.dp),
        color = if (classify.isSelect) MaterialTheme.colorScheme.primaryContainer
        else MaterialTheme.colorScheme.surfaceContainer,
    ) {
        Row(
            modifier = Modifier
                .padding(5.dp)
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Emoji, name and count are laid out side by side in one compact row.
            Text(
                text = classify.emoji,
                fontSize = 12.sp,
                lineHeight = 12.sp,
            )

            Text(
                text = classify.content,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 12.sp,
            )

            // The per-classification count, in the same parenthesised style as the "All" tab.
            Text(
                text = "(" + classify.count + ")",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * One record row: the date and a "more" button on top, then the text, a horizontal strip of
 * thumbnails and a divider.
 */
@Composable
fun RecordItem(viewModel: GalleryRecordViewModel = hiltViewModel(), record: RecordModel) {
    // Read once here and passed to each thumbnail, which needs it to start the media viewer.
    val context = LocalContext.current

    Column(modifier = Modifier
        .padding(start = 15.dp)
        .fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(end = 15.dp, top = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // 日期
            Text(
                text = record.date,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
            )
            // 更多
            Image(
                painter = painterResource(id = R.drawable.ic_gallery_more),
                contentDescription = "gallery_more",
                modifier = Modifier
                    .alpha(0.5f)
                    .clickable {
                        // Stores this record in the view model and shows the dialog; the dialog's
                        // actions later read that stored record.
                        viewModel.showGalleryRecordFuncDialog(true, record)
                    },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
        }
        // 内容
        Text(
            text = record.content,
            modifier = Modifier.padding(top = 5.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
        )
        // 媒体
        LazyRow(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
        ) {
            // One thumbnail for each media entry; the record is passed along so a click can tell
            // the viewer which record and position to open.
            items(record.mediaList) { media ->
                RecordMediaItem(
                    media = media,
                    context = context,
                    record = record
                )
            }
        }
        // 分隔线
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.outline)
        )
    }
}

/**
 * 画廊记录功能弹窗
 */
@Composable
private fun GalleryRecordFuncDialog(
    viewModel: GalleryRecordViewModel = hiltViewModel(), onJumpToRecord: (LocalDate) -> Unit
) {
    // The dialog opens and closes only through uiState.isShowGalleryRecordFuncDialog.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The dialog can be dismissed by a system dismiss request or by tapping anywhere in the
    // full-screen column behind the actions.
    if (uiState.isShowGalleryRecordFuncDialog) {
        PopDialog(onDismissRequest = {
            viewModel.showGalleryRecordFuncDialog(false)
        }) {
            // Fills the dialog and pushes the action card to the bottom with Arrangement.Bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        viewModel.showGalleryRecordFuncDialog(false)
                    },
                verticalArrangement = Arrangement.Bottom
            ) {
                Surface(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Copies the stored record's text to the clipboard, falling back to an
                        // empty string when no record is stored, and then closes the dialog.
                        GalleryRecordItemFuncItem(
                            stringResource(R.string.gallery_item_func_copy),
                            R.drawable.ic_copy,
                            onClick = {
                                SystemUtil.copyTextToClipboard(
                                    context,
                                    viewModel.record?.content ?: ""
                                )
                                viewModel.showGalleryRecordFuncDialog(false)
                            })

                        // Separates the copy action from the jump action.
                        LineDivider()

                        // LocalDate.parse uses the ISO year-month-day format, so dateString must
                        // be in that form; the parsed date goes to the caller before the dialog
                        // closes.
                        GalleryRecordItemFuncItem(
                            stringResource(R.string.gallery_item_func_back_record),
                            R.drawable.ic_back_day,
                            onClick = {
                                val date = LocalDate.parse(viewModel.record?.dateString)
                                onJumpToRecord(date)
                                viewModel.showGalleryRecordFuncDialog(false)
                            })
                    }
                }
            }
        }
    }
}

/**
 * One action row with the title on the left and the icon on the right. isDelete switches both the
 * text and the icon tint to the error color; both calls here keep the default false.
 */
@Composable
private fun GalleryRecordItemFuncItem(
    title: String,
    iconRes: Int,
    isDelete: Boolean = false,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole 40dp row, including its side padding, responds
    // to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable { onClick.invoke() }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the error color for destructive actions and onBackground otherwise, matching the
        // icon tint below.
        Text(
            text = title,
            color = if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
        )

        // The icon is fixed at 20dp and tinted with the same color as the title.
        Image(
            painter = painterResource(iconRes),
            contentDescription = iconRes.toString(),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground
            )
        )
    }
}

/**
 * A single media thumbnail that opens MediaConsultActivity at this item's position in the record.
 */
@Composable
private fun RecordMediaItem(
    media: RecordMediaModel,
    context: Context,
    record: RecordModel
) {
    // Coil loads the thumbnail file path with a crossfade, cropped to fill a 60dp square with
    // rounded corners.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(media.thumbImageFilePath)
            .crossfade(true)
            .build(),
        contentDescription = "placeholder",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .padding(end = 10.dp)
            .size(60.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable {
                // Open the media viewer at this thumbnail's position in the record
                val intent = Intent(context, MediaConsultActivity::class.java)
                // The record id is converted to Long and sent under the "bulletId" extra.
                intent.putExtra("bulletId", record.id.toLong())
                // indexOf gives the position of the first equal entry, so the third thumbnail
                // sends 2; if equal media entries appear more than once, each of them sends the
                // first one's index.
                intent.putExtra("index", record.mediaList.indexOf(media))
                // Started from the context captured in RecordItem.
                context.startActivity(intent)
            }
    )
}
