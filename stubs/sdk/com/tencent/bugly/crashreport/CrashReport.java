/*
 * Stand-in for com.tencent.bugly.crashreport.CrashReport of Tencent Bugly. The registry serves
 * com.tencent.bugly:crashreport, but it is a crash-report service that uploads reports to
 * Tencent's servers, so the app gets this local stand-in instead: a crash reporter with no upload
 * server, which keeps its reports in a file of the app. Written from the app's caller,
 * support/libsupport/bugly/BuglyController.kt.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps what the app reports in {@code files/bugly/crashreport.log}: one line when the reporter
 * starts (app id, debug flag, device model), and for each caught exception the time, the app id,
 * the user, the device and the user data set so far, followed by the stack trace. Each entry also
 * goes to the log under the tag "CrashReport". As with Bugly, nothing is kept before
 * {@link #initCrashReport}.
 */
public final class CrashReport {
    private static final String TAG = "CrashReport";

    private static File reportFile;
    private static String appId;
    private static String deviceModel;
    private static String deviceId;
    private static String userId;
    private static final Map<String, String> userData = new LinkedHashMap<>();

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

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        reportFile = new File(context.getApplicationContext().getFilesDir(), "bugly/crashreport.log");
        CrashReport.appId = appId;
        deviceModel = strategy != null ? strategy.getDeviceModel() : null;
        write("init appId=" + appId + " debug=" + isDebug + " deviceModel=" + deviceModel, null);
    }

    public static synchronized void setDeviceId(Context context, String deviceId) {
        CrashReport.deviceId = deviceId;
    }

    public static synchronized void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static synchronized void postCatchedException(Throwable throwable) {
        if (reportFile == null) {
            Log.w(TAG, "not initialised, dropped: " + throwable);
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        write("caught " + time + " appId=" + appId + " userId=" + userId + " deviceId=" + deviceId
                + " deviceModel=" + deviceModel + " userData=" + userData, throwable);
    }

    /** Appends {@code line} and the stack trace of {@code throwable} to the report file and the log. */
    private static void write(String line, Throwable throwable) {
        Log.i(TAG, line, throwable);
        reportFile.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(reportFile, true))) {
            out.println(line);
            if (throwable != null) throwable.printStackTrace(out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + reportFile, e);
        }
    }
}
