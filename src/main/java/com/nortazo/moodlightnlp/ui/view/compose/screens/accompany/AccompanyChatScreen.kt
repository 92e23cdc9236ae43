/*
 * Renders the AI companion chat panel in Compose: a scrolling message list above either a pulsing
 * wait indicator or a controls row, an input bar and an AI notice. The screen and each private
 * child composable get AccompanyChatViewModel through their own hiltViewModel() default, so they
 * share one chat list, input text and set of expand flags only when they resolve from the same
 * owner. Loading starts in a LaunchedEffect keyed on the crystal id. Sending goes through two
 * identical handlers that first check the daily AI limit for non-VIP users, then reject empty
 * input, then stream the reply while scrolling the shared LazyListState. Memory mode lives in the
 * global AppInfo flags, which the mode toggle writes and the input bar reads.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel
import android.text.TextUtils
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.data.model.accompany.ChatModel
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.SystemUtil
import com.nortazo.moodlightnlp.utils.ToastUtil

/**
 * Top-level chat panel: starts the data load, then stacks the message list over either the
 * thinking indicator or the controls, input bar and notice. onHideAccompanyChat is called only
 * from the close button. crystalId and inputContent are handed unchanged to initDataByStream.
 */
@Composable
fun AccompanyChatScreen(
    viewModel: AccompanyChatViewModel = hiltViewModel(),
    onHideAccompanyChat: () -> Unit,
    crystalId: Long?,
    inputContent: String?,
) {
    // Only isShowThinking is read from this state. The message list, round count and input text
    // are read straight from view model properties.
    val uiState by viewModel.uiState.collectAsState()

    // One list state is passed to both ChatList and InputBar, so the load callback and both send
    // paths scroll the list that is on screen.
    val state = rememberLazyListState()

    //加载数据
    LaunchedEffect(key1 = crystalId) {
        // Entering from a record starts a fresh chat instead of the last crystal
        if (AppInfo.isIntoChatFromRecord) {
            // Clears the id on the view model before initDataByStream runs, so the load sees the
            // cleared value.
            viewModel.currentCrystalId = null
            // The flag is consumed here, so it affects only this one load and not a later re-run
            // for a new crystalId.
            AppInfo.isIntoChatFromRecord = false
        }
        // The effect re-runs only when crystalId changes; a new inputContent with the same id does
        // not reload. The callback scrolls to index chatList.size, one past the last message, to
        // bring the end of the list into view.
        viewModel.initDataByStream(crystalId, inputContent) {
            state.scrollToItem(viewModel.chatList.size)
        }
    }

    // A null or false stored setting counts as hidden and gives 20.dp of bottom padding; only an
    // explicit true gives 80.dp.
    Column(
        modifier = Modifier
            .padding(bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //消息列表
        ChatList(
            modifier = Modifier
                .weight(1f),
            state = state
        )

        // While a reply is pending, the thinking indicator replaces the whole lower part: the mode
        // toggle, close button, input bar and AI notice all disappear until isShowThinking turns
        // false.
        if(uiState.isShowThinking) {
            ThinkingArea()
        }else {
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //输入类别选择
                InputTypeSelectArea()

                CloseButton(
                    onHideAccompanyChat = onHideAccompanyChat
                )
            }
            // When chatRound reaches the configured maximum, the input bar is removed and no more
            // messages can be typed. The close button above stays, so the chat can still be ended.
            if(viewModel.chatRound<AppConfig.MaxLimit.CHAT_MAX_ROUND) {
                //输入栏
                InputBar(
                    state = state
                )
            }

            // The notice names the current AI friend from the data store and is shown only when
            // the AI tip setting is on.
            if(DataStoreController.loadIsAITipShow()) {
                Text(
                    text = "以上内容由AI${DataStoreController.loadCurrentAIFriendName()}生成回复",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 5.dp),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = 10.sp
                )
            }
        }
    }
}

/**
 * 聊天记录列表: every message of the current chat, one [ChatItem] each, keyed by message id.
 */
