/*
 * Each test opens a fresh in-memory Room database and inserts rows that differ from the wanted
 * ones in just one key: user id, bullet id, a null user or a cloud id. It then checks that each
 * query returns exactly the rows its filter should, and that update, delete and delete-all change
 * what later queries see. DAO calls run inside runBlocking on the test thread, which is why
 * main-thread queries are allowed.
 */
package com.nortazo.moodlightnlp.domain.local.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity
import com.nortazo.moodlightnlp.data.enetity.UserEntity
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enetity.UserRelationEntity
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
 * The hand-written DAO implementations of [AppDatabase], run on the app's own AppDatabase_Impl:
 * rows written through each DAO come back through each query's WHERE clause, and updates and
 * deletes take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION") // UserRelationEntity is kept only to migrate old rows
class AppDatabaseTest {

    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // In memory, so no rows survive from one test to the next; tearDown closes it.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Passes 0 as the id, and the tests use the id that insert returns afterwards. The thumbnail
     * path is the original path plus ".thumb", so row "a" has "a.thumb".
     */
    private fun media(userId: Long?, bulletId: Long, path: String) =
        BulletMediaEntity(0, userId, bulletId, path, "$path.thumb", null, "image", "jpg", "")

    @Test
    fun bulletMediaDao_queriesFilterByUserAndBullet() = runBlocking {
        val dao = db.bulletMediaDao()
        // first and second hold the new rows' ids, the keys used by the later lookups by id.
        val first = dao.insert(media(1, 10, "a"))
        val second = dao.insert(media(1, 10, "b"))
        // Each of the next three rows fails the user 1, bullet 10 filter in one way: another
        // bullet, another user, or no user.
        dao.insert(media(1, 11, "c"))
        dao.insert(media(2, 10, "d"))
        dao.insert(media(null, 10, "e"))

        // The expected order is b before a, the reverse of insertion.
        assertEquals(listOf("b", "a"), dao.loadBulletMediaList(1, 10).map { it.originalMediaFilePath })
        assertEquals("a.thumb", dao.loadBulletMedia(1, first)?.thumbImageFilePath)
        // A lookup by id still checks the user, so user 2 cannot read user 1's row.
        assertNull(dao.loadBulletMedia(2, first))
        // Counts user 1's rows across all bullets: a, b and c, but not d or e.
        assertEquals(3, dao.loadMediaCount(1))
        assertEquals(listOf("e"), dao.loadBulletMediaWithoutUserList().map { it.originalMediaFilePath })

        // copy keeps the row id, so update rewrites the same row.
        dao.update(dao.loadBulletMedia(1, second)!!.copy(webUrl = "https://cdn/b"))
        assertEquals("https://cdn/b", dao.loadBulletMedia(1, second)?.webUrl)
        dao.delete(dao.loadBulletMedia(1, first)!!)
        assertNull(dao.loadBulletMedia(1, first))
        dao.deleteAllData()
        assertEquals(0, dao.loadMediaCount(1))
    }

    @Test
    fun bulletMetaDao_loadsByIdAndBulletOfTheUser() = runBlocking {
        val dao = db.bulletMetaDao()
        val id = dao.insert(BulletMetaEntity(0, 1, 10, true, "rec.m4a", 12))
        dao.insert(BulletMetaEntity(0, 2, 11, false, "", 0))

        assertEquals("rec.m4a", dao.loadBulletMeta(1, id)?.recordingData)
        assertNull(dao.loadBulletMeta(2, id))
        assertEquals(id, dao.loadBulletMetaByBulletId(1, 10)?.id)
        // Bullet 11 was stored for user 2, so user 1 gets nothing for it.
        assertNull(dao.loadBulletMetaByBulletId(1, 11))

        dao.update(dao.loadBulletMeta(1, id)!!.copy(recordingLength = 30, isRecordingAdded = false))
        val updated = dao.loadBulletMeta(1, id)!!
        assertEquals(30, updated.recordingLength)
        assertEquals(false, updated.isRecordingAdded)
        dao.delete(updated)
        // After the delete, the lookup by bullet id also finds nothing.
        assertNull(dao.loadBulletMetaByBulletId(1, 10))
    }

