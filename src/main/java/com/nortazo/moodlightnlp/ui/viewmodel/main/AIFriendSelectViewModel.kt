/*
 * Lets the user choose a companion from a list and stores that choice. loadAIFriendList fills
 * aiFriendList from WelcomeRepository, and the screen swaps in a new list through
 * updateAIFriendList as the selection changes. saveAIFriend then writes the chosen entry's fields
 * to DataStoreController before calling onComplete.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository

import javax.inject.Inject

class AIFriendSelectViewModel @Inject constructor(
    private val application: Application,
    private val welcomeRepository: WelcomeRepository,
) : BaseAndroidViewModel(application) {
    var aiFriendList: List<AIFriendModel> by mutableStateOf(listOf())
        private set

    fun updateAIFriendList(aiFriendList: List<AIFriendModel>) {
        this.aiFriendList = aiFriendList
    }

    fun loadAIFriendList() {
        launch {
            aiFriendList = welcomeRepository.loadAIFriendList()
        }
    }

    fun saveAIFriend(onComplete: () -> Unit) {
        launch {
            // find returns the first entry with isSelect set, so if several are flagged only the
            // first is saved; if none is, this is null.
            val selectAIFriend = aiFriendList.find { it.isSelect }

            // With nothing selected, every field is saved as an empty string instead of being
            // skipped.
            DataStoreController.saveCurrentAIFriendId(selectAIFriend?.id ?: "")
            DataStoreController.saveCurrentAIFriendName(selectAIFriend?.name ?: "")
            DataStoreController.saveCurrentAIFriendAvatar(selectAIFriend?.avatar ?: "")
            DataStoreController.saveCurrentAIFriendDescription(selectAIFriend?.description ?: "")
            DataStoreController.saveCurrentAIFriendUserRelationship(
                selectAIFriend?.userRelationship ?: ""
            )

            // Called only after all five save calls have returned, inside the same coroutine.
            onComplete()
        }
    }
}
