/*
 * Converts dp to pixels with the system display density, and reads the full screen size in pixels.
 * On API 30 and up the size comes from the window manager's maximum window metrics; below that it
 * comes from the display's real metrics.
 */
package com.nortazo.moodlightnlp.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

object DensityUtil {

    /**
     * dp 转 px，按系统屏幕密度换算并四舍五入
     */
    fun dp2px(dp: Float): Int {
        // For example, 1.5dp at density 2.75 is 4.125px, which rounds to 4.
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    /**
     * 屏幕的真实高度（px），包含状态栏和导航栏
     */
    fun getRealScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // These are the largest bounds a window can take, not the current window's size.
            windowManager.maximumWindowMetrics.bounds.height()
        } else {
            realMetrics(windowManager).heightPixels
        }
    }

    /**
     * 屏幕的真实宽度（px）
     */
    fun getRealScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.width()
        } else {
            realMetrics(windowManager).widthPixels
        }
    }

    @Suppress("DEPRECATION")
    private fun realMetrics(windowManager: WindowManager): DisplayMetrics {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }
}
