/*
 * Builds the companion screen: a top bar, a content area that switches between several
 * sub-screens, and an optional message input at the bottom. Which sub-screen is drawn depends only
 * on the flags in AccompanyViewModel.uiState. Each callback handed to a sub-screen just flips
 * those flags or sets the view model's ids and input text, and the screen then redraws from the
 * new state. AccompanyScreen, TopBar and InputBar each call hiltViewModel(). Under one
 * ViewModelStoreOwner these calls return one shared instance, which is how the text typed in
 * InputBar reaches the chat view and how the top bar's toggle drives the content area.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend.CrystalChatSendClickEvent
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel

/**
 * Hosts the whole companion view. isCanBack turns on both the back arrow and the system back
 * handler in the top bar, and both of them call goForward. crystalID, when given, preselects one
 * crystal chat, and updateCrystalID lets the caller clear it afterwards.
 */
@Composable
fun AccompanyScreen(
    viewModel: AccompanyViewModel = hiltViewModel(),
    modifier: Modifier,
    isCanBack: Boolean,
    crystalID: Long?,
    updateCrystalID: () -> Unit,
    goForward: () -> Unit = {}
) {
    // collectAsState turns the view model's state flow into Compose state, so each flag change
    // below recomposes the branch it guards.
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, the effect does not rerun if crystalID changes while the screen stays
    // composed; a new id takes effect only after the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        // A non-null crystalID opens that crystal's chat with the input hidden. It is then handed
        // back through updateCrystalID, so the same id is not applied again when the screen is
        // composed anew.
        crystalID?.let {
            viewModel.chooseCrystalId = it
            viewModel.showChat(true)
            viewModel.showChatInput(false)
            updateCrystalID()
        }
    }
    Column(modifier = modifier) {
        TopBar(
            needBack = isCanBack,
            onHideAccompany = goForward,
        )

        // weight(1f) gives the content area all the height left after the top bar and the optional
        // input, which keeps the input pinned to the bottom of the column.
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // The flags are checked in a fixed order. While the info panel is shown, the
            // user-relation form wins over the AI-friend form, which wins over the info list;
            // otherwise the chat view wins over the communication list. If two flags are set at
            // once, only the first in this order is drawn.
            if (state.isShowAccompanyInfo) {
                if (state.isShowUserRelationAdd) {
                    // Closing the form resets the edit flag and id before hiding it. The next time
                    // it opens it therefore starts in add mode, unless onEditUserRelation sets
                    // both again.
                    AccompanyUserFriendAddScreen(
                        onHideUserFriendAdd = {
                            viewModel.updateIsEditUserRelation(false)
                            viewModel.updateNeedEditUserRelationId(null)
                            viewModel.showUserRelationAdd(false)
                        },
                        isEdit = viewModel.isEditUserRelation,
                        userRelationId = viewModel.needEditUserRelationId
                    )
                } else if (state.isShowAIFriendAdd) {
                    // Closing this form resets its edit pair the same way. Any friend id the form
                    // reports through onUpdateCurrentAIFriendId is passed straight to
                    // updateFriendId.
                    AccompanyAIFriendAddScreen(
                        onHideAccompanyAIFriendAdd = {
                            viewModel.updateIsEditAIFriend(false)
                            viewModel.updateNeedEditAIFriendId(null)
                            viewModel.showAIFriendAdd(false)
                        },
                        onUpdateCurrentAIFriendId = { newAIFriendID -> viewModel.updateFriendId(newAIFriendID) },
                        isEdit = viewModel.isEditAIFriend,
                        aiFriendId = viewModel.needEditAIFriendId
                    )
                } else {
                    // The add callbacks clear the edit flag and id, and the edit callbacks set
                    // them to the chosen item. Each does this before showing the form, so the form
                    // reads a matching isEdit and id pair on its first composition.
                    AccompanyInfoScreen(
                        onShowUserRelationAdd = {
                            viewModel.updateIsEditUserRelation(false)
                            viewModel.updateNeedEditUserRelationId(null)
                            viewModel.showUserRelationAdd(true)
                        },
                        onShowAccompanyAIFriendAdd = {
                            viewModel.updateIsEditAIFriend(false)
                            viewModel.updateNeedEditAIFriendId(null)
                            viewModel.showAIFriendAdd(true)
                        },
                        onHideAccompanyInfo = { viewModel.showAccompanyInfo(false) },
                        onSaveAIFriendComplete = { aiFriendId ->
                            viewModel.updateFriendId(aiFriendId)
                        },
                        onEditUserRelation = {
                            viewModel.updateIsEditUserRelation(true)
                            viewModel.updateNeedEditUserRelationId(it)
                            viewModel.showUserRelationAdd(true)
                        },
                        onEditAIFriend = {
                            viewModel.updateIsEditAIFriend(true)
                            viewModel.updateNeedEditAIFriendId(it)
                            viewModel.showAIFriendAdd(true)
                        }
                    )
                }
            } else {
                if (state.isShowChat) {
                    // The chat view gets the selected crystal id, which is null when the chat was
                    // opened from the input bar, and the current input text. Closing it also
                    // clears that text, so the input bar starts empty next time.
                    AccompanyChatScreen(
                        onHideAccompanyChat = {
                            viewModel.showChat(false)
                            viewModel.updateInputContent("")
                        },
                        crystalId = viewModel.chooseCrystalId,
                        inputContent = viewModel.inputContent
                    )
                } else {
                    // onChangeChatInputShowStatus flips the input's visibility and hands the new
                    // value back to the caller: with the input hidden, a call shows it and returns
                    // true. Opening a crystal chat always hides the input.
                    AccompanyCommunicationScreen(
                        onChangeChatInputShowStatus = {
                            val isShowChatInput = !state.isShowChatInput
                            viewModel.showChatInput(isShowChatInput)
                            isShowChatInput
                        },
                        onChatInputHide = { viewModel.showChatInput(false) },
                        onShowAccompanyChat = {
                            viewModel.chooseCrystalId = it
                            // 无论他上一条什么样，都进入晶体设置最新一条为空
                            viewModel.updateInputContent("")
                            viewModel.showChat(true)
                            viewModel.showChatInput(false)
                        },
                        onChangeCurrentAIFriend = { aiFriendId ->
                            viewModel.updateFriendId(aiFriendId)
                        }
                    )
                }
            }
        }

        // 输入框和发送按钮
        if (state.isShowChatInput) {
            // Drawn only while isShowChatInput is true. Every path in this file that opens the
            // chat sets it to false, so the input disappears once the chat view takes over.
            InputArea()
        }
    }
}

