/*
 * Reads the VineLauncher flag once from the application DataStore.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/** 加载是否进入 VineLauncher  */
internal class LoadIsIntoVineLauncher {
    suspend operator fun invoke(): Boolean {
        val context = DataStoreController.sApplication
        // Takes only the current snapshot, and an unset key gives false.
        return IsIntoVineLauncherFlow(context.dataStore.data).first() ?: false
    }
}
