package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyInfoViewModel

@Composable
fun AccompanyInfoScreen(
    viewModel: AccompanyInfoViewModel = hiltViewModel(),
    onShowUserRelationAdd: () -> Unit,
    onShowAccompanyAIFriendAdd: () -> Unit,
    onHideAccompanyInfo: () -> Unit,
    onSaveAIFriendComplete: (String) -> Unit,
    onEditUserRelation: (Long) -> Unit,
    onEditAIFriend: (Long) -> Unit
) {
    // Remembered so the scroll position survives recomposition; it starts at the top.
    val enableScroller = remember { ScrollState(0) }

    // Load all screen data once when the screen enters composition
    LaunchedEffect(Unit) {
        // These calls run one after another in a single coroutine, so initData is always invoked
        // before the count and the two lists are loaded.
        viewModel.initData()
        viewModel.getCrystalBallCount()
        viewModel.loadUserFriendList()
        viewModel.loadAIFriendList()
    }

    // The bottom padding rereads the stored flag on each recomposition; a null value counts as
    // false and gives 20.dp instead of 80.dp.
    Column(
        modifier = Modifier
            .padding(
                bottom = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) 80.dp else 20.dp
            )
            .verticalScroll(enableScroller),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            CrystalBallArea()
            SelfInfoArea()
            UserRelationArea(onAdd = onShowUserRelationAdd, onEdit = onEditUserRelation)
            AIFriendArea(onAdd = onShowAccompanyAIFriendAdd, onSave = onSaveAIFriendComplete, onEdit = onEditAIFriend)
            EndButton(onHideAccompanyInfo)
        }
    )
}
