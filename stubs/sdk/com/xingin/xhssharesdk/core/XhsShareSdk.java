/*
 * Stand-in for com.xingin.xhssharesdk.core.XhsShareSdk of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.core;

import android.content.Context;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.UUID;

/**
 * Sharing goes through the Xiaohongshu app, which the stand-in can't reach: registration and each
 * share report that the app is not installed.
 */
public final class XhsShareSdk {
    private static final String NOT_INSTALLED = "Xiaohongshu app not installed";

    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config,
                                   XhsShareRegisterCallback callback) {
        if (callback != null) {
            callback.onError(XhsShareSdkTools.CODE_NOT_INSTALLED, NOT_INSTALLED, null);
        }
    }

    /** Sets, or with null removes, the callback for share results. */
    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    /** Returns the session id that the share callback reports the (failed) result under. */
    public static String shareNote(Context context, XhsNote note) {
        String sessionId = UUID.randomUUID().toString();
        XhsShareCallback callback = shareCallback;
        if (callback != null) {
            callback.onError2(sessionId, XhsShareSdkTools.CODE_NOT_INSTALLED,
                    XhsShareSdkTools.CODE_NOT_INSTALLED, NOT_INSTALLED, null);
        }
        return sessionId;
    }
}
