package com.nortazo.moodlightnlp.ui.view.activity

import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start job: MainActivity from the manifest, its launcher, the privacy agreement and the routing after it. */
class MainActivityStartTest : AppTest() {

    @Test
    fun freshInstallAgreesThenReturningUserOpensOnMainTabs() {
        launch()
        // The dialog shows only once the config has loaded from the server stand-in.
        waitForText(text(R.string.guide_launcher_dialog_agreement_title))
        assertEquals(server.baseUrl() + "/pages/privacy", DataStoreController.loadPrivacyPolicy())
        clickText(text(R.string.guide_launcher_dialog_agreement_button_agree))
        waitForText(text(R.string.guide_welcome_button_skip))

        startSignedIn()
        for (tab in listOf(R.string.main_bottom_tab_record, R.string.main_bottom_tab_gallery, R.string.main_bottom_tab_analyze)) {
            waitForText(text(tab))
        }
    }
}
