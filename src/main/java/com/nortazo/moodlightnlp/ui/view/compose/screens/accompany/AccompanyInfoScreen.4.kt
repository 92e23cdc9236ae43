package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
 * The model defaults to hiltViewModel(), which is scoped to the nearest ViewModelStoreOwner.
 * Callers can pass their own model instead.
 */
@Composable
private fun UserRelationArea(
    model: AccompanyInfoViewModel = hiltViewModel(),
    onShowUserRelationAdd: () -> Unit,
    onEditUserRelation: (Long) -> Unit
) {
    // Surface clips and draws its border with this shape, so both get the same 10dp corners.
    val areaShape = RoundedCornerShape(10.dp)

    // Padding comes before fillMaxWidth, so the card spans the width less 15dp on each side and
    // sits outside the bordered area.
    Surface(
        modifier = Modifier
            .padding(
                start = 15.dp,
                end = 15.dp,
                top = 10.dp
            )
            .fillMaxWidth(),
        shape = areaShape,
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp, horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.accompany_user_friend_title),
                    modifier = Modifier.padding(end = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                )
                CircleIconButton(
                    resourceId = R.drawable.ic_add, onClick = { onShowUserRelationAdd() }
                )
            }
            // The 0.5 alpha dims this description below the title.
            Text(
                text = stringResource(R.string.accompany_user_friend_description),
                modifier = Modifier
                    .padding(top = 5.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp
            )

            // Every entry is composed at once inside the Column, with no lazy list. When the list
            // is empty, the card shows only the title and description.
            model.userRelationList.forEach { userRelation ->

                UserRelationItem(userRelation = userRelation, onEditUserRelation = onEditUserRelation)
            }
        }
    }
}