/**
 * Shows the current AI friend's avatar, name and relation tag. Tapping anywhere in the left row
 * toggles the info panel, and the arrow under the name shows which state it is in.
 */
@Composable
private fun TopBar(
    viewModel: AccompanyViewModel = hiltViewModel(),
    needBack: Boolean,
    onHideAccompany: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on viewModel.aiFriendId, the effect reruns initData whenever that id differs at a
    // recomposition, reloading the header for the newly chosen friend.
    LaunchedEffect(viewModel.aiFriendId) {
        viewModel.initData()
    }
    // With needBack false, this handler does not intercept the system back press, so it falls
    // through to whatever handler sits below it.
    BackHandler(
        enabled = needBack,
        onBack = { onHideAccompany() }
    )
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            modifier = Modifier.weight(1f).clickable {
                // state is read when the tap happens, so each tap flips the current value: shown
                // becomes hidden, and hidden becomes shown.
                viewModel.showAccompanyInfo(!state.isShowAccompanyInfo)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (needBack) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = "arrow_back",
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .clickable { onHideAccompany() }
                )
            }
            AIAvatar(
                avatar = viewModel.aiFriendAvatar,
                size = 40.dp,
            )
            Column(
                modifier = Modifier.padding(
                    start = 10.dp,
                    end = 10.dp,
                    top = 15.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Names longer than two lines are cut with an ellipsis.
                Text(
                    text = viewModel.aiFriendName,
                    fontSize = 24.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The arrow is rotated 0 degrees while the info panel is open and 180 while it is
                // closed, so one drawable points both ways.
                Image(
                    painter = painterResource(R.drawable.ic_record_arrow),
                    contentDescription = "record_arrow",
                    modifier = Modifier.rotate(if (state.isShowAccompanyInfo) 0f else 180f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                )
            }
            // 标签
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(20.dp),
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                color = MaterialTheme.colorScheme.background
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = viewModel.aiFriendRelation,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        modifier = Modifier.alpha(0.5f)
                    )
                }
            }
        }
    }
}

/**
 * Stacks the memory toggle above the text bar. The bottom padding is 80 dp only when
 * loadIsAIAccompanyShowBottom() returns true; false and null both give 20 dp.
 */
