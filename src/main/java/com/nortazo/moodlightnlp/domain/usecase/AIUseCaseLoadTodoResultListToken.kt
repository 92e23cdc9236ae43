package com.nortazo.moodlightnlp.domain.usecase

import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the generic List element type at runtime, so Gson can deserialize
 * it.
 */
internal class AIUseCaseLoadTodoResultListToken : TypeToken<List<AIUseCase.TodoResultModel?>?>()
