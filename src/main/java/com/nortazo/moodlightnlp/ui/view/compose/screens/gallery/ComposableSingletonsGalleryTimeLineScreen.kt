/*
 * Provides four ready-made Compose lambdas: two take an UltraSwipeRefreshState for swipe-refresh
 * slots, and two run in a LazyItemScope as list items. One refresh lambda draws the classic
 * refresh header and the other draws nothing. One list item shows the stored nickname above a
 * title line. The other list item only takes up vertical space.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

internal val lambda1: @Composable (UltraSwipeRefreshState) -> Unit = { refreshState: UltraSwipeRefreshState ->
    ClassicRefreshHeader(refreshState)
}

/**
 * The state parameter is ignored, so this slot renders no content.
 */
internal val lambda2: @Composable (UltraSwipeRefreshState) -> Unit = { _: UltraSwipeRefreshState -> }

internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    val nickname = DataStoreController.loadNickname()
    Column(modifier = Modifier.padding(bottom = 8.dp)) {
        // A blank or whitespace-only nickname skips this line, leaving only the title.
        if (!nickname.isBlank()) {
            Text(
                nickname,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The title joins two string resources with one space.
        Text(
            text = "${stringResource(R.string.app_name)} ${stringResource(R.string.gallery_timeline_title)}",
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * An item holding nothing but 70 dp of empty height.
 */
internal val lambda4: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(70.dp)) }