@Composable
private fun InputArea() {
    Column(
        modifier = Modifier
            .padding(bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InputTypeSelectArea()
        InputBar()
    }
}

@Composable
private fun InputTypeSelectArea() {
    Row(
        modifier = Modifier
            .padding(start = 15.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 切换记忆模式
        run {
            // The toggle keeps its state in AppInfo, not in the view model. Turning memory on also
            // switches useR1 off, while turning it off leaves useR1 unchanged, so this click never
            // leaves both set to true. The pill uses primaryContainer while memory is on and
            // surfaceContainer while it is off.
            Surface(
                modifier = Modifier
                    .height(30.dp)
                    .clickable {
                        AppInfo.useMemory = !AppInfo.useMemory
                        if (AppInfo.useMemory) {
                            AppInfo.useR1 = false
                        }
                    },
                shape = RoundedCornerShape(15.dp),
                color = if (AppInfo.useMemory) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surfaceContainer
                }
            ) {
                Box(
                    modifier = Modifier.fillMaxHeight().padding(horizontal = 15.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.accompany_communication_type_memory),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * A text field with a placeholder, optional memory icons and a send button. The text lives in
 * viewModel.inputContent. Neither send path clears or posts the text itself; both switch to the
 * chat view, which receives that same inputContent.
 */
@Composable
private fun InputBar(
    viewModel: AccompanyViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .weight(1f)
                .wrapContentHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            Surface(
                modifier = Modifier.padding(vertical = 8.dp),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surfaceContainer
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder is drawn under the field only while the text is empty, with
                    // the friend's name filled into the string resource.
                    if (viewModel.inputContent.isEmpty()) {
                        Text(
                            text = stringResource(R.string.accompany_send_message_to, viewModel.aiFriendName),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp,
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .alpha(0.5f)
                        )
                    }
                    BasicTextField(
                        value = viewModel.inputContent,
                        onValueChange = { newInput ->
                            viewModel.updateInputContent(newInput)
                        },
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterStart),
                        textStyle = TextStyle.Default.copy(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions(
                            onSend = {
                                // Like the send button, which shows only with text, an empty input
                                // is not sent.
                                if (viewModel.inputContent.isEmpty()) return@KeyboardActions
                                if (!DataStoreController.isVipValid()) {
                                    // 会员模式 AI对话限制
                                    val currentMode = UserMode.judgeType(DataStoreController.loadUserMode())
                                    // This check applies only to users without a valid VIP whose
                                    // mode limits AI chat. When today's count has reached the
                                    // limit, for example limitAICount 10 and loadTodayAICount()
                                    // 10, the settings screen opens with the VIP offer and nothing
                                    // is sent. At 9 the send goes on.
                                    if (currentMode.isLimitAIChat) {
                                        if (DataStoreController.loadTodayAICount() >= currentMode.limitAICount) {
                                            NavigationManager.navigate(
                                                NavigationPathManager.Setting.settingPath(
                                                    isShowVip = true,
                                                    vipFromWhichPlace = NavigationPathManager.Setting.FromWhichPlace.CHAT_WITH_AI.place
                                                )
                                            )
                                            // This returns from the onSend lambda only, leaving
                                            // the chat closed and no send event logged.
                                            return@KeyboardActions
                                        }
                                    }
                                }
                                if (!state.isShowChat) {
                                    // Reached only when the chat view is not already shown. The
                                    // chat then opens with no crystal selected and this input
                                    // hidden. If the chat is already open, nothing changes here.
                                    // In both cases a send event is then logged, typed MEMORY when
                                    // AppInfo.useMemory is on and CHAT otherwise.
                                    viewModel.chooseCrystalId = null
                                    viewModel.showChat(true)
                                    viewModel.showChatInput(false)
                                }
                                BurialPointController.saveBurialPointEvent(
                                    CrystalChatSendClickEvent(
                                        type = if (AppInfo.useMemory) CrystalChatSendClickEvent.CrystalChatSendType.MEMORY else CrystalChatSendClickEvent.CrystalChatSendType.CHAT
                                    )
                                )
                            }
                        ),
                        maxLines = 5
                    )
                }
            }
            // While memory mode is on, two copies of one icon are drawn 20 dp apart, tilted -45
            // and 45 degrees. Because they sit in the same Box as the text surface, they are
            // stacked over its top-centre area rather than placed beside it.
            if (AppInfo.useMemory) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_accompany_memory_icon),
                        contentDescription = "accompany_memory_icon",
                        modifier = Modifier.rotate(-45f),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_accompany_memory_icon),
                        contentDescription = "accompany_memory_icon",
                        modifier = Modifier.rotate(45f),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
                    )
                }
            }
        }
        // The send button appears only when there is text. Its onClick repeats the onSend steps
        // above: the limit check, opening the chat and logging the event. The two paths must be
        // changed together to stay in step.
        if (viewModel.inputContent.isNotEmpty()) {
            Surface(
                modifier = Modifier
                    .padding(end = 15.dp)
                    .wrapContentWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                onClick = {
                    if (!DataStoreController.isVipValid()) {
                        // 会员模式 AI对话限制
                        val currentMode = UserMode.judgeType(DataStoreController.loadUserMode())
                        if (currentMode.isLimitAIChat) {
                            if (DataStoreController.loadTodayAICount() >= currentMode.limitAICount) {
                                NavigationManager.navigate(
                                    NavigationPathManager.Setting.settingPath(
                                        isShowVip = true,
                                        vipFromWhichPlace = NavigationPathManager.Setting.FromWhichPlace.CHAT_WITH_AI.place
                                    )
                                )
                                // This ends only the click lambda. As on the keyboard path, the
                                // chat stays closed and no event is logged when the daily limit is
                                // reached.
                                return@Surface
                            }
                        }
                    }
                    if (!state.isShowChat) {
                        viewModel.chooseCrystalId = null
                        viewModel.showChat(true)
                        viewModel.showChatInput(false)
                    }
                    BurialPointController.saveBurialPointEvent(
                        CrystalChatSendClickEvent(
                            type = if (AppInfo.useMemory) CrystalChatSendClickEvent.CrystalChatSendType.MEMORY else CrystalChatSendClickEvent.CrystalChatSendType.CHAT
                        )
                    )
                }
                ) {
                Box(
                    modifier = Modifier.fillMaxHeight().padding(horizontal = 15.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.accompany_send),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
