/*
 * Holds a user's profile and login details, read from JSON through Gson.
 */
package com.nortazo.moodlightnlp.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson fills phoneNumber from the JSON key phonenumber; every field is a nullable string, so users
 * of this class must allow for null.
 */
data class UserInfoUserBean(
    val userId: String?,
    val avatar: String?,
    val userName: String?,
    val nickName: String?,
    @SerializedName("phonenumber")
    val phoneNumber: String?,
    val createTime: String?,
    val sex: String?,
    val remark: String?,
    val delFlag: String?,
    val deptId: String?, //部门Id
    val email: String?,
    val loginDate: String?,
    val loginIp: String?,
    val status: String?


)
