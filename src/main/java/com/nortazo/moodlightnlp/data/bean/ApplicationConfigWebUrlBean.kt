/*
 * Pairs nullable privacy-policy and service-agreement addresses; either may be null.
 */
package com.nortazo.moodlightnlp.data.bean

data class ApplicationConfigWebUrlBean(
    val privacyPolicy: String?,
    val serviceAgreement: String?,
)
