/*
 * Holds one payment record for an order; every field is a nullable String, amounts and times
 * included.
 */
package com.nortazo.moodlightnlp.data.bean.vip

/**
 * As a data class, its equality and copy cover all fourteen fields.
 */
data class VipPayBean(
    val createBy: String?,
    val createTime: String?,
    val expireTime: String?,//支付过期时间
    val id: String?,
    val orderId: String?,
    val payNo: String?,//支付单号
    val payParams: String?,
    val payTime: String?,//支付时间
    val payWay: String?,//支付方式
    val paymentStatus: String?,//支付状态
    val remark: String?,
    val totalAmount: String?,//支付总金额
    val updateBy: String?,
    val updateTime: String?
)
