/*
 * Checks text against the forbidden-word array resource; null text or an empty array yields false.
 */
package com.nortazo.moodlightnlp.utils

import android.content.Context
import com.nortazo.moodlightnlp.R

object AppUtil {

    fun haveForbiddenWord(context: Context, content: String?): Boolean {
        return context.resources.getStringArray(R.array.forbidden_word).map {
            content?.contains(it) == true
        }.reduceOrNull { acc, b -> acc || b } == true
    }
}
