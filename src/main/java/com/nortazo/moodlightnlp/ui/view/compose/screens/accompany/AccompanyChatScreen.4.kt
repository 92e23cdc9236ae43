package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil

@Composable
private fun InputBar(
    model: AccompanyChatViewModel = hiltViewModel(), state: LazyListState
) {
    val focusManager = LocalFocusManager.current
    // The context is kept because stringResource can only be called during composition, while the
    // toast text is resolved inside the callbacks.
    val strRes = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        //输入表单
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .weight(1f)
                .wrapContentHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The 8dp vertical padding sets the field's outer height inside the TopCenter Box that
            // also holds the memory icons.
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surfaceContainer,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    //placeholder置底
                    if (model.inputContent.isEmpty()) {
                        // The placeholder shares the Box with the field and is drawn only while
                        // the input is empty, so the two never show text at once.
                        Text(
                            modifier = Modifier.align(Alignment.CenterStart).alpha(0.5f),
                            text = stringResource(
                                R.string.accompany_send_message_to, model.uiFriendName
                            ),
                            fontSize = 16.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }

                    BasicTextField(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterStart),

                        value = model.inputContent,
                        onValueChange = remember(model) { model::updateInputContent },
                        maxLines = 5,
                        keyboardActions = remember(model, strRes, state, focusManager, ) {
                            // This repeats the send button's rules: quota first, then empty input,
                            // then send. The order matters, so a blocked user sees settings rather
                            // than the empty-input toast.
                            KeyboardActions(onSend = {
                                //判定是否能发送
                                if (DataStoreController.isVipValid().not()) {
                                    // The daily quota is checked only for users without a valid
                                    // VIP. The check uses >=, so with limitAICount 10 and a count
                                    // of 10 the eleventh send is blocked.
                                    val userMode = UserMode.judgeType(DataStoreController.loadUserMode())
                                    if (userMode.isLimitAIChat() && DataStoreController.loadTodayAICount() >= userMode.limitAICount) {
                                        //超过限制,直接跳转至设置界面
                                        NavigationManager.navigate(
                                            NavigationPathManager.Setting.settingPath(
                                                true,
                                                NavigationPathManager.Setting.FromWhichPlace.CHAT_WITH_AI.place
                                            )
                                        )
                                        // Returning here skips the empty check and the send. A
                                        // blocked user is only taken to settings, marked as coming
                                        // from the AI chat.
                                        return@KeyboardActions
                                    }
                                }
                                if (model.inputContent.isEmpty()) {
                                    //如果输入为空,则发一条弹出消息
                                    ToastUtil.showShortToast(
                                        strRes.resources.getString(
                                            R.string.accompany_send_empty_hint
                                        )
                                    )
                                    return@KeyboardActions
                                }
                                model.userChatByStream({
                                    // On an empty chat list lastIndex is -1, so coerceAtLeast(0)
                                    // keeps the scroll target at 0. With three messages the target
                                    // is index 2.
                                    state.animateScrollToItem(model.uiState.value.chatList.lastIndex.coerceAtLeast(0))
                                }) {
                                    // The second callback drops focus from the input field once
                                    // the send call invokes it.
                                    focusManager.clearFocus()
                                }
                            })
                        },
                        textStyle = TextStyle.Default.copy(
                            fontSize = 16.sp, color = MaterialTheme.colorScheme.onBackground
                        ),
                    )
                }
            }
            // 记忆对话icon
            if (AppInfo.useMemory) {
                // When AppInfo.useMemory is set, this row is laid over the top centre of the input
                // Surface.
                Row(verticalAlignment = Alignment.Top) {
                    // The left icon is turned -45 degrees, mirroring the right one.
                    Image(
                        modifier = Modifier.rotate(-45f),
                        painter = painterResource(R.drawable.ic_accompany_memory_icon),
                        contentDescription = "accompany_memory_icon",
                        colorFilter = ColorFilter.tint(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                        )
                    )
                    // The 20dp gap separates the two tilted icons.
                    Spacer(modifier = Modifier.width(20.dp))
                    Image(
                        modifier = Modifier.rotate(45f),
                        painter = painterResource(R.drawable.ic_accompany_memory_icon),
                        contentDescription = "accompany_memory_icon",
                        colorFilter = ColorFilter.tint(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                        )
                    )
                }
            }
        }

        //发送表单
        if (model.inputContent.isNotEmpty()) {
            // The send button exists only while there is input, so it disappears once the text is
            // cleared.
            Surface(
                onClick = remember(model, strRes, state, focusManager, ) {
                    onClick@{
                        //判定是否能发送
                        if (DataStoreController.isVipValid().not()) {
                            // Same quota rule as the keyboard send. Both copies must stay
                            // identical, or the two send paths will enforce different limits.
                            val userMode = UserMode.judgeType(DataStoreController.loadUserMode())
                            if (userMode.isLimitAIChat() && DataStoreController.loadTodayAICount() >= userMode.limitAICount) {
                                //超过限制,直接跳转至设置界面
                                NavigationManager.navigate(
                                    NavigationPathManager.Setting.settingPath(
                                        true,
                                        NavigationPathManager.Setting.FromWhichPlace.CHAT_WITH_AI.place
                                    )
                                )
                                // Same early exit as the keyboard path: no toast and no request
                                // once the quota is used up.
                                return@onClick
                            }
                        }
                        // The button is shown only for non-empty input. This check still runs
                        // against the value read at click time.
                        if (model.inputContent.isEmpty()) {
                            //如果输入为空,则发一条弹出消息
                            ToastUtil.showShortToast(
                                strRes.resources.getString(
                                    R.string.accompany_send_empty_hint
                                )
                            )
                            return@onClick
                        }
                        model.userChatByStream({
                            // Same clamp as the keyboard path: lastIndex -1 becomes 0, so an empty
                            // list still gets a valid scroll target.
                            state.animateScrollToItem(model.uiState.value.chatList.lastIndex.coerceAtLeast(0))
                        }) {
                            focusManager.clearFocus()
                        }
                    }
                },
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                modifier = Modifier
                    .padding(end = 15.dp)
                    .wrapContentWidth()
                    .height(40.dp)
            ) {
                // The auto-mirrored icon flips its direction in right-to-left layouts.
                Icon(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp).size(25.dp),
                    imageVector = Icons.AutoMirrored.Rounded.Send,
                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    contentDescription = "send_to"
                )
            }
        }
    }
}
