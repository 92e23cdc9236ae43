/*
 * Stand-in for com.mobile.auth.gatewayauth.model.TokenRet of Aliyun's one-click phone-number
 * sign-in SDK (not in any Maven registry). Written from the app's caller,
 * support/libsupport/aliauth/PhoneNumberAuthController.kt, which parses it with Gson.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The JSON a {@link com.mobile.auth.gatewayauth.TokenResultListener} receives: a 6xxxxx result code
 * and, on success, the carrier token.
 */
public class TokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
