package com.nortazo.moodlightnlp.domain.repository

import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase

/**
 * Gives Gson the full List<ChatHistoryModel> type for deserialization.
 */
class LoadAiChatListHistoryListType : TypeToken<List<AIUseCase.ChatHistoryModel>>()
