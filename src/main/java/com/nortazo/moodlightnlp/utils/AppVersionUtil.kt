/*
 * Decides whether one dotted version string is strictly newer than another by comparing the major,
 * minor and patch numbers in turn.
 */
package com.nortazo.moodlightnlp.utils

object AppVersionUtil {
    /**
     * 判断newVersion是否比currentAppVersion大
     */
    fun compareNewVersionBig(newVersion: String, currentAppVersion: String): Boolean {
        // Each version needs at least three numeric parts, since fewer throw, and any parts after
        // the third are ignored.
        val stringA = newVersion.split(".")
        val stringB = currentAppVersion.split(".")

        return when {
            stringA[0].toInt() - stringB[0].toInt() > 0 -> {
                true
            }

            stringA[0].toInt() - stringB[0].toInt() < 0 -> {
                false
            }

            stringA[1].toInt() - stringB[1].toInt() > 0 -> {
                true
            }

            stringA[1].toInt() - stringB[1].toInt() < 0 -> {
                false
            }

            // Example: 1.2.10 against 1.2.9 reaches this branch and returns true, while equal
            // versions fall through to false.
            stringA[2].toInt() - stringB[2].toInt() > 0 -> {
                true
            }

            stringA[2].toInt() - stringB[2].toInt() <= 0 -> {
                false
            }

            else -> {
                false
            }
        }
    }
}
