/*
 * Sets the status bar background colour through the window field, and sets whether its icons draw
 * dark through WindowCompat's insets controller.
 */
package com.nortazo.moodlightnlp.utils

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarUtil {

    /**
     * 设置状态栏颜色和图标颜色
     * @param color 状态栏背景色（ARGB）
     * @param isLightStatusBar true 时状态栏为浅色，图标显示为深色；false 时图标显示为浅色
     */
    @Suppress("DEPRECATION")
    fun setStatusBarStyle(activity: Activity, color: Int, isLightStatusBar: Boolean) {
        val window = activity.window
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar
    }
}
