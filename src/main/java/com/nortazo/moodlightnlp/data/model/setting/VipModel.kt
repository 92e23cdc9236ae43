/*
 * Holds one membership offer's display text, including an emoji icon, and its original and current
 * prices as strings, plus its accepted payment types.
 */
package com.nortazo.moodlightnlp.data.model.setting

import com.nortazo.moodlightnlp.data.enums.setting.vip.PayType

data class VipModel(
    val id: String,
    val iconEmoji: String,
    val code: String,
    val title: String,
    val describe: String,
    val originalPrice: String,
    val price: String,
    // 付款类型
    val payTypeList: List<PayType>,
)
