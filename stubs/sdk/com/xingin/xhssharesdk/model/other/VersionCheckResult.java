/*
 * Stand-in for com.xingin.xhssharesdk.model.other.VersionCheckResult of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.model.other;

/** Outcome of the app check: -1 not installed, -2 too old. */
public class VersionCheckResult {
    private final int checkResultCode;

    public VersionCheckResult(int checkResultCode) {
        this.checkResultCode = checkResultCode;
    }

    public int getCheckResultCode() {
        return checkResultCode;
    }
}
