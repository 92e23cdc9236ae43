/*
 * Groups a metrics list of name and value pairs with narrative text, and both may be null.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class ProfileResultProfileContentQuantitativeBean(
    val metrics: List<ProfileResultProfileContentMetricsBean>?,
    val narrative: String?
)
