/*
 * Uploads each media item's thumbnail concurrently, then creates a server record from the given
 * fields and the uploaded attachments, reporting the outcome through the caller's Ref holders. On
 * success cloudId takes the returned id and isUploadToServer is true only when that id is
 * non-null; on failure a toast shows the server message and neither Ref changes.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.model.record.AttachModel
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaModel
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 记录输入
 */
suspend fun BulletUseCase.addBullet(
    mediaList: MutableList<MediaModel>,
    imageList: MutableList<AttachModel?>,
    classifyId: Long,
    inputContent: String,
    emotionConfidence: Double,
    emotionEmoji: String,
    title: String,
    calendar: Calendar,
    isUploadToServer: Ref.BooleanRef,        //是否上传至服务器
    cloudId: Ref.ObjectRef<Long>,
    scope: CoroutineScope
) {
    val async = mediaList.map { it ->
        scope.async {
            // Catching here makes a failed upload yield null instead of failing its Deferred,
            // which would make awaitAll throw and stop the record from being created.
            try {
                fileUploadUseCase.uploadRecordImageFile(it.thumbImageFilePath)
            } catch (ex: Exception) {
                BuglyController.postCatchException(ex)
                null
            }
        }
    }
    imageList.addAll(async.awaitAll())
    //添加到服务端
    val param: HashMap<String, Any> = HashMap<String, Any>()
    param["eventId"] = classifyId
    param["input"] = inputContent
    param["emotionScore"] = emotionConfidence
    param["emotionEmoji"] = emotionEmoji
    param["crystalBulletTitle"] = title
    param["language"] = "zh_CN"
    param["recordDate"] = DateUtil.getStringFromTime(calendar.timeInMillis, "yyyy-MM-dd HH:mm:ss")
    // Null entries from failed uploads are dropped, so a record is still created with only the
    // thumbnails that did upload.
    param["attachList"] = imageList.filterNotNull()
    param["generateFacts"] = false

    val response = RespUtil.responseDeal(application) {
        bulletService.createRecord(param)
    }
    if (RespUtil.isSuccess(response)) {
        cloudId.element = response.data?.toLong()
        isUploadToServer.element = cloudId.element != null
    } else {
        ToastUtil.showShortToast(response.message)
    }
}
