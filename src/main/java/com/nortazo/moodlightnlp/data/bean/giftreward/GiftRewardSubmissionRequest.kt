/*
 * Carries one gift reward claim: the user, the chosen gift, and the recipient's name, address and
 * phone.
 */
package com.nortazo.moodlightnlp.data.bean.giftreward

data class GiftRewardSubmissionRequest(
    val userId: String,
    val userName: String,
    val giftName: String,
    val recipientName: String, // 收件人姓名
    val recipientAddress: String, // 收件人地址
    val recipientPhoneNumber:String, //手机号码
)
