/*
 * Sends pending crystal changes to the server according to their upload type; the add and edit
 * branches make no call, so only deletes reach the server.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enums.UploadType

suspend fun CrystalUseCase.uploadCrystalData(crystalList: List<CrystalEntity>) =
    crystalList.map { crystalEntity ->
        if (crystalEntity.isUploadToServer.not()) {
            when (crystalEntity.uploadType) {
                UploadType.UPLOAD_ADD.type -> {
                }

                UploadType.UPLOAD_EDIT.type -> {

                }

                UploadType.UPLOAD_DELETE.type -> {
                    // A delete without a cloudId has no server record, so the entity is skipped.
                    if (crystalEntity.cloudId != null) {
                        uploadCrystalDeleteData(crystalEntity)
                    }
                }
            }
        }
    }
