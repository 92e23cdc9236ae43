/*
 * Checks the event and user DAOs of BurialPointDatabase against a fresh in-memory Room database
 * that is built before each test and closed after it. Each test inserts rows and expects a second
 * insert with a key already stored to answer -1 and keep the first row. It then reads, updates and
 * deletes through the same DAO, re-reading after each step to confirm the change.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hand-written DAO implementations of [BurialPointDatabase], run on the app's own
 * BurialPointDatabase_Impl: the analytics events and the user snapshot they are reported with.
 */
@RunWith(RobolectricTestRunner::class)
class BurialPointDatabaseTest {

    /**
     * Rebuilt in setUp for every test, so no rows carry over from one test to the other.
     */
    private lateinit var db: BurialPointDatabase

    @Before
    fun setUp() {
        // The database lives only in memory, so nothing is left on disk; allowMainThreadQueries
        // lets the queries run on the thread the test calls them from.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), BurialPointDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Events differ only by id and name; the other fields are fixed, so the update below can
     * change one field through copy.
     */
    private fun event(id: String, name: String) =
        BurialPointEventEntity(id, name, "desc", "2025-03-01 10:00:00", "0", "home", "click", "{}", "{}")

    @Test
    fun eventDao_keepsTheFirstRowOfAnIdAndUpdatesAndDeletes() = runBlocking {
        val dao = db.burialPointEventDao()
        dao.insert(event("e1", "app_startup"))
        dao.insert(event("e2", "tab_switch"))
        // The second insert with id e1 is expected to answer -1 and store nothing: the next checks
        // still see two ids, and e1 keeps its first name.
        assertEquals(-1L, dao.insert(event("e1", "duplicate")))

        assertEquals(setOf("e1", "e2"), dao.loadEventList().map { it.eventId }.toSet())
        assertEquals("app_startup", dao.loadEventById("e1")!!.eventName)

        // The update is given a copy of the loaded row, so the row is matched by its id and only
        // eventPage changes.
        dao.update(dao.loadEventById("e2")!!.copy(eventPage = "gallery"))
        assertEquals("gallery", dao.loadEventById("e2")!!.eventPage)
        dao.delete(dao.loadEventById("e1")!!)
        assertEquals(listOf("e2"), dao.loadEventList().map { it.eventId })
        // A deleted id has no row: the lookup answers null.
        assertNull(dao.loadEventById("e1"))
    }

    @Test
    fun userDao_loadsByUserIdAndUpdatesAndDeletes() = runBlocking {
        val dao = db.burialPointUserDao()
        val user = BurialPointUserEntity("42", "13800000000", "", "lin", "Lin", "female", false, "", "2025-01-01", "", "CN", "", "", "")
        dao.insert(user)
        // The copy keeps the same userId, so this insert is expected to be refused with -1, and
        // the stored nickname stays the first one.
        assertEquals(-1L, dao.insert(user.copy(nickname = "Other")))

        assertEquals("Lin", dao.loadBurialPointUserByUserId("42")?.nickname)
        assertNull(dao.loadBurialPointUserByUserId("7"))

        // The update is passed a copy of the original object, not a loaded row; it still changes
        // the stored row because the userId is the same.
        dao.update(user.copy(isVip = true, vipSubscriptionPlan = "year"))
        assertTrue(dao.loadBurialPointUserByUserId("42")!!.isVip)
        assertEquals("year", dao.loadBurialPointUserByUserId("42")?.vipSubscriptionPlan)
        // Delete is also given the original object; the row goes because its userId matches.
        dao.delete(user)
        assertNull(dao.loadBurialPointUserByUserId("42"))
    }
}
