/*
 * Sends each bullet not yet on the server according to its upload type: adds are uploaded as new
 * records, edits as edits or adds, and deletes only when a cloud record exists.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enums.UploadType

suspend fun BulletUseCase.uploadBulletData(bulletList: List<BulletEntity>) = bulletList.map { bulletEntity ->
    if (bulletEntity.isUploadToServer.not()) {
        when (bulletEntity.uploadType) {
            UploadType.UPLOAD_ADD.type -> {
                uploadBulletAddData(bulletEntity)
            }

            UploadType.UPLOAD_EDIT.type -> {
                // An edit with no cloudId has no server record yet, so it is uploaded as an add.
                if (bulletEntity.cloudId == null) {
                    uploadBulletAddData(bulletEntity)
                } else {
                    uploadBulletEditData(bulletEntity)
                }
            }

            UploadType.UPLOAD_DELETE.type -> {
                // A delete without a cloudId has nothing to remove on the server.
                if (bulletEntity.cloudId != null) {
                    uploadBulletDeleteData(bulletEntity)
                }
            }
        }
    }
}
