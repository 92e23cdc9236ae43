package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.export

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.database.DatabaseExporter
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.SettingButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.activity.WebActivity
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipFile
import kotlin.concurrent.thread

/** The Export-Sync jobs (X, SY, AN, WB, T) driven from MainActivity: settings, the extra page, start-up sync, analytics, web page, test screens. */
class ExportSyncJobsTest : AppTest() {

    private val db get() = AppDatabase.getDatabase(context)
    private val entries = listOf("今天和朋友去吃了火锅", "晚上在河边散步，心情很好")

    @Test
    fun x1_exportDatabaseAsCsvZip() {
        startSignedIn()
        addEntries(userId())
        openExtra()
        clickLast(text(R.string.setting_extra_export_title))
        val zip = File(downloads(), "MoodLight/lifelightExportData.zip")
        waitForToast(text(R.string.setting_extra_export_success, zip.absolutePath))
        val bullets = ZipFile(zip).use { z ->
            z.getInputStream(z.entries().toList().first { it.name.startsWith("bullet.") }).reader().readText()
        }
        entries.forEach { assertTrue(bullets, bullets.contains(it)) }
    }

    @Test
    fun x2_importDatabaseFromCsvZip() {
        startSignedIn()
        openExtra()
        // No export file yet: the import is refused with the reason.
        clickLast(text(R.string.setting_extra_import_title))
        waitForText(text(R.string.setting_extra_import_failed, "").trim())
        // One entry runs over two lines.
        val inputs = entries + "上午去爬山\n下午睡了一觉"
        addEntries(userId(), inputs = inputs)
        runBlocking { DatabaseExporter(context).exportAllTablesToCSV { } }
        // A new phone with the export file on it: nothing stored yet.
        thread { db.clearAllTables(); BurialPointDatabase.getDatabase(context).clearAllTables() }.join()
        clickLast(text(R.string.setting_extra_import_title))
        waitForToast(text(R.string.setting_extra_import_success))
        assertEquals(inputs.toSet(), bullets().map { it.input }.toSet())
    }

    @Test
    fun x3_exportDiaryAsCsv() {
        startSignedIn()
        addEntries(userId())
        openSettings(R.string.setting_ie_title)
        tap(text(R.string.setting_ie_export_csv_button))
        val file = File(context.filesDir, "diary.csv")
        pickDocument(Uri.fromFile(file), write = true)
        waitUntil { lastToast.startsWith(text(R.string.setting_extra_export_progress_success, 2, "")) }
        val csv = file.readText()
        entries.forEach { assertTrue(csv, csv.contains(it)) }
    }

    @Test
    fun x4_importDiaryFromCsv() {
        startSignedIn()
        openSettings(R.string.setting_ie_title)
        tap(text(R.string.setting_ie_tab_import))
        // A file without a single dated row is refused.
        clickLast(text(R.string.setting_ie_import_button))
        pickDocument(Uri.parse("content://files/empty.csv"), content = "just some words\n")
        waitForToast(text(R.string.setting_extra_no_valid_entries))
        clickLast(text(R.string.setting_ie_import_button))
        val csv = "时间,内容\n2026-12-14 08:30:00,${entries[0]}\n2026-12-15 21:00:00,\"${entries[1]}\"\n"
        pickDocument(Uri.parse("content://files/diary.csv"), content = csv)
        waitUntil { lastToast.startsWith(text(R.string.setting_extra_import_complete)) }
        assertTrue(lastToast, lastToast.contains(text(R.string.setting_extra_import_count, 2)))
        val stored = bullets()
        assertEquals(entries.toSet(), stored.map { it.input }.toSet())
        // Signed in, so both entries went to the server and carry its ids.
        assertTrue(stored.all { it.cloudId != null })
    }

    @Test
    fun x5_downloadCsvTemplate() {
        startSignedIn()
        openSettings(R.string.setting_ie_title)
        tap(text(R.string.setting_ie_tab_template))
        tap(text(R.string.setting_ie_download_template))
        val file = File(downloads(), "MoodLight/" + text(R.string.setting_extra_csv_template_filename))
        waitForToast(text(R.string.setting_extra_template_saved, file.absolutePath))
        assertTrue(file.readText().contains(text(R.string.setting_extra_csv_template_example)))
    }

