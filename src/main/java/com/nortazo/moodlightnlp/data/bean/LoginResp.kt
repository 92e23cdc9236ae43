package com.nortazo.moodlightnlp.data.bean

import com.google.gson.annotations.SerializedName

/**
 * 登录响应
 */
data class LoginResp(
    val code: Int,
    @SerializedName("msg") val message: String,
    val data: String?,
    val deleteAccount: Boolean?
)
