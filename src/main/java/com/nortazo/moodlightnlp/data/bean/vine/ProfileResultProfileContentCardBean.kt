/*
 * Reads the discovery_card object, whose card_1_ keys map through SerializedName to the cardOne
 * properties, all three of which may be null.
 */
package com.nortazo.moodlightnlp.data.bean.vine

import com.google.gson.annotations.SerializedName

data class ProfileResultProfileContentCardBean(
    @SerializedName("card_1_title")
    val cardOneTitle: String?,
    @SerializedName("card_1_core_knowledge")
    val cardOneCoreKnowledge: String?,
    @SerializedName("card_1_life_inspiration")
    val cardOneLifeInspiration: String?
)
