/*
 * Builds a test screen where the user enters text, picks an emotion and builds a list of voice ID
 * and weight rows, then starts speech synthesis through MinimaxTestViewModel. MinimaxTestScreen
 * stacks four section composables. Each one calls hiltViewModel() itself, so within the same
 * ViewModelStoreOwner they all share one view model instance. Taps in the sections call the view
 * model's show methods, and three dialogs appear when the matching flags in uiState are true. A
 * confirmed choice is passed back through the view model's update methods. The two timbre dialogs
 * act on whichever row index was passed when they were opened.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.test

import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.common.WheelContentDialog
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel

/**
 * <p>
 * 测试minimax接口页
 */
@Composable
fun MinimaxTestScreen(viewModel: MinimaxTestViewModel = hiltViewModel()) {
    // collectAsState subscribes to uiState and recomposes this function on each emission; only the
    // three dialog flags are read from it here.
    val uiState by viewModel.uiState.collectAsState()
    // The theme wraps both the column and the dialogs, so the dialogs use the same color scheme as
    // the page.
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //状态栏占位区域
            StatusBar()
            // The back arrow pops the navigation back stack through NavigationManager instead of
            // finishing an activity.
            TitleBar(title = "minimax 接口测试", onBackPressed = {
                //需要使用执行返回指令
                NavigationManager.popBackStack()
            })
            //需要转语音的内容框
            ContentInputArea()
            //情绪选择按钮
            EmotionSelectArea()
            //音色配置区域
            TimbreArea()
            //语音合成按钮
            ButtonArea()
        }

        // The dialog stays composed for as long as the flag is true. Confirming hands the chosen
        // emotionList entry to updateEmotion, and dismissing clears the flag through
        // showEmotionSelectDialog(false).
        if (uiState.isShowEmotionSelectDialog) {
            WheelContentDialog(
                title = "选择情绪",
                contentList = viewModel.emotionList,
                onConfirmClick = {
                    viewModel.updateEmotion(it)
                },
                onDismissRequest = {
                    viewModel.showEmotionSelectDialog(false)
                })
        }

        // The row being edited is the index given to showTimbreVoiceIdSelectDialog when a row was
        // tapped in TimbreArea. Dismissing passes index 0 together with isShow = false.
        if (uiState.isShowTimbreVoiceIdSelectDialog) {
            WheelContentDialog(
                title = "选择voiceId",
                contentList = viewModel.timbreVoiceIdList,
                onConfirmClick = {
                    viewModel.updateTimbreVoiceId(it)
                },
                onDismissRequest = {
                    viewModel.showTimbreVoiceIdSelectDialog(index = 0, isShow = false)
                })
        }

        // Works like the voiceId dialog, but picks from timbreWeightList and passes the choice to
        // updateTimbreWeight. Dismissing also passes index 0 with isShow = false.
        if (uiState.isShowTimbreWeightSelectDialog) {
            WheelContentDialog(
                title = "选择voiceWeight",
                contentList = viewModel.timbreWeightList,
                onConfirmClick = {
                    viewModel.updateTimbreWeight(it)
                },
                onDismissRequest = {
                    viewModel.showTimbreWeightSelectDialog(index = 0, isShow = false)
                })
        }
    }
}

/**
 * Multi-line text box whose text lives in the view model rather than in local state.
 */
@Composable
private fun ContentInputArea(viewModel: MinimaxTestViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .padding(start = 15.dp, top = 10.dp, end = 15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "需要转语音的内容",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        Surface(
            modifier = Modifier.padding(top = 5.dp, bottom = 10.dp),
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
        ) {
            // The outlined box is fixed at 100dp tall, and the field inside wraps its height and
            // is pinned to the top start corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This is a controlled field. A keystroke only appears once updateContent has
                // changed viewModel.content and a recomposition reads it again.
                BasicTextField(
                    value = viewModel.content,
                    onValueChange = {
                        viewModel.updateContent(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.TopStart)
                        .padding(10.dp),
                    textStyle = TextStyle.Default.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                )
            }
        }
    }
}

