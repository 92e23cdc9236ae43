/*
 * Holds one VIP goods entry as plain data; every field is a nullable String, so price, duration
 * and status stay text and any of them may be missing.
 */
package com.nortazo.moodlightnlp.data.bean.vip

/**
 * As a data class, its equality, hashing and copy cover all seventeen fields.
 */
data class VipBean(
    val createBy: String?,
    val createTime: String?,
    /**
     * 描述
     */
    val description: String?,
    /**
     * 时长
     */
    val during: String?,
    /**
     * 时长单位
     */
    val duringUnit: String?,
    /**
     * 编码
     */
    val goodsCode: String?,
    /**
     * 名称
     */
    val goodsName: String?,
    /**
     * 图标
     */
    val icon: String?,
    val id: String?,
    val originalPrice: String?,
    val price: String?,
    val remark: String?,
    /**
     * 状态
     */
    val status: String?,
    /**
     * 类型
     */
    val type: String?,
    val updateBy: String?,
    val updateTime: String?,
    val payWay:String?,
)
