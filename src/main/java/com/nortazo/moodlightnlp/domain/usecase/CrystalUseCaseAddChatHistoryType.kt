/*
 * Gson TypeToken that keeps the element type of List<AIUseCase.ChatHistoryModel> for
 * deserialising.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.google.gson.reflect.TypeToken

class CrystalUseCaseAddChatHistoryType : TypeToken<List<AIUseCase.ChatHistoryModel>>()
