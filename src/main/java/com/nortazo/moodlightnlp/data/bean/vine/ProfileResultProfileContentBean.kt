/*
 * Maps the top-level profile content object so that Gson can read it, turning the snake_case keys
 * cbt_analysis, discovery_card and practical_suggestions into camelCase properties through
 * SerializedName. The header, closing and quantitative properties have no annotation, so their
 * keys must match the property names exactly.
 */
package com.nortazo.moodlightnlp.data.bean.vine

import com.google.gson.annotations.SerializedName

data class ProfileResultProfileContentBean(
    val header: ProfileResultProfileContentHeaderBean?,
    val closing: ProfileResultProfileContentClosingBean?,
    @SerializedName("cbt_analysis")
    val analysis: ProfileResultProfileContentAnalysisBean?,
    val quantitative: ProfileResultProfileContentQuantitativeBean?,
    @SerializedName("discovery_card")
    val discoveryCard: ProfileResultProfileContentCardBean?,
    @SerializedName("practical_suggestions")
    val practicalSuggestionList: List<ProfileResultProfileContentSuggestionBean>
)
