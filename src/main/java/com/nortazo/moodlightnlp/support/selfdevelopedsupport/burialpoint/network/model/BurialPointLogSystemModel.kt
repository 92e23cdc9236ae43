/*
 * Device, network and OS details for a log record; every value, screen dimensions included, is a
 * nullable string.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model

data class BurialPointLogSystemModel(
    val carrierInfo: String?,
    val networkType: String?,
    val deviceId: String?,
    val deviceManufacturer: String?,
    val systemInfo: String?,
    val deviceModel: String?,
    val osVersion: String?,
    val screenHeight: String?,
    val screenWidth: String?,
)
