package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.accompany.CommunicationModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend.CrystalChatSendClickEvent
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel

// One chat entry: a card with the friend's avatar, chat rounds, messages and date.
// A tap opens the chat, a long press shows the item's function dialog.
@Composable
private fun CommunicationItem(
    viewModel: AccompanyCommunicationViewModel = hiltViewModel(),
    communication: CommunicationModel,
    onShowAccompanyChat: (Long) -> Unit,
    onChangeCurrentAIFriend: (String) -> Unit
) {
    // Modifier order matters here. The padding comes first, so the 15 dp and 5 dp margins lie
    // outside the shadow and the touch area, and taps in the gap between cards are ignored. The
    // shadow also clips the content to its 10 dp rounded shape, because its clip defaults to on
    // for any non-zero elevation.
    Surface(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                RoundedCornerShape(10.dp),
                spotColor = MaterialTheme.colorScheme.primary
            )
            .fillMaxWidth()
            .pointerInput(Unit) {
                // A long press only opens this item's function dialog. A tap sets the current
                // friend in both the view model and the caller before the chat is opened with this
                // item's crystalId, and then records a history-chat event.
                detectTapGestures(
                    onLongPress = {
                        viewModel.showCommunicationItemFuncDialog(true, communication)
                    },
                    onTap = {
                        viewModel.changeCurrentAIFriend(communication.aiFriend)
                        onChangeCurrentAIFriend(communication.aiFriend.aiFriendId)
                        onShowAccompanyChat(communication.crystalId.toLong())
                        BurialPointController.saveBurialPointEvent(
                            CrystalChatSendClickEvent(
                                CrystalChatSendClickEvent.CrystalChatSendType.HISTORY_CHAT
                            )
                        )
                    }
                )
            },
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val aiFriendAvatar = communication.aiFriend.aiFriendAvatar
            // The name pill and the round-count pill share this shape, so both get the same 15 dp
            // corners.
            val roundedCornerShape = RoundedCornerShape(15.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                AIAvatar(avatar = aiFriendAvatar, paddingSize = 30.dp)

                // This pill is fixed at 30 dp like the round-count pill, so the two sit at the
                // same height in the row.
                Surface(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(30.dp),
                    shape = roundedCornerShape,
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(
                                id = R.string.accompany_communication_chat_with,
                                communication.aiFriend.aiFriendName
                            ),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 12.sp
                        )

                        Image(
                            modifier = Modifier.padding(start = 10.dp),
                            painter = painterResource(id = R.drawable.ic_accompany_arrow_expand),
                            contentDescription = "arrow_expand",
                            colorFilter = ColorFilter.tint(
                                MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        )
                    }
                }

                // This takes all the free width and pushes the round count to the right end of the
                // row.
                Spacer(modifier = Modifier.weight(1f))

                Surface(
                    modifier = Modifier
                        .height(30.dp),
                    shape = roundedCornerShape,
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    Box(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(
                                id = R.string.accompany_communication_chat_round,
                                communication.chatRounds
                            ),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 12.sp
                        )
                    }
                }
            }

            // The content and the reply below are each capped at 4 lines of 14 sp, about 56 sp of
            // height, and an ellipsis marks any cut.
            Text(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                text = communication.content,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )

            // The primary color sets the reply apart from the content above it.
            Text(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                text = communication.reply,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            
            // CenterEnd puts the date at the right edge of the card.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Half opacity dims the date against the message text.
                Text(
                    modifier = Modifier.alpha(0.5f),
                    text = communication.date,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp
                )
            }
        }
    }
}