/**
 * Shows the current emotion in an outlined box 50dp tall. Tapping anywhere in the box opens the
 * emotion dialog.
 */
@Composable
private fun EmotionSelectArea(viewModel: MinimaxTestViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .padding(start = 15.dp, top = 10.dp, end = 15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "情绪选择",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable {
                    // This only raises the dialog flag. The emotion text changes later, when the
                    // dialog confirms through updateEmotion.
                    viewModel.showEmotionSelectDialog(true)
                },
            shape = RoundedCornerShape(5.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 10.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = viewModel.emotion,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Header with an add icon, followed by one row per timbreList entry. Each row has a voice ID box,
 * a weight box and a remove icon.
 */
@Composable
private fun TimbreArea(viewModel: MinimaxTestViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .padding(start = 15.dp, top = 10.dp, end = 15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "音色配置",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = "add",
                modifier = Modifier.clickable {
                    // Each tap calls addTimbre once. The new entry shows up in the list below on a
                    // later recomposition.
                    viewModel.addTimbre()
                }
            )
        }
        LazyColumn() {
            // Rows are created by count and position. The lambda parameter it is the row index
            // that the three click handlers below capture.
            items(viewModel.timbreList.size) {
                // The entry is read by index at composition time, so the row always shows whatever
                // entry sits at that position.
                val item = viewModel.timbreList[it]
                Row(
                    modifier = Modifier
                        .padding(vertical = 3.dp)
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the voice ID box take all the width left after the 50dp
                    // weight box, its 10dp side padding and the 20dp close icon.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable {
                                // Opens the voiceId dialog for this row. The index tells
                                // updateTimbreVoiceId which entry to change.
                                viewModel.showTimbreVoiceIdSelectDialog(index = it, isShow = true)
                            },
                        shape = RoundedCornerShape(5.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        Box(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // An empty or null voiceId shows nothing. Otherwise the text is the
                            // description from judgeVoiceId followed by the ID in brackets, so an
                            // ID x shows as description(x).
                            val value = if (TextUtils.isEmpty(item.voiceId)) ""
                            else MinimaxTestViewModel.TimbreVoice.judgeVoiceId(item.voiceId)
                                .description + "(${item.voiceId})"
                            Text(
                                text = value,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp
                            )
                        }
                    }
                    // The order padding, then width, makes the slot 70dp wide in total. The
                    // visible 60dp box sits inside it, with 10dp of space on each side.
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .width(50.dp)
                            .fillMaxHeight()
                            .clickable {
                                // Opens the weight dialog for this row, in the same way as the
                                // voice ID box.
                                viewModel.showTimbreWeightSelectDialog(index = it, isShow = true)
                            },
                        shape = RoundedCornerShape(5.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        Box(
                            contentAlignment = Alignment.Center
                        ) {
                            // The weight is shown using its plain toString form, with no
                            // formatting.
                            Text(
                                text = item.weight.toString(),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp
                            )
                        }
                    }
                    Image(
                        painter = painterResource(id = R.drawable.ic_circle_close),
                        contentDescription = "circle_close",
                        modifier = Modifier
                            .size(20.dp)
                            .clickable {
                                // Removes the entry at this row's index. Rows after it move up one
                                // position and get new indices on the next recomposition.
                                viewModel.removeTimbre(it)
                            }
                    )
                }
            }
        }
    }
}

/**
 * Centered button that starts speech synthesis through aiSpeech.
 */
@Composable
private fun ButtonArea(viewModel: MinimaxTestViewModel = hiltViewModel()) {
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The surface has empty content, so only its tinted rounded shape is visible.
        Surface(
            modifier = Modifier
                .padding(end = 10.dp)
                .width(60.dp)
                .height(30.dp)
                .alpha(0.6f)
                .clickable {
                    // Padding comes before clickable in the chain, so only the 60 by 30dp area
                    // responds to taps. Because the 10dp end padding counts toward the centered
                    // width of 70dp, the visible button sits 5dp left of center.
                    viewModel.aiSpeech()
                },
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.primaryContainer
        ) {}
    }
}
