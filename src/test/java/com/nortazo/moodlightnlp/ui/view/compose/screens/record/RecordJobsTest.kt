package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.NativeNui
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.utils.DoubleUtils
import androidx.compose.ui.geometry.Offset
import com.luck.picture.lib.entity.LocalMedia
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enums.setting.aireply.AIReplyFrequency
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.receiver.TodoRemindReceiver
import com.nortazo.moodlightnlp.support.libsupport.alinui.SpeechRecognizerController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record.RecordAddBusinessEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record.RecordCallBusinessEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity
import com.nortazo.moodlightnlp.ui.view.activity.MediaPreviewActivity
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.server.PaidOrders
import java.io.File
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate

/** The record area's jobs (day view, entries, media, OCR, voice, AI replies, todos and their reminders) driven from MainActivity. */
class RecordJobsTest : AppTest() {

    private fun db() = AppDatabase.getDatabase(context)

    /** The app's Room database outlives a test in the same JVM (AppTest clears its DataStore): each test starts on a fresh install. */
    @Before
    fun freshInstall() {
        // Robolectric's native runtime loads on first use: load it here on the main thread, as the app
        // does, before the clearing thread (a first load from that thread can abort the JVM).
        SQLiteDatabase.create(null).close()
        thread { db().clearAllTables() }.join()
    }

    private fun userId() = DataStoreController.loadUserId().toLongOrNull()

    private fun bullets(): List<BulletEntity> = runBlocking { db().bulletDao().loadBulletList(userId()).filter { !it.isDeleted } }

    private fun bullet(text: String): BulletEntity? = bullets().firstOrNull { it.input == text }

    private fun todos(): List<TodoEntity> = runBlocking { db().todoDao().loadTodoList(userId()) }

    /** A signed-in user on the record tab; AI replies (and calls) come only where a test asks for them. */
    private fun signedIn(aiReply: Boolean = false, aiTodo: Boolean = false, aiCall: Boolean = false): String {
        DataStoreController.saveIsAIInitiativeReply(aiReply)
        DataStoreController.saveAIReplyFrequency(AIReplyFrequency.ALWAYS.frequency)
        DataStoreController.saveIsAIInitiativeCall(aiCall)
        DataStoreController.saveIsOpenAITodo(aiTodo)
        val phone = startSignedIn()
        waitFor(hasContentDescription("send"))
        return phone
    }

    /**
     * Buys the monthly VIP on the settings' VIP page. The Alipay stand-in never pays: the test
     * confirms the order on the server stand-in (the one thing a test may set paid), and the app
     * learns of its VIP from the user info it fetches when it is opened again.
     */
    private fun buyVip(phone: String) {
        DataStoreController.saveIsIntoVineLauncher(true)
        clickText(text(R.string.main_bottom_tab_analyze))
        clickDescription("setting")
        for (label in listOf(text(R.string.setting_vip_title), "Monthly", text(R.string.setting_vip_pay_type_alipay))) {
            waitFor(hasText(label))
            compose.onAllNodes(hasText(label)).onFirst().apply { runCatching { performScrollTo() } }.performClick()
            compose.waitForIdle()
        }
        compose.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()
        clickText(text(R.string.setting_vip_pay_button))
        waitForToast("网络连接出错")
        assertEquals(1, PaidOrders.confirm(server, phone))
        relaunch()
        waitUntil { DataStoreController.isVipValid() }
        assertEquals("M", DataStoreController.loadVipSubscriptionPlan())
        waitFor(hasContentDescription("send"))
    }

