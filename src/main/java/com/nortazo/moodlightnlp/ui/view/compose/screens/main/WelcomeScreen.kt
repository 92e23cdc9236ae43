/*
 * Shows a four-page onboarding guide, with the current page taken from the index in
 * WelcomeViewModel's uiState. WelcomeScrees stacks a status bar, TopBar, one page chosen by that
 * index, and ButtonArea. TopBar and ButtonArea each call hiltViewModel, which resolves against the
 * same default view-model owner, so all three read and update one shared index. Back lowers the
 * index and next raises it through updateIndex, and each control is hidden at its end, so these
 * controls keep the index within 0 to 3. Leaving the guide, by skip or by the final button, checks
 * the login flag and then either opens the name input route or calls LoginUtil.toLogin.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel
import com.nortazo.moodlightnlp.utils.local.LoginUtil

//指南
@Composable
fun WelcomeScrees(model: WelcomeViewModel = hiltViewModel()) {
    // collectAsState turns the view model's state flow into Compose state, so any updateIndex call
    // recomposes this screen with the new page.
    val state = model.uiState.collectAsState()//获取ui数据
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()//状态栏
            TopBar()//上区
            // The when has no else branch, so an index outside 0 to 3 shows no page, and
            // ButtonArea then sits directly under TopBar.
            when (state.value.index) {
                // Each page gets weight(1f), so it fills the height left after the status bar,
                // TopBar and the fixed 200dp ButtonArea.
                0 -> TodayPage(modifier = Modifier.weight(1f))//第一页
                1 -> GalleryPage(modifier = Modifier.weight(1f))//二页
                2 -> AnalyzePage(modifier = Modifier.weight(1f))//三页
                3 -> IntroducePage(modifier = Modifier.weight(1f))//四页
            }
            // ButtonArea is placed after the page so it stays pinned at the bottom whichever page
            // is showing.
            ButtonArea()
        }
    }
}

//上区
@Composable
private fun TopBar(
    model: WelcomeViewModel = hiltViewModel()
) {
    // This collects the same index as WelcomeScrees, so back and skip update in step with the page
    // shown.
    val state = model.uiState.collectAsState()//获取ui数据
    Row(
        modifier = Modifier
            .padding(horizontal = 30.dp, vertical = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Back is hidden on the first page, so it can never lower the index below 0. For example,
        // from index 2 one tap gives 1.
        if (state.value.index != 0) {
            Text(
                text = stringResource(id = R.string.guide_welcome_button_back),
                modifier = Modifier.clickable {
                    // The index is read from state when the tap happens, not when the text was
                    // composed.
                    model.updateIndex(state.value.index - 1)//上一个
                },
                color = MaterialTheme.colorScheme.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Default
            )
        }
        // The weighted spacer pushes skip to the right edge even when back is hidden on page 0.
        Spacer(modifier = Modifier.weight(1f))
        // Skip is hidden on the last page, because ButtonArea shows the finishing button there
        // instead.
        if (state.value.index != 3) {
            Text(
                text = stringResource(id = R.string.guide_welcome_button_skip),
                modifier = Modifier.clickable {

                    // This exit logic matches ButtonArea's final button: a logged-in user goes to
                    // name input, anyone else goes to login.
                    if (DataStoreController.loadIsLogin()) {
                        NavigationManager.navigate("/main/welcome/name_input") {
                            // popUpTo with inclusive removes the welcome route itself from the
                            // back stack, so pressing back from name input does not reopen the
                            // guide.
                            popUpTo("/main/welcome") {
                                inclusive = true
                            }
                        }
                    } else {
                        // Nothing is popped on this branch, so the guide route stays on the back
                        // stack.
                        LoginUtil.toLogin(false)
                    }
                },
                color = MaterialTheme.colorScheme.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

//第一页
@Composable
private fun TodayPage(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weighted spacer takes the free height above the content, which pushes the image and
        // text to the bottom of the page area. Pages two and three repeat this layout.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.image_welcome_one),
            contentDescription = "welcome_one"
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_one_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_one_content_first),
            modifier = Modifier.padding(top = 20.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_one_content_second),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

//第二页
@Composable
private fun GalleryPage(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same layout as TodayPage; only the drawable and string resources differ.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.image_welcome_two),
            contentDescription = "welcome_one"
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_two_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_two_content_first),
            modifier = Modifier.padding(top = 20.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_two_content_second),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

//第三页
@Composable
private fun AnalyzePage(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same bottom-aligned layout as the first two pages, with the third set of resources.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.image_welcome_three),
            contentDescription = "welcome_one"
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_three_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_three_content_first),
            modifier = Modifier.padding(top = 20.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_three_content_second),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

//最终页
@Composable
private fun IntroducePage(modifier: Modifier) {
    // Unlike the other pages, this one adds 30dp side padding, since its body is a paragraph
    // rather than a short title.
    Column(
        modifier = modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Paired with the spacer at the end, this splits the free height evenly, which centres the
        // content vertically instead of pushing it down.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "\uD83D\uDCAD",
            fontSize = 20.sp
        )
        Text(
            text = stringResource(id = R.string.guide_welcome_page_end_content),
            modifier = Modifier.padding(vertical = 20.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        Text(
            text = "\uD83D\uDCA1",
            fontSize = 20.sp
        )
        // Without this second spacer, the content would sink to the bottom like on the earlier
        // pages.
        Spacer(modifier = Modifier.weight(1f))
    }
}

//下区
@Composable
private fun ButtonArea(
    model: WelcomeViewModel = hiltViewModel()
) {
    val state = model.uiState.collectAsState()//获取ui数据
    // The fixed 200dp height keeps the page area the same size on every step, so the content does
    // not jump when the buttons change.
    Column(
        modifier = Modifier
            .height(200.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Index 3 is the last page, which swaps the next button for a description and a button
        // that leaves the guide.
        if (state.value.index == 3) {
            Text(
                text = stringResource(id = R.string.guide_welcome_page_end_describe),
                modifier = Modifier.padding(top = 100.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // Its click logic is the same as TopBar's skip, so finishing and skipping lead to the
            // same place.
            Button(
                onClick = {
                    if (DataStoreController.loadIsLogin()) {
                        NavigationManager.navigate("/main/welcome/name_input") {
                            popUpTo("/main/welcome") {
                                inclusive = true
                            }
                        }
                    } else {
                        LoginUtil.toLogin(false)
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "开启首次使用机器人导览~")
            }
        } else {
            // The index is raised by one per tap. It stops at 3 because this branch is not shown
            // once the index reaches 3.
            Button(
                onClick = {
                    model.updateIndex(state.value.index + 1)
                },
                modifier = Modifier
                    .padding(top = 30.dp)
                    .width(160.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "好的~继续吧^-^")
            }
        }
    }
}
