/*
 * Maps a record's emotion to one of three levels, each keyed by a string code, an emoji and a
 * confidence score, with a lookup from each of the three back to its level.
 */
package com.nortazo.moodlightnlp.data.enums.record

enum class RecordEmotion(
    val emotion: String,
    val emotionEmoji: String,
    val emotionConfidence: Double
) {
    GOOD("1", "😊", 0.75),
    NORMAL("0", "😶", 0.0),
    BAD("-1", "😭", -0.75);

    companion object {
        /**
         * A code other than "1", "0" or "-1" returns NORMAL.
         */
        fun judgeByEmotion(emotion: String): RecordEmotion {
            return when (emotion) {
                GOOD.emotion -> GOOD
                NORMAL.emotion -> NORMAL
                BAD.emotion -> BAD
                else -> NORMAL
            }
        }

        /**
         * Matching uses exact string equality, so any emoji outside the three listed returns
         * NORMAL.
         */
        fun judgeByEmoji(emotionEmoji: String): RecordEmotion {
            return when (emotionEmoji) {
                GOOD.emotionEmoji -> GOOD
                NORMAL.emotionEmoji -> NORMAL
                BAD.emotionEmoji -> BAD
                else -> NORMAL
            }
        }

        /**
         * The bounds are strict, so scores of exactly -0.3 or 0.3 are NORMAL and 0.31 is GOOD;
         * each level's own confidence (0.75, 0.0, -0.75) maps back to that level.
         */
        fun judgeByConfidence(confidence: Double): RecordEmotion {
            return when {
                confidence < -0.3 -> BAD
                confidence > 0.3 -> GOOD
                else -> NORMAL
            }
        }
    }
}
