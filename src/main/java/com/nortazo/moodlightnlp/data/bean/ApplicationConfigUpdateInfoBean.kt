/*
 * Holds app update details; every field is nullable, so callers must handle absent values.
 */
package com.nortazo.moodlightnlp.data.bean

data class ApplicationConfigUpdateInfoBean(
    val newVersion: String?,
    val lowestVersion: String?,
    val isForceUpdate: Boolean?,
    val updateContent: String?,
    val updateApkUrl: String?,
    val updateWebUrl: String?,
)
