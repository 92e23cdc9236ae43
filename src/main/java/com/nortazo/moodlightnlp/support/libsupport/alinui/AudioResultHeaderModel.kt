/*
 * Nullable header fields of an audio result; Gson's @SerializedName maps three snake_case JSON
 * keys onto camelCase properties.
 */
package com.nortazo.moodlightnlp.support.libsupport.alinui

import com.google.gson.annotations.SerializedName

data class AudioResultHeaderModel(
    val namespace: String?,
    val name: String?,
    val status: String?,
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("status_text")
    val statusText: String?
)
