/*
 * Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper of Aliyun's one-click
 * phone-number sign-in SDK (an .aar from the Aliyun console, in no Maven registry). Sign-in: a
 * plain stand-in written from the app's caller, support/libsupport/aliauth/PhoneNumberAuthController.kt.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-click sign-in asks the mobile carrier's gateway for the SIM's number. No such gateway can be
 * reached here, so every environment check and token request fails with a 6xxxxx code, delivered
 * on the main thread to the listener, and the app falls back to its SMS login. It never answers
 * 600000 (token obtained) or 600024 (environment usable).
 */
public class PhoneNumberAuthHelper {
    /** 获取运营商配置信息失败: the carrier's configuration could not be fetched. */
    static final String CODE_GET_OPERATOR_CONFIG_INFO_FAILURE = "600004";
    /** 获取token失败. */
    static final String CODE_GET_TOKEN_FAILURE = "600011";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    /** The app's secret key would identify it to the gateway; the stand-in has none to talk to. */
    public void setAuthSDKInfo(String secretInfo) {
    }

    /** The authorization page is never shown (see {@link AuthUIConfig}). */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Answers through onTokenFailed: the carrier's configuration can't be fetched. */
    public void checkEnvAvailable(int type) {
        fail(CODE_GET_OPERATOR_CONFIG_INFO_FAILURE, "operator configuration unavailable");
    }

    /** Answers through onTokenFailed: no token can be had without the carrier's gateway. */
    public void getLoginToken(Context context, int timeoutMillis) {
        fail(CODE_GET_TOKEN_FAILURE, "no carrier gateway reachable");
    }

    /** No authorization page is ever open, so there is nothing to close. */
    public void quitLoginPage() {
    }

    private void fail(String code, String msg) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        final String json = "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
        mainHandler.post(() -> target.onTokenFailed(json));
    }
}
