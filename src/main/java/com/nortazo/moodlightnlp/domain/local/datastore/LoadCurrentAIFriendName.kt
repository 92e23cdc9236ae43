/*
 * Reads the current AI friend name once and suspends until it arrives.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

/**
 * first() takes one snapshot, and a missing name becomes an empty string.
 */
internal suspend fun Context.loadCurrentAIFriendNameStore() = CurrentAIFriendNameFlow.first() ?: ""
