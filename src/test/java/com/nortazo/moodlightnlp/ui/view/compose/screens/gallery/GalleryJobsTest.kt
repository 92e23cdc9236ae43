/*
 * Drives the gallery screens through the app's real activity and checks what they show, what they
 * store in Room and what they save in DataStoreController. Each test signs a user in first,
 * because the record view model, the database reads and userId all depend on that session.
 * writeEntries then adds entries on fixed past days and waits until they are stored. Navigation
 * goes through the bottom tab and then the sideways-scrolling tab bar, since off-screen tabs
 * cannot be found until the bar is scrolled. Assertions compare visible texts, rows reloaded from
 * the DAOs, or stored settings.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

/** The gallery jobs G1-G9 driven from MainActivity: tabs, timeline, chapter, calendars, categories, to-dos, search, settings. */
class GalleryJobsTest : AppTest() {

    /**
     * Read once per test instance; every date below is derived from it, so a test that runs past
     * midnight may see dates that no longer match the app's "today".
     */
    private val today = LocalDate.now()

    /** Two days earlier in the same month (or late last month on its first two days). */
    private val base = if (today.dayOfMonth > 2) today else today.minusDays(3)
    /**
     * Worked example: on the 10th, base is the 10th, so day1 is the 8th and day2 the 9th. On the
     * 2nd of March, base is 27 February, so day1 is the 25th and day2 the 26th. Either way both
     * days lie before today and in the same month.
     */
    private val day1 = base.minusDays(2)
    private val day2 = base.minusDays(1)

    /**
     * A getter, so the database is looked up again on each use rather than held by the test.
     */
    private val db get() = AppDatabase.getDatabase(context)
    /**
     * A getter, so it gives whichever user is signed in at the moment of the call; use it only
     * after startSignedIn.
     */
    private val userId get() = DataStoreController.loadUserId().toLong()

    /**
     * Blocks the test thread until the signed-in user's stored entries are loaded.
     */
    private fun bullets(): List<BulletEntity> = runBlocking { db.bulletDao().loadBulletList(userId) }

    /** Entries the user wrote on earlier days, through the record page's own view model; waits for the AI judgement of each if [judged]. */
    private fun writeEntries(vararg entries: Pair<LocalDate, String>, judged: Boolean = true) {
        // Activity-scoped, so this is the same view model instance the record page itself uses.
        val record = ViewModelProvider(activity())[RecordViewModel::class.java]
        // Entries go in one at a time: the selected date and the input text are shared view model
        // state, so the next entry must not be set before the previous add has called back.
        for ((date, input) in entries) {
            record.updateSelectDate(date)
            record.updateInputContent(input)
            var added = false
            record.addBullet { added = true }
            waitUntil { added }
        }
        // Compares the total against entries.size, so it assumes the user had no entries before.
        // With judged, it also waits until every entry has a non-blank judged title.
        waitUntil { bullets().size == entries.size && (!judged || bullets().all { !it.crystalBulletTitle.isNullOrBlank() }) }
    }

    private fun openGalleryTab(tab: Int) {
        clickText(text(R.string.main_bottom_tab_gallery))
        clickTab(tab)
    }

    /** The gallery's tab bar, which scrolls sideways: its tabs past the screen's edge are not composed. */
    private fun tabBar() = compose.onAllNodes(hasScrollToNodeAction()).onFirst()

    /** Swipes the tab bar to a tab and taps it. */
    private fun clickTab(tab: Int) {
        // The tab bar may not be composed yet right after the bottom tab is tapped.
        waitFor(hasScrollToNodeAction())
        // Scrolling first composes the target tab, so clickText can then find it.
        tabBar().performScrollToNode(hasText(text(tab)))
        clickText(text(tab))
    }

    /** The jump to the record page (R1) on a date: its entry shows, the other day's does not (an AI reply may quote it), the gallery is gone. */
    private fun assertRecordPageShows(shown: String, hidden: String) {
        // Waits for the jumped-to entry before sampling, so the hidden check runs against the
        // settled record page.
        waitForText(shown)
        val texts = visibleTexts()
        assertFalse(texts.toString(), texts.any { it.startsWith(hidden) })
        // The timeline tab label disappears only once the gallery has been left.
        assertFalse(texts.toString(), texts.contains(text(R.string.gallery_tab_time_line)))
    }

