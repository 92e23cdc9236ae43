/*
 * Turns a per-entity key lambda into the index-to-key function a lazy list needs.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import com.nortazo.moodlightnlp.data.model.accompany.ChatModel

/**
 * 根据下标获取聊天记录列表项的 key
 */
internal class ChatListItemKeyFunction(
    private val key: (entity: Any) -> Any,
    private val items: MutableList<ChatModel>
) : (Int) -> Any {
    /**
     * The lambda sees only the model, not its index.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
