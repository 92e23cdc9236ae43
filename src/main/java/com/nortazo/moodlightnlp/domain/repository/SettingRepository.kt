/*
 * Exposes record classify operations as one injected singleton. Each call is passed unchanged to
 * RecordClassifyUseCase, so callers can add, delete, update, list and synchronize classifies
 * without touching that use case directly.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingRepository @Inject constructor(
    private val recordClassifyUseCase: RecordClassifyUseCase,
) {
    suspend fun addRecordClassify(
        emoji: String,
        content: String
    ) {
        recordClassifyUseCase.addRecordClassify(emoji, content)
    }

    suspend fun deleteRecordClassify(classifyId: Long) {
        recordClassifyUseCase.deleteRecordClassify(classifyId)
    }

    /**
     * Unlike addRecordClassify, content may be null here, and the null is handed to the use case
     * as it is.
     */
    suspend fun updateRecordClassify(
        classifyId: Long,
        emoji: String,
        content: String?
    ) {
        recordClassifyUseCase.updateRecordClassify(classifyId, emoji, content)
    }

    /**
     * Returns whatever loadLocalRecordClassifyList gives; no synchronize step runs first.
     */
    suspend fun loadRecordClassifyList(): List<RecordClassifyEntity> {
        return recordClassifyUseCase.loadLocalRecordClassifyList()
    }

    /**
     * 同步数据
     */
    suspend fun synchronizeRecordClassifyData() {
        recordClassifyUseCase.synchronizeRecordClassifyData()
    }
}
