/*
 * Carries one order record entirely as nullable strings, so amounts, counts and times need parsing
 * and null checks before any arithmetic or comparison.
 */
package com.nortazo.moodlightnlp.data.bean

data class UserInfoOrderBean(
    val during: String?,
    val duringUnit: String?,
    val goodsCode: String?,
    val goodsInfo: String?,
    val goodsName: String?,
    val number: String?,
    val orderCode: String?,
    val orderStatus: String?,
    val payTime: String?,
    val totalAmount: String?,
    val type: String?,
    val userId: String?
)
