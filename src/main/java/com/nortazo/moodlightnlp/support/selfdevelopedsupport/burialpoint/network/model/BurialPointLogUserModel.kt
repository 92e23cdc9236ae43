package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model

/**
 * 埋点系统 > 埋点数据 > 用户基本信息
 *
 * @property userId UID
 * @property phoneNumber 手机号
 * @property email 邮箱
 * @property nickname 昵称
 * @property gender 性别
 * @property isVip 是否VIP
 * @property vipSubscriptionPlan VIP订阅方案
 * @property registrationTime 注册时间
 * @property countryCode 国际电话区号
 * @property countryShortName 国际电话简码
 * @property city 地理位置城市
 * @property ip IP
 * @property invitationCode 邀请码
 */
data class BurialPointLogUserModel(
    val userId: String?,
    val phoneNumber: String?,
    val email: String?,
    val nickname: String?,
    val gender: String?,
    val isVip: Boolean?,
    val vipSubscriptionPlan: String?,
    val registrationTime: String?,
    val countryCode: String?,
    val countryShortName: String?,
    val city: String?,
    val ip: String?,
    val invitationCode: String?
)
