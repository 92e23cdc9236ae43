package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The account safety jobs (AS1-AS4): change phone, bind e-mail, log out and delete the account, from the settings. */
class AccountSafeJobsTest : AppTest() {

    /** A signed-in user opens Settings → Account and security. */
    private fun openAccountSafe(): String {
        val phone = startSignedIn()
        DataStoreController.saveIsIntoVineLauncher(true)
        clickText(text(R.string.main_bottom_tab_analyze))
        waitFor(hasContentDescription("setting"))
        compose.onNode(hasContentDescription("setting")).performClick()
        tap(text(R.string.setting_account_safe_title))
        waitForText(text(R.string.setting_account_safe_bind_phone_title))
        return phone
    }

    private fun tap(label: String, last: Boolean = false) {
        waitFor(hasText(label))
        val node = compose.onAllNodes(hasText(label)).let { if (last) it.onLast() else it.onFirst() }
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** Types into the index-th text field on screen, replacing what it held. */
    private fun type(index: Int, value: String) {
        waitFor(hasSetTextAction())
        compose.onAllNodes(hasSetTextAction())[index].apply { performTextClearance() }.performTextInput(value)
        compose.waitForIdle()
    }

    /** Taps the send-code button and reads the new code the server stand-in logged once the app's toast came. */
    private fun sendCode(button: Int, subject: String): String {
        val shown = ShadowToast.shownToastCount()
        tap(text(button))
        waitUntil { ShadowToast.shownToastCount() > shown }
        return codeFor(subject)
    }

    @Test
    fun as1_changePhone() {
        openAccountSafe()
        // The phone row's "Change" is the first of the section.
        tap(text(R.string.setting_account_safe_bind_phone_func_change))
        waitForText(text(R.string.setting_account_safe_account_bind_phone_title))
        val newPhone = newPhone()
        type(0, newPhone)
        val code = sendCode(R.string.account_change_phone_button_sms_code, newPhone)
        // A wrong code is refused by the server and the screen stays.
        type(1, if (code == "000000") "111111" else "000000")
        tap(text(R.string.setting_account_safe_account_bind_phone_button_confirm))
        waitForToast("验证码错误或已过期")
        waitForText(text(R.string.setting_account_safe_account_bind_phone_title))
        type(1, code)
        tap(text(R.string.setting_account_safe_account_bind_phone_button_confirm))
        waitUntil { DataStoreController.loadPhoneNumber() == newPhone }
        // Back on the settings, whose sections start closed.
        tap(text(R.string.setting_account_safe_title))
        waitForText(newPhone.take(3) + "****" + newPhone.takeLast(4))
    }

    @Test
    fun as2_bindEmail() {
        openAccountSafe()
        tap(text(R.string.setting_account_safe_bind_email_func_bind))
        waitForText(text(R.string.setting_account_safe_account_bind_email_title))
        val email = "reader${System.nanoTime() % 100000}@example.com"
        // Asking for a code with no address is refused.
        tap(text(R.string.account_change_email_button_sms_code))
        waitForToast(text(R.string.account_change_email_toast_email_empty))
        type(0, email)
        type(1, sendCode(R.string.account_change_email_button_sms_code, email))
        tap(text(R.string.setting_account_safe_account_bind_email_button_confirm))
        waitUntil { DataStoreController.loadEmail() == email }
        tap(text(R.string.setting_account_safe_title))
        waitForText(email)
        waitForText(text(R.string.setting_account_safe_bind_email_func_change))
    }

    @Test
    fun as3_logOut() {
        openAccountSafe()
        tap(text(R.string.setting_account_safe_button_quit))
        waitForText(text(R.string.account_login_button))
        assertFalse(DataStoreController.loadIsLogin())
    }

    @Test
    fun as4_deleteAccount() {
        val phone = openAccountSafe()
        tap(text(R.string.setting_account_safe_button_register))
        waitForText(text(R.string.setting_account_safe_account_delete_title))
        type(0, phone)
        type(1, sendCode(R.string.account_delete_button_sms_code, phone))
        // The button below the title of the same words.
        tap(text(R.string.setting_account_safe_account_delete_button), last = true)
        waitForText(text(R.string.account_login_button))
        assertFalse(DataStoreController.loadIsLogin())
        assertEquals("", DataStoreController.loadPhoneNumber())
    }
}
