/*
 * Stand-in for com.tencent.bugly.crashreport.CrashReport of Tencent Bugly. The registry serves
 * com.tencent.bugly:crashreport, but it is a crash-report service that uploads reports to
 * Tencent's servers, so the app gets this plain no-op stand-in instead. Written from the app's
 * caller, support/libsupport/bugly/BuglyController.kt.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Collects and sends nothing: every call is accepted and dropped.
 */
public final class CrashReport {
    private CrashReport() {
    }

    /** Reporting options set before {@link #initCrashReport}. */
    public static class UserStrategy {
        private String deviceModel;

        public UserStrategy(Context context) {
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void setUserId(String userId) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
