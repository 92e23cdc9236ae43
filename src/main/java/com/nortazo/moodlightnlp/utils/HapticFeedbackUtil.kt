/*
 * Plays short haptic patterns for UI feedback: each public method builds a VibrationEffect and
 * sends it to the vibrator that getVibrator resolves for the running API level. Any exception,
 * including one from looking up the vibrator, is caught and printed rather than thrown.
 */
package com.nortazo.moodlightnlp.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

object HapticFeedbackUtil {

    /**
     * 轻微点击的震动效果
     */
    fun vibrateLightClick(context: Context) {
        try {
            // One-shot durations are in milliseconds: 20 here, 40 for medium and 100 for warning,
            // all at the default amplitude.
            getVibrator(context).vibrate(
                VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * 中等点击的震动效果
     */
    fun vibrateMediumClick(context: Context) {
        try {
            getVibrator(context).vibrate(
                VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * 成功时的双击震动效果
     */
    fun vibrateSuccess(context: Context) {
        try {
            // Timings and amplitudes pair by index: no delay, 40 ms at 80, 60 ms off, then 80 ms
            // at 120; a repeat of -1 plays the pattern once.
            getVibrator(context).vibrate(
                VibrationEffect.createWaveform(longArrayOf(0, 40, 60, 80), intArrayOf(0, 80, 0, 120), -1)
            )
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * 警告/轻微错误的震动效果
     */
    fun vibrateWarning(context: Context) {
        try {
            // 中度震动
            getVibrator(context).vibrate(
                VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * 错误警告的震动效果
     */
    fun vibrateError(context: Context) {
        try {
            // Three 60 ms pulses at amplitude 120, separated by 50 ms pauses, played once.
            getVibrator(context).vibrate(
                VibrationEffect.createWaveform(longArrayOf(0, 60, 50, 60, 50, 60), intArrayOf(0, 120, 0, 120, 0, 120), -1)
            )
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun getVibrator(context: Context): Vibrator {
        // From API 31 the vibrator comes from VibratorManager, and older versions use the
        // deprecated direct service; a null service fails the cast inside the callers' try blocks.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
}
