/*
 * Draws one row of a lazy chat list by finding its ChatModel by position.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.nortazo.moodlightnlp.data.model.accompany.ChatModel

/**
 * 聊天记录列表项内容
 */
@Composable
internal fun LazyItemScope.ChatListItemContent(
    index: Int,
    items: MutableList<ChatModel>
) {
    // The index must lie within items, or this lookup throws.
    val item = items[index]
    ChatItem(model = item)
}
