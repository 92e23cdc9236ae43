/*
 * Animates a single page-flip progress value from a start to a target over a set duration,
 * advancing once per display frame through Choreographer with an ease-out cubic curve. Progress
 * and the animating flag live in Compose state, so composables reading them recompose as they
 * change. A new animate() first cancels any running one, and the completion callback runs once,
 * after the last frame pins progress to the target. The angle and projection methods turn progress
 * into a page angle and front/back foreshortening factors, while the companion helpers choose how
 * many pages a fling turns and how long each page takes.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.view.Choreographer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.math.cos

/**
 * 翻頁動畫控制器
 * 
 * 使用方式：
 * - 進度與動畫狀態分別存放在 MutableFloatState 和 MutableState 中
 * - 這樣 Compose 狀態會在內部更新，不需要在外部捕獲狀態
 */
class FlipAnimationController {
    
    // 向外暴露當前翻頁進度 (-1.0 到 1.0)
    // 負值為向前翻
    // 正值為向後翻
    private val flipProgressState = mutableFloatStateOf(0f)
    /**
     * Readers only see the Compose-backed value; it changes solely through animate(),
     * updateAnimation() and setProgress().
     */
    var flipProgress: Float
        get() = flipProgressState.floatValue
        private set(value) { flipProgressState.floatValue = value }
    
    private val isAnimatingState = mutableStateOf(false)
    var isAnimating: Boolean
        get() = isAnimatingState.value
        private set(value) { isAnimatingState.value = value }
    
    // 內部狀態
    private var startProgress: Float = 0f
    /**
     * These four fields are written by animate() and read on every frame by updateAnimation().
     */
    private var targetProgress: Float = 0f
    private var startTime: Long = 0L
    private var duration: Long = 350L // 預設動畫時長
    private var completion: (() -> Unit)? = null
    
    // 動畫幀回調
    private var frameCallback: Choreographer.FrameCallback? = null
    private val choreographer = Choreographer.getInstance()
    
