/*
 * Drives the app's launch sequence from a cold start and checks both what appears on screen and
 * what each step leaves in DataStoreController. Each test starts the app, waits for a known screen
 * text, acts through the UI, then reads stored preferences back. Preferences survive relaunch()
 * within a test, so a second launch can show whether an earlier choice (a refused agreement, a
 * skipped version) was remembered. The system property stubs.server.newVersion controls what the
 * stub server reports as the newest version, and it is cleared afterwards.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

/** The launch jobs (L1-L8): config, privacy agreement, update prompt, session refresh, routing, main shell, vine badge, VIP bonus. */
class LaunchJobsTest : AppTest() {

    /**
     * Checks a single moment without waiting, so it only suits asserting absence after some other
     * text has already been waited for; substring matching in the unmerged tree also finds text
     * inside larger nodes.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true)
        .fetchSemanticsNodes().isNotEmpty()

    @Test
    fun l1_loadConfigAtLaunch() {
        // Yesterday's quotas used up: the launcher resets them on a new day.
        DataStoreController.saveTodayRecordDate("2000-0-1")
        DataStoreController.saveTodayRecordCount(2)
        DataStoreController.saveTodayAICount(1)
        launch()
        // The agreement dialog appearing is the point at which the fetched config is expected to
        // be stored.
        waitForText(text(R.string.guide_launcher_dialog_agreement_title))
        // Both links are expected to be built from the stub server's base URL, so they must come
        // from the fetched config.
        assertEquals(server.baseUrl() + "/pages/agreement", DataStoreController.loadServiceAgreement())
        assertEquals(server.baseUrl() + "/pages/privacy", DataStoreController.loadPrivacyPolicy())
        assertTrue(DataStoreController.loadVipRights().isNotEmpty())
        // The system language is stored as the default Locale's toString form, for example
        // "en_US".
        assertEquals(Locale.getDefault().toString(), DataStoreController.loadLanguagePreferenceSystem())
        assertNotEquals("2000-0-1", DataStoreController.loadTodayRecordDate())
        assertEquals(0, DataStoreController.loadTodayRecordCount())
        assertEquals(0, DataStoreController.loadTodayAICount())
    }

    @Test
    fun l2_refuseAgreementOnFirstRun() {
        launch()
        // Refusing still moves on to the welcome carousel; the flag stays false, and after
        // relaunch the dialog is expected not to appear again.
        clickText(text(R.string.guide_launcher_dialog_agreement_button_refuse))
        waitForText(text(R.string.guide_welcome_page_one_content_first))
        assertFalse(DataStoreController.loadIsAgreeAgreement())
        relaunch()
        waitForText(text(R.string.guide_welcome_page_one_content_first))
        assertFalse(shown(text(R.string.guide_launcher_dialog_agreement_title)))
    }

    @Test
    fun l3_updatePromptSkipsVersion() {
        launch()
        clickText(text(R.string.guide_launcher_dialog_agreement_button_agree))
        waitForText(text(R.string.guide_welcome_page_one_content_first))
        // This is set only after the first launch, so the prompt appears only on the relaunch.
        System.setProperty("stubs.server.newVersion", "1.6.0")
        try {
            relaunch()
            waitForText(text(R.string.guide_launcher_dialog_update_title, "1.6.0"))
            clickText(text(R.string.guide_launcher_dialog_update_button_skip))
            waitForText(text(R.string.guide_welcome_page_one_content_first))
            // Skipping adds the version to the jump list, so the next relaunch with the same
            // server version shows no prompt.
            assertEquals(listOf("1.6.0"), DataStoreController.loadJumpVersionList())
            relaunch()
            waitForText(text(R.string.guide_welcome_page_one_content_first))
            assertFalse(shown(text(R.string.guide_launcher_dialog_update_title, "1.6.0")))
        } finally {
            System.clearProperty("stubs.server.newVersion")
        }
    }

    @Test
    fun l4_refreshSessionAndUserInfo() {
        val phone = startSignedIn()
        val userId = DataStoreController.loadUserId()
        // The stored copy of the account has gone stale.
        DataStoreController.savePhoneNumber("")
        DataStoreController.saveAESKey("")
        relaunch()
        // The refresh runs asynchronously, so the test polls instead of reading right after
        // relaunch.
        waitUntil { DataStoreController.loadAESKey().isNotEmpty() }
        assertEquals(phone, DataStoreController.loadPhoneNumber())
        assertEquals(userId, DataStoreController.loadUserId())
        // The user mode is polled separately because it is expected to settle to the stub's value
        // after the key is restored.
        waitUntil { DataStoreController.loadUserMode() == "B2" }
        assertFalse(DataStoreController.isVipValid())
    }

    @Test
    fun l5_signedOutUserIsRoutedToLogin() {
        startSignedIn()
        // The user signed out earlier (the app's own logout step).
        DataStoreController.clearUserInfo()
        // A returning user who is signed out skips the welcome carousel entirely.
        relaunch()
        // The device is in English: the e-mail login.
        waitForText(text(R.string.account_login_input_email_hint))
        assertFalse(shown(text(R.string.guide_welcome_page_one_content_first)))
        assertFalse(DataStoreController.loadIsLogin())
    }

    @Test
    fun l6_mainShellSwitchesTabs() {
        startSignedIn()
        // An account made after 2025-09-01 gets the three-tab bar, without the companion tab.
        assertEquals(false, DataStoreController.loadIsAIAccompanyShowBottom())
        assertFalse(shown(text(R.string.main_bottom_tab_accompany)))
        waitForText(text(R.string.record_record_input_hint))
        clickText(text(R.string.main_bottom_tab_gallery))
        // The gallery screen is recognised by this content description, since it has no label that
        // can be checked.
        waitFor(hasContentDescription("ic_tab"))
        assertFalse(shown(text(R.string.record_record_input_hint)))
        clickText(text(R.string.main_bottom_tab_record))
        waitForText(text(R.string.record_record_input_hint))
    }

    @Test
    fun l7_vineBadgeLeadsToVineLauncher() {
        startSignedIn()
        // Never in the vine launcher yet: the badge invites the user there.
        waitFor(hasContentDescription("vine_corner_mark"))
        clickText(text(R.string.main_bottom_tab_analyze))
        waitForText(text(R.string.memory_vine_launcher_content_one_second))
        // Showing the launcher page does not set the flag on its own.
        assertFalse(DataStoreController.loadIsIntoVineLauncher())
    }

    @Test
    fun l8_vipBonusRefusedWithoutVip() {
        startSignedIn()
        // The relaunch is a second open, but with no valid VIP neither the open count nor the last
        // open time moves from zero.
        relaunch()
        waitForText(text(R.string.main_bottom_tab_record))
        // The server never grants VIP, so the opens are not counted and no bonus is asked for.
        assertFalse(DataStoreController.isVipValid())
        assertEquals(0, DataStoreController.loadTotalOpenCount())
        assertEquals(0L, DataStoreController.loadLastOpenTime())
    }
}
