/*
 * Uploads a bullet media thumbnail and saves the returned cloud url as webUrl on the local media
 * row; a failed upload is reported, returns null and still updates the row with a null webUrl.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController

/**
 * 上传图片，如果上传成功返回云端url成功则返回Http地址
 */
private suspend fun BulletUseCase.uploadThumbImage(media: BulletMediaEntity) = (try {
    fileUploadUseCase.uploadRecordImageFile(media.thumbImageFilePath)
} catch (e: Exception) {
    BuglyController.postCatchException(e)
    null
}).apply {
    //本地图片文件绑定上传到云端的url
    val bulletMediaLocalEntity = media.copy(webUrl = this?.url)
    bulletMediaUseCase.updateLocalBulletMedia(bulletMediaLocalEntity)
}
