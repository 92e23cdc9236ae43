/*
 * Creates, edits, deletes and queries bullet records in a local database and mirrors each change
 * to the server. Every write goes to the local row. A server request is made only when the user is
 * logged in (for adds) or the bullet already has a cloud record (for edits and deletes), and the
 * row's uploadType records whether the change still has to be sent. uploadBulletData later reads
 * the unsent rows and replays add, edit or delete requests, and each successful replay resets the
 * flag to NONE. Writes that re-read and rewrite a whole row go through bulletRowMutex, and every
 * change to a bullet's text is also applied to the per-day word frequencies, where failures are
 * ignored.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.media.AttachType
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.data.model.record.AttachModel
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record.RecordAddUploadBusinessEvent
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaModel
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class BulletUseCase @Inject constructor(
    private val application: Application,

    private val bulletService: BulletService,

    private val bulletDao: BulletDao,

    private val fileUploadUseCase: FileUploadUseCase,

    private val bulletMediaUseCase: BulletMediaUseCase,

    /** 词频统计 UseCase */
    private val wordFrequencyUseCase: WordFrequencyUseCase,
) {

    /**
     * The AI judgement, the reply link and the todo link each read the bullet row and write all of
     * it back. They run one at a time, so none writes back a copy read before another one's write.
     */
    private val bulletRowMutex = Mutex()

    /**
     * ========================================添加=========================================
     */
    /**
     * 添加本地子弹
     *
     * @param bullet 子弹
     */
    suspend fun addLocalBullet(bullet: BulletEntity): Long {
        // Returns the row id chosen by the DAO insert, which addBullet then stores as bulletID on
        // each media row.
        return bulletDao.insert(bullet)
    }

    /**
     * 添加子弹列表包含媒体
     * @param date 日期
     * @param dayId 日期id
     * @param time 时间戳
     * @param inputContent 输入
     * @param mediaList 子弹媒体列表
     * @param title 标题内容
     * @param emotion 情绪
     * @param emotionEmoji 情绪表情
     * @param emotionConfidence 情绪分数
     * @param classifyId 分类id
     */
    suspend fun addBullet(
        date: LocalDate = LocalDate.now(),
        dayId: Long,
        time: Long = System.currentTimeMillis(),
        inputContent: String,
        mediaList: List<MediaModel> = listOf(),
        title: String = "",
        emotion: String = RecordEmotion.NORMAL.emotion,
        emotionEmoji: String = RecordEmotion.NORMAL.emotionEmoji,
        emotionConfidence: Double = 0.5,
        classifyId: Long = RecordClassify.OTHER.id,
        isMetaAttached: Boolean = false
    ): Long {
        // The calendar starts at time, so it keeps that clock time and millisecond, and the next
        // three lines replace only the year, month and day with those of date.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.YEAR, date.year)
        // Calendar months count from zero, so a LocalDate monthValue of 3 becomes Calendar.MONTH
        // 2.
        calendar.set(Calendar.MONTH, date.monthValue - 1)
        calendar.set(Calendar.DAY_OF_MONTH, date.dayOfMonth)
        //判断记录是否已经上传至服务器
        var isUploadToServer = false
        //云端记录id
        var cloudId: Long? = null

        //每个媒体对应的上传结果（失败为null）
        val mediaAttachList = mutableListOf<AttachModel?>()

        // Any exception in the uploads or the request lands in the catch below. cloudId then stays
        // null and isUploadToServer stays false, so the local row is still written, flagged
        // UPLOAD_ADD.
        try {
            //上传子弹媒体并添加记录至服务器
            coroutineScope {
                // Uploads run one after another in list order, and null results are kept, so index
                // i in mediaAttachList belongs to mediaList[i]. If an exception stops the loop
                // early, the list is shorter and getOrNull later yields null for the missing
                // entries.
                mediaList.forEach {
                    val attachModel = fileUploadUseCase.uploadRecordImageFile(
                        it.thumbImageFilePath
                    )

                    mediaAttachList.add(attachModel)
                }

                // The record is created on the server only for a logged-in user with a non-empty
                // user id; otherwise no request is made and the row waits as UPLOAD_ADD.
                if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
                    //请求参数
                    val reqMap = hashMapOf<String, Any?>()
                    reqMap["eventId"] = classifyId
                    reqMap["input"] = inputContent
                    reqMap["emotionScore"] = emotionConfidence
                    reqMap["emotionEmoji"] = emotionEmoji
                    reqMap["crystalBulletTitle"] = title
                    reqMap["language"] = "zh_CN"
                    // Sends the combined date and clock time from the calendar, not the raw time
                    // argument.
                    reqMap["recordDate"] = DateUtil.getStringFromTime(
                        calendar.timeInMillis,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    // Failed uploads are dropped here, so the server receives only the attachments
                    // that produced a model.
                    reqMap["attachList"] = mediaAttachList.filterNotNull()
                    reqMap["generateFacts"] = false

                    val response = RespUtil.responseDeal<String>(application) {
                        bulletService.createRecord(reqMap)
                    }

                    if (RespUtil.isSuccess(response)) {
                        // The response data is parsed as the cloud id. A missing value leaves the
                        // bullet unsent, and a non-numeric string throws NumberFormatException,
                        // which the outer catch reports.
                        cloudId = response.data?.toLong()
                        isUploadToServer = cloudId != null
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are reported but not rethrown, so a failed server call never prevents the
            // local insert.
            BuglyController.postCatchException(e)
        }


        // The positional id is 0L, and the user id is null when none is stored. The row is marked
        // NONE only when the server returned a cloud id, and otherwise UPLOAD_ADD so that the next
        // sync sends it.
        val bullet = BulletEntity(
            0L,
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(),
            dayId,
            title,
            inputContent,
            calendar.timeInMillis,
            emotion,
            emotionConfidence,
            emotionEmoji,
            "",
            "",
            classifyId,
            null,
            null,
            null,
            isMetaAttached,
            false,
            cloudId,
            if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_ADD.type,
            isUploadToServer,
            true
        )


        //本地增加子弹
        val recordId = addLocalBullet(bullet)

        //将记录文本累加到当日词频中，失败时不影响记录创建
        try {
            // Counts the new text under the date argument. deleteBullet and
            // updateBulletWithContent later derive the date back from the stored timestamp.
            wordFrequencyUseCase.writeDayFrequencies(inputContent, date)
        } catch (e: Exception) {
        }

        // Every media gets a local media row. Its webUrl is the URL of its own upload, or null
        // when that upload failed or never ran.
        mediaList.forEachIndexed { index, file ->
            //存储子弹媒体
            val bulletMediaEntity = BulletMediaEntity(
                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())
                ) null else DataStoreController.loadUserId().toLong(),
                bulletID = recordId,
                originalMediaFilePath = file.originalMediaFilePath,
                thumbImageFilePath = file.thumbImageFilePath,
                webUrl = mediaAttachList.getOrNull(index)?.url,
                mediaType = file.mediaType.type,
                imageType = file.imageType,
                videoType = file.videoType
            )

            // Media rows are added only after the bullet insert, so each one can point at the new
            // local id.
            bulletMediaUseCase.addLocalBulletMedia(bulletMediaEntity)
        }
        // Returns the local row id, not the cloud id, even when the upload succeeded.
        return recordId
    }

    /**
     * 添加子弹到服务器并且获取云端id
     * @param bullet 本地子弹
     */
    private suspend fun uploadBulletAddData(bullet: BulletEntity) {
        // The uploads are children of this scope. If one upload throws, the scope is cancelled and
        // the exception reaches uploadBulletData, which then stops processing the remaining
        // bullets.
        coroutineScope {
            //本地子弹媒体列表
            val localBulletMediaList =
                bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bullet.bulletID)

            //子弹图片列表
            val attachList =
                localBulletMediaList.map {
                    // Each thumbnail uploads concurrently and writes its URL only onto its own
                    // media entity; awaitAll returns the results in the original list order.
                    async {
                        val attachModel =
                            fileUploadUseCase.uploadRecordImageFile(
                                it.thumbImageFilePath
                            )


                        if (attachModel != null) {
                            //存储子弹媒体
                            it.webUrl = attachModel.url
                        }

                        attachModel
                    }
                }.awaitAll().filterNotNull().toMutableList()
            //请求参数
            val reqMap = hashMapOf<String, Any?>()
            reqMap["eventId"] = bullet.classifyId
            reqMap["input"] = bullet.input
            reqMap["emotionScore"] = bullet.emotionConfidence
            reqMap["emotionEmoji"] = bullet.emotionEmoji
            reqMap["crystalBulletTitle"] = bullet.crystalBulletTitle
            reqMap["language"] = "zh_CN"
            reqMap["recordDate"] = DateUtil.getStringFromTime(
                bullet.timestamp,
                "yyyy-MM-dd HH:mm:ss"
            )
            reqMap["attachList"] = attachList
            reqMap["generateFacts"] = false


            // Starting the call in a child coroutine and awaiting it at once makes it behave like
            // a direct sequential call.
            val response = async {
                RespUtil.responseDeal<String>(application) {
                    bulletService.createRecord(reqMap)
                }
            }.await()

            // On failure the row keeps UPLOAD_ADD, so the next sync retries the whole add. URLs
            // set on the media entities in memory are not saved.
            if (!RespUtil.isSuccess(response)) {

                //展示错误toast
                ToastUtil.showShortToast(response.message)
                //不再进行后续措施
                return@coroutineScope
            }
            // A success without data also ends here, leaving the row unsent.
            val cloudRecordId = response.data?.toLong() ?: return@coroutineScope
            //更新当前子弹; read again under the lock: a reply or todos may have been linked meanwhile.
            bulletRowMutex.withLock {
                // Falls back to the bullet passed in if the row can no longer be loaded.
                this@BulletUseCase.updateLocalBullet(
                    (loadBulletById(bullet.bulletID) ?: bullet).copy(
                        cloudId = cloudRecordId,
                        uploadType = UploadType.NONE.type,
                        isUploadToServer = true
                    )
                )
            }

            //获取新增记录的 BurialPointEvent 埋点事件
            val burialPointEvent = RecordAddUploadBusinessEvent(
                bulletId = cloudRecordId.toString(),
                bulletTimestamp = bullet.timestamp
            )
            //保存新增记录的 BurialPointEvent 埋点事件
            BurialPointController.saveBurialPointEvent(burialPointEvent)

            //更新子弹媒体
            localBulletMediaList.forEach { localBulletMedia ->
                if (localBulletMedia.webUrl != null) {
                    // Each entity carries the URL of its own upload, set in the async block above.
                    bulletMediaUseCase.updateLocalBulletMedia(localBulletMedia)
                }
            }
        }
    }


    /**
     * ========================================删除=========================================
     */
    /**
     * 删除子弹
     * @param bullet 子弹
     */
    suspend fun deleteLocalBullet(bullet: BulletEntity) {
        // Removes the row outright. deleteBullet does not call this: it keeps the row and marks it
        // deleted.
        bulletDao.delete(bullet)
    }

    /**
     * 删除子弹
     * @param bulletId 子弹id
     */
    suspend fun deleteBullet(
        bulletId: Long
    ) {
        // An unknown id, or a bullet belonging to another user, ends the call with no effect.
        val bullet = loadBulletById(bulletId) ?: return
        //是否上传成功
        var isUploadServerSuccess = false

        // The server is called only for bullets that already have a cloud record. Otherwise a
        // bullet with a cloud id is marked UPLOAD_DELETE locally.
        if (bullet.isUploadToServer && bullet.cloudId != null) {
            // A thrown error is reported and leaves isUploadServerSuccess false, so the row is
            // then flagged for a later delete.
            try {
                //请求服务器
                val response = RespUtil.responseDeal<Any?>(application) {
                    bulletService.deleteRecord(bullet.cloudId.toString())
                }
                if (RespUtil.isSuccess(response)) {
                    isUploadServerSuccess = true
                } else {
                    ToastUtil.showShortToast(response.message)
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }

        //更新子弹到新的子弹(除了id和timestamp)
        val newBullet = bullet.copy(
            isDeleted = true,
            uploadType = if (isUploadServerSuccess || bullet.cloudId == null) UploadType.NONE.type else UploadType.UPLOAD_DELETE.type,
            isUploadToServer = isUploadServerSuccess
        )

        // The row is kept with isDeleted set so that a later sync can still send the delete.
        // uploadType is NONE when the server deleted it or when there is no cloud id, and
        // UPLOAD_DELETE when a cloud record exists but the request failed or threw. This write
        // does not take bulletRowMutex.
        updateLocalBullet(newBullet)

        //从当日词频中移除记录文本
        try {
            // Rebuilds the record's day from its timestamp in the device time zone, so the words
            // are removed from the day they were counted under.
            val recordDate = Instant.ofEpochMilli(bullet.timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            wordFrequencyUseCase.removeDayFrequencies(bullet.input, recordDate)
        } catch (e: Exception) {
        }
    }

    /**
     * 删除服务器上的子弹
     */
    private suspend fun uploadBulletDeleteData(bullet: BulletEntity) {
        //删除子弹
        val response = RespUtil.responseDeal<Any?>(application) {
            // The only caller checks that cloudId is not null before calling this.
            bulletService.deleteRecord(bullet.cloudId.toString())
        }

        // On failure the row keeps UPLOAD_DELETE and is retried on the next sync.
        if (!RespUtil.isSuccess(response)) {
            //展示错误toast
            ToastUtil.showShortToast(response.message)
            //不再进行后续措施
            return
        }


        //更新子弹
        val newBullet = bullet.copy(
            isDeleted = true,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        )
        // Writes a copy of the bullet read at the start of the sync, not a fresh read.
        this@BulletUseCase.updateLocalBullet(newBullet)
    }


    /**
     * ========================================修改=========================================
     */

    /**
     * 更新本地子弹
     *
     * @param bullet 更新后的子弹
     */
    suspend fun updateLocalBullet(bullet: BulletEntity) {
        bulletDao.update(bullet)
    }

    /**
     * 更新子弹（内容相关）
     * @param date 日期
     * @param dayId 日期id
     * @param bulletId 子弹id
     * @param inputContent 内容
     * @param mediaList 媒体列表
     * @param generateFacts 是否生成事实
     */
    suspend fun updateBulletWithContent(
        date: LocalDate,
        dayId: Long,
        bulletId: Long,
        inputContent: String,
        mediaList: List<MediaModel>,
        generateFacts: Boolean
    ) {
        //子弹
        val bullet = loadBulletById(bulletId) ?: return


        //子弹媒体列表
        val localBulletMediaList =
            bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bullet.bulletID)

        //删除所有的子弹媒体
        localBulletMediaList.forEach {
            // Every existing media row is removed first, so the new mediaList fully replaces the
            // old attachments.
            bulletMediaUseCase.deleteLocalBulletMedia(it)
        }

        //子弹图片列表
        val attachModelList = mutableListOf<AttachModel>()

        //上传图片，并且对应着创建子弹媒体
        mediaList.forEach { model ->
            //子弹媒体
            val attachModel = try {
                // Each upload catches its own exceptions, so one failed file gets a null webUrl
                // and the loop goes on with the rest.
                fileUploadUseCase.uploadRecordImageFile(model.thumbImageFilePath)
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
                null
            }

            //存储子弹媒体
            bulletMediaUseCase.addLocalBulletMedia(
                BulletMediaEntity(
                    userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())
                    ) null else DataStoreController.loadUserId().toLong(),
                    bulletID = bulletId,
                    originalMediaFilePath = model.originalMediaFilePath,
                    thumbImageFilePath = model.thumbImageFilePath,
                    webUrl = attachModel?.url,
                    mediaType = model.mediaType.type,
                    imageType = model.imageType,
                    videoType = model.videoType
                )
            )

            if (attachModel != null) {
                //添加至图片列表
                attachModelList.add(attachModel)
            }
        }

        //是否更新成功
        var isSuccess = false

        // The server is edited only for a bullet that already has a cloud record; otherwise
        // isSuccess stays false and the row is flagged UPLOAD_EDIT.
        if (bullet.isUploadToServer && bullet.cloudId != null) {
            try {
                //请求参数
                val reqMap = hashMapOf<String, Any?>()
                reqMap["id"] = bullet.cloudId.toString()
                reqMap["input"] = inputContent
                reqMap["attachList"] = attachModelList
                reqMap["generateFacts"] = generateFacts

                //请求服务器
                val response = RespUtil.responseDeal<Any?>(application) {
                    bulletService.editRecord(reqMap)
                }

                if (RespUtil.isSuccess(response)) {
                    isSuccess = true
                } else {
                    ToastUtil.showShortToast(response.message)
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }

        // cal holds the stored timestamp and is used only to supply the old clock time.
        val cal = Calendar.getInstance()
        cal.timeInMillis = bullet.timestamp

        // The new calendar starts at the current time, but year, month, day, hour, minute, second
        // and millisecond are all overwritten below, so nothing of "now" remains.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, date.year)
        calendar.set(Calendar.MONTH, date.monthValue - 1)
        calendar.set(Calendar.DAY_OF_MONTH, date.dayOfMonth)

        // The new timestamp keeps the old clock time on the new day. For example, a bullet stored
        // at 09:15:30.250 and moved to another date keeps 09:15:30.250 on that date.
        calendar.set(Calendar.HOUR_OF_DAY, cal[Calendar.HOUR_OF_DAY])
        calendar.set(Calendar.MINUTE, cal[Calendar.MINUTE])
        calendar.set(Calendar.SECOND, cal[Calendar.SECOND])
        calendar.set(Calendar.MILLISECOND, cal[Calendar.MILLISECOND])

        //更新子弹到新的子弹(除了id)
        // Read again under the lock: a reply or todos may have been linked to the bullet meanwhile.
        bulletRowMutex.withLock {
            val newBullet = (loadBulletById(bulletId) ?: bullet).copy(
                dayID = dayId,
                input = inputContent,
                timestamp = calendar.timeInMillis,
                uploadType = if (isSuccess) UploadType.NONE.type else UploadType.UPLOAD_EDIT.type,
                isUploadToServer = isSuccess,
            )
            updateLocalBullet(newBullet)
        }

        //基于新旧文本更新词频
        try {
            // The old text comes from the bullet loaded before the update and is counted under
            // the old record date. The new text is counted under the new date.
            val oldDate = Instant.ofEpochMilli(bullet.timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            // When the day is unchanged, the difference between the old and new text is applied to
            // one day. When the record moves, the old text is removed from the old day and the new
            // text is added to the new day.
            if (oldDate == date) {
                wordFrequencyUseCase.applyChange(bullet.input, inputContent, date)
            } else {
                wordFrequencyUseCase.removeDayFrequencies(bullet.input, oldDate)
                wordFrequencyUseCase.writeDayFrequencies(inputContent, date)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 更新服务器上的子弹
     */
    private suspend fun uploadBulletEditData(bullet: BulletEntity) {
        //子弹媒体
        val attachList = mutableListOf<AttachModel>()

        // Every stored thumbnail is uploaded again in parallel. Unlike the add path, the new URLs
        // are not written back to the media rows.
        coroutineScope {
            //本地子弹媒体列表
            val localBulletMediaList =
                bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bullet.bulletID)

            //子弹图片列表
            val newAttachList =
                localBulletMediaList.map {
                    async {
                        val attachModel =
                            fileUploadUseCase.uploadRecordImageFile(
                                it.thumbImageFilePath
                            )

                        attachModel
                    }
                }.awaitAll().filterNotNull().toMutableList()

            //添加新的图片到列表中
            attachList.addAll(newAttachList)

        }


        //请求参数
        val reqMap = hashMapOf<String, Any?>()
        // A row flagged UPLOAD_EDIT normally has a cloud id, because the edit methods call the
        // server only when one exists.
        reqMap["id"] = bullet.cloudId.toString()
        reqMap["eventId"] = bullet.classifyId
        reqMap["input"] = bullet.input
        reqMap["emotionScore"] = bullet.emotionConfidence
        reqMap["emotionEmoji"] = bullet.emotionEmoji
        reqMap["crystalBulletTitle"] = bullet.crystalBulletTitle
        reqMap["language"] = "zh_CN"
        reqMap["recordDate"] = DateUtil.getStringFromTime(
            bullet.timestamp,
            "yyyy-MM-dd HH:mm:ss"
        )
        reqMap["attachList"] = attachList
        reqMap["generateFacts"] = false

        val response = RespUtil.responseDeal<Any?>(application) {
            bulletService.editRecord(reqMap)
        }

        // On failure the row keeps UPLOAD_EDIT for the next sync.
        if (!RespUtil.isSuccess(response)) {
            //展示错误toast
            ToastUtil.showShortToast(response.message)
            //不再进行后续措施
            return
        }

        //更新当前子弹; read again under the lock: a reply or todos may have been linked meanwhile.
        bulletRowMutex.withLock {
            this@BulletUseCase.updateLocalBullet(
                (loadBulletById(bullet.bulletID) ?: bullet).copy(
                    uploadType = UploadType.NONE.type,
                    isUploadToServer = true
                )
            )
        }
    }

    /**
     * 更新子弹（除内容之外）
     * @param bulletId 子弹id
     * @param timestamp 时间戳
     * @param title 标题
     * @param recordClassifyId 分类id
     * @param emotionConfidence 情绪分数
     * @param emotionEmoji 情绪表情
     * @param generateFacts 是否生成事实
     */
    suspend fun updateBulletWithoutContent(
        bulletId: Long,
        timestamp: Long,
        title: String,
        recordClassifyId: Long,
        emotionConfidence: Double,
        emotionEmoji: String,
        generateFacts: Boolean
    ) {
        //子弹
        val bullet = loadBulletById(bulletId) ?: return

        //是否编辑成功
        var isSuccess = false

        // Only bullets that already have a cloud record are sent; others are flagged UPLOAD_EDIT
        // below.
        if (bullet.isUploadToServer && bullet.cloudId != null) {
            try {
                //子弹图片列表
                val attachModelList = mutableListOf<AttachModel>()

                //根据本地子弹媒体生成图片列表
                bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bulletId).forEach {
                    // No upload happens here. Stored webUrls are reused, a missing one is sent as
                    // an empty string, and every entry is typed IMAGE with a file name taken from
                    // the current millisecond, so entries built in the same millisecond share a
                    // name.
                    val attachModel = AttachModel(
                        fileName = System.currentTimeMillis().toString(),
                        type = AttachType.IMAGE.type,
                        url = it.webUrl ?: ""
                    )
                    //添加至图片列表
                    attachModelList.add(attachModel)
                }


                //请求参数
                val reqMap = hashMapOf<String, Any?>()
                reqMap["id"] = bullet.cloudId.toString()
                reqMap["recordDate"] =
                    DateUtil.getStringFromTime(
                        timestamp,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                reqMap["eventId"] = recordClassifyId
                reqMap["emotionScore"] = emotionConfidence
                reqMap["emotionEmoji"] = emotionEmoji
                reqMap["crystalBulletTitle"] = title
                reqMap["attachList"] = attachModelList
                reqMap["generateFacts"] = generateFacts

                //请求服务器
                val response = RespUtil.responseDeal<Any?>(application) {
                    bulletService.editRecord(reqMap)
                }

                if (RespUtil.isSuccess(response)) {
                    isSuccess = true
                } else {
                    ToastUtil.showShortToast(response.message)
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }

        //更新子弹到新的子弹(除了id)
        // Read again after the request: a reply or todos may have been linked to the bullet meanwhile.
        bulletRowMutex.withLock {
            // The emotion label is derived again from the new confidence through
            // RecordEmotion.judgeByConfidence, so the stored label always follows the stored
            // score.
            val newBullet = (loadBulletById(bulletId) ?: bullet).copy(
                crystalBulletTitle = title,
                timestamp = timestamp,
                emotion = RecordEmotion.judgeByConfidence(emotionConfidence).emotion,
                emotionConfidence = emotionConfidence,
                emotionEmoji = emotionEmoji,
                classifyId = recordClassifyId,
                uploadType = if (isSuccess) UploadType.NONE.type else UploadType.UPLOAD_EDIT.type,
                isUploadToServer = isSuccess
            )
            updateLocalBullet(newBullet)
        }
    }

    /**
     * 更新子弹（晶石相关）
     * @param bulletId 子弹id
     * @param crystalId 晶石id
     * @param crystalCode 晶石编码
     */
    suspend fun updateBulletWithCrystal(
        bulletId: Long,
        crystalId: Long?,
        crystalCode: String?,
    ) {
        // Held so that this rewrite of the whole row cannot interleave with another locked
        // read-modify-write of the same row; a missing bullet is silently ignored.
        bulletRowMutex.withLock {
            loadBulletById(bulletId)?.let {
                val newBullet = it.copy(
                    crystalIDIfExisted = crystalId,
                    crystalCodeIfExisted = crystalCode
                )
                updateLocalBullet(newBullet)
            }
        }
    }

    /**
     * 更新子弹（待办相关）
     * @param bulletId 子弹id
     * @param todoListIDs 待办id
     */
    suspend fun updateBulletWithTodo(
        bulletId: Long,
        todoListIDs: String?,
    ) {
        bulletRowMutex.withLock {
            loadBulletById(bulletId)?.let {
                val newBullet = it.copy(
                    todoListIDsIfExisted = todoListIDs
                )
                updateLocalBullet(newBullet)
            }
        }
    }


    /**
     * =========================================查询==========================================
     */

    /**
     * 根据id查询子弹
     *
     * @param bulletId 子弹id
     *
     * @return 子弹
     */
    suspend fun loadBulletById(bulletId: Long?): BulletEntity? {
        // A null id returns null without querying the database.
        if (bulletId == null) return null
        // Rows are looked up under the current user id, or under null when no user id is stored,
        // as in every query below.
        return bulletDao.loadBulletById(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), bulletId
        )
    }

    /**
     * 根据晶石id查询子弹
     *
     * @param crystalId 晶石id
     *
     * @return 子弹
     */
    suspend fun loadBulletByCrystalId(crystalId: Long): BulletEntity? {
        return bulletDao.loadBulletByCrystalId(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), crystalId
        )
    }

    /**
     * 查询子弹列表
     *
     * @return 子弹列表
     */
    suspend fun loadBulletList(): List<BulletEntity> {
        return bulletDao.loadBulletList(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong()
        )
    }

    /**
     * 根据时间戳查询子弹列表
     */
    suspend fun loadBulletListFrom(
        startTimestamp: Long
    ): List<BulletEntity> {
        return bulletDao.loadBulletListFrom(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), startTimestamp
        )
    }

    /**
     * 根据分类查询子弹列表
     *
     * @return 子弹列表
     */
    suspend fun loadBulletListByClassifyId(classifyId: Long): List<BulletEntity> {
        return bulletDao.loadBulletListByClassifyId(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(),
            classifyId
        )
    }

    /**
     * 根据情绪查询子弹列表
     *
     * @return 子弹列表
     */
    suspend fun loadBulletListByEmotion(emotion: String): List<BulletEntity> {
        return bulletDao.loadBulletListByEmotion(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(),
            emotion
        )
    }

    /**
     * 根据分类和情绪查询子弹列表
     *
     * @return 子弹列表
     */
    suspend fun loadBulletListByClassifyIdAndEmotion(
        classifyId: Long,
        emotion: String
    ): List<BulletEntity> {
        return bulletDao.loadBulletListByClassifyIdAndEmotion(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), classifyId,
            emotion
        )
    }

    /**
     * 加载最近的10条记录列表
     *
     * @return 子弹列表
     */
    suspend fun loadRecentlyTenBulletList(): List<BulletEntity> {
        return bulletDao.loadRecentlyTenBulletList(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong()
        )
    }

    /**
     * 根据时间查询子弹列表
     * @param date 时间
     */
    suspend fun loadBulletList(
        date: LocalDate = LocalDate.now(),
    ): List<BulletEntity> {
        // Formats the date as a yyyy-MM-dd day key; the fixed locale keeps the digits independent
        // of the device language.
        val dateString = date.format(
            DateTimeFormatter.ofPattern(
                "yyyy-MM-dd", Locale.CHINA
            )
        )

        // A missing day yields an empty list, and soft-deleted bullets are filtered out here
        // rather than in the query.
        return (bulletDao.loadBulletList(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), dateString
        )?.bulletList ?: mutableListOf<BulletEntity>()).filter { !it.isDeleted }
    }

    /**
     * 根据时间查询子弹列表
     * @param dateString 时间
     */
    suspend fun loadBulletList(
        dateString: String,
    ): List<BulletEntity> {

        return (bulletDao.loadBulletList(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), dateString
        )?.bulletList ?: mutableListOf<BulletEntity>()).filter { !it.isDeleted }
    }

    /**
     * 根据关键词查询子弹列表
     *
     * @return 子弹列表
     */
    suspend fun searchBulletList(keyword: String): List<BulletEntity> {
        // The keyword is wrapped in % wildcards so that a LIKE query matches it at any position in
        // the text.
        return bulletDao.searchBulletList(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(),
            "%$keyword%"
        )
    }

    /**
     * 获取子弹数量
     * @return 子弹数量
     */
    suspend fun loadBulletCount(): Int {
        return bulletDao.loadBulletCount(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong()
        )
    }

    /**
     * 获取子弹数量
     * @param classifyId 分类id
     * @return 子弹数量
     */
    suspend fun loadBulletCountByClassify(classifyId: Long): Int {
        // Calls the loadBulletCount overload that also takes a classify id.
        return bulletDao.loadBulletCount(
            if (TextUtils.isEmpty(DataStoreController.loadUserId())
            ) null else DataStoreController.loadUserId().toLong(), classifyId
        )
    }


    /**
     * ========================================同步==========================================
     */

    /**
     * 同步记录
     */
    suspend fun synchronizeBulletData() {
        //上传数据
        uploadBulletData()
    }

    /**
     * 上传没有上传的记录
     */
    suspend fun uploadBulletData() {

        // Sync needs a logged-in user with a stored id, because unsent rows are loaded under that
        // id.
        if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadUserId())) {
            //如果还没有登录或者没有获取到用户信息，则直接返回
            return
        }

        //本地没有上传的记录列表
        val bulletList = bulletDao.loadBulletWithoutUploadList(DataStoreController.loadUserId().toLong())

        //出现异常，则后续不再处理
        try {
            // A single exception from any bullet ends the whole pass, and the remaining bullets
            // wait for the next sync.
            coroutineScope {
                // Bullets are handled one at a time in the order the DAO returns them.
                bulletList.forEach { bullet ->
                    //判断是否需要上传
                    when {
                        //不用上传标志时
                        bullet.uploadType == UploadType.NONE.type -> {
                        }
                        //上传添加记录标志时
                        bullet.uploadType == UploadType.UPLOAD_ADD.type -> {
                            // Runs on the IO dispatcher but is awaited immediately, so adds never
                            // overlap with each other or with the next bullet.
                            val shouldResume = async(Dispatchers.IO) {
                                //添加子弹到服务器并且获取云端id
                                uploadBulletAddData(bullet = bullet)
                            }

                            shouldResume.await()
                        }
                        //上传编辑标志时
                        bullet.uploadType == UploadType.UPLOAD_EDIT.type -> {
                            val shouldResume = async(Dispatchers.IO) {
                                //更新服务器上的子弹
                                uploadBulletEditData(bullet = bullet)
                            }

                            shouldResume.await()
                        }
                        //上传删除标志时
                        bullet.uploadType == UploadType.UPLOAD_DELETE.type -> {
                            //删除; without a cloudId the server never had the bullet: nothing to delete.
                            if (bullet.cloudId != null) uploadBulletDeleteData(bullet = bullet)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are reported, not rethrown, so callers of the sync never see them.
            BuglyController.postCatchException(e)
        }
    }
}
