/*
 * Parsed response whose JSON "facts" array fills factList, alongside an optional profile.
 */
package com.nortazo.moodlightnlp.data.bean.vine

import com.google.gson.annotations.SerializedName

data class VineBean(
    val eventId : String?,
    val result : String?,
    @SerializedName("facts")
    val factList : List<VineFactBean>,
    val profile: VineProfileBean?,


)
