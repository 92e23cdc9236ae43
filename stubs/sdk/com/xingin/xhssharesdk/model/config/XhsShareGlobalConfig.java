/*
 * Stand-in for com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.model.config;

/** Settings given to {@link com.xingin.xhssharesdk.core.XhsShareSdk#registerApp}. */
public class XhsShareGlobalConfig {
    private boolean enableLog;
    private boolean clearCacheWhenShareComplete;
    private String fileProviderAuthority;

    public XhsShareGlobalConfig setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) {
        this.clearCacheWhenShareComplete = clear;
        return this;
    }

    public XhsShareGlobalConfig setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }
}
