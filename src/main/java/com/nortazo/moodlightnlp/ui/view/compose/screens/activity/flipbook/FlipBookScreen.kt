/*
 * Draws the flip book from FlipBookViewModel's uiState as a loading bar, an error with retry, or
 * the book with its page row, and sends flips, filter changes, memo mode and full-screen toggles
 * back to the view model. initialize() runs on first composition, and a DisposableEffect object
 * shows the status bars again and resets the view model once the screen leaves composition. The
 * filter sheet opens and closes through view-model state; the download sheet lives in local state,
 * with a remembered list of spreads, its selection, previews and an export flag. Save, share and
 * stitch run in the composition's coroutine scope and share that flag, which disables their
 * buttons and draws the veil.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel
import kotlinx.coroutines.launch

/**
 * The flip book of a year of diary entries (route `/analyze/flip_book`): the book itself, a bar to
 * go back, switch memo mode, filter by category, go full screen and save or share spreads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlipBookScreen(
    viewModel: FlipBookViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    // Each new state emitted by the view model recomposes the screen from this value.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val view = LocalView.current
    // Tied to this composition, so a save or share still running is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Read here because the save, share and preview helpers run outside composition and cannot
    // read the theme themselves.
    val themeColor = MaterialTheme.colorScheme.primary
    // The download sheet's visibility is local to this screen, unlike the filter sheet, which the
    // view model controls.
    val showDownloadSheet = remember { mutableStateOf(false) }
    // One flag for save, stitch and share: while it is true the veil shows and all three buttons
    // are disabled.
    val isExporting = remember { mutableStateOf(false) }

    // Keyed on Unit, so initialize() runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    // Full screen hides the status bars; leaving the screen shows them again and resets the book.
    LaunchedEffect(uiState.isFullscreen) {
        // Returns early when the view's context is not an Activity, leaving the status bars as
        // they are.
        val window = (view.context as? Activity)?.window ?: return@LaunchedEffect
        val controller = WindowCompat.getInsetsController(window, view)
        if (uiState.isFullscreen) controller.hide(WindowInsetsCompat.Type.statusBars())
        else controller.show(WindowInsetsCompat.Type.statusBars())
    }
    // Keyed on Unit, so the returned object's dispose() runs only when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        FlipBookScreenDisposable(view, viewModel)
    }
    // Enabled only in full screen, so Back first leaves full screen; otherwise Back is handled as
    // usual.
    BackHandler(enabled = uiState.isFullscreen) {
        viewModel.exitFullscreen()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar is dropped in full screen, so the book area takes the whole column.
            if (!uiState.isFullscreen) {
                FlipBookTopBar(
                    memoMode = uiState.memoMode,
                    hasFilter = uiState.selectedFilterId != null,
                    onBackClick = onBackClick,
                    onMemoModeClick = { viewModel.toggleMemoMode() },
                    onFilterClick = { viewModel.showFilterSheet() },
                    onDownloadClick = { showDownloadSheet.value = true },
                    onFullscreenClick = { viewModel.toggleFullscreen() }
                )
            }
            // weight(1f) gives the book area all the height the top bar leaves.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Order matters: while isLoading is true, any error in the state is not shown.
                when {
                    uiState.isLoading -> Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.activity_filpbook_preparing_memories),
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        LinearProgressIndicator(
                            progress = { uiState.loadingProgress },
                            modifier = Modifier.width(200.dp),
                            color = themeColor
                        )
                    }

                    // Retry is the only way out of this branch offered on screen; it leaves the
                    // recovery to the view model.
                    uiState.error != null -> Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.activity_filpbook_load_failed),
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Button(onClick = { viewModel.retry() }) {
                            Text(text = stringResource(R.string.activity_filpbook_retry))
                        }
                    }

                    else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        FlipBookView(
                            spreads = uiState.spreads,
                            papers = uiState.papers,
                            leftStackPapers = uiState.leftStackPapers,
                            currentSpread = uiState.currentSpread,
                            memoMode = uiState.memoMode,
                            onFlipNext = { viewModel.flipNext() },
                            onFlipPrevious = { viewModel.flipPrevious() },
                            onSpreadChange = { viewModel.setCurrentSpread(it) },
                            isFullscreen = uiState.isFullscreen
                        )
                        // The page label is 1-based: currentSpread 0 of 12 spreads reads 1/12. The
                        // row is hidden in full screen and when there are no spreads, where it
                        // would read 1/0.
                        if (!uiState.isFullscreen && uiState.spreads.isNotEmpty()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // These buttons call the same flip actions as the book's own
                                // gestures; this row does no bounds check of its own.
                                TextButton(onClick = { viewModel.flipPrevious() }) { Text(text = "‹", fontSize = 22.sp) }
                                Text(
                                    text = "${stringResource(R.string.activity_filpbook_page_number)} ${uiState.currentSpread + 1}/${uiState.spreads.size}",
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 13.sp
                                )
                                TextButton(onClick = { viewModel.flipNext() }) { Text(text = "›", fontSize = 22.sp) }
                            }
                        }
                    }
                }
            }
        }
        // Drawn after the Column in the same Box, so the close button lies on top of the book in
        // the top-right corner.
        if (uiState.isFullscreen) {
            TextButton(
                onClick = { viewModel.exitFullscreen() },
                modifier = Modifier.align(Alignment.TopEnd).padding(12.dp)
            ) { Text(text = "✕", color = MaterialTheme.colorScheme.onBackground) }
        }

        // Saving covers the screen with a dark veil and a spinner.
        if (isExporting.value) {
            // The empty clickable takes every tap, so nothing under the veil reacts while an
            // export runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable(enabled = true) {},
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Spinner and label use fixed white rather than theme colours, so they need a dark
                    // backdrop to stay readable.
                    CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color.White)
                    Text(
                        text = stringResource(R.string.activity_filpbook_saving), color = Color.White, fontSize =
                            14.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    // Dismissing only calls hideFilterSheet(); the sheet disappears once showFilterSheet turns
    // false in the state.
    if (uiState.showFilterSheet) {
        ModalBottomSheet(
            onDismissRequest = { viewModel.hideFilterSheet() },
            dragHandle = { SheetHandle() }
        ) {
            Column(modifier = Modifier.padding(horizontal = 20.dp).padding(bottom = 30.dp)) {
                Text(
                    text = stringResource(R.string.activity_filpbook_filter_by_category),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // Show all counts as selected whenever no filter id is set, which is also the
                // state clearFilter() is expected to restore.
                FilterRow(
                    text = stringResource(R.string.activity_filpbook_filter_show_all),
                    isSelected = uiState.selectedFilterId == null,
                    onClick = { viewModel.clearFilter() }
                )
                // A filter row is bold with a tick when its id equals selectedFilterId; its label
                // joins emoji, name and the count in brackets.
                uiState.availableFilters.forEach { filter ->
                    FilterRow(
                        text = "${filter.emoji} ${filter.name} (${filter.count})",
                        isSelected = uiState.selectedFilterId == filter.id,
                        onClick = { viewModel.applyFilter(filter.id) }
                    )
                }
            }
        }
    }

    if (showDownloadSheet.value) {
        // Resolved here because the remember block below is not composable and cannot call
        // stringResource.
        val titlePage = stringResource(R.string.activity_filpbook_title_page)
        // Rebuilt whenever the spreads list changes, which drops earlier selections and previews;
        // ids are spread indices, so they are unique within one list.
        val items = remember(uiState.spreads) {
            mutableStateListOf<DownloadableImageItem>().apply {
                uiState.spreads.forEachIndexed { index, spread ->
                    add(DownloadableImageItem(id = index, title = spreadTitle(index, spread, titlePage), spread = spread))
                }
            }
        }
        // Previews are drawn one by one after the sheet opens.
        LaunchedEffect(items.size) {
            // Each row shows a placeholder until its preview is rendered; replacing the element
            // with a copy is what the snapshot list notices and redraws.
            items.forEachIndexed { index, item ->
                if (item.previewBitmap == null) {
                    val preview = FlipBookShareHelper.renderPreviewBitmap(
                        spread = item.spread,
                        months = uiState.months,
                        themeColor = themeColor,
                        context = context,
                        memoMode = uiState.memoMode
                    )
                    items[index] = items[index].copy(previewBitmap = preview)
                }
            }
        }
        // Recomputed on each recomposition; the button lambdas capture this list, so an action
        // uses the selection as of the last recomposition.
        val selected = items.filter { it.isSelected }
        ModalBottomSheet(
            onDismissRequest = { showDownloadSheet.value = false },
            dragHandle = { SheetHandle() }
        ) {
            Column(modifier = Modifier.padding(horizontal = 20.dp).padding(bottom = 30.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.activity_filpbook_select_pages_to_download),
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // False for an empty list, so the button then reads Select all and pressing it
                    // changes nothing.
                    val allSelected = items.isNotEmpty() && items.all { it.isSelected }
                    // One button works both ways: with all 3 items selected it clears all 3; with
                    // 2 of 3 selected it selects all 3.
                    TextButton(onClick = {
                        for (i in items.indices) items[i] = items[i].copy(isSelected = !allSelected)
                    }) {
                        Text(
                            text = stringResource(
                                if (allSelected) R.string.activity_filpbook_deselect_all else R.string.activity_filpbook_select_all
                            )
                        )
                    }
                }
                // The empty message is shown above the list, which then has no rows, and the
                // action buttons stay disabled.
                if (items.isEmpty()) {
                    Text(
                        text = stringResource(R.string.activity_filpbook_no_downloadable_pages),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                // Capped at 360 dp so the buttons below remain reachable; beyond that the list
                // scrolls.
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                    // Rows are keyed by spread index, so each keeps its identity while its element
                    // is replaced by copies.
                    itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
                        DownloadableImageRow(item) {
                            items[index] = items[index].copy(isSelected = !items[index].isSelected)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Each of the three actions needs at least one selected spread and no export
                // running.
                Button(
                    onClick = {
                        scope.launch {
                            // Save closes the sheet itself on success and leaves it open after an
                            // error.
                            saveSelectedSpreads(selected, context, isExporting, uiState, themeColor, showDownloadSheet)
                        }
                    },
                    enabled = selected.isNotEmpty() && !isExporting.value,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(text = stringResource(R.string.activity_filpbook_download_count)) }
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            exportSelectedSpreads(selected, context, isExporting, uiState, themeColor.value, showDownloadSheet)
                        }
                    },
                    enabled = selected.isNotEmpty() && !isExporting.value,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(text = stringResource(R.string.activity_filpbook_download_stitch)) }
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            // Share is not handed the sheet state, so the sheet stays open after
                            // sharing.
                            shareSelectedSpreads(selected, context, isExporting, uiState, themeColor)
                        }
                    },
                    enabled = selected.isNotEmpty() && !isExporting.value,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(text = stringResource(R.string.activity_filpbook_share_title)) }
            }
        }
    }
}

// Back, memo mode, filter, download and full screen controls above the book.
@Composable
private fun FlipBookTopBar(
    memoMode: FlipBookMemoMode,
    hasFilter: Boolean,
    onBackClick: () -> Unit,
    onMemoModeClick: () -> Unit,
    onFilterClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onFullscreenClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(onClick = onBackClick) { Text(text = "‹", fontSize = 22.sp) }
        Spacer(modifier = Modifier.weight(1f))
        TextButton(onClick = onMemoModeClick) {
            Text(
                text = stringResource(
                    if (memoMode == FlipBookMemoMode.TITLES) R.string.activity_filpbook_filter_diary_title
                    else R.string.activity_filpbook_filter_display
                )
            )
        }
        // A bold label is the only cue in the bar that a filter is active.
        TextButton(onClick = onFilterClick) {
            Text(
                text = stringResource(R.string.activity_filpbook_filter_filter),
                fontWeight = if (hasFilter) FontWeight.Bold else FontWeight.Normal
            )
        }
        TextButton(onClick = onDownloadClick) { Text(text = stringResource(R.string.activity_filpbook_download)) }
        TextButton(onClick = onFullscreenClick) { Text(text = "⤢") }
    }
}

// The handle at the top of the filter and download sheets.
@Composable
private fun SheetHandle() {
    Box(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .width(40.dp)
            .height(4.dp)
            .background(Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(2.dp))
    )
}

/**
 * One row of the filter sheet; selection shows as bold text and a trailing tick, not a radio
 * button.
 */
