package com.nortazo.moodlightnlp.data.enums.record

enum class RecordType(
    val type: Int
) {
    NORMAL(0),
    TODO(1),
    CHARGE(2);

    companion object {
        /**
         * A null or unknown code, such as 3, yields NORMAL.
         */
        fun judge(type: Int?): RecordType {
            return when (type) {
                NORMAL.type -> NORMAL
                TODO.type -> TODO
                CHARGE.type -> CHARGE
                else -> NORMAL
            }
        }
    }
}
