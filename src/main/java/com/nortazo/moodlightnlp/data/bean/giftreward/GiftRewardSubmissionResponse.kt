/*
 * Wraps a gift reward submission result: a status code, a message and an optional gift record.
 */
package com.nortazo.moodlightnlp.data.bean.giftreward

data class GiftRewardSubmissionResponse(
    val code: Int,                     // 状态码
    val message: String,               // 提示消息
    val data: GiftRecordResponse? = null  // 返回的礼品记录数据，可能为 null
)
