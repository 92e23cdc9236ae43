package com.nortazo.moodlightnlp.data.bean

// 成员类
data class ApplicationConfigMemberBean(
    val rights: String?
)
