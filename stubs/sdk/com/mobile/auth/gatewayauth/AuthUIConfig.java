/*
 * Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig of Aliyun's one-click phone-number sign-in
 * SDK (not in any Maven registry). Written from the app's caller,
 * support/libsupport/aliauth/PhoneNumberAuthController.kt: only the builder setters it calls.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/**
 * Looks of the SDK's authorization page. The stand-in never shows that page (no carrier gateway
 * is reachable, see {@link PhoneNumberAuthHelper}), so the builder accepts each setting and keeps none.
 */
public class AuthUIConfig {

    private AuthUIConfig() {
    }

    public static class Builder {
        /**
         * create() returns an AuthUIConfig that holds none of the values given to the setters, so
         * changing a setter's argument changes nothing here, whereas the SDK's builder builds the
         * config from those values.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }

        public Builder setStatusBarColor(int color) {
            return this;
        }

        public Builder setLightColor(boolean light) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavReturnHidden(boolean hidden) {
            return this;
        }

        public Builder setWebNavReturnImgPath(String path) {
            return this;
        }

        public Builder setWebNavColor(int color) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return this;
        }

        public Builder setSwitchAccText(String text) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return this;
        }

        public Builder setPrivacyOperatorIndex(int index) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable drawable) {
            return this;
        }
    }
}
