package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.AIFriendBean
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.FileUtil
import kotlinx.coroutines.delay

class SettingDataSynchronizationViewModel(
    private val application: Application,
    private val friendService: FriendService,
    private val aiFriendDao: AIFriendDao,
) : BaseAndroidViewModel(application) {

    companion object {
        private const val PAGE_SIZE = 50
        private const val MAX_RETRY_COUNT = 3 // 每页最多请求次数
    }

    // 处理AI好友数据的核心方法
    private suspend fun downloadAndProcessAIFriendData() {
        val userId = DataStoreController.loadUserId().toLong()
        val allCloudFriends = aiFriendDao.loadAIFriendWithUploadList(userId)
        // Built once before paging starts. Ids inserted during this run are not added, so a
        // repeated id in later rows is inserted again.
        val cloudIds = allCloudFriends.mapNotNull { it.cloudId?.toString() }.toSet()

        var currentPage = 1
        // Starts at 1 so the loop runs at least once. Page 1 then resets it from the reported
        // total. If page 1 fails every attempt, it stays 1 and the loop ends.
        var totalPages = 1

        while (currentPage <= totalPages) {
            var respList: Resp<Pager<AIFriendBean>>? = null
            var retryCount = 0

            // 实现重试机制
            while (retryCount < MAX_RETRY_COUNT) {
                // Exceptions and unsuccessful responses both use up an attempt. The 2-second wait
                // happens only between attempts, so three failures cost about 4 seconds.
                val resp = try {
                    RespUtil.responseDeal(application) {
                        friendService.loadAIFriendList(currentPage, PAGE_SIZE, null)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                    retryCount++
                    if (retryCount < MAX_RETRY_COUNT) {
                        delay(2000)
                    }
                    continue
                }

                if (RespUtil.isSuccess(resp)) {
                    respList = resp
                    break // 成功则退出重试循环
                }

                retryCount++
                if (retryCount < MAX_RETRY_COUNT) {
                    delay(2000)
                }
            }

            // 多次请求均失败则跳到下一页
            if (respList == null) {
                // Items on a skipped page are never counted as finished, so the finish number can
                // stay below the total.
                currentPage++
                continue
            }

            // 从分页信息中获取总记录数和总页数，支持将total当作String处理
            if (currentPage == 1) {
                val totalRecords = respList.data?.total?.toInt() ?: 0
                // 设置AI好友数据的总数
                setAiFriendDownloadDataTotalNumber(totalRecords)
                // 计算总页数， 总页数=(总记录数 + 每页大小 - 1) / 每页大小
                totalPages = (totalRecords + PAGE_SIZE - 1) / PAGE_SIZE
            }

            val currentList = respList.data?.rows ?: listOf()
            // An empty page ends the whole download, even if later pages were expected.
            if (currentList.isEmpty()) {
                return
            }

            for (item in currentList) {
                try {
                    // 已存在的云端ID数据只更新进度，不处理
                    if (cloudIds.contains(item.id)) {
                        // Skipped, inserted and failed items each add one, so progress advances
                        // once per row.
                        setAiFriendDownloadDataFinishNumber(getAiFriendDownloadDataFinishNumber() + 1)
                        continue
                    }

                    suspend fun insertAIFriend(headIcon: String) {
                        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                            null
                        } else {
                            DataStoreController.loadUserId().toLong()
                        }
                        val currentTime = System.currentTimeMillis()
                        // 准备AI好友数据
                        val agentName = item.agentName ?: ""
                        val voiceConfig = item.voiceConfig ?: ""
                        val selfIntroduction = item.personalityDescription ?: ""
                        val relation = item.relation ?: ""
                        // Only the exact flag "Y" marks the default friend.
                        val isDefault = item.isDefault == "Y"
                        val isDiscardUpload = false
                        // 将云端ID转为本地，上传完成后要更新本地的cloudId
                        val cloudId = item.id?.toLong()
                        val uploadType = UploadType.NONE.type
                        val isFirst = true

                        // 将AI好友数据保存到本地数据库
                        val newAIFriend = AIFriendEntity(
                            0L,
                            userId,
                            currentTime,
                            headIcon,
                            agentName,
                            voiceConfig,
                            relation,
                            selfIntroduction,
                            isDefault,
                            isDiscardUpload,
                            cloudId,
                            uploadType,
                            isFirst
                        )
                        aiFriendDao.insert(newAIFriend)
                    }

                    // 预处理头像
                    val headIcon = item.avatar
                    // Only avatars containing "http" are downloaded. Any other value is stored as
                    // an empty path.
                    if (headIcon != null && headIcon.contains("http")) {
                        // 头像下载到本地后，用本地路径保存数据
                        FileUtil.copyNetworkImageToInternalStorageFile(application, headIcon) { localPath ->
                            insertAIFriend(localPath)
                        }
                    } else {
                        insertAIFriend("")
                    }

                    setAiFriendDownloadDataFinishNumber(getAiFriendDownloadDataFinishNumber() + 1)
                } catch (e: Exception) {
                    // 出错但仍需要更新进度
                    setAiFriendDownloadDataFinishNumber(getAiFriendDownloadDataFinishNumber() + 1)
                    BuglyController.postCatchException(e)
                }
            }

            currentPage++
        }
    }
}
