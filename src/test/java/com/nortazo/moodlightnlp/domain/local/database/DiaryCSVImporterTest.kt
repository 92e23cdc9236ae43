package com.nortazo.moodlightnlp.domain.local.database

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A diary exported to CSV comes back through the importer: every entry with its time and text
 * (commas, quotes, line breaks and Chinese included), filed under its day, and a second import of
 * the same file adds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryCSVImporterTest {

    private val days = mutableListOf<DayEntity>()
    private val bullets = mutableListOf<BulletEntity>()

    /** Room stand-ins over the two lists, answering only what the importer asks. */
    private val dayDao = fake<DayDao> { name, args ->
        when (name) {
            "loadDayByDateString" -> days.firstOrNull { it.dateString == args[1] }
            "insert" -> (days.size + 1L).also { days.add((args[0] as DayEntity).copy(dayID = it)) }
            else -> error("DayDao.$name")
        }
    }
    private val bulletDao = fake<BulletDao> { name, args ->
        when (name) {
            "loadBulletList" -> bullets.toList()
            "insert" -> (bullets.size + 1L).also { bullets.add((args[0] as BulletEntity).copy(bulletID = it)) }
            else -> error("BulletDao.$name")
        }
    }
    /** Not logged in, so the importer must not call the server. */
    private val bulletService = fake<BulletService> { name, _ -> error("BulletService.$name") }

    @Test
    fun importReadsWhatExportWrote() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        DataStoreController.init(context)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val exported = listOf(
            bullet(1, time.parse("2025-03-01 08:30:00")!!.time, "早上去河边散步，心情很好"),
            bullet(2, time.parse("2025-03-01 21:05:10")!!.time, "Dinner with \"Anna\", then a walk"),
            bullet(3, time.parse("2025-03-04 12:00:00")!!.time, "Line one\nline two, with a comma")
        )
        val file = DiaryCSVExporter(context).exportDiaryToCSV(exported)
        val importer = DiaryCSVImporter(context)

        val result = importer.importFromUriWithCloudSync(Uri.fromFile(file), dayDao, bulletDao, bulletService)

        assertNull(result.errorMessage)
        assertEquals(3, result.importedCount)
        assertEquals(0, result.duplicateCount)
        assertEquals(exported.map { it.timestamp to it.input }, bullets.map { it.timestamp to it.input })
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        assertEquals(listOf("2025-03-01", "2025-03-04"), days.map { it.dateString })
        bullets.forEach { imported ->
            assertEquals(dayFormat.format(Date(imported.timestamp)), days.first { it.dayID == imported.dayID }.dateString)
        }

        val again = importer.importFromUriWithCloudSync(Uri.fromFile(file), dayDao, bulletDao, bulletService)

        assertEquals(0, again.importedCount)
        assertEquals(3, again.duplicateCount)
        assertEquals(3, bullets.size)
    }

    private fun bullet(id: Long, timestamp: Long, input: String) = BulletEntity(
        id, null, 1L, "", input, timestamp, "0", 0.0, "😶", "", "", 0L,
        null, null, null, false, false, null, "1", false, true
    )

    /**
     * An implementation of the suspend-function interface [T] whose calls go to [answer] with the
     * method name and the arguments (the continuation left off); answers are returned at once.
     */
    private inline fun <reified T> fake(crossinline answer: (String, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty().dropLast(1))
        } as T
}
