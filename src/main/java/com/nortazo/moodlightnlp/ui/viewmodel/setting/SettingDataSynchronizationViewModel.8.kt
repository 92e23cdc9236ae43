/*
 * Downloads cloud records into the local database, one record per call, and counts progress in
 * Compose-observable counters the UI can read. For each record, processSingleBulletItem finds or
 * creates the matching day row and resolves the category by its cloud id. It then inserts the
 * bullet and copies its image attachments into internal storage, adding a media row for each one.
 * The DAOs are taken from the shared database session when the view model is built.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.RecordBean
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.media.AttachType
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.domain.local.database.DatabaseController
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.FileUtil

class SettingDataSynchronizationViewModel : BaseAndroidViewModel() {

    /**
     * 检查DayEntity是否存在对应日期，否则创建
     * 检查RecordClassifyEntity，如果不存在云端recordClassifyId对应的类别，则使用OTHER
     * 下载(Insert)data bullet
     */
    private suspend fun processSingleBulletItem(
        needDownloadData: RecordBean,
        localCloudIds: Set<String>
    ) {
        try {
            // Records whose cloud id is already stored locally are skipped but still counted as
            // finished, so the progress count can reach the total.
            if (localCloudIds.contains(needDownloadData.id)) {
                // 本地已存在该记录，避免重复下载，提前跳出
                bulletDownloadDataFinishNumber += 1
                return
            }

            // A missing record date falls back to today. Otherwise the "yyyy-MM-dd HH:mm:ss" value
            // is cut down to its "yyyy-MM-dd" day part, because days are looked up by that string.
            val recordDate = if (needDownloadData.recordDate == null) {
                DateUtil.getStringFromTime(System.currentTimeMillis(), "yyyy-MM-dd")
            } else {
                DateUtil.convertDateFormat(
                    needDownloadData.recordDate!!,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd"
                )
            }

            // An empty user id string makes toLong throw here; the catch below still counts the
            // record as finished.
            val dayEntity = dayDao.loadDayByDateString(
                DataStoreController.loadUserId().toLong(),
                recordDate
            )

            // When no day exists for this user and date, a new day row is inserted with NORMAL
            // mood and UPLOAD_ADD. The value returned by insert becomes the day id that the bullet
            // links to.
            val handledDayID = if (dayEntity == null) {
                val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong()
                val day = DayEntity(
                    0L,
                    userId,
                    recordDate,
                    null,
                    true,
                    false,
                    70,
                    DayMood.NORMAL.mood,
                    DayMood.NORMAL.color,
                    false,
                    UploadType.UPLOAD_ADD.type,
                    false,
                )
                dayDao.insert(day)
            } else {
                dayEntity.dayID
            }

            // 处理类别
            val recordClassifyEntity = needDownloadData.eventId?.let {
                recordClassifyDao.loadRecordClassifyByCloudId(
                    DataStoreController.loadUserId().toLong(), it.toLong()
                )
            }

            //  插入
            val bulletCloudId = bulletDao.insert(
                BulletEntity(
                    0L,
                    // 基础信息
                    needDownloadData.userId?.toLong(),
                    handledDayID,
                    needDownloadData.crystalBulletTitle ?: "",
                    needDownloadData.input ?: "",

                    // 情绪信息
                    needDownloadData.recordDateStamp?.toLong()
                        ?: System.currentTimeMillis(),
                    RecordEmotion.judgeByConfidence(needDownloadData.emotionScore?.toDouble() ?: 0.0).emotion,
                    needDownloadData.emotionScore?.toDouble()
                        ?: RecordEmotion.NORMAL.emotionConfidence,
                    needDownloadData.emotionEmoji
                            ?: RecordEmotion.NORMAL.emotionEmoji,

                    // keyword和suggestion一律为空
                    "",
                    "",

                    // 类别信息
                    recordClassifyEntity?.id ?: RecordClassify.OTHER.id,

                    // 扩展公共属性
                    null,
                    null,
                    null,
                    false,
                    false,
                    needDownloadData.id?.toLong(),
                    UploadType.NONE.type, // 这里无论如何，都应该为None
                    true,
                    true,
                )
            )

            // 处理媒体文件
            val attachList = needDownloadData.attachList
            // Only IMAGE attachments with a URL are copied; every other attachment type is
            // ignored.
            for (attach in attachList) {
                val attachUrl = attach.url
                if (attach.type == AttachType.IMAGE.type && attachUrl != null) {
                    // The media row is written inside the copy callback. It stores the local file
                    // path as both imageUrl and storageUrl, and the network URL as cloudUrl.
                    FileUtil.copyNetworkImageToInternalStorageFile(
                        application, attachUrl
                    ) { file: String ->
                        bulletMediaDao.insert(
                            BulletMediaEntity(
                                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                bulletID = bulletCloudId,
                                imageUrl = file,
                                storageUrl = file,
                                cloudUrl = attach.url,
                                mediaType = MediaType.IMAGE.type,
                                mimeType = "image/jpg",
                                mediaDescription = ""
                            )
                        )
                    }
                }
            }

            // Every path through this method adds one to the finished count: the early return,
            // this success path and the catch.
            bulletDownloadDataFinishNumber += 1
        } catch (e: Exception) {
            // A failure on one record is reported and counted but not rethrown, so the remaining
            // records can still be processed.
            bulletDownloadDataFinishNumber += 1
            BuglyController.postCatchException(e)
        }
    }

    /**
     * The application context is needed to copy downloaded images into internal storage.
     */
    private val application: Application = getApplication()

    private val dayDao: DayDao = DatabaseController.daoSession().dayDao

    private val recordClassifyDao: RecordClassifyDao =
        DatabaseController.daoSession().recordClassifyDao

    private val bulletDao: BulletDao = DatabaseController.daoSession().bulletDao

    private val bulletMediaDao: BulletMediaDao = DatabaseController.daoSession().bulletMediaDao

    /**
     * The total number of items to download. It is backed by Compose state so that the UI
     * recomposes when it changes, and only this view model can write it.
     */
    var crystalDownloadDataTotalNumber by mutableIntStateOf(0)
        private set

    /**
     * Finished downloads, compared against the total to show progress. Only this class can change
     * it.
     */
    var crystalDownloadDataFinishNumber by mutableIntStateOf(0)
        private set
}
