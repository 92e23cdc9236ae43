/*
 * Response envelope; Gson reads the JSON key msg into the message field.
 */
package com.nortazo.moodlightnlp.domain.remote.network.data

import com.google.gson.annotations.SerializedName

data class Resp<out D>(
    val code: Int,
    @SerializedName("msg")
    val message: String,
    val data: D
)
