/*
 * Wraps BulletMediaDao for inserting, deleting, updating and querying bullet media rows. Each
 * query reads the user ID from DataStoreController on every call to scope its results to the
 * current user. When that ID is empty, the query passes null as the user instead.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BulletMediaUseCase @Inject constructor(
    private val bulletMediaDao: BulletMediaDao,
){
    suspend fun addLocalBulletMedia(media: BulletMediaEntity) {
        bulletMediaDao.insert(media)
    }

    suspend fun deleteLocalBulletMedia(media: BulletMediaEntity) {
        bulletMediaDao.delete(media)
    }

    suspend fun updateLocalBulletMedia(media: BulletMediaEntity) {
        bulletMediaDao.update(media)
    }

    /**
     * A null mediaId returns null without a DAO call. Otherwise a stored user ID such as "42"
     * becomes 42L through toLong(), and an empty ID becomes null.
     */
    suspend fun loadLocalBulletMedia(mediaId: Long?): BulletMediaEntity? {
        return if (mediaId == null) {
            null
        } else {
            bulletMediaDao.loadBulletMedia(
                if (!TextUtils.isEmpty(DataStoreController.loadUserId())) DataStoreController.loadUserId()
                    .toLong() else null, mediaId
            )
        }
    }

    /**
     * The same user rule applies with the check inverted: an empty ID gives null, otherwise its
     * Long value, which is passed ahead of bulletId.
     */
    suspend fun loadLocalBulletMediaWithBulletIdList(bulletId: Long): List<BulletMediaEntity> {
        return bulletMediaDao.loadBulletMediaList(
            if (TextUtils.isEmpty(
                    DataStoreController.loadUserId()
                )
            ) null else DataStoreController.loadUserId().toLong(), bulletId
        )
    }

    suspend fun loadLocalBulletMediaCount(): Int {
        return bulletMediaDao.loadMediaCount(
            if (TextUtils.isEmpty(
                    DataStoreController.loadUserId()
                )
            ) null else DataStoreController.loadUserId().toLong()
        )
    }
}
