/*
 * Maps a stored integer setting to one of three AI reply frequency choices, each with a string
 * resource for its label; judge turns a saved integer back into an entry.
 */
package com.nortazo.moodlightnlp.data.enums.setting.aireply

import com.nortazo.moodlightnlp.R

/**
 * AI回复频率
 * @property frequency Int
 * @property contentResId Int
 * @constructor
 */
enum class AIReplyFrequency(val frequency: Int, val contentResId: Int) {
    OCCASIONALLY(
        frequency = 6,
        contentResId = R.string.setting_ai_reply_frequency_reply_frequency_occasionally
    ),
    OFTEN(
        frequency = 3,
        contentResId = R.string.setting_ai_reply_frequency_reply_frequency_often
    ),
    ALWAYS(
        frequency = 2,
        contentResId = R.string.setting_ai_reply_frequency_reply_frequency_always
    );

    companion object {
        /**
         * Matches by exact value and falls back to OFTEN for anything unlisted, so judge(2) gives
         * ALWAYS while judge(5) gives OFTEN.
         */
        fun judge(frequency: Int): AIReplyFrequency {
            return when (frequency) {
                OCCASIONALLY.frequency -> OCCASIONALLY
                OFTEN.frequency -> OFTEN
                ALWAYS.frequency -> ALWAYS
                else -> OFTEN
            }
        }
    }
}
