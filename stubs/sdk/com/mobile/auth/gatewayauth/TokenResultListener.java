/*
 * Stand-in for com.mobile.auth.gatewayauth.TokenResultListener of Aliyun's one-click phone-number
 * sign-in SDK (an .aar from the Aliyun console, in no Maven registry). Written from the app's
 * caller, support/libsupport/aliauth/PhoneNumberAuthController.kt.
 */
package com.mobile.auth.gatewayauth;

/**
 * Receives the result of a check or token request as a JSON string of {@link com.mobile.auth.gatewayauth.model.TokenRet}.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
