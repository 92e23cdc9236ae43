/*
 * Uploads one media entity's thumbnail file and returns the resulting attachment; any exception is
 * passed to BuglyController and becomes a null result instead of propagating.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.model.record.AttachModel
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController

suspend fun BulletUseCase.uploadBulletMediaThumb(bulletMediaEntity: BulletMediaEntity): AttachModel? {
    return try {
        fileUploadUseCase.uploadRecordImageFile(bulletMediaEntity.thumbImageFilePath)
    } catch (ex: Exception) {
        BuglyController.postCatchException(ex)
        null
    }
}