@Composable
private fun FilterRow(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
        if (isSelected) Text(text = "✓", color = MaterialTheme.colorScheme.primary)
    }
}

// One spread in the download sheet: its preview, its title and a check box.
@Composable
private fun DownloadableImageRow(item: DownloadableImageItem, onToggle: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggle() }
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Read once into a local, so the null check and the drawing use the same value; the
        // placeholder has the same size, so rows keep their height.
        val preview = item.previewBitmap
        if (preview != null) {
            Image(
                bitmap = preview.asImageBitmap(),
                contentDescription = item.title,
                modifier = Modifier.size(width = 96.dp, height = 72.dp)
            )
        } else {
            Box(
                modifier = Modifier
                    .size(width = 96.dp, height = 72.dp)
                    .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(6.dp))
            )
        }
        Text(
            text = item.title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            color = MaterialTheme.colorScheme.onSurface
        )
        // The checkbox and the row both call onToggle, so tapping either flips the same selection.
        Checkbox(checked = item.isSelected, onCheckedChange = { onToggle() })
    }
}

// The cover spreads are named as the title page; a month spread by its year and month.
private fun spreadTitle(index: Int, spread: FlipBookSpread, titlePage: String): String {
    // Month data comes from the left page first, then the right; a spread with neither falls back
    // to the title page and a 1-based number, so index 0 becomes the title page followed by 1.
    val month = (spread.leftPage as? FlipBookPage.MonthLeft)?.data
        ?: (spread.rightPage as? FlipBookPage.MonthRight)?.data
    return if (month != null) "${month.year}-${month.getMonthNumber()}"
    else "$titlePage ${index + 1}"
}

