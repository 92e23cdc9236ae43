package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import kotlin.concurrent.thread

/** The Analyze area's jobs (analyze tab, weekly letter, random show, memory vine, flip book, invite) driven from MainActivity. */
class AnalyzeJobsTest : AppTest() {

    private val food1 = "中午吃了一碗牛肉面。晚饭自己做了番茄炒蛋。下午喝了一杯拿铁咖啡。朋友推荐了一家新餐厅。周末打算去吃火锅。"
    private val food2 = "早餐吃了豆浆油条。午饭点了一份鸡肉沙拉。晚上做了红烧排骨。甜点是自己烤的蛋糕。这周的饭菜都很满足。"
    private val travel = "周五从机场出发去杭州旅行。酒店就在西湖边上。第二天逛了好几个景点。晚上在湖边散步看夜景。这次旅行让我很放松。"

    /** Robolectric's media player plays only what it is told about: the vine music and letter sounds get a length. */
    @Before
    fun mediaPlayerPlaysAnything() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
    }

    /**
     * The app's Room database outlives a test in this JVM: each test starts with the empty tables and id
     * counters of a fresh install (else a later user's categories get local ids that are not the stand-in's
     * event ids, which the app sends as eventId, and no facts are counted for the vine).
     */
    @Before
    fun freshDatabase() {
        val db = AppDatabase.getDatabase(context)
        thread { db.clearAllTables(); db.openHelper.writableDatabase.execSQL("DELETE FROM sqlite_sequence") }.join()
    }

    /**
     * A signed-in user who wrote these entries on the given days, through the record view model, each
     * once the one before had its judgement (title, category): the judgement reaches the server stand-in
     * as an edit that files the entry's facts, so the facts keep the entries' order.
     */
    private fun writeEntries(vararg entries: Pair<LocalDate, String>) {
        startSignedIn()
        val record = ViewModelProvider(activity())[RecordViewModel::class.java]
        val bullets = AppDatabase.getDatabase(context).bulletDao()
        val userId = DataStoreController.loadUserId().toLong()
        // The entries are classified among the categories the app has synced after sign-in.
        var polls = 0
        waitUntil {
            if (polls++ % 20 == 0) record.initData()
            record.recordClassifyList.size >= RecordClassify.entries.size
        }
        for ((day, text) in entries) {
            record.updateSelectDate(day)
            record.updateInputContent(text)
            var added = false
            record.addBullet { added = true }
            waitUntil { added }
            waitUntil { runBlocking { bullets.loadBulletList(userId).none { it.crystalBulletTitle.isEmpty() } } }
        }
    }

    /** Entries written on the days before today, one a day. */
    private fun writeEntries(vararg texts: String) =
        writeEntries(*texts.mapIndexed { i, t -> LocalDate.now().minusDays(texts.size - i.toLong()) to t }.toTypedArray())

    /** Waits until the server stand-in holds these fact counts per category, read through the app's own vine view model. */
    private fun waitForFacts(vararg counts: Pair<RecordClassify, Int>) {
        val vine = ViewModelProvider(activity())[VineEventSelectViewModel::class.java]
        var polls = 0
        try {
            waitUntil(30_000) {
                if (polls++ % 20 == 0) vine.getFactsEventList()
                counts.all { (c, n) -> vine.factsEventList.first { it.event == c }.facesCount == n }
            }
        } catch (e: AssertionError) {
            throw AssertionError("facts: " + vine.factsEventList.filter { it.facesCount != 0 }.map { it.event to it.facesCount }, e)
        }
    }

    /** Lets the app run for this long (its loads and animations). */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        waitUntil(millis + 5_000) { System.currentTimeMillis() >= end }
    }

    /** Opens the flip book of 2025 from its card on the Analysis tab. */
    private fun openFlipBook() {
        writeEntries(LocalDate.of(2025, 3, 8) to food1, LocalDate.of(2025, 6, 21) to travel)
        openAnalyzeTab()
        clickScrolled(text(R.string.analyse_flipbook_title))
        waitForText(text(R.string.activity_filpbook_page_number), 30_000)
    }

    /** The invite page, opened from the VIP section of the settings (the gear on the Analysis tab). */
    private fun openInvite() {
        openAnalyzeTab()
        compose.onNode(hasContentDescription("setting")).performClick()
        clickText(text(R.string.setting_vip_title))
        clickScrolled(text(R.string.setting_vip_invite))
        waitForText(text(R.string.setting_invite_invite_mine))
    }

    /** Scrolls to the first node with this whole text and clicks it. */
    private fun clickScrolled(text: String) {
        waitFor(hasText(text))
        // A touch there may land on the bottom bar over the scrolled page: use the click action.
        compose.onAllNodes(hasText(text)).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** The Analyze tab of a user who went through the vine guide before. */
    private fun openAnalyzeTab() {
        DataStoreController.saveIsIntoVineLauncher(true)
        clickText(text(R.string.main_bottom_tab_analyze))
        waitForText(text(R.string.analyse_memory_vine_title))
    }

    /** Taps the vine guide's "Plant my vine", which answers once the guide's last step has shown, back to the Analysis tab. */
    private fun plantVine() {
        waitUntil(20_000) {
            compose.onNode(hasText(text(R.string.memory_vine_launcher_button)).and(hasClickAction())).performSemanticsAction(SemanticsActions.OnClick)
            DataStoreController.loadIsIntoVineLauncher()
        }
        waitForText(text(R.string.analyse_memory_vine_title))
    }

    /** Two food entries and a travel entry whose facts (10 food, 5 travel) the server stand-in holds; then the food vine. */
    private fun openFoodVine() {
        writeEntries(food1, food2, travel)
        waitForFacts(RecordClassify.FOOD to 10, RecordClassify.TRAVEL to 5)
        openAnalyzeTab()
        // The card opens the vine of the category it shows once its counts have loaded.
        waitForText("10/15")
        clickText(text(R.string.analyse_memory_vine_title))
        waitForText(text(R.string.memory_vine_detail_flower_report))
    }

    @Test
    fun n1_analyzeHome() {
        startSignedIn()
        openAnalyzeTab()
        waitForText(text(R.string.analyse_weekly_letter_title))
        waitForText(text(R.string.analyse_random_show_title))
        compose.onNode(hasContentDescription("setting")).performClick()
        waitForText(text(R.string.setting_title))
    }

    @Test
    fun n2_memoryVineCard() {
        writeEntries(food1, food2, travel)
        waitForFacts(RecordClassify.FOOD to 10, RecordClassify.TRAVEL to 5)
        openAnalyzeTab()
        waitForText("10/15")
        waitForText(text(R.string.analyse_memory_vine_tip_two, text(R.string.setting_classify_default_food)))
        clickText(text(R.string.analyse_memory_vine_title))
        waitForText(text(R.string.memory_vine_detail_button_event, text(R.string.setting_classify_default_food)))
    }

    @Test
    fun n3_openWeeklyLetter() {
        writeEntries(food1, travel)
        openAnalyzeTab()
        clickScrolled(text(R.string.analyse_weekly_letter_title))
        waitForText(text(R.string.weekly_letter_describe_letter_come, DataStoreController.loadCurrentAIFriendName()))
        compose.onNode(hasContentDescription("letter")).performClick()
        waitUntil(30_000) { DataStoreController.loadIsOpenWeeklyLetterOnce() }
        // The letter is written from this week's two entries; the next one comes on Sunday.
        waitForText("2篇日记")
        waitForText(text(R.string.weekly_letter_describe_letter_history))
    }

    @Test
    fun n4_pastLetters() {
        writeEntries(food1, travel)
        // A letter the user opened before, through the app's own letter view model.
        val letters = ViewModelProvider(activity())[WeeklyLetterViewModel::class.java]
        letters.initWeeklyLetterData()
        waitUntil { letters.haveWeeklyLetter }
        letters.aiWeeklyLetterByStream()
        waitUntil(30_000) { DataStoreController.loadIsOpenWeeklyLetterOnce() }
        val content = letters.letterContent
        openAnalyzeTab()
        clickScrolled(text(R.string.analyse_weekly_letter_title))
        waitForText(text(R.string.weekly_letter_describe_letter_history))
        // The page downloads the letters again on entry; the list then shows the stored ones.
        idleFor(2_000)
        clickText(DataStoreController.loadCurrentAIFriendName())
        waitForText(text(R.string.weekly_letter_letter_history_from, DataStoreController.loadCurrentAIFriendName()))
        waitForText(content.take(20))
    }

    @Test
    fun n5_randomShow() {
        writeEntries(food1, travel)
        openAnalyzeTab()
        clickScrolled(text(R.string.analyse_random_show_title))
        waitForText(text(R.string.random_show_change))
        waitUntil { visibleTexts().any { it == food1 || it == travel } }
        val shown = DataStoreController.loadRandomShowRecordId()
        assertTrue(shown > 0)
        // Another draw: again one of the two entries, and the shown one is remembered.
        clickText(text(R.string.random_show_change))
        idleFor(500)
        waitUntil { visibleTexts().any { it == food1 || it == travel } }
        assertTrue(DataStoreController.loadRandomShowRecordId() > 0)
    }

    @Test
    fun v1_vineGuide() {
        writeEntries(food1, travel)
        clickText(text(R.string.main_bottom_tab_analyze))
        waitForText(text(R.string.memory_vine_launcher_content_three_third), 30_000)
        plantVine()
    }

    @Test
    fun v2_vineDetail() {
        openFoodVine()
        waitForText(text(R.string.memory_vine_detail_button_event, text(R.string.setting_classify_default_food)))
        // Leaves: the food facts, cut to 8 characters; a flower: the newest report.
        waitForText("中午吃了一碗牛肉...")
        waitForText("周末打算去吃火锅")
        waitForText("里的你")
    }

    @Test
    fun v3_switchVineCategory() {
        openFoodVine()
        clickText(text(R.string.memory_vine_detail_button_event, text(R.string.setting_classify_default_food)))
        waitForText(text(R.string.memory_vine_detail_event_select_dialog_title))
        waitForText(text(R.string.memory_vine_detail_event_select_dialog_count, 10))
        waitForText(text(R.string.memory_vine_detail_event_select_dialog_count, 5))
        clickText(text(R.string.setting_classify_default_travel))
        // The travel vine's unread report opens by itself, drawn from the travel entry.
        waitForText("周五从机场出发去")
    }

    @Test
    fun v3_petEntryCountedUnderPets() {
        // The app sends its own category names ("Pets"): an entry about a cat is filed there, not under "Other".
        writeEntries("小猫今天学会了开门。晚上它一直在我脚边喵喵叫。")
        waitForFacts(RecordClassify.PET to 2)
    }

    @Test
    fun v4_vineHistory() {
        // Thirty food facts: a full vine of 25 and a second one growing.
        writeEntries(food1, food2, food1, food2, food1, food2)
        waitForFacts(RecordClassify.FOOD to 30)
        openAnalyzeTab()
        // The card opens the vine of the category it shows once its counts have loaded.
        waitUntil { visibleTexts().any { Regex("\\d+/\\d+").containsMatchIn(it) } }
        clickText(text(R.string.analyse_memory_vine_title))
        waitForText(text(R.string.memory_vine_detail_flower_report))
        clickScrolled("查看更多")
        waitForText(text(R.string.memory_vine_detail_history_dialog_title))
        waitUntil { compose.onAllNodes(hasText("flowers in", substring = true), true).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasText("flowers in", substring = true)).onLast().performClick()
        waitUntil { !visibleTexts().contains(text(R.string.memory_vine_detail_history_dialog_title)) }
    }

    @Test
    fun v5_leafDetail() {
        openFoodVine()
        clickText("中午吃了一碗牛肉...")
        waitForText(text(R.string.memory_vine_detail_leaf_dialog_title))
        waitForText(text(R.string.memory_vine_detail_leaf_dialog_memory_title))
        waitForText("中午吃了一碗牛肉面")
    }

    @Test
    fun v6_vineAnalysisReport() {
        openFoodVine()
        clickText(text(R.string.memory_vine_detail_flower_report))
        waitForText(text(R.string.memory_vine_analyse_mental_journey_title))
        waitForText("里的你")
        waitForText("早餐吃了豆浆油条")
    }

    @Test
    fun v7_likeWithFeedback() {
        openFoodVine()
        clickText(text(R.string.memory_vine_detail_flower_report))
        clickScrolled("👍")
        waitForText(text(R.string.memory_vine_analyse_feedback_dialog_like_title))
        clickText(text(R.string.memory_vine_analyse_feedback_dialog_item_title_accurate))
        clickText(text(R.string.memory_vine_analyse_feedback_dialog_btn_right_title))
        waitUntil { !visibleTexts().contains(text(R.string.memory_vine_analyse_feedback_dialog_like_title)) }
        // The like is stored on the server stand-in: the app's vine view model reads it back.
        val vine = ViewModelProvider(activity())[VineDetailViewModel::class.java]
        vine.updateEventId(RecordClassify.FOOD.id)
        vine.getResultProfileFacts()
        waitUntil { vine.vineList.firstOrNull()?.flower?.profileLike == "1" }
    }

    @Test
    fun f1_openFlipBook() {
        writeEntries(LocalDate.of(2025, 3, 8) to food1, LocalDate.of(2025, 6, 21) to travel)
        // A user registered before 2025-12-29 is offered the flip book once, on the Analysis tab.
        DataStoreController.saveRegistrationTime("2025-03-01 09:00:00")
        // The first visit of the tab opens the vine guide; its button comes back to the tab.
        clickText(text(R.string.main_bottom_tab_analyze))
        waitForText(text(R.string.memory_vine_launcher_content_three_third), 30_000)
        assertFalse(DataStoreController.loadHasShownYearlyFlipBookPopup())
        plantVine()
        waitForText(text(R.string.activity_filpbook_popup_button))
        compose.onNode(hasText(text(R.string.activity_filpbook_popup_button))).performSemanticsAction(SemanticsActions.OnClick)
        waitForText(text(R.string.activity_filpbook_page_number), 30_000)
        assertTrue(DataStoreController.loadHasShownYearlyFlipBookPopup())
        waitForText("2025")
        waitForText("Lifelight")
    }

    @Test
    fun f2_turnPagesAndFullScreen() {
        openFlipBook()
        val pages = visibleTexts().first { it.startsWith(text(R.string.activity_filpbook_page_number)) }.substringAfter("/")
        clickText("›")
        clickText("›")
        waitForText(text(R.string.activity_filpbook_page_number) + " 3/" + pages)
        // The last "‹" turns back a page (the first one leaves the book).
        compose.onAllNodes(hasText("‹")).onLast().performClick()
        waitForText(text(R.string.activity_filpbook_page_number) + " 2/" + pages)
        clickText("⤢")
        waitUntil { !visibleTexts().contains(text(R.string.activity_filpbook_filter_filter)) }
        clickText("✕")
        waitForText(text(R.string.activity_filpbook_filter_filter))
    }

    @Test
    fun f3_memoMode() {
        openFlipBook()
        clickText(text(R.string.activity_filpbook_filter_display))
        waitForText(text(R.string.activity_filpbook_filter_diary_title))
        assertEquals("TITLES", DataStoreController.loadFlipBookMemoMode())
        clickText(text(R.string.activity_filpbook_filter_diary_title))
        waitForText(text(R.string.activity_filpbook_filter_display))
        assertEquals("ACTIVITIES", DataStoreController.loadFlipBookMemoMode())
    }

    @Test
    fun f4_filterByCategory() {
        openFlipBook()
        clickText(text(R.string.activity_filpbook_filter_filter))
        waitForText(text(R.string.activity_filpbook_filter_by_category))
        val food = "🍔 " + text(R.string.setting_classify_default_food) + " (1)"
        clickText(food)
        waitForText(text(R.string.activity_filpbook_page_number))
        clickText(text(R.string.activity_filpbook_filter_filter))
        clickText(text(R.string.activity_filpbook_filter_show_all))
        waitForText(text(R.string.activity_filpbook_page_number))
    }

    /** The device's media store, which Robolectric lacks: each inserted image is written to memory. */
    class MediaStoreStandIn : ContentProvider() {
        val files = mutableListOf<ByteArrayOutputStream>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            files.add(ByteArrayOutputStream())
            return ContentUris.withAppendedId(uri, files.size.toLong()).also {
                shadowOf(context!!.contentResolver).registerOutputStream(it, files.last())
            }
        }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun f5_saveAndShareSpreads() {
        val album = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        openFlipBook()
        clickText(text(R.string.activity_filpbook_download))
        clickText(text(R.string.activity_filpbook_select_all))
        waitForText(text(R.string.activity_filpbook_deselect_all))
        // The button sits below Robolectric's small screen under the sheet: its click action is run directly.
        compose.onNode(hasText(text(R.string.activity_filpbook_download_count)).and(hasClickAction())).performSemanticsAction(SemanticsActions.OnClick)
        waitUntil(30_000) { ShadowToast.getTextOfLatestToast()?.let { it != text(R.string.account_login_toast_sms_code_send_success) } == true }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text(R.string.activity_filpbook_saved_to_album, 14)))
        // Fourteen PNG files went to the album.
        assertEquals(14, album.files.count { it.size() > 0 })
    }

    @Test
    fun i1_myInviteCodeAndInvitees() {
        launch()
        clickText(text(R.string.guide_launcher_dialog_agreement_button_agree))
        // The owner signed up on another phone; two friends redeem the owner's code in their own app.
        val ownerPhone = newPhone()
        val code = asAccount(signUp(ownerPhone)) { owner ->
            owner.loadInviteCode()
            waitUntil { owner.inviteCode.isNotEmpty() }
            owner.inviteCode
        }
        repeat(2) {
            asAccount(signUp(newPhone())) { friend ->
                friend.updateInputInviteCode(code)
                compose.runOnUiThread { friend.useInviteCode(UltraSwipeRefreshState(), LazyListState()) }
                waitUntil { friend.inputInviteCode.isEmpty() }
            }
        }
        DataStoreController.saveToken("")
        startSignedIn(ownerPhone)
        openInvite()
        waitForText(code)
        val invitee = hasText(text(R.string.setting_invite_reward_content_other, code))
        waitUntil { compose.onAllNodes(invitee, true).fetchSemanticsNodes().size == 2 }
    }

    /** An account made on the server stand-in through the app's own user service; gives its token. */
    private fun signUp(phone: String): String {
        val users = ViewModelProvider(activity())[LauncherViewModel::class.java].userService
        val uuid = runBlocking { users.getSmsCode(phone) }.data
        return runBlocking { users.loginByPhone(hashMapOf("phone" to phone, "code" to codeFor(phone), "uuid" to uuid)) }.data!!
    }

    /** Runs [block] with the app's requests signed as that account, through an invite view model of its own. */
    private fun <T> asAccount(token: String, block: (ActivityInviteViewModel) -> T): T {
        DataStoreController.saveToken(token)
        return block(ViewModelProvider(activity())[token, ActivityInviteViewModel::class.java])
    }

    @Test
    fun i2_redeemInviteCode() {
        startSignedIn()
        val owner = ViewModelProvider(activity())[ActivityInviteViewModel::class.java]
        owner.loadInviteCode()
        waitUntil { owner.inviteCode.isNotEmpty() }
        val code = owner.inviteCode
        ShadowToast.reset()
        startSignedIn()
        openInvite()
        clickScrolled(text(R.string.setting_invite_confirm_text))
        waitForToast(text(R.string.setting_invite_toast_bind_invite_code_empty))
        compose.onAllNodes(hasSetTextAction()).onFirst().performScrollTo().performTextInput(code)
        clickScrolled(text(R.string.setting_invite_confirm_text))
        waitForText(text(R.string.setting_invite_reward_content_mine))
        // The reward shows as days of VIP; the stand-in rewards an invite with VIP of no days (it grants no VIP).
        waitForText(text(R.string.setting_invite_reward_result_vip, "0"))
        assertFalse(DataStoreController.isVipValid())
    }
}
