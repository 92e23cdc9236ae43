/*
 * Renders the accompany communication screen: a scrolling column that lists every past
 * communication as a card, but only while the view model's isShowAllCommunication flag is set,
 * above an avatar bubble holding the chat-input pill and a history button. Every composable here
 * obtains AccompanyCommunicationViewModel through hiltViewModel(), so under one
 * ViewModelStoreOwner they share a single instance and its state. The history button sets that
 * flag, and the close button and the chat pill clear it, which decides what the screen shows. A
 * long press on a card stores the item in the view model and raises a dialog that redraws that
 * card with a copy, report and delete menu. The dialog composable is placed on every composition
 * of the screen and emits nothing while its flag is off.
 */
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
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import com.nortazo.moodlightnlp.data.model.accompany.CommunicationModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend.CrystalChatSendClickEvent
import com.nortazo.moodlightnlp.ui.common.PopDialog
import androidx.compose.ui.platform.LocalContext
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.utils.SystemUtil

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
    // collectAsState() is the StateFlow form, so it needs no initial value. Reading uiState
    // through the delegate subscribes this composable, and it recomposes whenever
    // isShowAllCommunication or another field changes.
    val uiState by model.uiState.collectAsState()

    // Created with remember rather than rememberSaveable, so the scroll offset starts again at 0
    // whenever this screen re-enters composition or the activity is recreated.
    val scrollState = remember { ScrollState(0) }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition. initData runs first, and the full list is then requested only if the
    // collected flag reads true at the moment the check is reached.
    LaunchedEffect(Unit) {
        model.initData()
        if (uiState.isShowAllCommunication) model.loadAICommunicationAllList()
    }

    // The outer bottom padding is 80dp only when loadIsAIAccompanyShowBottom() compares equal to
    // true. Any other result, null included, gives 20dp. The value is read during composition.
    Box(
        modifier = Modifier
            .padding(bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 40dp bottom padding keeps the scrolled content clear of the CloseButton, which is
        // aligned to the outer Box's bottom centre. The column scrolls as one piece, so the
        // history cards and the avatar row move together.
        Column(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Cards are emitted before the avatar row, so in expanded mode the avatar row always
            // comes after every card in the scroll order. In collapsed mode it is the only
            // content.
            if (uiState.isShowAllCommunication) {
                // forEach emits the cards in list order without key(), so each card's composition
                // is tied to its position. When an entry is removed, later items move into earlier
                // slots. This is why the card's gesture detector is keyed on the item itself.
                model.communicationList.forEach { communication ->
                    CommunicationItem(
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
                // uiFriendAvatar and name are read straight from the view model rather than from
                // uiState.
                AIAvatar(
                    modifier = Modifier,
                    avatar = model.uiFriendAvatar,
                    size = 40.dp
                )
                // wrapContentWidth lets the bubble shrink to its content instead of stretching
                // across the row, and the shadow uses the primary colour as its spot colour.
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
                        // model.name is the format argument of accompany_communication_title.
                        Text(
                            modifier = Modifier,
                            text = stringResource(R.string.accompany_communication_title, model.name),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        )
                        // The chat pill collapses the list only when onChangeChatInputShowStatus()
                        // returns true. A false result leaves the expanded list as it is.
                        Row(
                            modifier = Modifier
                                .padding(
                                    vertical = 10.dp
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // This 30dp pill with its hint is the tap target for reopening the chat
                            // input.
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
                                // The 15dp horizontal padding sits on the inner Box, so the hint
                                // is inset inside the pill. A 30dp height with 15dp corners makes
                                // both ends of the pill semicircular.
                                Box(
                                    modifier = Modifier.padding(horizontal = 15.dp),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Text(
                                        text = stringResource(R.string.accompany_communication_chat_hint),
                                        color = MaterialTheme.colorScheme.onBackground.copy(0.5f),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                            // Expands the list in three steps: set the flag, request the full
                            // list, then call onChatInputHide so the input is hidden while all
                            // communications are shown. It is the reverse of the chat pill's tap.
                            Column(
                                modifier = Modifier
                                    .padding(start = 15.dp)
                                    .clickable {
                                        model.showAllCommunication(true)
                                        model.loadAICommunicationAllList()
                                        onChatInputHide()
                                    },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The icon is tinted at 30% of onBackground, dimmer than the 50%
                                // label below it.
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
        // Emitted only in expanded mode. It is aligned inside the outer Box, outside the scrolling
        // column, so it stays fixed while the cards scroll.
        if (uiState.isShowAllCommunication)
            CloseButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 10.dp)
            )
    }

    // Sits outside the Box. It emits nothing until a card's long press sets
    // isShowCommunicationItemFuncDialog, so the dialog appears on the next recomposition after
    // that.
    CommunicationItemFuncDialog()
}

// One chat entry: a card with the friend's avatar, chat rounds, messages and date.
// A tap opens the chat, a long press shows the item's function dialog.
@Composable
private fun CommunicationItem(
    viewModel: AccompanyCommunicationViewModel = hiltViewModel(),
    communication: CommunicationModel,
    onShowAccompanyChat: (Long) -> Unit,
    onChangeCurrentAIFriend: (String) -> Unit
) {
    // The gesture detector is attached to the Surface, so the whole card, padding included,
    // responds to taps and long presses.
    Surface(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                RoundedCornerShape(10.dp),
                spotColor = MaterialTheme.colorScheme.primary
            )
            .fillMaxWidth()
            .pointerInput(communication) {
                // Keyed on the communication, so when this slot is recomposed with a different
                // item the detector restarts and its lambdas capture the new item instead of a
                // stale one. The long press stores the item in the view model together with the
                // flag that CommunicationItemFuncDialog watches. The tap runs four steps in order:
                // it updates the view model's current friend, reports the friend id to the caller,
                // opens the chat for crystalId converted to Long, and records a HISTORY_CHAT click
                // event.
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
        // Each child here either fills the width or is the header Row, which expands through its
        // weighted Spacer, so the horizontal centring has no visible effect on them.
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val aiFriendAvatar = communication.aiFriend.aiFriendAvatar
            // One 15dp shape is shared by both 30dp pills in the header, which gives each of them
            // semicircular ends.
            val roundedCornerShape = RoundedCornerShape(15.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 30dp avatar matches the height of both pills, so the header lines up along
                // its top edge.
                AIAvatar(avatar = aiFriendAvatar, size = 30.dp)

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
                        // The friend's name fills accompany_communication_chat_with. The arrow
                        // after it has no click handler of its own, because the card handles the
                        // tap.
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

                // Given the bounded card width, the weighted Spacer takes all the space left over
                // and pushes the rounds pill to the end edge. For example, a 300dp row with a 30dp
                // avatar, a 10dp gap, a 150dp name pill and a 60dp rounds pill leaves 50dp for the
                // Spacer.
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
                        // chatRounds is the format argument of accompany_communication_chat_round.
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

            // The sent content and the reply are each capped at four lines and end in an ellipsis
            // when longer. With a 14sp line height, each block is at most 56sp tall.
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

            // The reply is drawn in the primary colour to set it apart from the onBackground
            // content above it.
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
            
            // A full-width Box with CenterEnd alignment puts the date at the right edge whatever
            // its length, and the Text's 0.5 alpha dims it.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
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

// Dialog that presents the selected communication item with its AI friend,
// chat rounds, content, reply and date.
@Composable
private fun CommunicationItemFuncDialog(
    model: AccompanyCommunicationViewModel = hiltViewModel()
) {
    // Reads the state through .value instead of a delegate. The read still subscribes this
    // composable, so changes to the flag recompose it.
    val uiState = model.uiState.collectAsState()

    // While the flag is false nothing is emitted, so PopDialog leaves composition and the dialog
    // closes.
    if (!uiState.value.isShowCommunicationItemFuncDialog) {
        return
    }

    // Both PopDialog's dismiss request and a tap on the backdrop column clear the same flag
    // through showCommunicationItemFuncDialog(false).
    PopDialog(onDismissRequest = { model.showCommunicationItemFuncDialog(false) }) {
        // Fills the dialog and stacks the card and the menu at the bottom through
        // Arrangement.Bottom. A tap on the column's own area closes the dialog.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Bottom,
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    model.showCommunicationItemFuncDialog(false)
                }
        ) {
            // When no item is selected, the column is shown empty, with no card or menu, and a tap
            // on it still dismisses the dialog.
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
                    // Repeats CommunicationItem's layout for the selected item but has no gesture
                    // handler, so in the dialog the card only displays the entry.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.padding(15.dp)
                    ) {
                        Row {
                            AIAvatar(avatar = item.aiFriend.aiFriendAvatar, size = 30.dp)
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

                            // As in the list card, the weighted Spacer pushes the rounds pill to
                            // the end of the row.
                            Spacer(modifier = Modifier.weight(1f))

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

                        // Content and reply keep the same four-line ellipsis limit as the list
                        // card, so a long message is still cut off inside the dialog.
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
                            Text(
                                text = item.date,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                                modifier = Modifier.alpha(0.5f)
                            )
                        }
                    }
                }

                // The menu is composed beneath the card and receives the same selected item, which
                // all three of its actions work on.
                CommunicationItemFunc(communicationItem = item)
            }
        }
    }
}

// One entry of the communication function menu: a title with an icon, tinted red when it deletes.
@Composable
private fun CommunicationItemFuncItem(title: String, iconRes: Int,
                                      isDelete: Boolean = false,
                                      onClick: () -> Unit) {
    // clickable comes before padding, so the whole 40dp-high row, including its 15dp side insets,
    // responds to taps. SpaceBetween puts the title at the start and the icon at the end.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(40.dp)
        .clickable { onClick() }
        .padding(horizontal = 15.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // isDelete switches both the title and the icon tint to the error colour. It defaults to
        // false, and only the delete entry passes true.
        Text(text = title, color = if(isDelete) MaterialTheme.colorScheme.error
        else MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
        Image(painter = painterResource(iconRes),
            contentDescription = iconRes.toString(),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                if(isDelete) MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.onBackground)
        )
    }
}

/**
 * Function row under the selected communication item: copy its content, report it, or delete the
 * whole communication.
 */
@Composable
private fun CommunicationItemFunc(
    model: AccompanyCommunicationViewModel = hiltViewModel(),
    communicationItem: CommunicationModel
) {
    // The context is captured during composition because the copy handler runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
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
        Column(modifier = Modifier.padding(vertical = 5.dp)) {
            CommunicationItemFuncItem(
                title = stringResource(R.string.accompany_communication_func_copy),
                iconRes = R.drawable.ic_copy
            ) {
                // Copies only the sent content, not the reply, and then closes the dialog.
                SystemUtil.copyTextToClipboard(context, communicationItem.content)
                model.showCommunicationItemFuncDialog(false)
            }
            CommunicationItemFuncItem(
                title = stringResource(R.string.accompany_communication_func_report),
                iconRes = R.drawable.ic_accompany_report
            ) {
                // The dialog flag is cleared before navigating to the REPORT route. No item data
                // is passed to that route from here.
                model.showCommunicationItemFuncDialog(false)
                NavigationManager.navigate(NavigationPathManager.Accompany.REPORT)
            }
            CommunicationItemFuncItem(
                title = stringResource(R.string.accompany_communication_func_delete),
                iconRes = R.drawable.ic_record_delete,
                isDelete = true
            ) {
                // crystalId is converted with toLong() for the delete call. Closing the dialog and
                // requesting the full list again both happen inside the callback, so the dialog
                // stays open until deleteCommunication invokes it.
                model.deleteCommunication(communicationItem.crystalId.toLong()) {
                    model.showCommunicationItemFuncDialog(false)
                    model.loadAICommunicationAllList()
                }
            }
        }
    }
}

// Collapses the full communication list back to the latest entry.
@Composable
private fun CloseButton(modifier: Modifier,
                        model: AccompanyCommunicationViewModel = hiltViewModel()) {
    // Only the flag is cleared. The list is not reloaded and the chat input is not shown again,
    // unlike the chat pill's tap, which goes through onChangeChatInputShowStatus.
    Surface(modifier = modifier
        .height(30.dp)
        .clickable {
            model.showAllCommunication(isShow = false)
        },
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        // The Row wraps its content, so SpaceBetween leaves no gap. The label and the 18dp icon
        // sit side by side inside 10dp padding.
        Row(horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 10.dp)) {
            // The same close string serves as the label and as the icon's content description.
            Text(text = stringResource(R.string.close),
                color = MaterialTheme.colorScheme.onPrimaryContainer)
            Image(painter = painterResource(id = R.drawable.close),
                contentDescription = stringResource(id = R.string.close),
                colorFilter =
                ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer),
                modifier = Modifier.size(18.dp)
            )
        }
    }
}
