package com.nortazo.moodlightnlp.data.enums.setting.background

/**
 * 背景选择类型
 * @property classify String
 */
enum class BackgroundClassify(val classify: String) {
    /**
     * Labels are Chinese text, and AGILE_PLUS differs from AGILE only by the trailing "+".
     */
    SIMPLE("简约"),
    AGILE("灵动"), AGILE_PLUS("灵动+")
}