    @Test
    fun x6_generateDemoDiaryFor2025() {
        startSignedIn()
        openExtra()
        tap(text(R.string.setting_extra_generate_title))
        waitUntil(60_000) { lastToast.endsWith(text(R.string.setting_extra_diary_generation_complete, 0).substringAfter("0")) }
        val stored = bullets()
        val days = runBlocking { db.dayDao().loadDayList(userId()) }.map { it.dateString }.toSet()
        assertEquals(365, days.count { it.startsWith("2025-") })
        assertEquals(text(R.string.setting_extra_diary_generation_complete, stored.size), lastToast)
    }

    @Test
    fun x7_recoverDataBoundToOldAccounts() {
        // Entries written on this phone by an account made through e-mail login.
        launch()
        clickText(text(R.string.guide_launcher_dialog_agreement_button_agree))
        val email = "old${newPhone()}@example.com"
        val login = ViewModelProvider(activity())[LoginEmailViewModel::class.java]
        login.updateEmail(email)
        login.sendSmsCode()
        waitForToast(text(R.string.account_login_toast_sms_code_send_success))
        login.updateSmsCode(codeFor(email))
        var signedIn = false
        login.loginByEmail { signedIn = true }
        waitUntil { signedIn }
        val old = userId()
        addEntries(old)
        // Later the user signs in with a phone and binds that address to the new account.
        ShadowToast.reset() // the phone sign-in waits for its own "code sent" toast
        startSignedIn()
        openSettings(R.string.setting_account_safe_title, R.string.setting_account_safe_bind_email_func_bind)
        waitForText(text(R.string.setting_account_safe_account_bind_email_title))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        val shown = ShadowToast.shownToastCount()
        clickText(text(R.string.account_change_email_button_sms_code))
        waitUntil { ShadowToast.shownToastCount() > shown }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(codeFor(email))
        clickText(text(R.string.setting_account_safe_account_bind_email_button_confirm))
        waitUntil { DataStoreController.loadEmail() == email }
        relaunch()
        openExtra()
        tap(text(R.string.setting_extra_bind_data_recovery_button_content))
        // The server names the account that held the address: its entries move to this one.
        waitUntil { bullets().map { it.input }.toSet() == entries.toSet() }
        assertTrue(runBlocking { db.bulletDao().loadBulletList(old) }.isEmpty())
    }

    @Test
    fun x8_exportDiaryAsPdf() {
        startSignedIn()
        openSettings(R.string.setting_ie_title)
        // Nothing written yet: the export says so.
        tap(text(R.string.setting_ie_export_pdf_button))
        waitForText(text(R.string.pdf_export_no_data))
        addEntries(userId())
        tap(text(R.string.setting_ie_export_pdf_button))
        // With two entries the export gets past the data to PdfGenerator. Robolectric 4.18.1 has no
        // PdfDocument shadow and its native runtime no PdfDocument code: nativeCreateDocument answers
        // 0, so the first startPage fails ("document is closed!") and the preview and share after it
        // can't be reached here.
        waitForText(text(R.string.pdf_export_failed, "").trim())
        assertTrue(visibleTexts().none { it == text(R.string.pdf_export_no_data) })
    }

