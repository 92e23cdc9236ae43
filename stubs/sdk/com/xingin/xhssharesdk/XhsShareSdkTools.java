/*
 * Stand-in for com.xingin.xhssharesdk.XhsShareSdkTools of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk;

import android.content.Context;

import com.xingin.xhssharesdk.model.other.VersionCheckResult;

public final class XhsShareSdkTools {
    /** The Xiaohongshu app is not installed. */
    public static final int CODE_NOT_INSTALLED = -1;

    private XhsShareSdkTools() {
    }

    /**
     * Whether the installed Xiaohongshu app can take a note. The stand-in can hand nothing to that
     * app, so it always answers that the app is not installed.
     */
    public static VersionCheckResult isSupportShareNote(Context context) {
        return new VersionCheckResult(CODE_NOT_INSTALLED);
    }
}
