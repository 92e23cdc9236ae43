/*
 * Stand-in for com.xingin.xhssharesdk.callback.XhsShareRegisterCallback of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}
