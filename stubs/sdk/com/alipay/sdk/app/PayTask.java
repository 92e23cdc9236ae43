/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (alipaysdk-android, not in any Maven
 * registry). Billing: a plain stand-in written from the app's caller,
 * support/libsupport/alipay/AlipayController.kt.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's payment needs the Alipay app or its servers; neither is reachable here, so no payment
 * is ever made: payV2 answers 4000 (order could not be paid) for an empty order string and 6002
 * (network connection error) otherwise. It never answers 9000 (paid) or 8000 (being processed).
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo the signed order string from the app's server
     * @param showLoading whether the SDK would show its loading dialog (the stand-in shows none)
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "empty order");
        } else {
            result.put("resultStatus", "6002");
            result.put("memo", "Alipay service not reachable; payment not made");
        }
        result.put("result", "");
        return result;
    }
}
