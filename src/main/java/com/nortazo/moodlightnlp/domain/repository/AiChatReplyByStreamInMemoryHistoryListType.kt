/*
 * Gson TypeToken that captures List<AIUseCase.ChatHistoryModel> for deserializing chat history.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase

class AiChatReplyByStreamInMemoryHistoryListType :
    TypeToken<List<AIUseCase.ChatHistoryModel>>()
