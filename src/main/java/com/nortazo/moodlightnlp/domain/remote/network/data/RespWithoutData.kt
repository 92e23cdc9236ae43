/*
 * Envelope for replies without a data field; msg maps to message.
 */
package com.nortazo.moodlightnlp.domain.remote.network.data

import com.google.gson.annotations.SerializedName

data class RespWithoutData(
    val code: Int,
    @SerializedName("msg")
    val message: String
)