// Renders the selected spreads, joins them into one image and opens the share sheet.
private suspend fun shareSelectedSpreads(
    selectedItems: List<DownloadableImageItem>,
    context: Context,
    isExporting: MutableState<Boolean>,
    uiState: FlipBookUiState,
    themeColor: Color
) {
    // Set before rendering, so the veil and disabled buttons cover the whole run; finally clears
    // it on success and on failure.
    isExporting.value = true
    try {
        // Every selected spread is rendered before stitching, so all these bitmaps are held in
        // memory together.
        val bitmaps: List<Bitmap> = selectedItems.map { item ->
            FlipBookShareHelper.renderSpreadToBitmap(
                spread = item.spread,
                months = uiState.months,
                themeColor = themeColor,
                context = context,
                memoMode = uiState.memoMode
            )
        }
        val collage = FlipBookShareHelper.stitchBitmaps(bitmaps)
        // The parts are recycled once stitched; only the collage goes on to sharing.
        bitmaps.forEach { it.recycle() }
        FlipBookShareHelper.shareBitmap(context, collage, context.getString(R.string.activity_filpbook_share_text))
    } catch (e: Exception) {
        // Failures reuse the save-failed message, filled with the exception text or an empty
        // string when it has none.
        Toast.makeText(
            context,
            context.getString(R.string.activity_filpbook_save_failed_with_message, e.message ?: ""),
            Toast.LENGTH_SHORT
        ).show()
    } finally {
        isExporting.value = false
    }
}

