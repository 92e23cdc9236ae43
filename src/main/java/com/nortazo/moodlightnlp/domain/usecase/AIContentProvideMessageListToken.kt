/*
 * Captures the generic type List<AICompletionBean?>? so Gson can parse a JSON list into it.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.data.bean.AICompletionBean

internal class AIContentProvideMessageListToken : TypeToken<List<AICompletionBean?>?>()
