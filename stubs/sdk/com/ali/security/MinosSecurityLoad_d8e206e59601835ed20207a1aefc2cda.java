/*
 * Stand-in for the native-library loader of Aliyun's one-click phone-number sign-in SDK (part of
 * its .aar, not in any Maven registry), written from its only caller, the committed SDK file
 * com/mobile/auth/gatewayauth/utils/ReflectionUtils.java, whose static block calls SLoad.
 */
package com.ali.security;

public final class MinosSecurityLoad_d8e206e59601835ed20207a1aefc2cda {
    private MinosSecurityLoad_d8e206e59601835ed20207a1aefc2cda() {
    }

    /**
     * Does nothing: the SDK's native library is not here, and loading ReflectionUtils (under
     * Robolectric too) must not fail. Its native getApplication() stays unlinked; nothing calls it.
     */
    public static void SLoad(String libraryName) {
    }
}