    /**
     * 開始翻頁動畫
     * @param from 起始進度 (0.0 到 1.0 或 -1.0 到 0.0)
     * @param to 目標進度 (0.0 到 1.0 或 -1.0 到 0.0)
     * @param durationMs 動畫時長 (毫秒)
     * @param onComplete 動畫完成回調
     */
    fun animate(from: Float, to: Float, durationMs: Long = 350, onComplete: () -> Unit) {
        // 取消之前的動畫
        stopAnimation()
        
        startProgress = from
        targetProgress = to
        duration = durationMs
        completion = onComplete
        // Frame times from Choreographer use the System.nanoTime() time base, so elapsed time is
        // measured against this start.
        startTime = System.nanoTime()
        isAnimating = true
        
        // 使用幀動畫來平滑動畫
        frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                updateAnimation(frameTimeNanos)
            }
        }
        // Only the first frame is posted here; updateAnimation() re-posts the same callback until
        // t reaches 1.
        choreographer.postFrameCallback(frameCallback!!)
    }
    
    /**
     * 更新動畫進度
     */
    private fun updateAnimation(frameTimeNanos: Long) {
        // Example: duration 350 ms, elapsed 175 ms gives t = 0.5, ease = 0.875, so animating 0 to
        // 1 yields progress 0.875.
        val elapsed = (frameTimeNanos - startTime) / 1_000_000L // 轉換為毫秒
        val t = minOf(elapsed.toFloat() / duration, 1f)
        
        // 使用 easeOutCubic 緩動函數
        val ease = easeOutCubic(t)
        
        // 線性插值計算當前進度
        val progress = startProgress + (targetProgress - startProgress) * ease
        
        // 更新進度狀態
        flipProgress = progress
        
        if (t >= 1f) {
            // 動畫完成
            flipProgress = targetProgress
            // stopAnimation() clears isAnimating before the callback runs, so the callback may
            // start the next page's animate().
            stopAnimation()
            // Completion is copied and nulled before invoking, so it fires only once and a new
            // animate() called inside it keeps its own completion.
            val done = completion
            completion = null
            done?.invoke()
        } else {
            // 繼續動畫
            frameCallback?.let { choreographer.postFrameCallback(it) }
        }
    }
    
    /**
     * 停止動畫
     */
    fun stopAnimation() {
        // Removing the pending callback stops the re-post chain; isAnimating is cleared even if
        // nothing was running.
        frameCallback?.let { choreographer.removeFrameCallback(it) }
        frameCallback = null
        isAnimating = false
    }
    
    /**
     * 立即設置進度（不使用動畫）
     */
    fun setProgress(progress: Float) {
        // Manual drags are ignored during an animation, and the value is clamped to -1..1.
        if (!isAnimating) {
            flipProgress = progress.coerceIn(-1f, 1f)
        }
    }
    
    /**
     * easeOutCubic 緩動函數
     */
    private fun easeOutCubic(t: Float): Float {
        // Maps 0 to 0 and 1 to 1, rising fast early: t = 0.5 gives 0.875.
        val f = t - 1f
        return f * f * f + 1f
    }
    
    /**
     * 計算目前的翻書角度 (向前翻時為負值)
     * @param spreadAngle 頁角 (通常是 25 度)
     */
    fun flippingAngle(spreadAngle: Double = FlipBookConfig.SPREAD_ANGLE): Double {
        // Progress 0 uses the positive branch, giving the resting angle; the angle spans spread to
        // 180 - spread on each side.
        return if (flipProgress < 0) {
            val a = -flipProgress
            -spreadAngle - a * (180 - 2 * spreadAngle)
        } else {
            val a = flipProgress
            // Example with spread 25: progress 0.5 gives 25 + 0.5 * 130 = 90, and progress -1
            // gives -155.
            spreadAngle + a * (180 - 2 * spreadAngle)
        }
    }
    
    /**
     * 取得翻頁的投影比例 (正面)
     * 用於初始掀起時，控制實際 Page 圖片的縮短比例
     */
    fun flippingPageProjectionRatio(spreadAngle: Double = FlipBookConfig.SPREAD_ANGLE): Float {
        // The direction sign is dropped; both faces depend only on the angle's size.
        val angle = kotlin.math.abs(flippingAngle(spreadAngle))
        
        // 角度未超過 90 度時才有正面投影
        return if (angle <= 90) {
            val angleRad = Math.toRadians(angle)
            val spreadRad = Math.toRadians(spreadAngle)
            // 當紙開始被掀起超過頁角時，投影高度就縮小
            maxOf(0.0f, (cos(angleRad) / cos(spreadRad)).toFloat())
        } else {
            0.0f
        }
    }
    
    /**
     * 取得目標頁面的投影比例 (反面)
     */
    fun flippingPageTargetProjectionRatio(spreadAngle: Double = FlipBookConfig.SPREAD_ANGLE): Float {
        val angle = kotlin.math.abs(flippingAngle(spreadAngle))
        
        // 超過 90 度後，目標頁面的投影逐漸恢復正常長度
        return if (angle <= 90) {
            // Up to 90 degrees only the front face shows, so the back face has no height.
            0.0f
        } else {
            // Mirrors the front ratio: at 155 degrees with spread 25 the ratio returns to 1.
            val complementaryAngle = Math.toRadians(180 - angle)
            val spreadRad = Math.toRadians(spreadAngle)
            maxOf(0.0f, (cos(complementaryAngle) / cos(spreadRad)).toFloat())
        }
    }
    
    /**
     * 取得當前翻頁方向
     */
    val isFlippingForward: Boolean get() = flipProgress < 0
    /**
     * Both flags are false at progress 0.
     */
    val isFlippingBackward: Boolean get() = flipProgress > 0
    
    companion object {
        /**
         * 根據滑動力道計算翻頁數量
         * @param velocity 滑動速度
         * @param translation 偏移量 (蓄力程度)
         * @return 翻頁數量
         */
        fun calculateFlipCount(
            velocity: Float,
            translation: Float,
            isForward: Boolean,
            remainingPages: Int
        ): Int {
            // 提高速度計算的敏感度
            val energy = kotlin.math.abs(velocity) + kotlin.math.abs(translation * 1.5f)
            // Example: velocity 300 and translation 100 give 300 + 150 = 450 energy, so 2 pages
            // are requested.
            val requested = when {
                energy < 400f -> 1
                energy < 700f -> 2
                energy < 1100f -> 3
                energy < 1600f -> 5
                else -> 8
            }
            // The result never exceeds remainingPages, so a fling near the end turns only what is
            // left.
            return minOf(requested, remainingPages)
        }
        
        /**
         * 計算單頁動畫時長
         * @param totalPages 總翻頁數
         * @param isFirstPage 是否是第一頁
         * @param isLastPage 是否是最後一頁
         * @param initialProgress 初始進度（用於計算剩餘距離）
         * @param isForward 是否向前翻
         * @return 動畫時長 (毫秒)
         */
        fun calculatePageDuration(
            totalPages: Int,
            isFirstPage: Boolean,
            isLastPage: Boolean,
            initialProgress: Float,
            isForward: Boolean
        ): Long {
            // 速度曲線：多頁時越來越快
            // 1頁: 120ms, 2頁: ~85ms, 3頁: ~69ms, 5頁: ~53ms, 8頁: ~42ms
            val scale = 120.0
            // Example: 4 pages give 120 / 2 = 60 ms per page.
            val raw = scale / kotlin.math.sqrt(totalPages.toDouble())
            // The floor takes over from 12 pages on, where 120 / sqrt(12) is about 34.6.
            val baseDuration = maxOf(35L, raw.toLong())
            
            return if (isFirstPage) {
                // A NaN starting progress is treated as 0, giving the full base duration.
                val remaining = if (initialProgress.isNaN()) 0f else initialProgress
                // Shortens the first page by the distance already dragged: forward progress -0.6
                // or backward 0.6 both give factor 0.4, so 120 ms becomes 48 ms.
                val factor = if (isForward) 1f + remaining else 1f - remaining
                // The floor of 0.1 keeps a nearly finished drag from getting a zero-length
                // animation.
                val coercedFactor = factor.coerceIn(0.1f, 1f)
                (baseDuration * coercedFactor).toLong()
            } else if (isLastPage) {
                // 最後一頁拉長收尾
                (baseDuration * 1.4).toLong()
            } else {
                // The first-page check comes first, so a page flagged both first and last follows
                // the first-page rule, not the 1.4x tail.
                baseDuration
            }
        }
    }
}