    @Test
    fun x8b_pdfRangeDayBehindUtc() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            startSignedIn()
            openSettings(R.string.setting_ie_title)
            tap(text(R.string.setting_ie_select_start_date))
            // The 15th of the month the picker shows is the start day, not the 14th.
            val day = LocalDate.now().withDayOfMonth(15)
            compose.onAllNodes(hasText(day.format(DateTimeFormatter.ofPattern("MMMM d,", Locale.US)), substring = true) and hasClickAction()).onFirst().performClick()
            clickText(text(R.string.common_dialog_button_confirm))
            waitForText(day.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun sy1_uploadPendingLocalChangesAtStart() {
        startSignedIn()
        addEntries(userId(), pending = true)
        relaunch()
        waitUntil { bullets().all { it.cloudId != null && it.isUploadToServer } }
        assertEquals(entries.toSet(), bullets().map { it.input }.toSet())
    }

    @Test
    fun sy2_localDataMigrationsAtStart() {
        // A user of an older version, not signed in (the DataStore outlives the tests before):
        // entries written before signing in belong to no user, and no word counts exist yet.
        DataStoreController.saveIsLogin(false)
        DataStoreController.saveUserId("")
        DataStoreController.saveIsWordFrequencyMigrated(false)
        addEntries(null, pending = true)
        startSignedIn()
        waitUntil { bullets().size == 2 }
        waitUntil { DataStoreController.loadIsWordFrequencyMigrated() }
        assertEquals(0, runBlocking { db.bulletDao().loadBulletWithoutUserList() }.size)
    }

    @Test
    fun sy3_restoreAllDataFromServer() {
        startSignedIn()
        addEntries(userId(), pending = true)
        relaunch()
        waitUntil { bullets().all { it.cloudId != null } }
        // A new phone: nothing local.
        runBlocking { db.bulletDao().deleteAllData() }
        openSettings(R.string.setting_data_synchronization_title)
        tap(text(R.string.setting_data_synchronization_button_recover_data))
        waitForToast(text(R.string.setting_data_synchronization_toast_recover_success))
        assertEquals(entries.toSet(), bullets().map { it.input }.toSet())
    }

    @Test
    fun sy4_deleteAllLocalData() {
        startSignedIn()
        addEntries(userId())
        openSettings(R.string.setting_data_synchronization_title)
        tap(text(R.string.setting_data_synchronization_delete_all_data))
        waitUntil { bullets().isEmpty() }
        // The default categories and AI friends come back.
        waitUntil { runBlocking { db.aiFriendDao().loadAIFriendList(userId()) }.size >= 4 }
        assertEquals(4, runBlocking { db.aiFriendDao().loadAIFriendList(userId()) }.size)
        assertEquals(16, runBlocking { db.recordClassifyDao().loadRecordClassifyList(userId()) }.size)
    }

    @Test
    fun an1_recordAnalyticsEvent() {
        startSignedIn()
        openSettings()
        val name = SettingButtonClickEvent().eventName
        waitUntil { events().any { it.eventName == name } }
    }

    @Test
    fun an2_uploadAnalyticsEvents() {
        startSignedIn()
        openSettings()
        waitUntil { events().isNotEmpty() }
        val recorded = events().map { it.eventId }
        // The next start sends them to the server, which accepts them, and they go.
        relaunch()
        waitUntil { events().none { it.eventId in recorded } }
        val received = server.analyticsEvents()
        assertTrue(received, recorded.all { it in received })
    }

    @Test
    fun an3_crashReporting() {
        val reports = File(context.filesDir, "bugly/crashreport.log")
        // A fresh install has none (the Application, started before the last test's state was cleared, may have written one).
        reports.delete()
        launch()
        // The crash reporter waits for the privacy agreement.
        waitForText(text(R.string.guide_launcher_dialog_agreement_button_agree))
        assertFalse(reports.exists())
        clickText(text(R.string.guide_launcher_dialog_agreement_button_agree))
        assertTrue(reports.exists() && reports.readText().startsWith("init appId=YOUR_BUGLY_APP_ID"))
        val phone = startSignedIn()
        // A backup whose day carries its date in another form, imported on a new phone.
        addEntries(userId(), date = "2026/12/15")
        runBlocking { DatabaseExporter(context).exportAllTablesToCSV { } }
        thread { db.clearAllTables(); BurialPointDatabase.getDatabase(context).clearAllTables() }.join()
        openExtra()
        clickLast(text(R.string.setting_extra_import_title))
        waitForToast(text(R.string.setting_extra_import_success))
        // The restore then redoes each day's cover and mood: the odd date fails, is caught and reported.
        relaunch()
        openSettings(R.string.setting_data_synchronization_title)
        tap(text(R.string.setting_data_synchronization_button_recover_data))
        waitForToast(text(R.string.setting_data_synchronization_toast_recover_success))
        val log = reports.readText()
        val report = log.split("\ncaught ").lastOrNull { it.contains("DateTimeParseException: Text '2026/12/15'") }
        assertTrue(log, report != null && report.contains("userId=${userId()} ") && report.contains("phone_number=$phone"))
    }

    @Test
    fun wb1_inAppWebPage() {
        startSignedIn()
        openSettings(R.string.setting_about_us_title)
        tap(text(R.string.common_privacy_policy_with_mark))
        val intent = shadowOf(context).nextStartedActivity
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(text(R.string.common_privacy_policy_without_mark), web.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
        // In the user's language (English here), not always Chinese.
        assertEquals(server.baseUrl() + "/privacy?lang=en_US", url)
        assertTrue(URL(url).readText().contains("Privacy policy"))
    }

    @Test
    fun t1_debugScreensMinimaxSpeech() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10, 0) }
        startSignedIn()
        // Nothing in the app leads to the test screens: opened by route, as the app's code does.
        compose.runOnUiThread { NavigationManager.navigate(NavigationPathManager.Test.TEST_ITEM_LIST) }
        clickText("MiniMax speech")
        waitForText("需要转语音的内容")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("今天天气很好")
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        waitUntil { context.filesDir.listFiles()!!.any { it.name.startsWith("ai_friend_voice_") && it.length() > 0 } }
    }

    private val lastToast: String
        get() = ShadowToast.getTextOfLatestToast() ?: ""

    private fun userId(): Long = DataStoreController.loadUserId().toLong()

    private fun downloads(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    private fun bullets(): List<BulletEntity> = runBlocking { db.bulletDao().loadBulletList(userIdOrNull()) }

    private fun userIdOrNull(): Long? = DataStoreController.loadUserId().toLongOrNull()

    private fun events() = runBlocking { BurialPointDatabase.getDatabase(context).burialPointEventDao().loadEventList() }

    /** The [inputs] written yesterday, stored as the record screen stores them; [pending] ones await their upload. */
    private fun addEntries(userId: Long?, pending: Boolean = false, date: String? = null, inputs: List<String> = entries) = runBlocking {
        val yesterday = System.currentTimeMillis() - 86_400_000L
        val dayId = db.dayDao().insert(
            DayEntity(
                0L, userId, date ?: SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(yesterday)), null, true, false, 70,
                DayMood.NORMAL.mood, DayMood.NORMAL.color, false, UploadType.UPLOAD_ADD.type, false
            )
        )
        inputs.forEachIndexed { index, input ->
            db.bulletDao().insert(
                BulletEntity(
                    0L, userId, dayId, "", input, yesterday + index * 60_000L, RecordEmotion.NORMAL.emotion, 0.5,
                    RecordEmotion.NORMAL.emotionEmoji, "", "", RecordClassify.OTHER.id, null, null, null, false, false,
                    if (pending) null else 100L + index, if (pending) UploadType.UPLOAD_ADD.type else UploadType.NONE.type,
                    !pending, true
                )
            )
        }
    }

    /** Settings, from the gear on the analyze tab, with the parts titled [areas] opened. */
    private fun openSettings(vararg areas: Int) {
        // The user has seen the vine's introduction that the first visit of the tab opens.
        DataStoreController.saveIsIntoVineLauncher(true)
        clickText(text(R.string.main_bottom_tab_analyze))
        waitFor(hasContentDescription("setting"))
        compose.onAllNodes(hasContentDescription("setting")).onFirst().performClick()
        waitForText(text(R.string.setting_title))
        areas.forEach { tap(text(it)) }
    }

    /** The extra page: five taps on the version line of the settings' "about" part. */
    private fun openExtra() {
        openSettings(R.string.setting_about_us_title)
        repeat(5) { tap(text(R.string.setting_about_us_version, "1.5.4")) }
        waitForText(text(R.string.setting_extra_bind_data_recovery_title))
    }

    /** Scrolls to the first node with this whole text and clicks it. */
    private fun tap(label: String) {
        waitFor(hasText(label))
        compose.onAllNodes(hasText(label)).onFirst().performScrollTo().performClick()
        compose.waitForIdle()
    }

    private fun clickLast(label: String) {
        waitFor(hasText(label))
        compose.onAllNodes(hasText(label)).onLast().performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Answers the document picker the app opened with [uri], standing for the file the user picks. */
    private fun pickDocument(uri: Uri, write: Boolean = false, content: String = "") {
        val resolver = shadowOf(context.contentResolver)
        if (write) resolver.registerOutputStream(uri, FileOutputStream(File(uri.path!!)))
        else resolver.registerInputStream(uri, ByteArrayInputStream(content.toByteArray()))
        val activity = shadowOf(activity())
        val request = activity.nextStartedActivityForResult
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }
}
