/*
 * Shows one stored record at random and keeps showing it until a new one is drawn. getRandomRecord
 * reloads the record whose id is saved in DataStore, and falls back to getNextRandomRecord when no
 * id is saved or the record no longer exists. getNextRandomRecord filters records by the saved
 * classify id and emotion, picks one, and saves its id. Both build the same model: one path for
 * each media item, and a classify resolved from the classify row's cloudId.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RandomShowUseCase @Inject constructor(
    private val bulletUseCase: BulletUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase,
    private val recordClassifyUseCase: RecordClassifyUseCase,
) {
    suspend fun getRandomRecord(): RandomRecordModel? {
        val location = DataStoreController.loadRandomShowRecordId()
        // -1 means no record has been drawn yet.
        if (location == -1L) {
            return getNextRandomRecord()
        }
        val record = bulletUseCase.loadBulletById(location)
        // The saved id may point to a record that has since been removed; drawing a new one also
        // overwrites the saved id.
        if (record == null) {
            return getNextRandomRecord()
        }
        val recordMediaList = bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(location)
        val medias = recordMediaList.map { media ->
            if (media.mediaType == "1") {//原图
                media.originalMediaFilePath
            } else {
                media.thumbImageFilePath
            }
        }
        // A missing classify row gives null, and 0 is then passed to judge.
        val classifyId = recordClassifyUseCase.loadLocalRecordClassify(record.classifyId)?.cloudId
        return RandomRecordModel(
            bulletId = record.bulletID,
            content = record.input,
            imageList = medias,
            classify = RecordClassify.judge(classifyId ?: 0L),
            timestamp = record.timestamp
        )
    }

    suspend fun getNextRandomRecord(): RandomRecordModel? {
        val classifyId = DataStoreController.loadRandomShowClassifyId()
        val emotion = DataStoreController.loadRandomShowEmotion()
        // -1 and "" each mean "no filter", so -1 with "" loads every record, and -1 with an
        // emotion filters by emotion only.
        val recordList = if (classifyId == -1L) {
            if (emotion == "") {
                bulletUseCase.loadBulletList()
            } else {
                bulletUseCase.loadBulletListByEmotion(emotion)
            }
        } else {
            if(emotion == ""){
                bulletUseCase.loadBulletListByClassifyId(classifyId)
            }else{
                bulletUseCase.loadBulletListByClassifyIdAndEmotion(classifyId, emotion)
            }
        }
        // The saved id is left unchanged when nothing matches.
        if (recordList.isEmpty()) {
            return null
        }
        // random() cannot throw here because the empty case returned above.
        val record = recordList.random()
        val recordMediaList = bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(record.bulletID)
        val medias = recordMediaList.map { media ->
            if (media.mediaType == "1") {//原图
                media.originalMediaFilePath
            } else {
                media.thumbImageFilePath
            }
        }
        // Saving the id makes later getRandomRecord calls return this same record.
        DataStoreController.saveRandomShowRecordId(record.bulletID)
        val classifyName = recordClassifyUseCase.loadLocalRecordClassify(record.classifyId)?.cloudId
        return RandomRecordModel(
            bulletId = record.bulletID,
            content = record.input,
            imageList = medias,
            classify = RecordClassify.judge(classifyName ?: 0L),
            timestamp = record.timestamp
        )
    }


    data class RandomRecordModel(
        val bulletId: Long,
        val content: String,
        val imageList: List<String>,
        val classify: RecordClassify,
        val timestamp: Long,
    )
}
