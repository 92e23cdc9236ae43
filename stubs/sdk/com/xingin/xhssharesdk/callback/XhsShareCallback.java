/*
 * Stand-in for com.xingin.xhssharesdk.callback.XhsShareCallback of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String sessionId);

    /** Old error callback; {@link #onError2} carries both error codes. */
    @Deprecated
    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);

    void onError2(String sessionId, int newErrorCode, int oldErrorCode, String errorMessage, Throwable throwable);
}
