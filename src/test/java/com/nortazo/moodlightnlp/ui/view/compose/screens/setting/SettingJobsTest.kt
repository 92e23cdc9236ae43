package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasSetTextAction
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.setting.aireply.AIReplyFrequency
import com.nortazo.moodlightnlp.data.enums.setting.background.BackgroundType
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeColor
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeMode
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import stubs.server.PaidOrders
import java.util.Locale
import kotlin.math.abs

/** The Settings area's jobs (S1-S11): the settings screens, their switches and the VIP section, driven from MainActivity. */
class SettingJobsTest : AppTest() {

    /** A signed-in user opens the settings with the gear on the Analyze tab. */
    private fun openSettings() {
        startSignedIn()
        DataStoreController.saveIsIntoVineLauncher(true)
        clickText(text(R.string.main_bottom_tab_analyze))
        waitFor(hasContentDescription("setting"))
        compose.onNode(hasContentDescription("setting")).performClick()
        waitForText(text(R.string.setting_title))
    }

    /** Opens the settings, then the "More" settings screen. */
    private fun openMoreSettings() {
        openSettings()
        tap(text(R.string.setting_more))
        waitForText(text(R.string.setting_classify_title))
    }

    /** Scrolls the first node with exactly this text into view and taps it. */
    private fun tap(label: String) = tapNode(hasText(label))

