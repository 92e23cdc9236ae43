/*
 * A cold Boolean? flow over the launcher flag: each collect reads the Preferences source through a
 * new IsIntoVineLauncherCollector, so emissions follow source updates.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 是否进入 VineLauncher Flow  */
internal class IsIntoVineLauncherFlow(private val source: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(IsIntoVineLauncherCollector(collector))
    }
}
