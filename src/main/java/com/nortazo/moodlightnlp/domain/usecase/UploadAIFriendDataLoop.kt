/*
 * Pushes pending local AI friend changes to the server, one entry at a time in list order. Entries
 * already marked as uploaded are skipped. The rest are routed by uploadType to the add, delete or
 * edit upload calls.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType

private suspend fun AIFriendUseCase.uploadAIFriendDataLoop(aiFriendListLocal: List<AIFriendEntity>) {
    aiFriendListLocal.forEach { aiFriend ->
        if (!aiFriend.isUploadToServer) {
            // An uploadType that matches none of the three cases does nothing.
            when (aiFriend.uploadType) {
                UploadType.UPLOAD_ADD.type -> {
                    // 1. 新增数据
                    uploadAIFriendAddData(aiFriend)
                }
                UploadType.UPLOAD_DELETE.type -> {
                    // 2. 删除数据，如果有cloudId,则执行删除网络数据，如果没有cloudId,直接跳过
                    if (aiFriend.cloudId == null) {
                        // return@forEach only ends this element's lambda, so the loop goes on with
                        // the next friend.
                        return@forEach
                    }
                    uploadAIFriendDeleteData(aiFriend)
                }
                UploadType.UPLOAD_EDIT.type -> {
                    // 3. 修改数据, 本地更改的数据需要上传
                    if (aiFriend.cloudId == null) {
                        // 4. 改成新增数据
                        uploadAIFriendAddData(aiFriend)
                    } else {
                        // 5. 执行更新任务
                        uploadAIFriendEditData(aiFriend)
                    }
                }
            }
        }
    }
}
