package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil

// Draws one AI friend entry: the avatar with its select button, the name with its relationship tag,
// and a description that can be expanded. A long press opens the friend for editing.
@Composable
private fun AIFriendItem(
    aiFriend: AIFriendModel,
    viewModel: AccompanyInfoViewModel = hiltViewModel(),
    onSaveAIFriendComplete: (String) -> Unit,
    onEditAIFriend: (Long) -> Unit
) {

    // The context is read here because the long-press callback is not composable and cannot call
    // stringResource. The toast text is looked up through resources instead.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = {
                        if (aiFriend.canEdit) {
                            // The edit callback takes the id as a Long, so it is converted here.
                            onEditAIFriend(aiFriend.id.toLong())
                        } else {
                            // Friends with canEdit false never reach the editor. A long press on
                            // them only shows this toast.
                            ToastUtil.showShortToast(context.resources.getString(R.string.accompany_ai_friend_toast_can_not_edit))
                        }
                    }
                )
            }
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AIAvatar(
                avatar = aiFriend.avatar,
                size = 60.dp
            )
            // The button has no content. Its state shows only through alpha: fully opaque when
            // selected, half transparent otherwise.
            Surface(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .width(60.dp)
                    .height(30.dp)
                    .alpha(if (aiFriend.isSelect) 1.0f else 0.5f),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                onClick = {
                    viewModel.updateAIFriendList(viewModel.aiFriendList.map {
                        // Marks only the tapped friend as selected and clears every other entry,
                        // so at most one friend is selected. The list is updated before
                        // saveAIFriend runs.
                        it.copy(isSelect = it.id == aiFriend.id)
                    })
                    viewModel.saveAIFriend { aiFriendId ->
                        onSaveAIFriendComplete(aiFriendId)
                    }
                },
                content = { }
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = aiFriend.name,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                Surface(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .wrapContentWidth()
                        .height(20.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier.alpha(0.5f),
                            text = aiFriend.userRelationship,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.sp,
                            lineHeight = 14.sp
                        )
                    }
                }
            }
            // Collapsed descriptions show at most 10 lines. Int.MAX_VALUE lifts the limit when
            // expanded.
            Text(
                modifier = Modifier.padding(top = 5.dp),
                text = aiFriend.description,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                maxLines = if (aiFriend.isDescriptionExpand) Int.MAX_VALUE else 10
            )
            // The toggle appears only for descriptions longer than 200 characters. A shorter text
            // that wraps past 10 lines stays cut off with no way to expand it.
            if (aiFriend.description.length > 200) {
                Text(
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable {
                            // Flips the expand flag of this friend only. Other entries keep their
                            // own flag, so several descriptions can be open at once.
                            viewModel.updateAIFriendList(viewModel.aiFriendList.map {
                                it.copy(
                                    isDescriptionExpand = if (it.id == aiFriend.id) !it.isDescriptionExpand else it.isDescriptionExpand
                                )
                            })
                        },
                    text = if (aiFriend.isDescriptionExpand) stringResource(R.string.accompany_user_info_description_expand_not) else stringResource(
                        R.string.accompany_user_info_description_expand
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp
                )
            }
        }
    }
}
