package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/**
 * Reads one snapshot only; false when the popup flag was never written.
 */
suspend fun loadHasShownYearlyFlipBookPopup(): Boolean =
    HasShownYearlyFlipBookPopupFlow(DataStoreController.sApplication.dataStore.data).first() ?: false
