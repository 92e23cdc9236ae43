package com.nortazo.moodlightnlp.ui.view.compose.screens.account

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.libsupport.aliauth.PhoneNumberAuthController
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login jobs A1-A4 and A6: phone and e-mail code login, the one-click fallback, deleted-account tip, re-login (A5: no screen offers WeChat login or bind).
 * The device is set to Chinese, whose users sign in by phone; A3's user has another language.
 */
@Config(qualifiers = "zh-rCN")
class LoginJobsTest : AppTest() {

    /** Clicks the first clickable node with this text through its click action (some buttons lie below the small test screen). */
    private fun tap(text: String) {
        val button = hasText(text) and hasClickAction()
        waitForText(text)
        waitUntil { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(button).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }


    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /** A fresh install agreed to the terms and skipped the carousel: the phone login screen. */
    private fun onPhoneLogin() {
        launch()
        tap(text(R.string.guide_launcher_dialog_agreement_button_agree))
        tap(text(R.string.guide_welcome_button_skip))
        waitForText(text(R.string.account_login_input_phone_hint))
    }

    /** Asks for a code on the screen shown and types the new one the server stand-in sent in place of any typed before. */
    private fun typeNewCode(subject: String) {
        val toasts = ShadowToast.shownToastCount()
        tap(text(R.string.account_login_button_sms_code))
        waitUntil { ShadowToast.shownToastCount() > toasts }
        field(1).performTextReplacement(codeFor(subject))
        compose.waitForIdle()
    }

    private fun loginByPhone(phone: String) {
        field(0).performTextInput(phone)
        typeNewCode(phone)
        compose.onAllNodes(hasContentDescription("select")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        tap(text(R.string.account_login_button))
    }

    @Test
    fun a1_phoneCodeLogin() {
        onPhoneLogin()
        val phone = newPhone()
        field(0).performTextInput(phone)
        tap(text(R.string.account_login_button))
        waitForToast(text(R.string.account_login_toast_sms_code_empty))
        typeNewCode(phone)
        tap(text(R.string.account_login_button))
        waitForToast(text(R.string.account_login_toast_agreement_not_check))
        assertFalse(DataStoreController.loadIsLogin())
        compose.onAllNodes(hasContentDescription("select")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        tap(text(R.string.account_login_button))
        // From the welcome's Skip the login goes on to the nickname step.
        waitForText(text(R.string.guide_nickname_input_describe))
        assertTrue(DataStoreController.loadIsLogin())
        assertTrue(DataStoreController.loadToken().isNotEmpty())
        assertEquals(phone, DataStoreController.loadPhoneNumber())
        val userId = DataStoreController.loadUserId().toLong()
        val db = AppDatabase.getDatabase(context)
        runBlocking {
            assertEquals(phone, db.userDao().loadUser(userId)?.phone)
            assertEquals(16, db.recordClassifyDao().loadRecordClassifyList(userId).size)
            assertEquals(4, db.aiFriendDao().loadAIFriendList(userId).size)
        }
        assertEquals(text(R.string.ai_friend_yueer_name), DataStoreController.loadCurrentAIFriendName())
    }

    @Test
    fun a2_oneClickLoginFallsBackToSms() {
        onPhoneLogin()
        // The stand-in carrier SDK refused the environment check when the screen opened: no auth page.
        assertNull(ShadowToast.getTextOfLatestToast())
        // Its refusal never carries 600024, the answer that opens the carrier page; the page is
        // opened as that answer would, and the token request is refused too.
        PhoneNumberAuthController.intoLoginPage(activity())
        waitForToast("获取token失败，错误码：600011")
        // The app falls back to the SMS form.
        waitForText(text(R.string.account_login_input_sms_code_hint))
        assertFalse(DataStoreController.loadIsLogin())
        loginByPhone(newPhone())
        waitForText(text(R.string.guide_nickname_input_describe))
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun a3_emailCodeLogin() {
        launch()
        tap(text(R.string.guide_launcher_dialog_agreement_button_agree))
        tap(text(R.string.guide_welcome_button_skip))
        waitForText(text(R.string.account_login_input_email_hint))
        val email = "lin.xiao${newPhone()}@example.com"
        field(0).performTextInput(email)
        typeNewCode(email)
        compose.onAllNodes(hasContentDescription("select")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        tap(text(R.string.account_login_button))
        waitForText(text(R.string.guide_nickname_input_describe))
        assertTrue(DataStoreController.loadIsLogin())
        assertEquals(email, DataStoreController.loadEmail())
    }

    @Test
    fun a4_deletedAccountTip() {
        val phone = startSignedIn()
        // The user deleted the account earlier (through the app's own account-deletion view model).
        val delete = ViewModelProvider(activity())[AccountDeleteViewModel::class.java]
        val toasts = ShadowToast.shownToastCount()
        delete.updatePhone(phone)
        delete.sendSmsCode()
        waitUntil { ShadowToast.shownToastCount() > toasts }
        delete.updateSmsCode(codeFor(phone))
        delete.deleteAccount()
        waitForText(text(R.string.account_login_input_phone_hint))
        assertFalse(DataStoreController.loadIsLogin())
        loginByPhone(phone)
        waitForText(text(R.string.account_login_dialog_account_delete_tip_title))
        assertFalse(DataStoreController.loadIsLogin())
        // "Cancel login" closes the tip and leaves the user signed out on the login screen.
        tap(text(R.string.account_login_dialog_account_delete_tip_button_cancel_login))
        waitUntil { !visibleTexts().contains(text(R.string.account_login_dialog_account_delete_tip_title)) }
        assertFalse(DataStoreController.loadIsLogin())
        waitForText(text(R.string.account_login_button))
        // After the code button's minute the user signs in again and continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        typeNewCode(phone)
        tap(text(R.string.account_login_button))
        waitForText(text(R.string.account_login_dialog_account_delete_tip_title))
        tap(text(R.string.account_login_dialog_account_delete_tip_button_into_app))
        waitForText(text(R.string.main_bottom_tab_record))
        assertTrue(DataStoreController.loadIsLogin())
        assertEquals(phone, DataStoreController.loadPhoneNumber())
    }

    @Test
    fun a6_reLoginWhenSessionExpires() {
        val phone = startSignedIn()
        // The server no longer knows the stored token.
        DataStoreController.saveToken("expired-session")
        relaunch()
        waitForText(text(R.string.account_login_input_phone_hint))
        assertFalse(DataStoreController.loadIsLogin())
        assertEquals("", DataStoreController.loadToken())
        loginByPhone(phone)
        waitForText(text(R.string.main_bottom_tab_record))
        assertTrue(DataStoreController.loadIsLogin())
    }
}
