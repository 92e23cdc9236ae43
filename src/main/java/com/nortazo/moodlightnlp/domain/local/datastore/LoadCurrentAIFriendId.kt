/*
 * Reads the current AI friend ID once and suspends until it arrives.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

/**
 * first() stops after one snapshot, and a missing key yields an empty string.
 */
internal suspend fun Context.loadCurrentAIFriendIdStore() = CurrentAIFriendIdFlow.first() ?: ""
