/*
 * Groups each mode's feature limits, as flags and counts, under a string type. MODE_B2 is the only
 * mode, and judgeType returns it for any input, matched or not.
 */
package com.nortazo.moodlightnlp.data.enums

enum class UserMode(val type: String,
                    // 记录功能限制
                    val isLimitRecord: Boolean, val limitRecordCount: Int,
                    // 完善信息功能限制
                    val isLimitInfoCompletion: Boolean,
                    // 语音识别功能限制
                    val isLimitSpeechRecognizer: Boolean, val limitSpeechRecognizerCount: Int,
                    // 图片文字识别OCR功能限制
                    val isLimitImageOCR: Boolean, val limitImageOCRCount: Int,
                    // AI回复功能限制
                    val isLimitAIReply: Boolean,
                    val isLimitAIChat: Boolean, val limitAICount: Int,
                    // AI周信功能限制
                    val isLimitWeeklyLetter: Boolean) {

    /**
     * For this mode the record, speech recognition and image OCR counts are 2 and limitAICount is
     * 1. The info completion and weekly letter flags are false.
     */
    MODE_B2("B2",
            true, 2,
            false,
            true, 2,
            true, 2,
            true,
            true, 1,
            false);

    companion object {
        fun judgeType(type: String): UserMode {
            return when (type) {
                MODE_B2.type -> MODE_B2
                else -> MODE_B2
            }
        }
    }

}
