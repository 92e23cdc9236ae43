/*
 * Builds the vine detail screen: a full-screen background, a pull-down hint near the top, a
 * reversed scrolling list of vine rows at the bottom, and a leaf detail bottom sheet.
 * VineDetailScreen gets the Hilt view model and reads its dialog flag and leaf detail as
 * lifecycle-aware state. VineListView draws the model's vine list. Each time the model emits vine
 * info, it scrolls the list, waits, then opens the sheet and hides the loading dialog. Closing the
 * sheet clears the flag and reloads remote data, and the leaf and flower helpers draw the content
 * of single vine entries.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import android.text.TextUtils
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailFlowerClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.animation.VineFlowerLoadingAnimation
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel
import kotlinx.coroutines.delay

@Composable
fun VineDetailScreen() {
    // The same instance is passed to VineListView, so the list's scroll effect and this screen's
    // dialog flag act on one shared model state.
    val viewModel: VineDetailViewModel = hiltViewModel()
    // These values are collected with the lifecycle, so they only update while the screen is at
    // least started; the sheet below is shown exactly while showBottomSheetDialog is true.
    val showBottomSheetDialog by viewModel.showBottomSheetDialog.collectAsStateWithLifecycle()
    val leafDetail by viewModel.leafDetail.collectAsStateWithLifecycle()

    // Children stack in order, so later ones draw on top: the background image, then the hint,
    // then the list, then the sheet. The fully transparent background color (alpha 0) adds nothing
    // visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White.copy(alpha = 0f)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(com.nortazo.moodlightnlp.R.drawable.background_vine_detail),
            contentDescription = "background_vine_detail",
            contentScale = ContentScale.Crop
        )

        // The hint column's height comes from the window-insets value, and the top padding (status
        // bar plus 200 dp) is taken out of that height, so the icon and text are centered in what
        // remains.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(LocalWindowInsets.current.innerCircleCutoutHeight)
                .padding(top = LocalWindowInsets.current.statusBarHeight + 200.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.size(58.dp),
                painter = painterResource(R.drawable.ic_pull_up),
                contentDescription = "ic_pull_up",
                colorFilter = ColorFilter.tint(Blue400)
            )
            Text(
                modifier = Modifier.padding(top = 10.dp),
                text = "下拉查看树藤信息",
                color = Blue400,
                style = HMRegular12,
            )
        }

        // Padding comes before clip, so the 30 dp rounded corners cut the inset 690 dp area rather
        // than its outer edge; the list inside fills that area.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(690.dp)
                .padding(bottom = 15.dp, start = 25.dp, end = 25.dp)
                .clip(RoundedCornerShape(30.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VineListView(viewModel)
        }

        if (showBottomSheetDialog) {
            // On dismiss the flag is cleared first, so the sheet leaves composition, and only then
            // is fresh remote data requested.
            LeafDetailDialog(
                content = leafDetail,
                onDismiss = {
                    viewModel.showBottomSheetDialog(false)
                    viewModel.loadDataFromRemote()
                }
            )
        }
    }
}

@Composable
fun VineListView(viewModel: VineDetailViewModel) {
    val vineListState = rememberLazyListState()

    // reverseLayout puts the first vine at the bottom and lays later ones upward; the 125 dp
    // vertical padding leaves empty space before the first item and after the last.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = vineListState,
        reverseLayout = true,
        contentPadding = PaddingValues(vertical = 125.dp)
    ) {
        items(items = viewModel.vineList, itemContent = { vine ->
            val index = viewModel.vineList.indexOf(vine)
            VineVineView(vine = vine, position = index)
        })
    }

    // The effect restarts whenever the vineList reference changes, which cancels the previous
    // collection. Null emissions are ignored. A non-null one runs its steps in order: scroll,
    // wait, then open the sheet and hide the loading dialog, so the sheet only appears once the
    // scroll animation and delay finish.
    LaunchedEffect(viewModel.vineList) {
        viewModel.vineLazyInfo.collect {
            if (it != null) {
                if (AppInfo.isUpdateVineAnimation()) {
                    // animateScrollBy takes pixels, so dp counts are scaled by
                    // SourceHelper.dpToPxFloat(). This branch scrolls 35 dp and waits 1800 ms; the
                    // other branch scrolls MAX_DRAG_DISTANCE and waits 600 ms.
                    vineListState.animateScrollBy((35 * SourceHelper.dpToPxFloat()))
                    delay(1800)
                } else {
                    vineListState.animateScrollBy((MAX_DRAG_DISTANCE * SourceHelper.dpToPxFloat()))
                    delay(600)
                }
                viewModel.showBottomSheetDialog(true)
                viewModel.showLoadingDialog(false)
            }
        }
    }
}


@Composable
private fun VineLeafContentView(modifier: Modifier, content: String) {
    Column(modifier = modifier) {
        // 4.dp.value is the float 4, so the block is emitted four times, each repeating the icon
        // and the same content text.
        repeat(4.dp.value.toInt()) {
            Spacer(modifier = Modifier.height(2.dp))

            Image(
                painter = painterResource(R.drawable.ic_address),
                contentDescription = "ic_address",
                modifier = Modifier.size(16.dp),
            )
            Spacer(modifier = Modifier.width(14.dp))

            // width and requiredWidth both fix the text at 60 dp, and text beyond three lines is
            // cut off.
            Text(
                text = content,
                style = MaterialTheme.typography.bodyLarge,
                color = Blue50,
                modifier = Modifier
                    .width(60.dp)
                    .requiredWidth(60.dp),
                maxLines = 3,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@Composable
private fun VineFlowerContentView(modifier: Modifier, date: String, content: String, isFlip: Boolean) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(R.drawable.background_vine_flower_content),
            contentDescription = "ic_address",
            modifier = Modifier
                .size(150.dp)
                .align(Alignment.CenterStart)
                .graphicsLayer {
                    // A scaleX of -1 mirrors only the background image horizontally about its
                    // center, the default transform origin, without changing its layout size. The
                    // date and content texts keep their normal orientation.
                    if (isFlip) {
                        scaleX = -1f
                    } else {
                        scaleX = 1f
                    }
                },
        )

        // The date sits at the top-left of the 150 dp background, 42 dp in from the start and 12
        // dp down.
        Text(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 12.dp, start = 42.dp),
            text = date,
            color = Purple900,
            style = HMImportant12
        )

        // The content box is vertically centered at the start edge and padded on all sides, so the
        // content text stays inset from the background's edges.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(top = 20.dp, bottom = 20.dp, start = 22.dp, end = 24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = content,
                style = HMImportant13,
                color = Blue50
            )
        }
    }
}
