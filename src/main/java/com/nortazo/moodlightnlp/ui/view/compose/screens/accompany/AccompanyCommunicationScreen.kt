package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel

// Main composable that lays out the communication list, the avatar, the title block
// and the chat-history button.
@Composable
fun AccompanyCommunicationScreen(
    model: AccompanyCommunicationViewModel = hiltViewModel(),
    onChangeChatInputShowStatus: () -> Boolean,
    onChatInputHide: () -> Unit,
    onShowAccompanyChat: (Long) -> Unit,
    onChangeCurrentAIFriend: (String) -> Unit,
) {
    val uiState by model.uiState.collectAsState()

    // Starts at the top. A plain `remember` does not keep the scroll position if the activity is
    // recreated.
    val scrollState = remember { ScrollState(0) }

    // Runs once when the screen enters composition, not on recomposition. The full list is
    // reloaded here only if the state already has it expanded.
    LaunchedEffect(Unit) {
        model.initData()
        if (uiState.isShowAllCommunication) model.loadAICommunicationAllList()
    }

    Box(
        modifier = Modifier
            .padding(bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (uiState.isShowAllCommunication) {
                // Items are emitted in list order with no keys, so a change to the list recomposes
                // by position.
                model.communicationList.forEach { communication ->
                    CommunicationItem(
                        modifier = Modifier,
                        communication = communication,
                        onShowAccompanyChat = onShowAccompanyChat,
                        onChangeCurrentAIFriend = onChangeCurrentAIFriend
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                AIAvatar(
                    modifier = Modifier,
                    uiFriendAvatar = model.uiFriendAvatar,
                    size = 40.dp
                )
                Surface(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .shadow(
                            elevation = 6.dp,
                            shape = RoundedCornerShape(10.dp),
                            spotColor = MaterialTheme.colorScheme.primary
                        )
                        .wrapContentWidth(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    Column(
                        modifier = Modifier.padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier,
                            text = stringResource(R.string.accompany_communication_title, model.name),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        )
                        Row(
                            modifier = Modifier
                                .padding(
                                    vertical = 10.dp
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // This 30dp pill has no content. It acts only as a tap target for
                            // reopening the chat input.
                            Surface(
                                modifier = Modifier
                                    .height(30.dp)
                                    .clickable(
                                        onClick = {
                                            if (onChangeChatInputShowStatus())
                                                model.showAllCommunication(false)
                                        }
                                    ),
                                shape = RoundedCornerShape(15.dp),
                                color = MaterialTheme.colorScheme.surfaceContainer
                            ) {

                            }
                            Column(
                                modifier = Modifier
                                    .padding(start = 15.dp)
                                    .clickable {
                                        // Order matters: the flag is set before loading so the
                                        // list renders as soon as data arrives, and the chat input
                                        // is hidden last.
                                        model.showAllCommunication(true)
                                        model.loadAICommunicationAllList()
                                        onChatInputHide()
                                    },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    modifier = Modifier,
                                    painter = painterResource(
                                        R.drawable.ic_accompany_chat_history
                                    ),
                                    contentDescription = "accompany_chat_history",
                                    colorFilter = ColorFilter.tint(
                                        MaterialTheme.colorScheme.onBackground.copy(
                                            0.3f
                                        )
                                    )
                                )
                                Text(
                                    modifier = Modifier,
                                    text = stringResource(R.string.accompany_communication_chat_history),
                                    color = MaterialTheme.colorScheme.onBackground.copy(
                                        0.5f
                                    ),
                                    fontSize = 10.sp,
                                    lineHeight = 14.sp,
                                )
                            }
                        }
                    }
                }
            }
        }
        // The close control exists only while the full list is expanded and sits over the bottom
        // of the Box.
        if (uiState.isShowAllCommunication)
            CloseButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 10.dp)
            )
    }

    // Sits outside the Box and is composed on every pass, whatever the value of
    // isShowAllCommunication.
    CommunicationItemFuncDialog()
}
