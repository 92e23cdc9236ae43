package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/**
 * Takes only the current snapshot. An unset name comes back as an empty string.
 */
internal suspend fun loadCurrentAIFriendName() = CurrentAIFriendNameFlow.first() ?: ""
