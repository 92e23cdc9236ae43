/*
 * Saves the chosen companion's id, avatar, name, description and user relationship through
 * DataStoreController, one call per field in a fixed order. It is a suspend function object that
 * receives a CoroutineScope but does not use it.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import kotlinx.coroutines.CoroutineScope

/**
 * 保存当前选中的伙伴信息
 */
internal class UpdateAIFriendInfoTask(
    private val aiFriendId: String,
    private val aiFriendAvatar: String,
    private val aiFriendName: String,
    private val aiFriendDescription: String,
    private val aiFriendUserRelationship: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If one save throws, the fields after it are not written, while the earlier ones stay
        // saved.
        DataStoreController.saveCurrentAIFriendId(aiFriendId)
        DataStoreController.saveCurrentAIFriendAvatar(aiFriendAvatar)
        DataStoreController.saveCurrentAIFriendName(aiFriendName)
        DataStoreController.saveCurrentAIFriendDescription(aiFriendDescription)
        DataStoreController.saveCurrentAIFriendUserRelationship(aiFriendUserRelationship)
    }
}
