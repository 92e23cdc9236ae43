/*
 * Turns a per-entity content-type lambda into the index-based form a lazy list asks for.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import com.nortazo.moodlightnlp.data.model.accompany.ChatModel

/**
 * 根据下标获取聊天记录列表项的内容类型
 */
internal class ChatListItemContentTypeFunction(
    private val contentType: (entity: Any?) -> Any?,
    private val items: MutableList<ChatModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // For example, index 2 yields contentType(items[2]).
        return contentType(items[index])
    }
}
