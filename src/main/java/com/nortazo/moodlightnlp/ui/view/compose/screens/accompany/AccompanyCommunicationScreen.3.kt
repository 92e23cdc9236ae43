package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyCommunicationViewModel

// Dialog that presents the selected communication item with its AI friend,
// chat rounds, content, reply and date.
@Composable
private fun CommunicationItemFuncDialog(
    model: AccompanyCommunicationViewModel = hiltViewModel()
) {
    // Collecting as State makes every uiState emission recompose this function. That is how
    // show/hide changes take effect.
    val uiState = model.uiState.collectAsState()

    // When the flag is off, nothing is composed and the function returns. Because the state is
    // collected above, flipping the flag recomposes this function and brings the dialog back.
    if (!uiState.value.isShowCommunicationItemFuncDialog) {
        return
    }

    PopDialog(onDismissRequest = { model.showCommunicationItemFuncDialog(false) }) {
        // The column fills the whole dialog, and its children are stacked at the bottom. The empty
        // space above them acts as a tap-to-dismiss area.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Bottom,
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // A tap on the column that no child handles closes the dialog, just as
                    // dismissing the dialog itself does.
                    model.showCommunicationItemFuncDialog(false)
                }
        ) {
            // If no item is selected, only the empty dismiss area is drawn. The card and the
            // function row are both skipped.
            model.selectCommunicationItem?.let { item ->
                Surface(
                    color = MaterialTheme.colorScheme.background,
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 5.dp)
                        .shadow(
                            4.dp,
                            RoundedCornerShape(10.dp),
                            spotColor = MaterialTheme.colorScheme.primary
                        )
                        .fillMaxWidth()
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.padding(15.dp)
                    ) {
                        Row {
                            AIAvatar(avatar = item.aiFriend.aiFriendAvatar, size = 30.dp)
                            // The pill is 30dp tall, the same as the avatar size, so both line up
                            // in the row.
                            Surface(
                                shape = RoundedCornerShape(15.dp),
                                color = MaterialTheme.colorScheme.primaryContainer,
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .height(30.dp)
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier.padding(horizontal = 15.dp)
                                ) {
                                    Text(
                                        text = stringResource(
                                            R.string.accompany_communication_chat_with,
                                            item.aiFriend.aiFriendName
                                        ),
                                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                                        fontSize = 12.sp
                                    )

                                    Image(
                                        painter = painterResource(id = R.drawable.ic_accompany_arrow_expand),
                                        contentDescription = "arrow_expand",
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer),
                                        modifier = Modifier.padding(start = 10.dp)
                                    )
                                }
                            }

                            // The weighted spacer takes all the leftover row width. This pushes
                            // the chat-round pill to the far end, opposite the avatar and name
                            // pill.
                            Spacer(modifier = Modifier.weight(1f))

                            // This pill uses the same 30dp height and corner shape as the name
                            // pill, so the two pills match.
                            Surface(
                                shape = RoundedCornerShape(15.dp),
                                color = MaterialTheme.colorScheme.primaryContainer,
                                modifier = Modifier.height(30.dp)
                            ) {
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier.padding(horizontal = 15.dp)
                                ) {
                                    Text(
                                        text = stringResource(
                                            R.string.accompany_communication_chat_round,
                                            item.chatRounds
                                        ),
                                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                                        fontSize = 12.sp
                                    )
                                }
                            }


                        }

                        // The content is capped at 4 lines of 14sp each, about 56sp, and longer
                        // text ends in an ellipsis. This keeps the card height bounded.
                        Text(
                            text = item.content,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 4,
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                        )

                        // The reply uses the same 4-line cap as the content, but is tinted with
                        // the primary colour to set it apart.
                        Text(
                            text = item.reply,
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 4,
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                        )

                        Box(
                            contentAlignment = Alignment.CenterEnd,
                            modifier = Modifier
                                .padding(top = 5.dp)
                                .fillMaxWidth()
                        ) {
                            // Half alpha dims the date so it reads as secondary information.
                            Text(
                                text = item.date,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                                modifier = Modifier.alpha(0.5f)
                            )
                        }
                    }
                }

                // The function row sits inside the same bottom-arranged column, so it appears
                // directly below the card.
                CommunicationItemFunc(communicationItem = item)
            }
        }
    }
}
