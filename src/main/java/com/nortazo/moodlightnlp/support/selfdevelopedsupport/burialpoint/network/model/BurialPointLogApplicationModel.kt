/*
 * Application metadata for a log record; only distributionChannel is non-nullable.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model

data class BurialPointLogApplicationModel(
    val appBuildVersion: String?,
    val appVersion: String?,
    val languagePreference: String?,
    val distributionChannel: String,
)