    /**
     * Calendar days are matched as two digits; for example, day 5 gives "05".
     */
    private fun dd(date: LocalDate) = "%02d".format(date.dayOfMonth)

    @Test
    fun g1_galleryTabs() {
        startSignedIn()
        openGalleryTab(R.string.gallery_tab_todo)
        waitForText(text(R.string.gallery_todo_empty_tip_title))
        clickTab(R.string.gallery_tab_record)
        waitForText(text(R.string.gallery_record_tab_all))
        assertFalse(visibleTexts().contains(text(R.string.gallery_todo_empty_tip_title)))
        // The chosen tab is persisted, which is what lets the relaunch below reopen on it.
        assertEquals(GalleryTab.RECORD, DataStoreController.loadSelectGalleryTab())

        // After a relaunch, no tab is clicked, so seeing the record tab's "all" label proves the
        // stored selection was restored.
        relaunch()
        clickText(text(R.string.main_bottom_tab_gallery))
        waitForText(text(R.string.gallery_record_tab_all))
    }

    @Test
    fun g2_timeline() {
        startSignedIn()
        writeEntries(day1 to "Walked by the river in the cold wind", day2 to "Baked bread with my sister all afternoon")
        openGalleryTab(R.string.gallery_tab_time_line)
        waitForText(text(R.string.gallery_time_line_record_days, "2"))
        // Builds the date label from the month and day text produced by LocalDateUtil, for example
        // from "3" and "8".
        val day1Text = LocalDateUtil.getDateFromMonth("${day1.monthValue}") + LocalDateUtil.getDateFromDay("${day1.dayOfMonth}")
        waitForText(day1Text)
        waitForText(LocalDateUtil.getDateFromMonth("${day2.monthValue}") + LocalDateUtil.getDateFromDay("${day2.dayOfMonth}"))

        // Matched as a substring and the first node is taken, because the date label can sit
        // inside longer text or appear more than once.
        compose.onAllNodes(hasText(day1Text, substring = true)).onFirst().performClick()
        assertRecordPageShows("Walked by the river", "Baked bread")
    }

    @Test
    fun g2_jumpListsOnlyThatDay() {
        startSignedIn()
        // Today, which the record page showed last, takes longer to load than the day jumped to.
        val todays = (1..8).map { "Today's errand number $it" }
        // judged = false, so this waits only for all nine entries to be stored.
        writeEntries(day1 to "Fed the ducks at the pond", *todays.map { today to it }.toTypedArray(), judged = false)
        openGalleryTab(R.string.gallery_tab_time_line)
        val day1Text = LocalDateUtil.getDateFromMonth("${day1.monthValue}") + LocalDateUtil.getDateFromDay("${day1.dayOfMonth}")
        waitForText(day1Text)
        compose.onAllNodes(hasText(day1Text, substring = true)).onFirst().performClick()
        // Once settled (a second unchanged), the record page lists that day's entry and none of today's.
        var polls = 0
        // Counts consecutive 50 ms samples in which the wanted state holds. Any sample that misses
        // it resets the count, so success needs about 20 × 50 ms = 1 s without change.
        waitUntil {
            Thread.sleep(50)
            val texts = visibleTexts()
            val shown = !texts.contains(text(R.string.gallery_tab_time_line)) && texts.any { it.startsWith("Fed the ducks") }
            if (shown && texts.none { it.startsWith("Today's errand") }) ++polls >= 20 else { polls = 0; false }
        }
    }