    @Test
    fun userDao_keepsTheServerId() = runBlocking {
        val dao = db.userDao()
        // insert returns the row id, and here that is the id given in the entity, not a newly
        // assigned one.
        assertEquals(42L, dao.insert(UserEntity(42, "Lin", "female", "", "13800000000")))
        dao.insert(UserEntity(7, "Other", "male", "", ""))

        assertEquals("Lin", dao.loadUser(42)?.name)
        dao.update(dao.loadUser(42)!!.copy(name = "Lin Lin", describe = "runner"))
        assertEquals("runner", dao.loadUser(42)?.describe)
        dao.delete(dao.loadUser(42)!!)
        assertNull(dao.loadUser(42))
        // Deleting user 42 leaves user 7 in place.
        assertEquals("Other", dao.loadUser(7)?.name)
    }

    /**
     * The last flag is derived from cloudId, so the friend with cloud id 0 still has it set.
     */
    private fun friend(userId: Long?, name: String, cloudId: Long?) =
        UserFriendEntity(0, userId, 1_700_000_000_000, "", name, "", "friend", "", false, cloudId, "0", cloudId != null)

    @Test
    fun userFriendDao_splitsUploadedAndNotUploaded() = runBlocking {
        val dao = db.userFriendDao()
        val local = dao.insert(friend(1, "local", null))
        dao.insert(friend(1, "zero", 0))
        dao.insert(friend(1, "cloud", 5))
        dao.insert(friend(2, "other", 6))
        dao.insert(friend(null, "guest", null))

        assertEquals("local", dao.loadUserFriendById(1, local)?.name)
        assertNull(dao.loadUserFriendById(2, local))
        assertEquals(setOf("local", "zero", "cloud"), dao.loadUserFriendList(1).map { it.name }.toSet())
        assertEquals(listOf("guest"), dao.loadUserFriendWithoutUserList().map { it.name })
        // The test expects "zero" among the not-uploaded friends although its flag is true. The
        // split therefore follows the cloud id, with null and 0 both counting as not uploaded.
        assertEquals(setOf("local", "zero"), dao.loadUserFriendWithoutUploadList(1).map { it.name }.toSet())
        assertEquals(listOf("cloud"), dao.loadUserFriendWithUploadList(1).map { it.name })

        dao.update(dao.loadUserFriendById(1, local)!!.copy(cloudId = 9, alias = "L"))
        assertEquals("L", dao.loadUserFriendById(1, local)?.alias)
        // Giving "local" cloud id 9 while its flag stays false moves it to the uploaded list, as
        // that cloud-id rule predicts.
        assertEquals(setOf("local", "cloud"), dao.loadUserFriendWithUploadList(1).map { it.name }.toSet())
        dao.delete(dao.loadUserFriendById(1, local)!!)
        assertNull(dao.loadUserFriendById(1, local))
        dao.deleteAllData()
        // Delete-all also removes the friend that has no user.
        assertTrue(dao.loadUserFriendWithoutUserList().isEmpty())
    }

    private fun relation(name: String, isAIFriend: Boolean) =
        UserRelationEntity(0, 1_700_000_000_000, "", name, null, "", "friend", "", isAIFriend, false, false)

    @Test
    fun userRelationDao_tellsAIFriendsFromPeople() = runBlocking {
        val dao = db.userRelationDao()
        val ai = dao.insert(relation("Yue", true))
        dao.insert(relation("Mum", false))

        assertEquals("Yue", dao.loadUserRelation(ai)?.name)
        assertEquals(listOf("Yue"), dao.loadAIFriendList().map { it.name })
        // The plain list holds only the people, the AI list only the AI friend, and the full list
        // both.
        assertEquals(listOf("Mum"), dao.loadUserRelationList().map { it.name })
        assertEquals(2, dao.loadAllUserRelationList().size)

        dao.update(dao.loadUserRelation(ai)!!.copy(alias = "Moon"))
        assertEquals("Moon", dao.loadUserRelation(ai)?.alias)
        dao.delete(dao.loadUserRelation(ai)!!)
        assertNull(dao.loadUserRelation(ai))
        dao.deleteAllUserRelation()
        assertTrue(dao.loadAllUserRelationList().isEmpty())
    }
}
