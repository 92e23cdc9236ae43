/*
 * Wraps two system services. One puts plain text on the clipboard under the label "text". The
 * other opens this app's details page in system settings, through a package URI built from the
 * context's package name.
 */
package com.nortazo.moodlightnlp.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SystemUtil {

    /**
     * 复制文本到剪贴板
     */
    fun copyTextToClipboard(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // setPrimaryClip replaces whatever clip the clipboard held before.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * 打开本应用的系统设置页
     */
    fun openApplicationSettings(context: Context) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        // Started from a non-Activity context the settings page needs a task of its own.
        if (context.findActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