    @Test
    fun g3_monthlyChapterAndRenameMonth() {
        startSignedIn()
        writeEntries(day1 to "Coffee with Anna at the corner cafe", day2 to "Finished the quarterly project at the office")
        openGalleryTab(R.string.gallery_tab_time_line)
        // The chapter icon appears only once the timeline has loaded entries.
        waitFor(hasContentDescription("chapter"))
        compose.onAllNodes(hasContentDescription("chapter")).onFirst().performClick()
        waitForText(text(R.string.chapter_section_month_title))
        waitForText(text(R.string.chapter_total_entries) + " 2")

        // The month's title field; the test expects the typed name to be saved on day1's day row
        // as dayCandidateReservedSummary.
        compose.onNode(hasSetTextAction()).performTextInput("Winter notes")
        waitUntil {
            runBlocking { db.dayDao().loadDayByDateString(userId, day1.toString()) }?.dayCandidateReservedSummary == "Winter notes"
        }
        // After going back, the timeline must show the new name read back from storage.
        Espresso.pressBack()
        waitUntil { !visibleTexts().contains(text(R.string.chapter_section_month_title)) }
        waitForText("Winter notes")
    }

    @Test
    fun g4_calendarOfDayCovers() {
        startSignedIn()
        writeEntries(day1 to "Snow fell over the quiet town", day2 to "Read a long novel by the window")
        openGalleryTab(R.string.gallery_tab_calendar)
        // The calendar counts two recorded days before its cells are tapped.
        waitForText(text(R.string.gallery_calendar_record_days, 2))
        clickText(dd(day2))
        assertRecordPageShows("Read a long novel", "Snow fell")
    }

    @Test
    fun g5_moodCalendar() {
        startSignedIn()
        writeEntries(day1 to "A wonderful happy day with great friends", day2 to "A sad and terrible day, I cried")
        openGalleryTab(R.string.gallery_tab_mood)
        waitForText(text(R.string.gallery_mood_record_days, 2))
        // Reads the unmerged tree so that each day's mood icon counts separately.
        waitUntil { compose.onAllNodes(hasContentDescription("record_mood"), true).fetchSemanticsNodes().size == 2 }
        // The happy and the sad day carry different moods, which the calendar draws in their colours.
        waitUntil { runBlocking { listOf(day1, day2).map { db.dayDao().loadDayByDateString(userId, it.toString())!!.moodSorting } }.toSet().size == 2 }
        clickText(dd(day1))
        assertRecordPageShows("A wonderful happy day", "A sad and terrible")
    }

    @Test
    fun g6_entriesByCategory() {
        startSignedIn()
        writeEntries(day1 to "Dinner with noodles and dumplings", day2 to "Long meeting with my boss at the office")
        // The food category is looked up by its displayed name, and the dinner entry must have
        // been filed under its id.
        val food = runBlocking { db.recordClassifyDao().loadRecordClassifyList(userId) }.first { it.content == text(R.string.setting_classify_default_food) }
        assertEquals(food.id, bullets().first { it.input.startsWith("Dinner") }.classifyId)

        openGalleryTab(R.string.gallery_tab_record)
        waitForText("(2)")
        clickText(food.content)
        waitForText("Dinner with noodles")
        waitUntil { visibleTexts().none { it.startsWith("Long meeting") } }

        // Each listed entry has its own "gallery_more" menu; the first one belongs to the dinner
        // entry shown under the food filter.
        compose.onAllNodes(hasContentDescription("gallery_more")).onFirst().performClick()
        clickText(text(R.string.gallery_item_func_back_record))
        assertRecordPageShows("Dinner with noodles", "Long meeting")
    }

