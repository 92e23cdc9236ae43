/*
 * Wraps a Preferences flow so that it becomes a Boolean? flow for one key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasShownYearlyFlipBookPopupFlow(private val source: Flow<Preferences>) : Flow<Boolean?> {
    /**
     * Each collect subscribes to source again through a new wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        source.collect(HasShownYearlyFlipBookPopupCollector(collector))
}
