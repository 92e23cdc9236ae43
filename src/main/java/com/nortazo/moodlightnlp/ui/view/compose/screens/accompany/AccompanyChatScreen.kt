package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel

@Composable
fun AccompanyChatScreen(
    viewModel: AccompanyChatViewModel = hiltViewModel(),
    onHideAccompanyChat: () -> Unit,
    crystalId: Long?,
    inputContent: String?,
) {
    val uiState by viewModel.uiState.collectAsState()

    // Shared by ChatList and InputBar so both act on the same scroll position.
    val state = rememberLazyListState()

    //加载数据
    LaunchedEffect(key1 = crystalId) {
        // Entering from a record starts a fresh chat instead of the last crystal
        if (AppInfo.isIntoChatFromRecord) {
            // Cleared before initDataByStream so this entry starts a fresh chat. The flag is reset
            // so later entries keep the current crystal.
            viewModel.currentCrystalId = null
            AppInfo.isIntoChatFromRecord = false
        }
        // The effect restarts only when crystalId changes. A new inputContent alone does not
        // reload the chat.
        viewModel.initDataByStream(crystalId, inputContent) {
            // Reads uiState.value when the callback runs, so the index uses the list as loaded
            // rather than the state captured at composition.
            state.scrollToItem(viewModel.uiState.value.chatList.size)
        }
    }

    // Only an explicit true selects 80dp. Null or false gives 20dp.
    Column(
        modifier = Modifier
            .padding(bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //消息列表
        ChatList(
            modifier = Modifier
                .weight(1f),
            state = state
        )

        // While thinking, the close button and input bar are hidden too.
        if(uiState.isShowThinking) {
            ThinkingArea()
        }else {
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //输入类别选择
                InputTypeSelectArea()

                CloseButton(
                    onClick = onHideAccompanyChat
                )
            }
            // The input bar is removed from 15 rounds on. Closing stays available.
            if(viewModel.chatRound<15) {
                //输入栏
                InputBar(
                    state = state
                )
            }

            if(DataStoreController.loadIsAITipShow()) {
                Text(
                    text = "以上内容由AI${DataStoreController.loadCurrentAIFriendName()}生成回复",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 5.dp),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = 10.sp
                )
            }
        }
    }
}