    private fun tapNode(matcher: SemanticsMatcher) {
        waitFor(matcher)
        val node = compose.onAllNodes(matcher).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** The switch (or check box) on the same row as a text containing this label. */
    private fun switchBeside(label: String): SemanticsNodeInteraction {
        waitFor(hasText(label, substring = true))
        val labels = compose.onAllNodes(hasText(label, substring = true), useUnmergedTree = true)
        for (i in labels.fetchSemanticsNodes().indices) {
            runCatching { labels[i].performScrollTo() }
            compose.waitForIdle()
            val y = labels[i].fetchSemanticsNode().boundsInRoot.center.y
            val row = compose.onAllNodes(isToggleable()).fetchSemanticsNodes()
                .indexOfFirst { abs(it.boundsInRoot.center.y - y) < 4 }
            if (row >= 0) return compose.onAllNodes(isToggleable())[row]
        }
        throw AssertionError("no switch beside $label; on screen: ${visibleTexts()}")
    }

    private fun toggle(label: String) {
        switchBeside(label).performClick()
        compose.waitForIdle()
    }

    @Test
    fun s1_openSettings() {
        openSettings()
        for (section in listOf(
            R.string.setting_vip_title, R.string.setting_theme_color_title, R.string.setting_background_title,
            R.string.setting_ai_reply_frequency_title, R.string.setting_account_safe_title, R.string.setting_about_us_title
        )) {
            waitForText(text(section))
        }
        tap(text(R.string.setting_more))
        for (section in listOf(
            R.string.setting_image_and_video_title, R.string.setting_notification_title,
            R.string.setting_language_title, R.string.setting_classify_title
        )) {
            waitForText(text(section))
        }
    }

    @Test
    fun s2_themeColourAndMode() {
        openSettings()
        tap(text(R.string.setting_theme_color_title))
        waitForText(text(R.string.setting_theme_color_orange))
        // The five colour swatches carry no text; they share one parent. The second one is red.
        val swatch = hasClickAction() and SemanticsMatcher("one of five colour swatches") { node ->
            val siblings = node.parent?.children.orEmpty()
            siblings.size == 5 && siblings.all { it.config.getOrNull(SemanticsProperties.Text) == null }
        }
        waitFor(swatch)
        compose.onAllNodes(swatch)[1].apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
        waitForText(text(R.string.setting_theme_color_red))
        assertEquals(ThemeColor.RED.colorOfLight, DataStoreController.loadThemeColor())
        tap(text(R.string.setting_theme_color_appearance_dark))
        waitUntil { DataStoreController.loadThemeMode() == ThemeMode.DARK_MODE.mode }
    }

    @Test
    fun s3_backgroundStyle() {
        openSettings()
        val before = BackgroundType.judgeType(DataStoreController.loadBackgroundType())
        tap(text(R.string.setting_background_title))
        waitFor(hasContentDescription("background_them"))
        // The dial under the preview turns one step with a short drag to the left; the next
        // section's title brought into view puts the whole dial on screen.
        compose.onNode(hasText(text(R.string.setting_ai_reply_frequency_title))).performScrollTo()
        compose.onNode(hasContentDescription("background_them")).performTouchInput {
            val y = height + 35 * density
            swipe(Offset(centerX + 40 * density, y), Offset(centerX - 30 * density, y), 400)
        }
        compose.waitForIdle()
        waitUntil { BackgroundType.judgeType(DataStoreController.loadBackgroundType()) != before }
    }

    @Test
    fun s4_aiSwitches() {
        openSettings()
        tap(text(R.string.setting_ai_reply_frequency_title))
        val reply = text(R.string.setting_ai_reply_frequency_reply_title)
        if (!DataStoreController.loadIsAIInitiativeReply()) toggle(reply)
        tap(text(R.string.setting_ai_reply_frequency_reply_frequency_always))
        waitUntil { DataStoreController.loadAIReplyFrequency() == AIReplyFrequency.ALWAYS.frequency }
        val todo = DataStoreController.loadIsOpenAITodo()
        toggle(text(R.string.setting_ai_reply_frequency_todo))
        waitUntil { DataStoreController.loadIsOpenAITodo() == !todo }
        // Replies off hides the frequency choices.
        toggle(reply)
        waitUntil { !DataStoreController.loadIsAIInitiativeReply() }
        waitUntil { visibleTexts().none { it == text(R.string.setting_ai_reply_frequency_reply_frequency_always) } }
    }

    @Test
    fun s5_appLanguage() {
        openMoreSettings()
        tap(text(R.string.setting_language_title))
        tap(text(R.string.setting_language_current))
        tap("Deutsch")
        waitUntil { DataStoreController.loadLanguagePreferenceMode() == "de" }
        assertEquals(Locale.GERMAN.language, context.resources.configuration.locales[0].language)
        waitForText("Deutsch")
    }

    @Test
    fun s6_diaryCategories() {
        openMoreSettings()
        tap(text(R.string.setting_classify_title))
        // The 16 built-in categories come down from the server stand-in.
        waitForText(text(R.string.setting_classify_default_travel))
        tapNode(hasContentDescription("setting_classify_add"))
        // Saving without an icon is refused.
        tap(text(R.string.setting_classify_button_save))
        waitForToast(text(R.string.setting_classify_toast_not_select_icon))
        val fields = { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size }
        for ((emoji, name) in listOf("😢" to "Garden", "😡" to "Baking")) {
            // The sync that opening the page or the last save started ends before a user saves the
            // next one (a save that races it leaves the category twice in Room).
            var polls = 0
            waitUntil { Thread.sleep(100); ++polls >= 15 }
            if (fields() == 0) tapNode(hasContentDescription("setting_classify_add"))
            tap("?")
            tap(emoji)
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(name)
            tap(text(R.string.setting_classify_button_save))
            // Saved: the form closes and the category joins the list.
            waitUntil { fields() == 0 }
            waitForText(name)
        }
        val dao = AppDatabase.getDatabase(context).recordClassifyDao()
        val userId = DataStoreController.loadUserId()!!.toLong()
        waitUntil {
            runBlocking { dao.loadRecordClassifyList(userId) }.count { it.content in listOf("Garden", "Baking") && it.isUploadToServer } == 2
        }
    }

    @Test
    fun s7_entryDateFromPhotoTime() {
        openMoreSettings()
        val before = DataStoreController.loadIsOpenTime()
        tap(text(R.string.setting_image_and_video_title))
        toggle(text(R.string.setting_image_and_video_time_title))
        waitUntil { DataStoreController.loadIsOpenTime() == !before }
        switchBeside(text(R.string.setting_image_and_video_time_title)).apply { if (before) assertIsOff() else assertIsOn() }
    }

    @Test
    fun s8_notificationsTodoAlarmsCalendar() {
        // The user allowed notifications, exact alarms and the calendar in the system settings.
        shadowOf(context).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
        )
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        openMoreSettings()
        tap(text(R.string.setting_notification_title))
        val notification = text(R.string.setting_notification_open_notification)
        val todo = text(R.string.setting_notification_open_todo_notification)
        // The permissions alone switch nothing on: the user's choice (off at first) stands.
        waitForText(notification)
        assertFalse(DataStoreController.loadIsOpenNotification())
        toggle(notification)
        waitUntil { DataStoreController.loadIsOpenNotification() }
        toggle(todo)
        waitUntil { DataStoreController.loadIsOpenTodoNotification() }
        toggle(todo)
        waitUntil { !DataStoreController.loadIsOpenTodoNotification() }
        // Notifications off turns the to-do reminder and calendar switches off and hides them.
        toggle(notification)
        waitUntil { !DataStoreController.loadIsOpenNotification() && !DataStoreController.loadIsOpenTodoCalendar() }
        waitUntil { visibleTexts().none { it == todo } }
        toggle(notification)
        waitUntil { DataStoreController.loadIsOpenNotification() }
        toggle(todo)
        waitUntil { DataStoreController.loadIsOpenTodoNotification() }
        assertTrue((context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms())
    }

    @Test
    fun s9_aboutLegalAndExtras() {
        openSettings()
        tap(text(R.string.setting_about_us_title))
        val version = text(R.string.setting_about_us_version, "1.5.4")
        waitForText(version)
        tap(text(R.string.common_privacy_policy_with_mark))
        val web = shadowOf(activity()).nextStartedActivity
        assertEquals("com.nortazo.moodlightnlp.ui.view.activity.WebActivity", web.component?.className)
        // Five taps on the version open the hidden extras.
        repeat(5) { tap(version) }
        waitForText(text(R.string.setting_extra_bind_data_recovery_title))
    }

    @Test
    fun s10_vipStatusAndPlans() {
        openSettings()
        tap(text(R.string.setting_vip_title))
        waitForText(text(R.string.setting_vip_state_not))
        // The plans come from the server stand-in.
        for (plan in listOf("Monthly", "Yearly", "Lifetime")) waitForText(plan)
        waitForText("98.00")
        assertFalse(DataStoreController.loadIsVip())
    }

    @Test
    fun s11_buyVipStaysUnpaid() {
        openSettings()
        tap(text(R.string.setting_vip_title))
        tap("Yearly")
        // Paying before accepting the VIP agreement is refused.
        tap(text(R.string.setting_vip_pay_button))
        waitForToast(text(R.string.setting_vip_pay_toast_not_agree_agreement))
        toggle(text(R.string.setting_vip_agreement_tip))
        tap(text(R.string.setting_vip_pay_type_alipay))
        tap(text(R.string.setting_vip_pay_button))
        // The Alipay stand-in never pays: the app shows its network failure and the user stays non-VIP.
        waitForToast("网络连接出错")
        waitForText(text(R.string.setting_vip_state_not))
        assertFalse(DataStoreController.loadIsVip())
    }

    @Test
    fun s11_weChatPayResultAskedFor() {
        openSettings()
        tap(text(R.string.setting_vip_title))
        tap("Monthly")
        toggle(text(R.string.setting_vip_agreement_tip))
        tap(text(R.string.setting_vip_pay_type_wechat))
        tap(text(R.string.setting_vip_pay_button))
        // The order is made and handed to WeChat (not installed here); the pay dialog closes.
        waitUntil { visibleTexts().none { it == text(R.string.setting_vip_pay_button) } }
        assertEquals(1, PaidOrders.confirm(server, DataStoreController.loadPhoneNumber()))
        // WeChat reports the payment to WXPayEntryActivity, which raises the flag.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = 0 })
        waitForText(text(R.string.setting_vip_state_time_limit))
        assertTrue(DataStoreController.loadIsVip())
        assertFalse(AppInfo.isQueryWeChatPayResult)
    }
}
