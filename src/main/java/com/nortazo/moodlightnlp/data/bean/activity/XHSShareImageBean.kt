/*
 * Carries a title, text content, image strings and a nested code/message detail.
 */
package com.nortazo.moodlightnlp.data.bean.activity

import com.google.gson.annotations.SerializedName

data class XHSShareImageBean(
    val title: String?,
    val content: String?,
    @SerializedName("images_base64") val imageBase64List: List<String?>?,
    val detail: XHSShareImageDetailBean?,
)