@Composable
private fun ChatList(
    modifier: Modifier,
    state: LazyListState,
    model: AccompanyChatViewModel = hiltViewModel()
) {
    // The caller's modifier carries weight(1f), so the list takes all height left over by the
    // controls below it.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = state
    ) {
        // Message ids are used as item keys, so they must be unique within chatList; LazyColumn
        // rejects duplicate keys. The keys also keep each item's remembered state tied to its
        // message when the list changes.
        items(model.chatList, key = { it.id }) { chat ->
            ChatItem(model = model, chat = chat)
        }
    }
}

// Chat item composable: lays out a message bubble for the user or the assistant,
// with memory entries and reasoning text.
@Composable
private fun ChatItem(model: AccompanyChatViewModel = hiltViewModel(), chat: ChatModel) {
    // The context is needed only by the long-press copy handler in the AI branch.
    val context = LocalContext.current
	// User messages are drawn as a single right-aligned bubble with no memory, reasoning or avatar
	// parts.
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
        // AI messages stack three optional parts: a memory header with its list, then the avatar
        // row holding the reasoning block and the reply text.
        Column(modifier = Modifier
            .padding(vertical = 5.dp, horizontal = 15.dp)
            .fillMaxWidth()) {
            //记忆查看
            if (chat.memoryCount != null) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    val memoryShape = RoundedCornerShape(15.dp)
                    val memoryColor = MaterialTheme.colorScheme.surfaceContainer.copy(0.5f)
                    // Remembered per model and chat, so the click lambda is rebuilt only when the
                    // message object changes. Clicking asks the view model to flip this message's
                    // memory expansion.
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
                            // memoryCount is formatted into the string resource. This header is
                            // drawn whenever memoryCount is non-null, even if memoryList itself is
                            // empty.
                            Text(
                                text = stringResource(R.string.accompany_view_memory, chat.memoryCount),
                                modifier = Modifier.padding(horizontal = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground.copy(0.5f),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                            // A null isMemoryExpand counts as collapsed, the same as false.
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
                        // Memories are drawn in list order, each as a rounded card with a dot, its
                        // text and its formatted date.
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
                                        // dealDate needs the memory date in the yyyy-MM-dd'T'time
                                        // shape.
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
                AIAvatar(avatar = chat.aiFriendAvatar, size = 40.dp)
                Column(modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxWidth()) {
                    //推理内容
                    if (!TextUtils.isEmpty(chat.reasoningContent)) {
                        Column(modifier = Modifier
                            .padding(bottom = 5.dp)
                            .fillMaxWidth()) {
                            //推理头部
                            Row(horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically) {
                                // The header label switches on isReasoning == true, so null and
                                // false both show the finished label.
                                Text(
                                    text = if (chat.isReasoning == true) stringResource(R.string.accompany_reasoning) else stringResource(R.string.accompany_reasoning_finish),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.sp
                                )
                                // The elapsed time is shown only after reasoning has finished and
                                // a time has been recorded.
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
                                // Only this small arrow is clickable, not the whole header row. It
                                // asks the view model to flip isReasoningExpand for this message.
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
                            // Collapsed by default: null or false hides the reasoning text and
                            // leaves only the header.
                            if (chat.isReasoningExpand == true) {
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
                        // Both colours are read once so that the shadow tint, the surface and the
                        // text below use the same theme values.
                        val colorPrimary = MaterialTheme.colorScheme.primary
                        val colorBackground = MaterialTheme.colorScheme.background
                        // Keyed on chat, so a streamed or reloaded message restarts the handler,
                        // which then copies the current message text.
                        // Long press copies the message text to the clipboard
                        val pointerInput = remember(context, chat) { PointerInputEventHandler { detectTapGestures(onLongPress = { SystemUtil.copyTextToClipboard(context, chat.content) }) } }
                        // Only the reply text bubble gets the shadow and the long-press handler;
                        // the reasoning block above does not.
                        Surface(
                            color = colorBackground,
                            modifier = Modifier
                                .shadow(
                                    elevation = 4.dp,
                                    shape = RoundedCornerShape(10.dp),
                                    spotColor = colorPrimary    // 光源反射点颜色
                                )
                                .fillMaxWidth()
                                .pointerInput(chat, pointerInput)
                        ) {
                            Box(modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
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

// Turns an ISO-like "date'T'time" string into a localized date followed by the time part.
private fun dealDate(date: String): String {
    // Splits on every "T"; the first piece must be the yyyy-MM-dd date, and a string with no T has
    // no second piece to read.
    val dates = date.split("T")
    // The date piece is rewritten from yyyy-MM-dd into the Chinese year-month-day pattern by
    // DateUtil, and the text after the first T is appended after a space as is. Anything after a
    // second T is dropped.
    return DateUtil.convertDateFormat(dates[0], "yyyy-MM-dd", "yyyy年MM月dd日") + " " + dates[1]
}

// Crystal ball that pulses its alpha while a reply is pending.
@Composable
private fun ThinkingArea() {
    // The transition restarts whenever ThinkingArea re-enters composition, which happens each time
    // isShowThinking turns true.
    val infiniteTransition= rememberInfiniteTransition(label = "")
    // Alpha climbs from 0.2 to 1 over 1000 ms and then falls back, because of Reverse mode, so one
    // full fade in and out takes 2000 ms.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This surface has no content. It only reserves 30.dp of height plus 20.dp of padding
        // above and below, which spaces the ball away from the list.
        Surface(
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.primaryContainer,
            modifier = Modifier
                .padding(vertical = 20.dp, horizontal = 0.dp)
                .height(30.dp)
        ){

        }
        // The animated alpha is applied through graphicsLayer, so only the ball fades while the
        // surface above stays opaque.
        Image(painter = painterResource(id = R.drawable.ic_accompany_crystal_ball),
            contentDescription = "accompany_crystal_ball",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            modifier = Modifier.graphicsLayer(alpha = alpha)
        )
    }
}

/**
 * Ends the chat: a rounded pill that clears the view model's crystal id and then asks the host to
 * hide the panel.
 */
@Composable
private fun CloseButton(
    viewModel: AccompanyChatViewModel = hiltViewModel(),
    onHideAccompanyChat: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        modifier = Modifier
            .height(30.dp)
            .clickable {
                // The id is cleared before the host callback runs, so the panel is hidden with no
                // current crystal left on the view model.
                viewModel.currentCrystalId = null
                onHideAccompanyChat()
            },
    ){
        Box(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.accompany_finish_chat),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Text field plus send button. Both the keyboard Send action and the button run the same limit
 * check, empty check and streaming send against the view model's inputContent.
 */
@Composable
private fun InputBar(
    model: AccompanyChatViewModel = hiltViewModel(), state: LazyListState
) {
    val focusManager = LocalFocusManager.current
    // This is the Context, named strRes, and it is used only to look up the empty-input toast
    // text.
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
                        // The placeholder is declared before the text field inside the same Box,
                        // so the field draws over it. It is shown only while the text is empty.
                        Text(
                            modifier = Modifier.align(Alignment.CenterStart).alpha(0.5f),
                            text = stringResource(
                                R.string.accompany_send_message_to, model.uiFriendName
                            ),
                            fontSize = 16.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }

                    // The field reads and writes model.inputContent through updateInputContent.
                    // The remembered method reference keeps onValueChange stable across
                    // recompositions.
                    BasicTextField(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterStart),

                        value = model.inputContent,
                        onValueChange = remember(model) { model::updateInputContent },
                        maxLines = 5,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        keyboardActions = remember(model, strRes, state, focusManager, ) {
                            // The action reads model.inputContent when it runs, not when it was
                            // remembered, so it always checks the current text.
                            KeyboardActions(onSend = {
                                //判定是否能发送
                                if (DataStoreController.isVipValid().not()) {
                                    // The limit check is skipped entirely for valid VIP users. For
                                    // others, the stored user mode decides whether a daily cap
                                    // applies and how high it is.
                                    val userMode = UserMode.judgeType(DataStoreController.loadUserMode())
                                    // The test is greater-or-equal: with limitAICount 3 and
                                    // today's count 3, the fourth send is blocked. A mode whose
                                    // isLimitAIChat is false is never blocked.
                                    if (userMode.isLimitAIChat && DataStoreController.loadTodayAICount() >= userMode.limitAICount) {
                                        //超过限制,直接跳转至设置界面
                                        NavigationManager.navigate(
                                            NavigationPathManager.Setting.settingPath(
                                                true,
                                                NavigationPathManager.Setting.FromWhichPlace.CHAT_WITH_AI.place
                                            )
                                        )
                                        // A blocked send leaves the typed text and focus untouched
                                        // and opens the settings route, marked as coming from the
                                        // AI chat.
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
                                    // Empty input only raises a toast; nothing is sent and focus
                                    // is kept.
                                    return@KeyboardActions
                                }
                                model.userChatByStream({
                                    // The first callback scrolls to the last message;
                                    // coerceAtLeast(0) turns the -1 of an empty list into index 0.
                                    state.scrollToItem(model.chatList.lastIndex.coerceAtLeast(0))
                                }) {
                                    // The trailing callback drops focus from the text field.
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
                // Shown only while memory mode is on: two copies of the same icon, tilted -45° and
                // 45° and spaced 20.dp apart, drawn over the top centre of the input surface
                // because the Box aligns its children to TopCenter.
                Row(verticalAlignment = Alignment.Top) {
                    Image(
                        modifier = Modifier.rotate(-45f),
                        painter = painterResource(R.drawable.ic_accompany_memory_icon),
                        contentDescription = "accompany_memory_icon",
                        colorFilter = ColorFilter.tint(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                        )
                    )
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
            // The send button appears only while there is text. It repeats the keyboard Send logic
            // exactly, so any change to the limit or empty checks must be made in both places.
            Surface(
                onClick = remember(model, strRes, state, focusManager, ) {
                    // The labelled lambda lets the early exits use return@onClick, leaving only
                    // this handler.
                    onClick@{
                        //判定是否能发送
                        if (DataStoreController.isVipValid().not()) {
                            // This is the same VIP and daily-cap check as the keyboard path; a
                            // blocked tap navigates to settings and sends nothing.
                            val userMode = UserMode.judgeType(DataStoreController.loadUserMode())
                            if (userMode.isLimitAIChat && DataStoreController.loadTodayAICount() >= userMode.limitAICount) {
                                //超过限制,直接跳转至设置界面
                                NavigationManager.navigate(
                                    NavigationPathManager.Setting.settingPath(
                                        true,
                                        NavigationPathManager.Setting.FromWhichPlace.CHAT_WITH_AI.place
                                    )
                                )
                                return@onClick
                            }
                        }
                        // This can still be reached if the text is cleared between the button
                        // showing and the tap; it then only shows the empty-input toast.
                        if (model.inputContent.isEmpty()) {
                            //如果输入为空,则发一条弹出消息
                            ToastUtil.showShortToast(
                                strRes.resources.getString(
                                    R.string.accompany_send_empty_hint
                                )
                            )
                            return@onClick
                        }
                        // Same two callbacks as the keyboard path: scroll to the last message,
                        // then drop focus from the field.
                        model.userChatByStream({
                            state.scrollToItem(model.chatList.lastIndex.coerceAtLeast(0))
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
                // The icon is auto-mirrored, so it flips in right-to-left layouts.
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

// Draws a small toggle surface that switches the memory mode in AppInfo.
@Composable
private fun InputTypeSelectArea(
    model: AccompanyChatViewModel = hiltViewModel()
) {

    // Memory-mode toggle on the left side of the controls row. It writes only to AppInfo and does
    // not use the view model parameter.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A fixed 80×30 dp pill. It is filled with primaryContainer while memory mode is on and
        // with surfaceContainer while it is off.
        Surface(
            modifier = Modifier
                .height(30.dp)
                .width(80.dp)
                .clickable {
                    // Each tap flips the global memory flag, which InputBar also reads to show or
                    // hide its memory icons.
                    AppInfo.useMemory = !AppInfo.useMemory
                    // Turning memory on forces useR1 off, so after this toggle the two are never
                    // both on. Turning memory off leaves useR1 as it is.
                    if (AppInfo.useMemory) AppInfo.useR1 = false
                },
            shape = RoundedCornerShape(15.dp),
            color = if (AppInfo.useMemory) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Memory,
                    contentDescription = "Memory",
                    modifier = Modifier
                        .size(18.dp)
                )
            }
        }
    }
}
