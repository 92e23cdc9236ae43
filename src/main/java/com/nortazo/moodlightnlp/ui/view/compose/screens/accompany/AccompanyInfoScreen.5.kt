package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.CircleIconButton
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel

/**
 * Card that lists the AI friends held by the view model under a title row with an add button and a
 * description. When aiFriendList is empty, only the header and description are shown.
 */
@Composable
private fun AIFriendArea(
    model: AccompanyInfoViewModel = hiltViewModel(),
    onShowAccompanyAIFriendAdd: () -> Unit,
    onSaveAIFriendComplete: (String) -> Unit,
    onEditAIFriend: (Long) -> Unit
) {
    // The outer 15dp side margin plus the inner 15dp padding places the content 30dp from each
    // side of the parent.
    Surface(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 10.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(end = 10.dp),
                    text = stringResource(id = R.string.accompany_ai_friend_title),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.primary
                )
                CircleIconButton(
                    iconRes = R.drawable.ic_add,
                    onClick = { onShowAccompanyAIFriendAdd() }
                )
            }
            Text(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                text = stringResource(id = R.string.accompany_ai_friend_description),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onBackground,
                lineHeight = 16.sp
            )
            // Each entry gets its own item, in list order. The callbacks are passed through
            // unchanged.
            model.aiFriendList.forEach { aiFriend ->
                AIFriendItem(
                    aiFriend = aiFriend,
                    onSaveAIFriendComplete = onSaveAIFriendComplete,
                    onEditAIFriend = onEditAIFriend
                )
            }
        }
    }
}

@Composable
private fun EndButton(
    onHideAccompanyInfo: () -> Unit
) {
    // Padding comes before clickable, so the 20dp above and below is not tappable. A 15dp corner
    // radius is half the 30dp height, which gives the button rounded pill ends.
    Surface(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .height(30.dp)
            .clickable { onHideAccompanyInfo() },
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {

    }
}
