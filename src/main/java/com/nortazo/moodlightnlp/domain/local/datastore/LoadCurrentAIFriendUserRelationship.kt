/*
 * Reads the current AI friend and user relationship once and suspends until it arrives.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

/**
 * first() takes one snapshot, and an unset value becomes an empty string.
 */
internal suspend fun Context.loadCurrentAIFriendUserRelationshipStore() = CurrentAIFriendUserRelationshipFlow.first() ?: ""
