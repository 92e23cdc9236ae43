package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/**
 * Reads a single snapshot, then stops collecting. A missing key becomes an empty string.
 */
internal suspend fun loadCurrentAIFriendId() = CurrentAIFriendIdFlow.first() ?: ""
