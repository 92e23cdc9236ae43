package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.accompany.ChatModel
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel
import com.nortazo.moodlightnlp.utils.SystemUtil

// Chat item composable: lays out a message bubble for the user or the assistant,
// with memory entries and reasoning text.
@Composable
private fun ChatItem(model: AccompanyChatViewModel = hiltViewModel(), chat: ChatModel) {
    // The context is captured here because the long-press handler runs outside composition and
    // needs it for the clipboard.
    val context = LocalContext.current
	if (chat.isUser) {// 自己的聊天内容在右边
        Box(modifier = Modifier
            .padding(vertical = 10.dp, horizontal = 15.dp)
            .fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.surfaceContainer) {
                Text(
                    text = chat.content, modifier = Modifier
                        .padding(vertical = 10.dp, horizontal = 15.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }
        }
	}
	else {// AI的聊天内容在左边
        // Assistant items use 5dp vertical padding rather than the 10dp used for user items. The
        // memory rows add their own 5dp spacing.
        Column(modifier = Modifier
            .padding(vertical = 5.dp, horizontal = 15.dp)
            .fillMaxWidth()) {
            //记忆查看
            if (chat.memoryCount != null) {
                // The memory header shows whenever memoryCount is non-null, even when memoryList
                // is null or empty. In that case tapping it only toggles the arrow icon.
                Column(modifier = Modifier.fillMaxWidth()) {
                    val memoryShape = RoundedCornerShape(15.dp)
                    val memoryColor = MaterialTheme.colorScheme.surfaceContainer.copy(0.5f)
                    // The lambda is remembered on model and chat so that clickable gets the same
                    // instance across recompositions. A new chat gives a new lambda bound to that
                    // chat.
                    val memoryOnclick = remember(model, chat) { { model.changeMemoryExpand(chat) } }
                    Surface(
                        shape = memoryShape,
                        color = memoryColor,
                        modifier = Modifier
                            .padding(vertical = 5.dp)
                            .height(30.dp)
                            .clickable(onClick = memoryOnclick)
                    ) {
                        Row(modifier = Modifier.padding(horizontal = 15.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(R.drawable.ic_accompany_memory),
                                contentDescription = "accompany_memory",
                                colorFilter = ColorFilter.tint(
                                    MaterialTheme.colorScheme.onBackground.copy(
                                        0.5f
                                    )
                                )
                            )
                            // memoryCount is passed as the format argument of the string resource,
                            // so the resource must have a matching placeholder.
                            Text(
                                text = stringResource(R.string.accompany_view_memory, chat.memoryCount),
                                modifier = Modifier.padding(horizontal = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground.copy(0.5f),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                            // The memory toggle reuses the reasoning expand icons. A null
                            // isMemoryExpand shows the collapsed icon.
                            Image(
                                painter = painterResource(if (chat.isMemoryExpand == true) R.drawable.ic_accompany_reasoning_expand else R.drawable.ic_accompany_reasoning_expand_not),
                                contentDescription = "expand",
                                colorFilter = ColorFilter.tint(
                                    MaterialTheme.colorScheme.onBackground.copy(
                                        0.5f
                                    )
                                )
                            )
                        }
                    }
                    //记忆列表
                    if (!chat.memoryList.isNullOrEmpty() && chat.isMemoryExpand == true ) {
                        // The smart cast from isNullOrEmpty lets memoryList be iterated here
                        // without a null check. A null isMemoryExpand counts as collapsed, so the
                        // list stays hidden until the flag is exactly true.
                        chat.memoryList.forEach { memory ->
                            val memoryListShape = RoundedCornerShape(15.dp)
                            Surface(
                                shape = memoryListShape,
                                color = MaterialTheme.colorScheme.surfaceContainer.copy(0.5f),
                                modifier = Modifier
                                    .padding(vertical = 5.dp)
                                    .fillMaxWidth()
                            ) {
                                Row(
                                    modifier = Modifier
                                        .padding(vertical = 10.dp, horizontal = 15.dp)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Surface(
                                        shape = CircleShape,
                                        color = MaterialTheme.colorScheme.onBackground.copy(0.5f),
                                        modifier = Modifier
                                            .padding(top = 5.dp, end = 10.dp)
                                            .size(10.dp)
                                    ) {}
                                    Column {
                                        Text(
                                            text = memory.content,
                                            color = MaterialTheme.colorScheme.onBackground,
                                            fontSize = 14.sp,
                                            lineHeight = 18.sp
                                        )
                                        // Each memory shows its date below the content, in smaller
                                        // text at half opacity.
                                        Text(
                                            text = dealDate(memory.date),
                                            color = MaterialTheme.colorScheme.onBackground.copy(
                                                0.5f
                                            ),
                                            fontSize = 10.sp,
                                            lineHeight = 16.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                //头像
                AIAvatar(aiFriendAvatar = chat.aiFriendAvatar, size = 40.dp)
                // The 10dp start padding separates the bubble from the 40dp avatar. fillMaxWidth
                // gives the bubble the rest of the row.
                Column(modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxWidth()) {
                    //推理内容
                    if (!TextUtils.isEmpty(chat.reasoningContent)) {
                        // TextUtils.isEmpty returns true for null as well as "", so this block
                        // needs at least one character of reasoning text.
                        Column(modifier = Modifier
                            .padding(bottom = 5.dp)
                            .fillMaxWidth()) {
                            //推理头部
                            Row(horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically) {
                                // A null isReasoning is treated as finished, so the header reads
                                // as complete unless the flag is exactly true.
                                Text(
                                    text = if (chat.isReasoning == true) stringResource(R.string.accompany_reasoning) else stringResource(R.string.accompany_reasoning_finish),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.sp
                                )
                                // The duration shows only after reasoning ends and a time is
                                // known. While reasoning is in progress, or if reasoningTime is
                                // null, only the status text is shown.
                                if (chat.isReasoning != true && chat.reasoningTime != null) {
                                    Text(
                                        text = stringResource(
                                            R.string.accompany_reasoning_time,
                                            chat.reasoningTime.toString()
                                        ),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 12.sp
                                    )
                                }
                                // Only the icon is clickable, so tapping the status text does not
                                // toggle the reasoning body.
                                Image(
                                    painter = painterResource(if (chat.isReasoningExpand == true) R.drawable.ic_accompany_reasoning_expand else R.drawable.ic_accompany_reasoning_expand_not),
                                    contentDescription = "reasoning_expand",
                                    modifier = Modifier
                                        .padding(start = 5.dp)
                                        .clickable { model.changeReasoningExpand(chat) },
                                    colorFilter = ColorFilter.tint(
                                        MaterialTheme.colorScheme.onBackground
                                    )
                                )
                            }
                            if (chat.isReasoningExpand == true) {
                                // The elvis fallback only satisfies the nullable type. The
                                // enclosing check already guarantees non-empty text.
                                Text(
                                    text = chat.reasoningContent ?: "",
                                    modifier = Modifier.alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 10.sp,
                                    lineHeight = 10.sp
                                )
                            }
                        }
                    }
                    //内容
                    if (!TextUtils.isEmpty(chat.content)) {
                        // Both colors are read once so that the shadow's spot color and the text
                        // color stay the same primary color.
                        val colorPrimary = MaterialTheme.colorScheme.primary
                        val colorBackground = MaterialTheme.colorScheme.background
                        // The key never changes. The handler is remembered on context and chat, so
                        // recompositions reuse the same handler while both stay equal. A different
                        // chat or context yields a new handler, which then copies the right
                        // message text.
                        val unit = Unit
                        // Long press copies the message text to the clipboard
                        val pointerInput = remember(context, chat) { PointerInputEventHandler { detectTapGestures(onLongPress = { SystemUtil.copyTextToClipboard(context, chat.content) }) } }
                        // Modifier.shadow clips by default when its elevation is above zero. With
                        // 4.dp, the content is clipped to the same 10dp rounded shape the shadow
                        // uses.
                        Surface(
                            color = colorBackground,
                            modifier = Modifier
                                .shadow(
                                    elevation = 4.dp,
                                    shape = RoundedCornerShape(10.dp),
                                    spotColor = colorPrimary    // 光源反射点颜色
                                )
                                .fillMaxWidth()
                                .pointerInput(unit, pointerInput)
                        ) {
                            Box(modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                // Message text is drawn in the primary color on the background
                                // color, not on a surface container like user bubbles.
                                Text(
                                    text = chat.content,
                                    color = colorPrimary,
                                    fontSize = 12.sp,
                                    lineHeight = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
