/*
 * Holds one completion choice; Gson fills finishReason from the JSON key finish_reason.
 */
package com.nortazo.moodlightnlp.data.bean

import com.google.gson.annotations.SerializedName

data class AICompletionBean(
    @SerializedName("finish_reason")
    val finishReason: String?,
    val index: String?,
    val message: AICompletionMessageBean?
)
