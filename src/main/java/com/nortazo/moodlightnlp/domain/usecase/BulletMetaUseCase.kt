/*
 * Wraps the bullet-metadata DAO so callers can insert, delete, update and look up BulletMetaEntity
 * rows from coroutines, each call forwarding directly to the DAO; the lookup also passes the user
 * id read from DataStoreController into the query.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BulletMetaUseCase @Inject constructor(
    private val bulletMetaDao: BulletMetaDao,
) {

    suspend fun addLocalBulletMeta(meta: BulletMetaEntity){
        bulletMetaDao.insert(meta)
    }
    suspend fun deleteLocalBulletMeta(meta: BulletMetaEntity){
        bulletMetaDao.delete(meta)
    }
    suspend fun updateLocalBulletMeta(meta: BulletMetaEntity){
        bulletMetaDao.update(meta)
    }
    /**
     * The stored user id is read twice, and a non-empty value is parsed with toLong, which throws
     * NumberFormatException if it is not a whole number.
     */
    suspend fun loadLocalBulletMetaBuBulletId(bulletId:Long):BulletMetaEntity?{
        // The user id is passed as null when none is stored
        return bulletMetaDao.loadBulletMetaByBulletId(
            if(TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
            bulletId
        )
    }

}
