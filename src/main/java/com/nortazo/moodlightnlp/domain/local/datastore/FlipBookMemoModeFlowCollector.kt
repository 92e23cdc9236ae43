/*
 * Adapts a collector of strings so that it can receive preference snapshots, keeping only the flip
 * book memo mode entry.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class FlipBookMemoModeFlowCollector(
  private val flowCollector: FlowCollector<String?>
) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences) {
    // A snapshot without this key yields null, so the downstream collector sees a missing value
    // rather than skipping it.
    flowCollector.emit(value[DataStoreKeyManager.FLIP_BOOK_MEMO_MODE])
  }
}