    @Test
    fun g7_todoList() {
        startSignedIn()
        // The to-do step rewrites the entry beside the judgement, which may lose the judged title: wait for the to-dos.
        writeEntries(day1 to "I need to buy milk tomorrow at 18:00", day2 to "Remember I must call the dentist at 9:30", judged = false)
        // The to-dos are created apart from the entry write, so they are waited for separately,
        // then loaded once as the reference list.
        waitUntil { runBlocking { db.todoDao().loadTodoList(userId) }.size == 2 }
        val todos = runBlocking { db.todoDao().loadTodoList(userId) }

        openGalleryTab(R.string.gallery_tab_todo)
        for (todo in todos) waitForText(todo.title)
        // The first menu holds the to-dos made in the second listed first (one or both): delete one of them, tick the other.
        compose.onAllNodes(hasContentDescription("gallery_more")).onFirst().performClick()
        waitForText(text(R.string.record_record_item_func_delete_todo))
        // Matches a node that holds both the to-do's title and the delete label, that is, the
        // delete item for that to-do.
        val inMenu = { todo: TodoEntity -> hasText(todo.title) and hasText(text(R.string.record_record_item_func_delete_todo)) }
        val inMenuNow = { todo: TodoEntity -> compose.onAllNodes(inMenu(todo)).fetchSemanticsNodes().isNotEmpty() }
        waitUntil { todos.any(inMenuNow) }
        val deleted = todos.first(inMenuNow)
        // Identity comparison picks the other loaded object, even if the two to-dos happened to be
        // equal by value.
        val done = todos.first { it !== deleted }
        compose.onAllNodes(inMenu(deleted)).onFirst().performClick()
        // The stored to-do list must shrink to exactly the one that was not deleted.
        waitUntil { runBlocking { db.todoDao().loadTodoList(userId) }.map { it.todoId } == listOf(done.todoId) }
        waitUntil { visibleTexts().none { it == deleted.title } }

        clickText(done.title)
        // Tapping the to-do's title marks it done, stored as completionState 1.
        waitUntil { runBlocking { db.todoDao().loadTodoById(userId, done.todoId) }?.completionState == 1 }
    }

    @Test
    fun g8_searchEntries() {
        startSignedIn()
        writeEntries(day1 to "Picked apples in the orchard", day2 to "Painted the fence blue")
        clickText(text(R.string.main_bottom_tab_gallery))
        compose.onNode(hasContentDescription("search")).performClick()
        // The harmless mistake: searching with an empty field finds nothing.
        clickText(text(R.string.gallery_search_search))
        // Neither entry may appear after an empty search.
        assertFalse(visibleTexts().any { it.contains("apples") || it.contains("fence") })

        compose.onNode(hasSetTextAction()).performTextInput("apples")
        clickText(text(R.string.gallery_search_search))
        waitForText("Picked apples in the orchard")
        // The search for "apples" must leave out the fence entry.
        assertFalse(visibleTexts().any { it.contains("fence") })
        clickText("Picked apples in the orchard")
        assertRecordPageShows("Picked apples", "Painted the fence")
    }

    @Test
    fun g9_gallerySettings() {
        startSignedIn()
        clickText(text(R.string.main_bottom_tab_gallery))
        openSettings()
        // The rows' icons share one parent in the semantics tree: the first "hide" icon is the first visible tab's.
        val timeline = text(R.string.gallery_tab_time_line)
        // Hides the timeline tab, which is the first visible tab.
        compose.onAllNodes(hasContentDescription("icon") and hasClickAction()).onFirst().performClick()
        // The value is read before the toggle, so the assertion below proves the toggle flipped
        // it.
        val reverse = DataStoreController.loadIsGalleryCalendarSortReverse()
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        clickText(text(R.string.apply_button_text))

        // Applying closes the settings page.
        waitUntil { !visibleTexts().contains(text(R.string.gallery_setting_title)) }
        assertFalse(DataStoreController.loadGalleryTab().first { it.tabId == GalleryTab.TIME_LINE.id }.isShow)
        assertEquals(!reverse, DataStoreController.loadIsGalleryCalendarSortReverse())
        tabBar().performScrollToNode(hasText(text(R.string.gallery_tab_record)))
        // The record tab can still be reached, but scrolling to the timeline must fail because the
        // hidden tab is no longer in the bar.
        assertTrue(visibleTexts().toString(), runCatching { tabBar().performScrollToNode(hasText(timeline)) }.isFailure)
    }

    /** The settings chip at the end of the gallery's tab bar. */
    private fun openSettings() {
        waitFor(hasScrollToIndexAction())
        // Scrolls the bar to index 5 so that the settings chip at its end is composed; that chip
        // is the last "ic_tab" node.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(5)
        compose.onAllNodes(hasContentDescription("ic_tab")).onLast().performClick()
        waitForText(text(R.string.gallery_setting_title))
    }
}
