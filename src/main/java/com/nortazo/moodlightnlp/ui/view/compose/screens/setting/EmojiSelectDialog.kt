/*
 * Shows a tall dialog for picking an emoji. On entering composition it asks the SettingViewModel
 * to fill its emoji list. It then shows an optional header row with a classify's own emoji above a
 * four-column grid built from viewModel.emojiList. Every option, header or grid cell, first passes
 * its emoji to onSelectEmoji and then calls onDismissRequest. The option equal to selectEmoji is
 * tinted primaryContainer. The dialog keeps no selection of its own: the caller supplies
 * selectEmoji and decides what to do with the chosen value.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel

@Composable
fun EmojiSelectDialog(
    viewModel: SettingViewModel = hiltViewModel(),
    isAuthoritySelect: Boolean = true,
    authorityClassify: RecordClassifyEntity? = null,
    selectEmoji: String? = null,
    onDismissRequest: () -> Unit,
    onSelectEmoji: (String) -> Unit
) {
    // The Unit key makes this effect run once each time the dialog enters composition, not on
    // every recomposition, so reopening the dialog calls initEmojiList again.
    LaunchedEffect(Unit) {
        viewModel.initEmojiList()
    }
    PopDialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        // The height is the screen height in dp minus 100, so an 800dp-tall screen gives a 700dp
        // panel. Only the two top corners are rounded.
        Surface(
            modifier = Modifier.fillMaxWidth()
                .height((LocalConfiguration.current.screenHeightDp - 100).dp),
            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Row showing the classify's own emoji as a selectable option
                if (isAuthoritySelect && authorityClassify != null) {
                    // The header appears only when the flag is true and a classify is given. With
                    // the defaults (true, null) there is no header. The null check also lets the
                    // body read authorityClassify without safe calls.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 15.dp,
                                top = 20.dp,
                                end = 15.dp
                            )
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = authorityClassify.content,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 24.sp
                        )
                        // The 80dp square matches the grid cells. It takes the highlight colour
                        // when the caller's selectEmoji equals this classify's emoji, so the
                        // header and a grid cell can both be highlighted if the same emoji appears
                        // in both.
                        Surface(
                            modifier = Modifier
                                .size(80.dp)
                                .clickable {
                                    // The choice is reported before the dismiss call, so the
                                    // caller gets the value while the dialog is still open.
                                    onSelectEmoji(authorityClassify.emoji)
                                    onDismissRequest()
                                },
                            color = if (selectEmoji == authorityClassify.emoji) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(10.dp)
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = authorityClassify.emoji,
                                    fontSize = 24.sp,
                                )
                            }
                        }
                    }
                }
                // Fixed(4) always lays out four equal columns whatever the screen width, with 10dp
                // between columns and 15dp side padding.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The list is read from the view model each time the grid content is rebuilt,
                    // and every cell indexes into this same reference.
                    val emojiList = viewModel.emojiList
                    // Items are created by count, so each cell is identified by its position. The
                    // index passed on is always within 0 until emojiList.size.
                    items(emojiList.size) {
                        emojiSelectItem(
                            emojiList = emojiList,
                            it = it,
                            selectEmoji = selectEmoji,
                            onDismissRequest = onDismissRequest,
                            onSelectEmoji = onSelectEmoji
                        )
                    }
                }
            }
        }
    }
}

/**
 * One cell of the emoji grid: the emoji at position [it], highlighted when it equals
 * [selectEmoji]. A click reports the emoji and then closes the dialog, like the classify's own
 * emoji row above the grid.
 */
@Composable
private fun emojiSelectItem(
    emojiList: List<EmojiModel>,
    it: Int,
    selectEmoji: String?,
    onDismissRequest: () -> Unit,
    onSelectEmoji: (String) -> Unit
) {
    // Indexing is safe only because the caller passes indices produced by items(emojiList.size)
    // over this same list.
    val emoji = emojiList[it].emoji
    Surface(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .size(80.dp)
            .clickable {
                onSelectEmoji(emoji)
                onDismissRequest()
            },
        color = if (selectEmoji == emoji) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer,
        shape = RoundedCornerShape(10.dp)
    ) {
        // The Box fills the square and centres the emoji text inside it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = emoji,
                fontSize = 24.sp,
            )
        }
    }
}
