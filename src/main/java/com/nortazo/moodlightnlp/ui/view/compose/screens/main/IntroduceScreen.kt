/*
 * Shows the onboarding introduction: a title, a scrollable list of feature entries from the view
 * model and a button that finishes onboarding. IntroduceScreen reads model.introduceList and
 * passes each entry to IntroduceItem, which draws that entry's icon beside its title and content.
 * Pressing the button first sets the first-launch flag to false through DataStoreController and
 * then navigates to "/main", dropping the introduce route from the back stack.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel

/**
 * The view model comes from Hilt by default, so callers only pass one when they need a specific
 * instance.
 */
@Composable
fun IntroduceScreen(model: IntroduceViewModel = hiltViewModel()) {

    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // StatusBar sits above the Box, so the centred content is laid out in the height left
            // below it.
            StatusBar()
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        stringResource(id = R.string.guide_introduce_title),
                        modifier = Modifier.padding(start = 40.dp, end = 40.dp, top = 100.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // weight(1f) gives the list only the height left after the title and button,
                    // so a long list scrolls inside that space instead of pushing the button off
                    // the screen.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 50.dp, vertical = 30.dp)
                            .weight(1f)
                    ) {
                        // Entries are keyed by position; an empty list draws nothing and leaves
                        // just the title and the button.
                        items(model.introduceList) { introduce ->
                            IntroduceItem(model = introduce)
                        }
                    }
                    PrimaryButton(
                        modifier = Modifier.padding(top = 20.dp, bottom = 100.dp),
                        text = stringResource(id = R.string.guide_introduce_button)
                    ) {
                        // The welcome flow ends here; the launcher routes a returning user to /main.
                        DataStoreController.saveIsFirstIntoApp(false)
                        // popUpTo with inclusive = true removes "/main/welcome/introduce" and
                        // everything above it before "/main" opens, so pressing Back on "/main"
                        // does not return to this screen.
                        NavigationManager.navigate(
                            "/main"
                        ) {
                            popUpTo("/main/welcome/introduce") {
                                inclusive = true
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one row per entry: its icon on the left, with the title stacked above the content on the
 * right.
 */
@Composable
private fun IntroduceItem(model: IntroduceViewModel.IntroduceModel) {
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint uses the theme's primary colour in place of the drawable's own colours. Every
        // entry gets the same fixed description, "icon".
        Image(
            painter = painterResource(id = model.icon),
            contentDescription = "icon",
            colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
        )
        // The 15 dp start padding is the only gap between the icon and the text column.
        Column(
            modifier = Modifier.padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // Content uses 10 sp text with a 12 sp line height, keeping wrapped lines tighter than
            // the 16 sp title above.
            Text(
                text = model.content,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.sp,
                lineHeight = 12.sp
            )
        }
    }
}