/**
 * Saves each selected spread as its own PNG in the gallery, then reports how many were stored.
 */
private suspend fun saveSelectedSpreads(
    selectedItems: List<DownloadableImageItem>,
    context: Context,
    isExporting: MutableState<Boolean>,
    uiState: FlipBookUiState,
    themeColor: Color,
    showDownloadSheet: MutableState<Boolean>
) {
    // Set before any work and cleared in finally, so it resets on success and on failure.
    isExporting.value = true
    try {
        var savedCount = 0
        // Spreads are rendered, saved and recycled one at a time, so this loop holds only one
        // rendered bitmap at once.
        for (item in selectedItems) {
            val bitmap = FlipBookShareHelper.renderSpreadToBitmap(
                spread = item.spread,
                months = uiState.months,
                themeColor = themeColor,
                context = context,
                memoMode = uiState.memoMode
            )
            // The current time keeps names apart between runs; the title page's title contains a
            // space, which ends up in the file name.
            val filename = "FlipBook_${item.title}_${System.currentTimeMillis()}.png"
            val uri = FlipBookShareHelper.saveBitmapToGallery(context, bitmap, filename)
            // Freed right after saving, so the bitmap must not be used afterwards.
            bitmap.recycle()
            // A null uri counts as unsaved but does not stop the loop.
            if (uri != null) savedCount++
        }

        // savedCount can be below the number selected when the gallery returns no uri for some
        // spreads.
        Toast.makeText(
            context,
            context.getString(R.string.activity_filpbook_saved_to_album, savedCount),
            Toast.LENGTH_SHORT
        ).show()
        // The sheet closes only when no exception was thrown; on error it stays open.
        showDownloadSheet.value = false
    } catch (e: Exception) {
        // An exception stops the loop; spreads saved before it stay in the gallery, but no count
        // is shown.
        Toast.makeText(
            context,
            context.getString(R.string.activity_filpbook_save_failed_with_message, e.message ?: ""),
            Toast.LENGTH_SHORT
        ).show()
    } finally {
        isExporting.value = false
    }
}

/**
 * Returned from the DisposableEffect, so leaving the screen shows the status bars again even if it
 * was left in full screen.
 */
private class FlipBookScreenDisposable (
    private val view : View ,
    private val viewModel : FlipBookViewModel ,
) : DisposableEffectResult {
    /**
     * The window is looked up again at dispose time from the view's context, not kept from
     * composition.
     */
    override fun dispose () {
        // If the view's context is not an Activity, showing status bars is skipped.
        val window = (view.context as? Activity)?.window
        if (window != null) {
            val controller = WindowCompat.getInsetsController(window, view)
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
        // Runs whether or not the status bars could be shown.
        viewModel.reset()
    }
}
