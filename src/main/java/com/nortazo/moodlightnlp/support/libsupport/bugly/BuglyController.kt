/*
 * Sets up Tencent Bugly crash reporting with a strategy carrying the device model; the other
 * methods pass device, user and exception details straight to CrashReport.
 */
package com.nortazo.moodlightnlp.support.libsupport.bugly

import android.content.Context
import android.os.Build

import com.tencent.bugly.crashreport.CrashReport

object BuglyController {

    private const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

    fun init(context: Context) {
        CrashReport.UserStrategy(context).run {
            deviceModel = Build.MODEL
            // this is the strategy built by run, so deviceModel is set before initialization.
            CrashReport.initCrashReport(context, BUGLY_APP_ID, false, this)
        }
    }

    fun setDeviceId(context: Context, deviceId: String) =
        CrashReport.setDeviceId(context, deviceId)

    fun setUserId(userId: String) = CrashReport.setUserId(userId)

    fun putUserData(context: Context, key: String, value: String) =
        CrashReport.putUserData(context, key, value)

    fun postCatchException(e: Exception) = CrashReport.postCatchedException(e)
}
