package com.nortazo.moodlightnlp.data.bean

// 组合类
data class ApplicationConfigBean(
    val updateInfo: ApplicationConfigUpdateInfoBean?,
    val webUrl: ApplicationConfigWebUrlBean?,
    val members: ApplicationConfigMemberBean?
)
