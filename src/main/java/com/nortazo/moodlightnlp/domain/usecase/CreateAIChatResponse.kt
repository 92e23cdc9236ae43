/*
 * An extension on AIUseCase that sends the parameter map to aiService.createAIChat and returns its
 * Resp unchanged.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.bean.AIChatCreateBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp

internal suspend fun AIUseCase.createAIChatResponse(mapCreateAIChat: HashMap<String, Any?>): Resp<AIChatCreateBean> {
    return aiService.createAIChat(mapCreateAIChat)
}
