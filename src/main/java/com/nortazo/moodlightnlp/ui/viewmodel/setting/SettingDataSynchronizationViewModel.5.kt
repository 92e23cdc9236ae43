/*
 * Downloads the friend list from the cloud page by page and inserts each friend that is not yet
 * stored locally into the local database through UserFriendDao. downloadAndProcessUserFriendData
 * first reads the local friends for the user id held by DataStoreController and collects their
 * cloud ids. It then asks FriendService for pages of 50, trying each page up to three times, and
 * builds UserFriendEntity rows for friends whose id is not in that set. Progress goes into two
 * counters: a total taken from the first page and a finish count raised once per downloaded row.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.FileUtil
import kotlinx.coroutines.delay

class SettingDataSynchronizationViewModel : BaseAndroidViewModel() {


    private val application: Application = getApplication()
    private val userFriendDao: UserFriendDao = ILocalHelper.getUserFriendDao()
    private val friendService: FriendService =
        ICloudHelper.getIRetrofitHelper().createService(FriendService::class.java)


    private suspend fun downloadAndProcessUserFriendData() {
        val localUserFriendList =
            userFriendDao.loadUserFriendWithUploadList(
                DataStoreController.loadUserId().toLong()
            )

        // Holds the cloud ids of local friends as strings so each downloaded bean id can be
        // checked with one set lookup; local entries without a cloudId are dropped.
        val cloudIds = localUserFriendList.mapNotNull { entity ->
            entity.cloudId?.toString()
        }.toSet()

        var page = 1
        val limit = 50
        var needBreak = false
        var totalPages = 1

        // totalPages starts at 1 so the first request always runs, and the real page count is only
        // known after page 1 answers.
        while (page <= totalPages && !needBreak) {
            var retryCount = 0
            var isSuccess = false
            // Up to three attempts per page, waiting 2 s after a failed attempt
            while (!isSuccess && retryCount < 3) {
                // Exceptions from the request are counted as failed attempts, just like an
                // unsuccessful response, instead of ending the download.
                val responseResult = try {
                    RespUtil.responseDeal(application) {
                        friendService.loadUserFriendList(page, limit)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                    retryCount++
                    if (retryCount < 3) {
                        delay(2000L)
                    }
                    continue
                }
                if (RespUtil.isSuccess(responseResult)) {
                    // The total is read only from the first page, so a later change in the server
                    // total does not change the page count.
                    if (page == 1) {
                        userFriendDownloadDataTotalNumber = responseResult.data?.total?.toInt() ?: 0
                        // Rounds up: a total of 120 with limit 50 gives (120 + 49) / 50 = 3 pages,
                        // and a total of 0 gives 0, so the loop stops after page 1.
                        totalPages = (userFriendDownloadDataTotalNumber + limit - 1) / limit
                    }
                    val rows = responseResult.data?.rows ?: emptyList()
                    // An empty page ends the whole download; the break leaves the retry loop and
                    // needBreak stops the page loop.
                    if (rows.isEmpty()) {
                        needBreak = true
                        break
                    }
                    rows.forEach { bean ->
                        try {
                            // Friends whose id is already in cloudIds are skipped, but they still
                            // count toward userFriendDownloadDataFinishNumber.
                            if (!cloudIds.contains(bean.id)) {
                                // Only avatars containing "http" are copied from the network; the
                                // value passed to the callback is stored as the avatar, and the
                                // entity is inserted inside that callback.
                                if (bean.avatar?.contains("http") == true) {
                                    FileUtil.copyNetworkImageToInternalStorageFile(
                                        application,
                                        bean.avatar
                                    ) {
                                        val entity = UserFriendEntity(
                                            userId = if (TextUtils.isEmpty(
                                                    DataStoreController.loadUserId()
                                                )
                                            ) {
                                                null
                                            } else {
                                                DataStoreController.loadUserId().toLong()
                                            },
                                            createTime = System.currentTimeMillis(),
                                            avatar = it,
                                            name = bean.name ?: "",
                                            aliasName = bean.aliasName ?: "",
                                            description = bean.description ?: "",
                                            relation = bean.relation ?: "",
                                            isDelete = false,
                                            cloudId = bean.id?.toLong(),
                                            uploadType = UploadType.NONE.type,
                                            uploadFinish = true
                                        )
                                        userFriendDao.insert(entity)
                                    }
                                } else {
                                    // Friends without a network avatar are stored right away with
                                    // an empty avatar.
                                    val entity = UserFriendEntity(
                                        userId = if (TextUtils.isEmpty(
                                                DataStoreController.loadUserId()
                                            )
                                        ) {
                                            null
                                        } else {
                                            DataStoreController.loadUserId().toLong()
                                        },
                                        createTime = System.currentTimeMillis(),
                                        avatar = "",
                                        name = bean.name ?: "",
                                        aliasName = bean.aliasName ?: "",
                                        description = bean.description ?: "",
                                        relation = bean.relation ?: "",
                                        isDelete = false,
                                        cloudId = bean.id?.toLong(),
                                        uploadType = UploadType.NONE.type,
                                        uploadFinish = true
                                    )
                                    userFriendDao.insert(entity)
                                }
                            }
                            // Counted once per row, whether or not a new entity was inserted.
                            userFriendDownloadDataFinishNumber++
                        } catch (e: Exception) {
                            // A failing row is still counted and reported, so one bad row does not
                            // stop the rest of the page.
                            userFriendDownloadDataFinishNumber++
                            BuglyController.postCatchException(e)
                        }
                    }
                    isSuccess = true
                } else {
                    retryCount++
                    if (retryCount < 3) {
                        delay(2000L)
                    }
                }
            }
            // The page advances even when all three attempts failed, so that page's rows are not
            // downloaded in this run.
            page++
        }
    }

}
