/*
 * Holds the six text fields of the cbt_analysis object, each of which may be null.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class ProfileResultProfileContentAnalysisBean(
    val action: String?,
    val result: String?,
    val emotion: String?,
    val thought: String?,
    val trigger: String?,
    val narrative: String?
)
