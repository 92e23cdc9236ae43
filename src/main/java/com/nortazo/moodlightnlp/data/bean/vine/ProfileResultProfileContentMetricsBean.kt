/*
 * Holds one metric as a name and value pair, with the value kept as a string rather than a number.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class ProfileResultProfileContentMetricsBean(
    val name: String?,
    val value: String?
)