    /** The media players the app creates; Robolectric's player learns the length of every clip here (the host's part). */
    private fun mediaPlayers(): List<ShadowMediaPlayer> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        return players
    }

    /** Whether one of these players is playing this file. */
    private fun List<ShadowMediaPlayer>.playing(path: String) =
        any { it.state == ShadowMediaPlayer.State.STARTED && it.dataSource == DataSource.toDataSource(path) }

    /** The view model of the record tab, as the screen holds it (the main route's back stack entry). */
    private fun recordModel(): RecordViewModel =
        ViewModelProvider(NavigationManager.navController.currentBackStackEntry!!)[RecordViewModel::class.java]

    private fun clickDescription(description: String) {
        waitFor(hasContentDescription(description))
        compose.onAllNodes(hasContentDescription(description)).onFirst().performClick()
        compose.waitForIdle()
    }

    private fun input(): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction()).onFirst()

    private fun type(text: String) {
        input().performTextClearance()
        input().performTextInput(text)
        compose.waitForIdle()
    }

    private fun addEntry(text: String) {
        type(text)
        clickDescription("send")
        waitUntil { bullet(text) != null && saved() }
        waitForText(text)
    }

    /** The send has finished: the input area is cleared for the next entry. */
    private fun saved() = recordModel().let { !it.isLoading && it.inputContent.isEmpty() && it.mediaList.isEmpty() }

    private fun longPress(text: String) {
        waitForText(text)
        // On the entry's first line: the reply card below it takes its own taps.
        compose.onAllNodes(hasText(text, substring = true)).onFirst().performTouchInput { longClick(Offset(centerX, 4f)) }
        compose.waitForIdle()
    }

    private fun pngFile(name: String, color: Int): File {
        val file = File(context.cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Picks two photos in the album menu; PictureSelector hands them to the app's result callback. */
    private fun pickTwoPhotos() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The picker ignores a second open within 600 ms of SystemClock, which Robolectric restarts each test.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000L)
        clickDescription("add")
        clickText(text(R.string.record_func_image))
        val picked = listOf(pngFile("sea.png", Color.BLUE), pngFile("forest.png", Color.GREEN)).map { file ->
            LocalMedia().apply {
                path = file.path
                realPath = file.path
                fileName = file.name
                mimeType = "image/png"
            }
        }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(picked))
        compose.waitForIdle()
        waitUntil { compose.onAllNodes(hasContentDescription("placeholder"), true).fetchSemanticsNodes().size >= 2 }
    }

    /** The viewers' buttons act on the loaded media list: wait for its pages. */
    private fun waitForPages(scenario: ActivityScenario<out android.app.Activity>, count: Int) = waitUntil {
        var pages = 0
        scenario.onActivity { pages = it.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.itemCount ?: 0 }
        pages == count
    }

    private fun mediaOf(bulletId: Long) = runBlocking { db().bulletMediaDao().loadBulletMediaList(userId(), bulletId) }

    /** Hold to talk: press, speak for a moment, release; the recognizer's final result is then awaited. */
    private fun holdToTalk() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        waitForText(text(R.string.record_audio_hint))
        compose.onAllNodes(hasText(text(R.string.record_audio_hint))).onFirst().performTouchInput {
            down(center)
            advanceEventTime(800)
            up()
        }
        compose.waitForIdle()
    }

    /**
     * The recognizer's final text, handed to the app's own NUI callback as the SDK delivers it (the SDK
     * stand-in has no microphone); returns the input as it stands once the listener has had its turn.
     */
    private fun finalResult(text: String): String {
        val callback = SpeechRecognizerController::class.java.getDeclaredField("nuiCallback")
            .apply { isAccessible = true }.get(SpeechRecognizerController) as INativeNuiCallback
        val json = """{"header":{"namespace":"SpeechRecognizer","name":"RecognitionCompleted","status":20000000,""" +
            """"status_text":"Gateway:SUCCESS:Success."},"payload":{"result":"$text"}}"""
        callback.onNuiEventCallback(NativeNui.EVENT_ASR_RESULT, 0, json)
        compose.waitForIdle()
        return recordModel().inputContent
    }

    @Test
    fun r1_openDayView() {
        signedIn()
        val model = recordModel()
        for (text in listOf("Morning walk by the river", "Tea with Lin after work")) {
            model.updateInputContent(text)
            model.addBullet {}
            waitUntil { bullet(text) != null && saved() }
        }
        DataStoreController.saveRecordDraft("Half a thought about")
        relaunch()
        waitForText("Morning walk by the river")
        waitForText("Tea with Lin after work")
        waitForText("Half a thought about")
        assertEquals(2, bullets().size)
    }

    @Test
    fun r2_changeDateAndDisplayOptions() {
        signedIn()
        val today = LocalDate.now()
        // The week calendar shows by default; a tap on the date hides it and a second shows it again.
        clickText(today.dayOfMonth.toString())
        waitUntil { !DataStoreController.loadIsShowWeekCalendar() }
        waitUntil { compose.onAllNodes(hasText(today.dayOfMonth.toString())).fetchSemanticsNodes().size == 1 }
        clickText(today.dayOfMonth.toString())
        waitUntil { DataStoreController.loadIsShowWeekCalendar() }
        val other = if (today.dayOfWeek == DayOfWeek.MONDAY) today.plusDays(1) else today.minusDays(1)
        compose.onAllNodes(hasText(other.dayOfMonth.toString())).onFirst().performClick()
        waitForText(text(R.string.record_record_back_today))
        assertEquals(other, recordModel().selectDate)
        clickText(text(R.string.record_record_back_today))
        waitUntil { recordModel().selectDate == today }

        clickDescription("adjust")
        waitForText(text(R.string.record_config_small_title))
        val before = DataStoreController.loadIsShowSmallTitle()
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        waitUntil { DataStoreController.loadIsShowSmallTitle() != before }
    }

    @Test
    fun r3_onThisDay() {
        signedIn()
        val lastYear = LocalDate.now().minusYears(1)
        val model = recordModel()
        model.updateSelectDate(lastYear)
        model.updateInputContent("Snow on the old bridge")
        model.addBullet {}
        waitUntil { bullet("Snow on the old bridge") != null && saved() }
        model.updateSelectDate(LocalDate.now())
        DataStoreController.saveIsShowWeekCalendar(true)
        relaunch()
        clickDescription("on_this_day")
        clickText(lastYear.year.toString())
        waitForText("Snow on the old bridge")
        waitForText(text(R.string.record_record_back_today))
        assertEquals(lastYear, recordModel().selectDate)
    }

    @Test
    fun r4_setDayMood() {
        signedIn()
        addEntry("A quiet day at the library")
        clickDescription("mood")
        clickText(text(R.string.record_day_mood_happy_day))
        waitUntil {
            runBlocking { db().dayDao().loadDayByDateString(userId(), LocalDate.now().toString()) }?.isUserUpdatedMood == true
        }
        clickDescription("mood")
        clickText(text(R.string.record_day_mood_sad_day))
        val day = runBlocking { db().dayDao().loadDayByDateString(userId(), LocalDate.now().toString()) }!!
        assertTrue(day.isUserUpdatedMood)
    }

    @Test
    fun r5_addTextEntryWithDraftAndDailyLimit() {
        signedIn()
        clickDescription("send")
        waitForToast(text(R.string.record_record_input_empty_hint))
        assertTrue(bullets().isEmpty())

        type("Lunch with Mei at noon")
        assertEquals("Lunch with Mei at noon", DataStoreController.loadRecordDraft())
        clickDescription("send")
        waitUntil { bullet("Lunch with Mei at noon") != null && saved() }
        waitForText("Lunch with Mei at noon")
        addEntry("Evening run, five kilometres")
        assertEquals(2, DataStoreController.loadTodayRecordCount())
        assertEquals("", DataStoreController.loadRecordDraft())
        // The entries reached the server stand-in.
        waitUntil { bullets().all { it.cloudId != null } }
        // Each addition is filed as a business event.
        val added = RecordAddBusinessEvent(RecordAddBusinessEvent.MediaType.OTHER, "", 0).eventName
        waitUntil { runBlocking { BurialPointDatabase.getDatabase(context).burialPointEventDao().loadEventList() }.count { it.eventName == added } == 2 }
        assertTrue(runBlocking { BurialPointDatabase.getDatabase(context).burialPointEventDao().loadEventList() }.filter { it.eventName == added }.all { it.eventType == "event_business" })

        // Records 2/day for non-VIP users: the third goes to the VIP page.
        type("A third entry today")
        clickDescription("send")
        waitForText(text(R.string.setting_vip_state_not))
        assertEquals(2, bullets().size)
    }

    @Test
    fun r6_attachPhotos() {
        signedIn()
        pickTwoPhotos()
        type("Two pictures from the trip")
        clickDescription("send")
        waitUntil { bullet("Two pictures from the trip") != null && saved() }
        val media = mediaOf(bullet("Two pictures from the trip")!!.bulletID)
        assertEquals(2, media.size)
        assertTrue(media.all { File(it.originalMediaFilePath).exists() })
    }

    @Test
    fun r7_ocrFromPhotos() {
        signedIn()
        pickTwoPhotos()
        clickDescription("ocr")
        waitUntil { DataStoreController.loadTodayImageOcrCount() == 1 }
        waitUntil { recordModel().inputContent.isNotEmpty() }
        waitForText(recordModel().inputContent.lines().first())
    }

    @Test
    fun r8_voiceEntryReportsRecognizerError() {
        signedIn()
        clickDescription("voice")
        holdToTalk()
        // The speech stand-in ends each dialog with a service error: no text, no entry, no count.
        waitForText(text(R.string.record_audio_hint))
        assertTrue(bullets().isEmpty())
        assertEquals(0, DataStoreController.loadTodaySpeechRecognizerCount())

        // Speech 2/day for non-VIP users: a user who has used both goes to the VIP page.
        DataStoreController.saveTodaySpeechRecognizerCount(2)
        compose.onAllNodes(hasText(text(R.string.record_audio_hint))).onFirst().performTouchInput { click() }
        waitForText(text(R.string.setting_vip_state_not))
    }

    @Test
    fun r9_polishDictatedTextWhileEditing() {
        signedIn()
        addEntry("Bought apples")
        longPress("Bought apples")
        clickText(text(R.string.record_record_item_func_edit))
        clickDescription("voice")
        // The audio area's "Edit" switch: the dictated text goes into the input instead of a new entry.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        holdToTalk()
        // An empty final result is dropped: the input keeps the entry's text.
        assertEquals("Bought apples", finalResult(""))
        finalResult("um, bought green apples and pears at the market")
        // The backend's polish (filler out, capital, full stop), not the raw text.
        waitUntil { recordModel().inputContent == "Bought green apples and pears at the market." }
        clickDescription("send")
        waitUntil { bullets().single().input == "Bought green apples and pears at the market." }
        waitForText("Bought green apples and pears at the market.")
    }

    @Test
    fun r10_editEntry() {
        signedIn()
        addEntry("Bought green apples")
        addEntry("Called grandma")
        longPress("Bought green apples")
        clickText(text(R.string.record_record_item_func_edit))
        waitForText(text(R.string.record_record_edit_cancel))
        val id = bullet("Bought green apples")!!.bulletID
        type("Bought green apples and pears")
        clickDescription("send")
        waitUntil { bullets().any { it.bulletID == id && it.input == "Bought green apples and pears" } }
        waitForText("Bought green apples and pears")
        assertEquals(2, bullets().size)
    }

    @Test
    fun r11_deleteEntry() {
        signedIn()
        addEntry("Rainy bus ride")
        addEntry("Finished the novel")
        longPress("Rainy bus ride")
        clickText(text(R.string.record_record_item_func_delete_record))
        clickText(text(R.string.common_dialog_button_confirm))
        waitUntil { bullet("Rainy bus ride") == null }
        assertNotNull(bullet("Finished the novel"))
        waitUntil { !visibleTexts().any { it.contains("Rainy bus ride") } }
    }

    @Test
    fun r12_changeEntryTime() {
        signedIn()
        addEntry("Breakfast on the balcony")
        addEntry("Answered letters")
        val before = bullet("Breakfast on the balcony")!!.timestamp
        val time = java.text.SimpleDateFormat("HH:mm").format(java.util.Date(before))
        clickDescription("adjust")
        clickText(time)
        waitForText(text(R.string.record_record_select_time_title))
        val hour = time.substringBefore(":")
        val wheel = compose.onAllNodes(hasText(hour) and hasAnyAncestor(isDialog())).onFirst()
        // Over more than a row: a shorter drag snaps back to the same hour.
        wheel.performTouchInput {
            if (hour == "00") swipeUp(endY = top - 50 * density, durationMillis = 600) else swipeDown(endY = bottom + 50 * density, durationMillis = 600)
        }
        compose.waitForIdle()
        clickText(text(R.string.common_dialog_button_select))
        // The dialog reads the wheels 200 ms after the tap, in the compose rule's own time.
        compose.mainClock.advanceTimeBy(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        clickText(text(R.string.record_config_button_finish))
        // The entry takes the hour turned to (earlier, or later from 00) and keeps its minute.
        val chosen = { java.text.SimpleDateFormat("HH:mm").format(java.util.Date(bullet("Breakfast on the balcony")!!.timestamp)) }
        waitUntil { chosen() != time }
        assertEquals(time.substringAfter(":"), chosen().substringAfter(":"))
        assertTrue(chosen(), (chosen() < time) == (hour != "00"))
        assertEquals(2, bullets().size)
    }

    @Test
    fun r13_mediaPreviewAndCover() {
        signedIn()
        pickTwoPhotos()
        type("Harbour at dusk")
        clickDescription("send")
        waitUntil { bullet("Harbour at dusk") != null && saved() }
        waitForText("Harbour at dusk")
        compose.onAllNodes(hasContentDescription("placeholder"), true).onFirst().performClick()
        val intent = shadowOf(activity()).nextStartedActivity
        assertEquals(MediaPreviewActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<MediaPreviewActivity>(intent).use { preview ->
            waitForPages(preview, 2)
            preview.onActivity { it.findViewById<android.view.View>(R.id.layout_set_cover)!!.performClick() }
            waitForToast(text(R.string.record_media_toast_set_cover_success))
            preview.onActivity { it.findViewById<android.view.View>(R.id.layout_download)!!.performClick() }
            waitForToast("保存成功")
        }
        val id = bullet("Harbour at dusk")!!.bulletID
        val day = runBlocking { db().dayDao().loadDayByDateString(userId(), LocalDate.now().toString()) }!!
        assertTrue(mediaOf(id).any { it.id == day.pickedImageID })
    }

    @Test
    fun r14_readOnlyMediaViewer() {
        signedIn()
        pickTwoPhotos()
        type("Garden in spring")
        clickDescription("send")
        waitUntil { bullet("Garden in spring") != null && saved() }
        val id = bullet("Garden in spring")!!.bulletID
        // Opened from the gallery's record list (GalleryRecordScreen) with the same extras.
        val intent = Intent(context, MediaConsultActivity::class.java).putExtra("bulletId", id).putExtra("index", 1)
        ActivityScenario.launch<MediaConsultActivity>(intent).use { viewer ->
            waitForPages(viewer, 2)
            viewer.onActivity { it.findViewById<android.view.View>(R.id.btn_save)!!.performClick() }
            waitForToast("保存成功")
        }
    }

    @Test
    fun ai1_automaticStreamedReplyAndDailyLimit() {
        signedIn(aiReply = true)
        addEntry("Walked the dog in the park")
        waitUntil { bullet("Walked the dog in the park")?.crystalIDIfExisted != null }
        waitForText(text(R.string.record_record_chat_round))
        assertEquals(1, DataStoreController.loadTodayAICount())
        // AI 1/day for non-VIP users: the next entry gets no reply.
        addEntry("Cooked noodles for dinner")
        // The AI decision is taken before the entry's classification comes back.
        waitUntil { bullet("Cooked noodles for dinner")!!.crystalBulletTitle.isNotEmpty() }
        assertNull(bullet("Cooked noodles for dinner")?.crystalIDIfExisted)
        assertEquals(1, DataStoreController.loadTodayAICount())
    }

    @Test
    fun ai2_replyByHand() {
        signedIn()
        addEntry("Fixed the bicycle chain")
        addEntry("Watched the sunset")
        assertNull(bullet("Fixed the bicycle chain")?.crystalIDIfExisted)
        // The user turns on AI replies in the settings, then asks for one on the first entry.
        DataStoreController.saveIsAIInitiativeReply(true)
        longPress("Fixed the bicycle chain")
        clickText(text(R.string.record_record_item_func_reply))
        waitUntil { bullet("Fixed the bicycle chain")?.crystalIDIfExisted != null }
        waitForText(text(R.string.record_record_chat_round))
        assertNull(bullet("Watched the sunset")?.crystalIDIfExisted)
    }

    @Test
    fun ai3_deleteReply() {
        signedIn(aiReply = true)
        addEntry("Painted the fence blue")
        waitUntil { bullet("Painted the fence blue")?.crystalIDIfExisted != null }
        waitForText(text(R.string.record_record_chat_round))
        val crystalId = bullet("Painted the fence blue")!!.crystalIDIfExisted!!
        longPress("Painted the fence blue")
        clickText(text(R.string.record_record_item_func_delete_reply))
        clickText(text(R.string.common_dialog_button_confirm))
        // The DAO leaves out crystals flagged deleted.
        waitUntil { runBlocking { db().crystalDao().loadCrystal(userId(), crystalId) } == null }
        waitUntil { !visibleTexts().any { it.contains(text(R.string.record_record_chat_round)) } }
    }

    @Test
    fun ai4_classifyEntry() {
        DataStoreController.saveIsShowSmallTitle(true)
        DataStoreController.saveIsShowClassify(true)
        signedIn()
        addEntry("Worked late on the quarterly report")
        addEntry("Played football with friends")
        waitUntil { bullets().all { it.crystalBulletTitle.isNotEmpty() } }
        val entry = bullet("Worked late on the quarterly report")!!
        // The list may not reload when the judgement lands; reopened, the day shows the stored title.
        relaunch()
        waitForText(entry.crystalBulletTitle)
        assertTrue(entry.emotionEmoji.isNotEmpty())
        waitUntil { bullets().all { it.cloudId != null } }
    }

    @Test
    fun ai7_aiFriendPhoneCall() {
        val players = mediaPlayers()
        buyVip(signedIn(aiReply = true, aiCall = true))
        // With replies always on, about one reply in three comes as a call: (2/3)^20 < 0.001 of runs see none in 20.
        var entry = ""
        while (!recordModel().uiState.value.isShowAIFriendPhoneCall) {
            assertTrue("no call in ${bullets().size} replies", bullets().size < 20)
            entry = "Evening note number ${bullets().size + 1}"
            addEntry(entry)
            waitUntil { bullet(entry)?.crystalIDIfExisted != null && !recordModel().generatingReply }
        }
        waitForText(text(R.string.record_ai_call))
        val crystalId = bullet(entry)!!.crystalIDIfExisted!!
        clickDescription("switch_on")
        // Answered: a waiting tone plays while the stand-in speaks the reply, then the spoken reply plays.
        waitUntil { recordModel().uiState.value.aiFriendPhoneStatus == "3" }
        val crystal = runBlocking { db().crystalDao().loadCrystal(userId(), crystalId) }!!
        assertTrue(crystal.isCrystalVoiceAttached)
        val voice = File(crystal.crystalVoiceData!!)
        assertTrue(voice.length() > 0)
        assertTrue(players.playing(voice.path))
        waitForText(text(R.string.record_ai_call))
        assertEquals(0, compose.onAllNodes(hasContentDescription("switch_on")).fetchSemanticsNodes().size)
        val event = RecordCallBusinessEvent(RecordCallBusinessEvent.CallStatus.RECIVED).eventName
        waitUntil { runBlocking { BurialPointDatabase.getDatabase(context).burialPointEventDao().loadEventList() }.any { it.eventName == event } }
        // Hanging up ends the call; the entry's reply now offers its voice.
        clickDescription("switch_off")
        waitUntil { visibleTexts().none { it == text(R.string.record_ai_call) } }
        waitFor(hasContentDescription("play_ai_audio"))
    }

    @Test
    fun ai8_playEntryAudio() {
        val players = mediaPlayers()
        signedIn(aiReply = true)
        // A spoken entry as the recognizer hands it to the record page (the speech stand-in ends each dialog with an error).
        val userVoice = File(context.filesDir, "voice_note.wav").apply { writeBytes(ByteArray(256)) }
        recordModel().addBulletByAudio("Sang along in the car", userVoice.path, 4) {}
        waitUntil { bullets().singleOrNull()?.crystalIDIfExisted != null }
        // The friend's reply to it was read out on an earlier call (AI7), which keeps its voice.
        val aiVoice = File(context.filesDir, "ai_friend_voice_1").apply { writeBytes(ByteArray(256)) }
        runBlocking {
            val crystal = db().crystalDao().loadCrystal(userId(), bullets().single().crystalIDIfExisted!!)!!
            db().crystalDao().update(crystal.copy(crystalVoiceData = aiVoice.path, isCrystalVoiceAttached = true))
        }
        relaunch()
        clickDescription("play_user_audio")
        waitUntil { players.playing(userVoice.path) }
        clickDescription("play_ai_audio")
        waitUntil { players.playing(aiVoice.path) }
    }

    @Test
    fun ai5_aiTodosAndRegenerate() {
        signedIn(aiTodo = true)
        val entry = "todo: buy milk and call the dentist tomorrow"
        addEntry(entry)
        waitUntil { bullet(entry)!!.todoListIDsIfExisted != null }
        val todo = todos().single()
        assertEquals(bullet(entry)!!.bulletID, todo.bulletId)
        waitForText(todo.title)
        addEntry("Sat in the sun for an hour")
        assertEquals(1, todos().size)
        // Reloaded with the second entry, the list still holds the link.
        waitForText(todo.title)
        assertEquals(todo.todoId.toString(), bullet(entry)!!.todoListIDsIfExisted)

        longPress(entry)
        clickText(text(R.string.record_record_item_func_regenerate_todo))
        // The old to-do goes, a new one comes and the entry links it.
        waitUntil { todos().let { it.size == 1 && it[0].todoId != todo.todoId } }
        waitUntil { bullet(entry)!!.todoListIDsIfExisted == todos().single().todoId.toString() }
        waitUntil { !recordModel().generatingTodo }
        waitForText(todos().single().title)
    }

    @Test
    fun ai6_tickAndDeleteTodo() {
        signedIn(aiTodo = true)
        addEntry("提醒 water the plants tonight")
        addEntry("todo: pay the rent on Friday")
        waitUntil { todos().size >= 2 }
        val rent = todos().first { it.bulletId == bullet("todo: pay the rent on Friday")!!.bulletID }
        waitForText(rent.title)
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        waitUntil { todos().count { it.completionState == 1 } == 1 }
        longPress(rent.title)
        clickText(text(R.string.common_dialog_button_confirm))
        waitUntil { todos().none { it.todoId == rent.todoId } }
        assertEquals(1, todos().size)
    }

    @Test
    fun nt1_todoReminderNotification() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        DataStoreController.saveIsOpenTodoNotification(true)
        signedIn(aiTodo = true)
        addEntry("待办 return the library books tomorrow")
        waitUntil { todos().isNotEmpty() }
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        waitUntil { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
        val alarm = shadowOf(alarmManager).scheduledAlarms.first()
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals("com.nortazo.todo_remind", fired.action)
        TodoRemindReceiver().onReceive(context, fired)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals(todos().first().reminderText, shadowOf(notifications[0]).contentText)
    }

    /** The phone's calendar, as far as NT2 uses it: one writable calendar and its events. */
    class CalendarProvider : ContentProvider() {
        val events = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id", "name", "calendar_access_level")).apply { addRow(arrayOf(3L, "Personal", 700)) }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            events.add(values!!)
            return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, events.size.toLong())
        }

        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 1
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun nt2_todoInCalendar() {
        val calendar = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // To-do reminders off: the calendar follows its own switch.
        DataStoreController.saveIsOpenTodoNotification(false)
        DataStoreController.saveIsOpenTodoCalendar(true)
        signedIn(aiTodo = true)
        addEntry("todo: dentist appointment tomorrow")
        waitUntil { todos().any { it.calendarEventId != null } }
        val todo = todos().first { it.calendarEventId != null }
        val event = calendar.events[(todo.calendarEventId!! - 1).toInt()]
        assertEquals(todo.reminderText, event.getAsString(CalendarContract.Events.DESCRIPTION))
        assertEquals(60 * 60 * 1000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART))
    }
}
