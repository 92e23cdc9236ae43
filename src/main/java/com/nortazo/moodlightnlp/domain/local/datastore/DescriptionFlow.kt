/*
 * Turns a stream of stored preference snapshots into a stream of the description entry, with one
 * emission per snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionFlow(
  private val upstream: Flow<Preferences>
) : Flow<String?> {

  override suspend fun collect(
    collector: FlowCollector<String?>
  ) {

    // This suspends until upstream completes or collection is cancelled, and each snapshot passes
    // straight through the adapter.
    upstream.collect(
      DescriptionFlowCollector(
        flowCollector = collector
      )
    )
  }
}
