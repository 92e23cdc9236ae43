/*
 * A second Gson TypeToken for List<AIUseCase.ChatHistoryModel>, used when reading weekly history.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.google.gson.reflect.TypeToken

class CrystalUseCaseAddWeeklyHistoryType : TypeToken<List<AIUseCase.ChatHistoryModel>>()
