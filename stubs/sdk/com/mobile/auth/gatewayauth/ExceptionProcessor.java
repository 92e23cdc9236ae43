/*
 * Stand-in for com.mobile.auth.gatewayauth.ExceptionProcessor of Aliyun's one-click phone-number
 * sign-in SDK (not in any Maven registry), written from its only caller, the committed SDK file
 * com/mobile/auth/gatewayauth/utils/ReflectionUtils.java.
 */
package com.mobile.auth.gatewayauth;

import android.util.Log;

public final class ExceptionProcessor {
    private ExceptionProcessor() {
    }

    /** Writes the throwable to the log. */
    public static void processException(Throwable t) {
        Log.w("PhoneNumberAuth", "SDK exception", t);
    }
}
