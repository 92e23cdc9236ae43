/*
 * Holds one gift record from the server; Gson reads message from the "message" key.
 */
package com.nortazo.moodlightnlp.data.bean.giftreward

import com.google.gson.annotations.SerializedName

data class GiftRecordResponse(
    val id: Int,
    @SerializedName("message")
    val message: String
)
