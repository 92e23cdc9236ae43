/*
 * Shows a one-time screen where the user picks an AI friend from a list and then moves on to the
 * introduction step. On first composition it asks the view model to load the list, then renders
 * each entry as a row with an avatar, a select button, the name, a relationship chip and a
 * description. Tapping select replaces the whole list in the view model so that exactly the tapped
 * id is marked, and the row alphas follow from that flag. The continue button has the view model
 * save the choice and navigates only from the callback it gets back.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.ui.common.AIAvatar
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel

@Composable
fun AIFriendSelectScreen(viewModel: AIFriendSelectViewModel = hiltViewModel()) {
    // Keyed on Unit, so the load runs once when the screen enters composition and not on
    // recomposition; leaving and re-entering composition loads again.
    LaunchedEffect(Unit) {
        viewModel.loadAIFriendList()
    }

    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusBar()
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(top = 100.dp),
                        text = stringResource(R.string.guide_ai_friend_select_describe),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The weight lets the bordered list take all vertical space left between the
                    // top text and the continue button, so a long list scrolls inside it instead
                    // of pushing the button off screen.
                    Surface(
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        LazyColumn(modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)
                        ) {
                            // Reading the list from the view model here means a replaced list
                            // (after a select tap) recomposes the rows with new selection flags.
                            items(viewModel.aiFriendList) { uiFriend ->
                                AIFriendItem(aiFriend = uiFriend)
                            }
                        }
                    }
                    PrimaryButton(
                        modifier = Modifier.padding(top = 20.dp, bottom = 100.dp),
                        text = stringResource(R.string.guide_ai_friend_select_button_continue),
                        onClick = {
                            viewModel.saveAIFriend{
                                NavigationManager.navigate("/main/welcome/introduce") {
                                    // Popping up to and including the select route removes this
                                    // screen from the back stack, so going back from the
                                    // introduction does not return here.
                                    popUpTo("/main/welcome/ai_friend_select") {
                                        inclusive = true
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }


    }
}

/**
 * Renders one AI friend entry. Its selection state comes only from the model's isSelect flag, and
 * a tap rewrites the shared list in the view model. Without an explicit argument, hiltViewModel()
 * looks up the view model from the current owner by its default key, so it gives the same instance
 * the screen uses and updates reach the list the screen draws.
 */
@Composable
private fun AIFriendItem(
    aiFriend: AIFriendModel,
    viewModel: AIFriendSelectViewModel = hiltViewModel(),
){
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            AIAvatar(avatar = aiFriend.avatar, size = 60.dp)
            PrimaryButton(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .alpha(if (aiFriend.isSelect) 1f else 0.5f),
                text = stringResource(R.string.guide_ai_friend_select_button_select),
                onClick = {
                    viewModel.updateAIFriendList(viewModel.aiFriendList.map {
                        it.copy(isSelect = it.id == aiFriend.id)
                    })
                }
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    text = aiFriend.name,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // A fixed 20 dp high pill that is as wide as the relationship text plus its 10 dp
                // side padding.
                Surface(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .wrapContentWidth()
                        .height(20.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ){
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
                            lineHeight = 14.sp,
                        )
                    }
                }
            }
            // The description sits under the name row and wraps within the width left beside the
            // avatar column.
            Text(
                modifier = Modifier.padding(top = 5.dp),
                text = aiFriend.description,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
    }
}
