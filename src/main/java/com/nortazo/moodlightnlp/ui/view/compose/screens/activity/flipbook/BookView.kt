/*
 * Draws an open book that turns pages in Compose, and turns horizontal drags and a tap into spread
 * changes. FlipBookView stacks, back to front, a cover edge, the right and left paper stacks, the
 * static left and right pages and the paper in motion. Each is placed relative to the spine at the
 * centre of an inner box, and all read the same FlipAnimationController. A drag writes a clamped
 * progress into that controller. Releasing the drag calls completeFlipForward or
 * completeFlipBackward, which animate to -1 or 1, or back to 0 at either end, then commit the new
 * spread, reset progress and clear the animating flag.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.content.res.Configuration
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 펼친 책 형태로 페이지를 넘기는 뷰
 */
@Composable
fun FlipBookView(
    spreads: List<FlipBookSpread>,
    papers: List<FlipBookPaper>,
    leftStackPapers: List<FlipBookPaper>,
    currentSpread: Int,
    memoMode: FlipBookMemoMode,
    onFlipNext: () -> Unit,
    onFlipPrevious: () -> Unit,
    onSpreadChange: (Int) -> Unit,
    isFullscreen: Boolean = false
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val view = LocalView.current
    // Fullscreen is always laid out as landscape, and the screen's height and width are swapped
    // before sizing the pages.
    val isLandscape = isFullscreen || configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val screenWidth = if (isFullscreen) configuration.screenHeightDp.dp else configuration.screenWidthDp.dp
    val screenHeight = if (isFullscreen) configuration.screenWidthDp.dp else configuration.screenHeightDp.dp
    
    // This controller is shared by every child below and by the flip helpers. Its flipProgress is
    // negative while turning toward the next spread, because completeFlipForward animates it to
    // -1.
    val flipAnimator = remember { FlipAnimationController() }
    // This spread index drives all the drawing. It changes at the end of a flip animation, before
    // the caller's callback runs.
    val localSpread = remember { mutableIntStateOf(currentSpread) }
    val isAnimating = remember { mutableStateOf(false) }

    // An external spread change that arrives mid-flip is dropped. The effect keys only on
    // currentSpread, so it does not run again once the flip ends.
    LaunchedEffect(currentSpread) {
        if (!isAnimating.value) {
            localSpread.intValue = currentSpread
        }
    }
    
    // The running animation is stopped when this view leaves composition, so its end callback does
    // not update state that is gone.
    DisposableEffect(Unit) {
        onDispose {
            flipAnimator.stopAnimation()
        }
    }
    
    // For example, a 360dp-wide portrait screen gives a page 144dp by about 198.7dp.
    val (pageWidth, pageHeight) = calculatePageSize(screenWidth, screenHeight, isLandscape)
    
    // 최종적으로 겹쳐진 두께를 고려한 중심 보정 로직
    val closedRatio = calculateClosedRatio(localSpread.intValue, flipAnimator.flipProgress, flipAnimator)

    // The book bobs only when closed, at rest and not animating. The offset swings between 0 and
    // -8, 1800 ms each way, and is applied as whole pixels, not dp.
    val breathingOffset = if (localSpread.intValue == 0 && flipAnimator.flipProgress == 0f && !isAnimating.value) {
        val infiniteTransition = rememberInfiniteTransition(label = "breathing")
        val animatedOffset by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = -8f,
            animationSpec = infiniteRepeatable(
                animation = tween(1800, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "breathingOffset"
        )
        animatedOffset
    } else 0f
    
    // 책이 닫힐수록 더미 간격을 좁힘
    val compactStackMultiplier = 1f - (closedRatio * 0.5f)
    // When closed (closedRatio 1), the multiplier is 0.5, so this is pageWidth + 27.5dp. The
    // offset below shifts the book left by half of that to centre the closed volume. When open
    // (ratio 0), there is no shift.
    val actualPageWidthWithOverlap = (STACK_BASE_OFFSET * compactStackMultiplier).dp + pageWidth
    val bookCenterOffsetX = -(actualPageWidthWithOverlap * closedRatio) / 2

    // This is the drag distance as a fraction of the box width, reset at each drag start. Only its
    // sign matters when the drag ends.
    val dragProgress = remember { mutableFloatStateOf(0f) }
    // The drag handler below is installed once; it reads the current spreads and callback here.
    val spreadsCount by rememberUpdatedState(spreads.size)
    val currentOnSpreadChange by rememberUpdatedState(onSpreadChange)

    // The box is 60dp taller than a page, which leaves room for the vertical bob and for the
    // pages' perspective.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp + pageHeight)
            .pointerInput(Unit) {
                // Drags are ignored while a flip animates, and a release with zero progress leaves
                // the book as it is.
                detectHorizontalDragGestures(
                    onDragStart = { dragProgress.floatValue = 0f },
                    onDragEnd = {
                        if (!isAnimating.value) {
                            // A leftward drag (negative) turns forward, and a rightward drag turns
                            // back. The size of the drag does not change the outcome.
                            if (dragProgress.floatValue < 0f) {
                                completeFlipForward(
                                    flipAnimator = flipAnimator,
                                    currentSpread = localSpread.intValue,
                                    spreadsCount = spreadsCount,
                                    onAnimatingChange = { animating -> isAnimating.value = animating },
                                    onSpreadChange = { spread ->
                                        localSpread.intValue = spread
                                        currentOnSpreadChange(spread)
                                    },
                                    onHaptic = { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
                                )
                            } else if (dragProgress.floatValue > 0f) {
                                completeFlipBackward(
                                    flipAnimator = flipAnimator,
                                    currentSpread = localSpread.intValue,
                                    onAnimatingChange = { animating -> isAnimating.value = animating },
                                    onSpreadChange = { spread ->
                                        localSpread.intValue = spread
                                        currentOnSpreadChange(spread)
                                    },
                                    onHaptic = { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
                                )
                            }
                        }
                    }
                ) { _, dragAmount ->
                    if (!isAnimating.value) {
                        // For example, on a 400px-wide box a -100px drag adds -0.25. The total is
                        // clamped so the controller never sees more than a full turn.
                        dragProgress.floatValue = (dragProgress.floatValue + dragAmount / size.width).coerceIn(-1f, 1f)
                        flipAnimator.setProgress(dragProgress.floatValue)
                    }
                }
            }
            .clickable(
                enabled = localSpread.intValue == 0 && !isAnimating.value
            ) {
                // Tapping flips forward only from the closed cover (spread 0). This lambda is
                // rebuilt on each composition, so it reads spreads.size and onSpreadChange
                // directly.
                completeFlipForward(
                    flipAnimator = flipAnimator,
                    currentSpread = localSpread.intValue,
                    spreadsCount = spreads.size,
                    onAnimatingChange = { animating -> isAnimating.value = animating },
                    onSpreadChange = { spread ->
                        localSpread.intValue = spread
                        onSpreadChange(spread)
                    },
                    onHaptic = { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
                )
            },
        contentAlignment = Alignment.Center
    ) {


        // The inner box is offset horizontally to centre the book and vertically by the bob. Its
        // children are placed relative to its centre, which acts as the spine.
        Box(
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = with(density) { bookCenterOffsetX.roundToPx() },
                        y = breathingOffset.roundToInt()
                    )
                }
        ) {
            // 1. 표지 (오른쪽 페이지 뒷면 연출)
            if (localSpread.intValue >= 1 || (localSpread.intValue == 0 && flipAnimator.flipProgress < -0.5f)) {
                // For example, at spread 0 with progress -0.75 the alpha is 0.5. Going back from
                // spread 1 with progress 0.25 also gives 0.5. Otherwise the strip is fully opaque.
                val coverAlpha = when {
                    localSpread.intValue == 0 && flipAnimator.flipProgress < 0 -> ((-flipAnimator.flipProgress - 0.5f) * 2f).coerceIn(0f, 1f)
                    localSpread.intValue == 1 && flipAnimator.flipProgress > 0 -> (1f - (flipAnimator.flipProgress * 2f)).coerceIn(0f, 1f)
                    else -> 1f
                }
                // A 6dp white strip stands for the cover's edge once the book is open.
                Box(
                    modifier = Modifier
                        .size(6.dp, pageHeight)
                        .graphicsLayer { alpha = coverAlpha }
                        .background(Color.White)
                )
            }

            // 2. 오른쪽 뭉치 페이지
            RightStackedPages(
                papers = papers,
                currentSpread = localSpread.intValue,
                pageWidth = pageWidth,
                pageHeight = pageHeight,
                spreadAngle = FlipBookConfig.SPREAD_ANGLE,
                flipAnimator = flipAnimator,
                compactStackMultiplier = compactStackMultiplier,
                memoMode = memoMode
            )

            // 3. 왼쪽 뭉치 페이지
            LeftStackedPages(
                leftStackPapers = leftStackPapers,
                currentSpread = localSpread.intValue,
                pageWidth = pageWidth,
                pageHeight = pageHeight,
                spreadAngle = FlipBookConfig.SPREAD_ANGLE,
                flipAnimator = flipAnimator,
                memoMode = memoMode
            )

            // 4. 왼쪽 박제 페이지 (페이지가 넘어가면서 왼쪽 고정)
            if (localSpread.intValue > 0 || (flipAnimator.isFlippingForward && localSpread.intValue == 0)) {
                // At spread 0 the left page appears only while a forward flip is under way,
                // because the closed book has no left page.
                LeftStaticPage(
                    spreads = spreads,
                    currentSpread = localSpread.intValue,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    spreadAngle = FlipBookConfig.SPREAD_ANGLE,
                    flipAnimator = flipAnimator,
                    memoMode = memoMode
                )
            }

            // 5. 오른쪽 박제 페이지
            RightStaticPage(
                spreads = spreads,
                currentSpread = localSpread.intValue,
                pageWidth = pageWidth,
                pageHeight = pageHeight,
                spreadAngle = FlipBookConfig.SPREAD_ANGLE,
                flipAnimator = flipAnimator,
                memoMode = memoMode
            )

            // 6. 넘어가는 페이지
            if (flipAnimator.flipProgress != 0f) {
                // The moving paper exists only while progress is non-zero. It is drawn last so it
                // covers both stacks and the static pages.
                FlippingPaperView(
                    papers = papers,
                    currentSpread = localSpread.intValue,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    flipAnimator = flipAnimator,
                    memoMode = memoMode
                )
            }
        }
    }
}

/**
 * 페이지 크기를 계산합니다. (가로/세로 방향 대응)
 */
private fun calculatePageSize(
    screenWidth: Dp,
    screenHeight: Dp,
    isLandscape: Boolean
): Pair<Dp, Dp> {
    // These values cap the page size at 280x381dp, roughly a 0.735 width-to-height ratio.
    val baseWidth = 280.dp
    val baseHeight = 381.dp

    if (isLandscape) {
        // In landscape the page takes 68% of the screen height, up to 381dp, with width at 0.75 of
        // the height. For example, a 400dp-high screen gives 272dp by 204dp.
        val targetHeight = minOf(screenHeight * 0.68f, baseHeight)
        val targetWidth = targetHeight * 0.75f
        // The two pages plus an 80dp margin must fit across the screen. If they don't, the width
        // is capped and the height is rebuilt at the same 0.75 ratio. For example, 600dp wide
        // allows at most 260dp.
        val maxByScreen = (screenWidth - 80.dp) / 2
        return if (targetWidth > maxByScreen) {
            maxByScreen to (maxByScreen / 0.75f)
        } else {
            targetWidth to targetHeight
        }
    }

    // In portrait, the width is the smallest of 40% of the screen, half of the screen minus 60dp,
    // and 280dp. The height is 1.38 times that.
    val maxByScreen = (screenWidth - 60.dp) / 2
    val pageWidth = minOf(screenWidth * 0.4f, maxByScreen, baseWidth)
    return pageWidth to (pageWidth * 1.38f)
}

/**
 * 책의 현재 상태에 따른 닫힘 비율을 계산합니다.
 */
private fun calculateClosedRatio(
    currentSpread: Int,
    flipProgress: Float,
    flipAnimator: FlipAnimationController
): Float {
    // A ratio of 1 means a fully closed book, 0 a fully open one. At spread 0 during a forward
    // flip, progress 0 gives 1 and -1 gives 0. At spread 1 the ratio rises only while flipping
    // back. At every later spread it is 0.
    return when (currentSpread) {
        0 -> if (flipAnimator.isFlippingForward) (flipProgress + 1f) else 1f
        1 -> if (flipAnimator.isFlippingBackward) flipAnimator.flippingPageTargetProjectionRatio() else 0f
        else -> 0f
    }
}

/**
 * 다음 장으로 넘기는 동작을 마무리합니다. 마지막 장이면 제자리로 되돌립니다.
 */
private fun completeFlipForward(
    flipAnimator: FlipAnimationController,
    currentSpread: Int,
    spreadsCount: Int,
    onAnimatingChange: (Boolean) -> Unit,
    onSpreadChange: (Int) -> Unit,
    onHaptic: () -> Unit
) {
    // At or past the last spread, the page springs back to 0 over 250 ms. The animating flag is
    // not raised, so another drag can start at once.
    if (currentSpread >= spreadsCount - 1) {
        flipAnimator.animate(flipAnimator.flipProgress, 0f, 250L) {}
        return
    }
    
    // Raising this flag first blocks drags and external spread changes until the end callback
    // clears it.
    onAnimatingChange(true)
    flipAnimator.animate(flipAnimator.flipProgress, -1f, 350L) {
        // The spread is committed before progress resets to 0, so the frame after the animation
        // already shows the new spread at rest.
        onSpreadChange(currentSpread + 1)
        flipAnimator.setProgress(0f)
        onAnimatingChange(false)
        onHaptic()
    }
}

/**
 * Mirrors completeFlipForward toward the previous spread. It animates progress to +1, or springs
 * back to 0 at spread 0 or below.
 */
private fun completeFlipBackward(
    flipAnimator: FlipAnimationController,
    currentSpread: Int,
    onAnimatingChange: (Boolean) -> Unit,
    onSpreadChange: (Int) -> Unit,
    onHaptic: () -> Unit
) {
    // No flag is raised for the spring-back, as in the forward case.
    if (currentSpread <= 0) {
        flipAnimator.animate(flipAnimator.flipProgress, 0f, 250L) {}
        return
    }
    
    onAnimatingChange(true)
    flipAnimator.animate(flipAnimator.flipProgress, 1f, 350L) {
        onSpreadChange(currentSpread - 1)
        flipAnimator.setProgress(0f)
        onAnimatingChange(false)
        onHaptic()
    }
}

/**
 * 박제된 오른쪽 페이지 (현재 펼쳐진 오른쪽 페이지)
 */
@Composable
private fun RightStaticPage(
    spreads: List<FlipBookSpread>,
    currentSpread: Int,
    pageWidth: Dp,
    pageHeight: Dp,
    spreadAngle: Double,
    flipAnimator: FlipAnimationController,
    memoMode: FlipBookMemoMode
) {
    // Shows the current right page, or the next spread's right page while flipping forward so it
    // shows under the turning paper. On the last spread there is no next spread, so it falls back
    // to the current one.
    val density = LocalDensity.current
    
    val displayPage = when {
        flipAnimator.isFlippingForward && currentSpread + 1 < spreads.size -> spreads.getOrNull(currentSpread + 1)?.rightPage
        flipAnimator.isFlippingBackward -> spreads.getOrNull(currentSpread)?.rightPage
        else -> spreads.getOrNull(currentSpread)?.rightPage
    }

    if (displayPage != null) {
        val targetPos = when {
            flipAnimator.isFlippingForward -> flipAnimator.flippingPageProjectionRatio()
            // Going back from spread 1, the depth shift is scaled by 0.3. This matches the same
            // scaling in RightStackedPages, so the static page and its stack move together.
            flipAnimator.isFlippingBackward -> if (currentSpread == 1) flipAnimator.flippingPageTargetProjectionRatio() * 0.3f else flipAnimator.flippingPageTargetProjectionRatio()
            else -> 0f
        }
        
        // The page is pushed outward by the same cumulative gap the stacks use. With zero depth it
        // sits flush against the spine.
        val stackShift = if (targetPos > 0f) calculateStackOffset(targetPos, false).dp else 0.dp
        val staticXOffset = (pageWidth / 2) + stackShift

        // The left edge of the right page sits on the spine, and the page is tilted by
        // -spreadAngle about that edge.
        Box(
            modifier = Modifier
                .offset { IntOffset(x = with(density) { staticXOffset.roundToPx() }, y = 0) }
                .graphicsLayer {
                    rotationY = -spreadAngle.toFloat()
                    transformOrigin = TransformOrigin(0f, 0.5f)
                    // Camera distance is scaled by screen density so the perspective looks the
                    // same on every display.
                    cameraDistance = 12f * density.density
                }
        ) {
            FlipBookPageView(
                page = displayPage,
                isLeftPage = false,
                pageWidth = pageWidth,
                pageHeight = pageHeight,
                memoMode = memoMode
            )
        }
    }
}

/**
 * 박제된 왼쪽 페이지 (이전 페이지)
 */
@Composable
private fun LeftStaticPage(
    spreads: List<FlipBookSpread>,
    currentSpread: Int,
    pageWidth: Dp,
    pageHeight: Dp,
    spreadAngle: Double,
    flipAnimator: FlipAnimationController,
    memoMode: FlipBookMemoMode
) {
    // Mirror of RightStaticPage. While flipping back, it shows the previous spread's left page
    // under the turning paper.
    val density = LocalDensity.current
    val leftPage = if (flipAnimator.isFlippingBackward && currentSpread > 0) {
        spreads.getOrNull(currentSpread - 1)?.leftPage
    } else {
        spreads.getOrNull(currentSpread)?.leftPage
    }

    if (leftPage != null) {
        val targetPos = when {
            flipAnimator.isFlippingBackward -> flipAnimator.flippingPageProjectionRatio()
            flipAnimator.isFlippingForward -> flipAnimator.flippingPageTargetProjectionRatio()
            else -> 0f
        }
        
        val stackShift = if (targetPos > 0f) calculateStackOffset(targetPos, true).dp else 0.dp
        // The page is placed to the left of the spine and pushed further left by the depth gap. It
        // rotates about its right edge, which is on the spine.
        val staticXOffset = -(pageWidth / 2) - stackShift

        Box(
            modifier = Modifier
                .offset { IntOffset(x = with(density) { staticXOffset.roundToPx() }, y = 0) }
                .graphicsLayer {
                    rotationY = spreadAngle.toFloat()
                    transformOrigin = TransformOrigin(1f, 0.5f)
                    cameraDistance = 12f * density.density
                }
        ) {
            FlipBookPageView(
                page = leftPage,
                isLeftPage = true,
                pageWidth = pageWidth,
                pageHeight = pageHeight,
                memoMode = memoMode
            )
        }
    }
}

/**
 * Draws up to six papers from leftStackPapers whose back faces lie under the left page. Index
 * currentSpread-2-stackIndex selects them, so spreads 0 and 1 have no left stack. The loop runs
 * from the deepest paper (5) to the nearest (0), so nearer papers are drawn on top.
 */
@Composable
private fun LeftStackedPages(
    leftStackPapers: List<FlipBookPaper>,
    currentSpread: Int,
    pageWidth: Dp,
    pageHeight: Dp,
    spreadAngle: Double,
    flipAnimator: FlipAnimationController,
    memoMode: FlipBookMemoMode
) {
    val density = LocalDensity.current
    for (stackIndex in 5 downTo 0) {
        val index = currentSpread - 2 - stackIndex
        if (index < 0 || index >= leftStackPapers.size) continue

        val paper = leftStackPapers[index]
        // While flipping back, depth is reduced by the part of the page already turned. While
        // flipping forward, it grows by the target ratio, so the whole stack slides one layer at a
        // time instead of jumping.
        val flipToLeft = if (flipAnimator.isFlippingBackward) 1f - flipAnimator.flippingPageProjectionRatio() else 0f
        val targetDepth = if (flipAnimator.isFlippingForward) flipAnimator.flippingPageTargetProjectionRatio() else 0f
        val withConfig = stackIndex - flipToLeft + targetDepth
        
        // While flipping back, the nearest paper (stackIndex 0) is not drawn.
        val isVisible = if (flipAnimator.isFlippingBackward) stackIndex > 0 else true
        // A paper is dropped once its depth goes below -0.5.
        if (withConfig >= -0.5f && isVisible) {
            val baseOffset = calculateStackOffset(withConfig.coerceAtLeast(0f), true).dp + 55.dp
            // Deeper papers are smaller and fainter. At depth 0 the scale is 0.985 and the alpha
            // 0.9. At depth 5 the scale is 0.91 and the alpha about 0.48.
            val autoScale = 1f - ((withConfig.coerceAtLeast(0f) + 1) * 0.015f)
            val autoAlpha = 0.4f + (1f - (withConfig.coerceAtLeast(0f) / 6f)) * 0.5f

            Box(
                modifier = Modifier
                    .offset { IntOffset(x = with(density) { (-(pageWidth / 2) - baseOffset).roundToPx() }, y = 0) }
                    .graphicsLayer {
                        scaleX = autoScale
                        scaleY = autoScale
                        alpha = autoAlpha.coerceIn(0f, 1f)
                        rotationY = spreadAngle.toFloat()
                        transformOrigin = TransformOrigin(1f, 0.5f)
                        cameraDistance = 12f * density.density
                    }
            ) {
                FlipBookPageView(
                    page = paper.back,
                    isLeftPage = true,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    memoMode = memoMode
                )
            }
        }
    }
}

/**
 * Mirror of LeftStackedPages for the right side, using the front faces of papers[currentSpread+1
 * ... currentSpread+6]. Unlike the left stack, its spacing shrinks with compactStackMultiplier as
 * the book closes.
 */
@Composable
private fun RightStackedPages(
    papers: List<FlipBookPaper>,
    currentSpread: Int,
    pageWidth: Dp,
    pageHeight: Dp,
    spreadAngle: Double,
    flipAnimator: FlipAnimationController,
    compactStackMultiplier: Float,
    memoMode: FlipBookMemoMode
) {
    val density = LocalDensity.current
    for (stackIndex in 5 downTo 0) {
        val index = currentSpread + 1 + stackIndex
        if (index < 0 || index >= papers.size) continue

        val paper = papers[index]
        // While flipping forward, the stack moves one layer toward the spine as the turning page
        // leaves it. While flipping back, it moves outward by the target ratio, scaled by 0.3 at
        // spread 1.
        val flipToRight = if (flipAnimator.isFlippingForward) 1f - flipAnimator.flippingPageProjectionRatio() else 0f
        val flipToLeftProjectedRatio = flipAnimator.flippingPageTargetProjectionRatio()
        
        val flipToLeft = if (flipAnimator.isFlippingBackward) {
            if (currentSpread == 1) flipToLeftProjectedRatio * 0.3f else flipToLeftProjectedRatio
        } else 0f

        val withConfig = stackIndex - flipToRight + flipToLeft
        // While flipping forward, the nearest paper is skipped.
        val isVisible = if (flipAnimator.isFlippingForward) stackIndex > 0 else true

        if (withConfig >= -0.5f && isVisible) {
            val baseOffset = (calculateStackOffset(withConfig.coerceAtLeast(0f), false).dp + (55).dp) 
            // For example, a closed book (multiplier 0.5) halves the base 55dp gap to 27.5dp. This
            // matches the centring correction in FlipBookView.
            val multipliedOffset = baseOffset * compactStackMultiplier

            val autoScale = 1f - ((withConfig.coerceAtLeast(0f) + 1) * 0.015f)
            val autoAlpha = 0.4f + (1f - (withConfig.coerceAtLeast(0f) / 6f)) * 0.5f
            
            Box(
                modifier = Modifier
                    .offset { IntOffset(x = with(density) { (pageWidth / 2 + multipliedOffset).roundToPx() }, y = 0) }
                    .graphicsLayer {
                        scaleX = autoScale
                        scaleY = autoScale
                        alpha = autoAlpha.coerceIn(0f, 1f)
                        rotationY = -spreadAngle.toFloat()
                        transformOrigin = TransformOrigin(0f, 0.5f)
                        cameraDistance = 12f * density.density
                    }
            ) {
                FlipBookPageView(
                    page = paper.front,
                    isLeftPage = false,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    memoMode = memoMode
                )
            }
        }
    }
}

/**
 * 페이지 간격(Offset) 계산 함수
 */
private fun calculateStackOffset(stackIndex: Float, isLeftSide: Boolean): Float {
    // The gaps get smaller with depth and sum to 208, the largest offset this function can return.
    // isLeftSide does not change the result.
    val offsets = listOf(55f, 47f, 39f, 31f, 28f, 8f) // 맨 아래 6장의 간격

    // Below one layer the first gap is scaled linearly. For example, 0.4 gives 22.
    if (stackIndex < 1f) {
        return offsets[0] * stackIndex
    }
    
    // The full gaps up to the whole part are summed, then a fraction of the next gap is added. For
    // example, 2.5 gives 55 + 47 + 19.5 = 121.5. At 6 or more, all six gaps are summed.
    val intIndex = stackIndex.toInt()
    val fraction = stackIndex - intIndex
    
    var total = 0f
    for (i in 0 until intIndex.coerceAtMost(offsets.size)) {
        total += offsets[i]
    }
    
    // 중간 지점 보간
    if (intIndex < offsets.size) {
        total += offsets[intIndex] * fraction
    }
    
    return total
}

/**
 * 넘어가는 페이지 (애니메이션 요소)
 */
@Composable
private fun FlippingPaperView(
    papers: List<FlipBookPaper>,
    currentSpread: Int,
    pageWidth: Dp,
    pageHeight: Dp,
    flipAnimator: FlipAnimationController,
    memoMode: FlipBookMemoMode
) {
    // Draws the paper being turned, hinged at the spine. It draws nothing if there is no paper on
    // that side.
    val density = LocalDensity.current
    val angle = flipAnimator.flippingAngle(FlipBookConfig.SPREAD_ANGLE)
    // Past 90° the far face of the paper shows, so the face and mirroring below both switch at
    // this point.
    val isPassed = Math.abs(angle) > 90.0
    
    val flippingPaper = when {
        // Forward turns papers[currentSpread] and backward turns papers[currentSpread-1]. A flip
        // with no matching paper returns early.
        flipAnimator.isFlippingForward && currentSpread < papers.size -> papers[currentSpread]
        flipAnimator.isFlippingBackward && currentSpread > 0 -> papers[currentSpread - 1]
        else -> return
    }

    val isFlippingForward = flipAnimator.isFlippingForward
    // Forward shows the front, then the back after 90°. Backward starts with the back and ends on
    // the front.
    val contentToDraw = if (isFlippingForward) {
        if (isPassed) flippingPaper.back else flippingPaper.front
    } else {
        if (isPassed) flippingPaper.front else flippingPaper.back
    }
    val isBackSideContent = if (isFlippingForward) isPassed else !isPassed

    // 1. 넘어가는 페이지 자체의 그림자 높이 (140도 이후 점차 낮아짐)
    val absAngle = abs(angle)
    // Elevation holds at 0.12 up to 140°, then falls linearly to 0.02 at 155°. For example, 147.5°
    // gives 0.07, so the drawn shadow is at most 0.96dp.
    val pageElevationRatio = (if (absAngle > 140.0) 0.12 - (0.12 - 0.02) * min(1.0, (absAngle - 140) / 15) else 0.12).toFloat()

    // 2. 각도에 따른 음영 강도 (양 끝 근처에서는 사라짐)
    val maxAngle = 180 - 25.0
    // The fade rises from 0 at 25° to 1 at 45°, and falls from 1 at 135° back to 0 at 155°.
    val edgeFade = when {
        absAngle < 45.0 -> max(0.0, (absAngle - 25.0) / 20.0)
        absAngle > maxAngle - 20.0 -> max(0.0, (maxAngle - absAngle) / 20.0)
        else -> 1.0
    }
    // The shading is strongest when the page stands upright. 90° gives 0.15 and 35° gives about
    // 0.043. Below 0.01 the overlay is skipped.
    val pageShadowAlpha = (sin(Math.toRadians(absAngle)) * 0.15 * edgeFade).toFloat()

    // Only the outer edge, away from the spine, is rounded. It is the right edge going forward and
    // the left edge going back.
    val animatingShape = if (isFlippingForward) {
        RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
    } else {
        RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
    }
    // The overlay rounds the opposite edge for the face that is flipped, which matches the content
    // as mirrored.
    val overlayShape = if (isBackSideContent) {
        RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
    } else {
        RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
    }

    Box(
        modifier = Modifier
            .offset { 
                IntOffset(
                    x = with(density) {
                        // The hinge stays on the spine. A forward turn starts as the right page
                        // pivoting on its left edge, and a backward turn starts as the left page
                        // pivoting on its right edge.
                        if (isFlippingForward) (pageWidth / 2).roundToPx() else (-pageWidth / 2).roundToPx()
                    },
                    y = 0
                ) 
            }
            .graphicsLayer {
                rotationY = angle.toFloat()
                transformOrigin = if (isFlippingForward) {
                    TransformOrigin(0f, 0.5f)
                } else {
                    TransformOrigin(1f, 0.5f)
                }
                cameraDistance = 12f * density.density
            }
            .shadow(
                elevation = (8f * pageElevationRatio).dp,
                shape = animatingShape,
                clip = false
            )
            .clip(animatingShape)
    ) {
        Box(
            modifier = Modifier
                .size(pageWidth, pageHeight)
                .graphicsLayer {
                    // 90도를 넘어가면 좌우 반전 적용
                    // Mirroring past 90° stops the far face from reading back to front.
                    if (isPassed) {
                        // The page is mirrored past 90°.
                        scaleX = -1f
                    }
                }
        ) {
            // Back-side content is drawn in the left-page style, because once turned it belongs on
            // the left.
            FlipBookPageView(contentToDraw, isBackSideContent, pageWidth, pageHeight, memoMode)
            
            // 각도에 따른 음영 레이어
            if (pageShadowAlpha > 0.01f) {
                Box(
                    modifier = Modifier
                        .size(pageWidth, pageHeight)
                        .clip(overlayShape)
                        .graphicsLayer { alpha = pageShadowAlpha }
                        .background(Color.Black)
                )
            }
        }
    }
}

/**
 * 동적으로 변화하는 책 그림자
 */
@Composable
private fun DynamicBookShadow(
    pageWidth: Dp,
    pageHeight: Dp,
    closedRatio: Float,
    flipProgress: Float,
    flipAnimator: FlipAnimationController,
    bookCenterOffsetX: Dp,
    breathingOffset: Dp
) {
    // Draws a blurred trapezoid shadow under the book. It skews toward the flip direction and
    // fades as the page nears flat.
    val density = LocalDensity.current
    
    // 1. 그림자 강도(Intensity)를 sin 함수로 정교화
    // sin(angle)이 0 혹은 180일 때(가장자리) 안 보이고, 90일 때(중앙) 가장 진합니다.
    val sinFactor = abs(sin(Math.toRadians(abs(flipAnimator.flippingAngle())))).toFloat()
    
    val progressAbs = abs(flipProgress)
    
    // 2. 가장자리(0.8~1.0)에서 강도를 더 강제로 낮춤
    val edgeFade = if (progressAbs > 0.8f) (1f - progressAbs) / 0.2f else 1f
    
    // 3. 최종 그림자 강도 결정 (기본 그림자도 sin 곡률 반영)
    val shadowIntensity = sinFactor * edgeFade

    // The shadow is 2.1 page widths wide when open and 1.1 when closed.
    val currentShadowWidth = pageWidth * (1.1f + 1f * (1f - closedRatio))
    val bookSpineHeight = pageHeight + 20.dp
    
    // The shadow follows the book's centring shift, plus half a page when closed, so it stays
    // under the closed volume.
    val shadowXOffset = bookCenterOffsetX + (50.dp) + (pageWidth * closedRatio * 0.5f)
    val shadowYOffset = (65f + (shadowIntensity * 10f)).dp + breathingOffset
    
    // The alpha stays between 0.2 and 0.25, because intensity never goes above 1.
    val baseAlpha = (0.2f + (shadowIntensity * 0.05f)).coerceIn(0f, 0.3f)
    val direction = when {
        // Negative progress (forward) stretches the right side of the trapezoid, and positive
        // progress stretches the left.
        flipProgress < 0 -> -1f
        flipProgress > 0 -> 1f
        else -> 0f
    }
    val trapezoidSkew = (pageWidth * 0.25f) * shadowIntensity

    Box(
        modifier = Modifier
            .offset { 
                IntOffset(
                    x = with(density) { shadowXOffset.roundToPx() },
                    y = with(density) { shadowYOffset.roundToPx() }
                ) 
            }
            .size(currentShadowWidth * 1.5f, bookSpineHeight + 20.dp)
            .drawBehind {
                val shWidth = currentShadowWidth.value * density.density
                val shSpine = bookSpineHeight.value * density.density
                // The top edge is 70% of the bottom, which gives the trapezoid its shape. Dp
                // values are converted to pixels by hand here, inside the draw scope.
                val topPullOut = shWidth * 0.7f
                
                val path = Path().apply {
                    val leftExtra = if (direction > 0) trapezoidSkew.value * density.density else 0f
                    val rightExtra = if (direction < 0) trapezoidSkew.value * density.density else 0f
                    
                    moveTo((size.width - topPullOut) / 2 - leftExtra, 0f)
                    lineTo((size.width + topPullOut) / 2 + rightExtra, 0f)
                    lineTo(size.width / 2 + (shWidth/2) + rightExtra, shSpine)
                    lineTo(size.width / 2 - (shWidth/2) - leftExtra, shSpine)
                    close()
                }
                drawPath(path, color = Color.Black.copy(alpha = baseAlpha))
            }
            .blur((25).dp)
    )
}
/**
 * This matches the 55dp base gap each stack adds before its depth offset. FlipBookView uses it to
 * work out the centring shift when the book is closed.
 */
private const val STACK_BASE_OFFSET = 55f
