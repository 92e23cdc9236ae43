/*
 * Stand-in for com.mobile.auth.gatewayauth.utils.ExceptionLogger of Aliyun's one-click
 * phone-number sign-in SDK (not in any Maven registry), written from its only caller, the
 * committed SDK file com/mobile/auth/gatewayauth/utils/ReflectionUtils.java.
 */
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    /** Writes the throwable to the log. */
    public static void log(Throwable t) {
        Log.w("PhoneNumberAuth", "SDK exception", t);
    }
}
