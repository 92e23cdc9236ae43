package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.mutableIntStateOf
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.AIChatBean
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.AIReplySourceType
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.DateUtil
import kotlinx.coroutines.delay
import java.util.UUID

/**
 * Downloads the user's cloud chat sessions into local crystal records, linking diary sessions to
 * their bullets. Progress counters are held as Compose state for the UI to read.
 */
class SettingDataSynchronizationViewModel(
    private val application: Application,
    private val aiService: AIService,
    private val aiFriendDao: AIFriendDao,
    private val bulletDao: BulletDao,
    private val crystalDao: CrystalDao,
    private val gson: Gson,
) : BaseAndroidViewModel(application) {

    private val todoDownloadDataTotalNumberState = mutableIntStateOf(0)
    private val todoDownloadDataFinishNumberState = mutableIntStateOf(0)

    private suspend fun downloadAndProcessCrystalData() {
        val userId = DataStoreController.loadUserId().toLong()
        // Cloud ids of crystals already stored for this user, kept as strings so they compare
        // directly with the string item.id. Sessions found here are skipped, not downloaded again.
        val currentItems = crystalDao.loadCrystalWithUploadList(userId).mapNotNull { it.cloudId?.toString() }.toSet()

        var currentPage = 1
        val pageSize = 50
        var totalPageCount = 1

        // totalPageCount starts at 1 so the first page is always requested. It is only recomputed
        // from page 1's total. If page 1 fails three times, the loop stops after that one page.
        while (currentPage <= totalPageCount) {
            var responseList: Resp<Pager<AIChatBean>>? = null
            var loadSuccess = false

            var loadErrorCount = 0
            // 超过3次就不再请求了
            while (loadErrorCount < 3) {
                try {
                    // Each page gets up to three attempts in total. A non-success response and a
                    // thrown exception both use one attempt.
                    val response = RespUtil.responseDeal(application) {
                        aiService.loadChatList(pageSize, currentPage, null)
                    }
                    if (RespUtil.isSuccess(response)) {
                        responseList = response
                        loadSuccess = true
                        break
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                }
                loadErrorCount++

                // 不是最后一次就延迟 2秒再加载
                if (loadErrorCount < 3) {
                    delay(2000)
                }
            }

            // After three failed attempts the page is skipped silently. Its rows are never counted
            // toward the finished number.
            if (loadSuccess && responseList != null) {

                if (currentPage == 1) {
                    val total = responseList.data?.total?.toInt() ?: 0
                    setCrystalDownloadDataTotalNumber(total)

                    // 计算总页数 (向上取整)
                    totalPageCount = (total + pageSize - 1) / pageSize
                }

                val rows = responseList.data?.rows.orEmpty()

                if (rows.isEmpty()) {
                    // An empty page ends the whole download, not just this page, so later pages
                    // are never requested.
                    return // 列表为空，说明没有更多数据
                }

                for (item in rows) {
                    try {
                        // Skipped sessions still reach the finished-count increment below, so
                        // finished can reach total.
                        if (!currentItems.contains(item.id)) {
                            // A session without agentId is looked up as friend cloud id 1.
                            val friend = aiFriendDao.loadAIFriendByCloudId(
                                DataStoreController.loadUserId().toLong(),
                                item.agentId?.toLong() ?: 1L
                            )

                            // 拉取每个会话的所有消息
                            val messageResp = RespUtil.responseDeal(application){aiService.loadChatMessageList(item.id?:"",null,null)}
                            var text = ""
                            var question = ""
                            var chatHistory = mutableListOf<AIUseCase.ChatHistoryModel>()
                            // Sorting on the sendTime string matches time order only for the
                            // "yyyy-MM-dd HH:mm:ss" form used below. Null times sort first.
                            messageResp.data?.rows?.sortedBy {
                                it.sendTime
                            }?.run {
                                // For a diary session, the first message holds JSON whose message
                                // field becomes the preview text. The second message, taken raw,
                                // becomes the question.
                                if (item.source == AIReplySourceType.DIARY.type) {
                                    if (this.isNotEmpty()) {
                                        val msg = this[0]
                                        text = gson.fromJson(msg.content,ChatMessageModel::class.java).message
                                    }
                                    if (this.size>=2){
                                        val msg = this[1]
                                        question = msg.content?:""
                                    }
                                }
                                else if (item.source == AIReplySourceType.LETTER.type) {
                                    if (this.isNotEmpty()) {
                                        val msg = this[0]
                                        question = msg.content?:""
                                    }
                                }

                                for(message in this){
                                    // A message with no send time gets the current time, so its
                                    // place in the history is not kept.
                                    val timeStr = if (!TextUtils.isEmpty(message.sendTime)) DateUtil.getTimeFromString(message.sendTime?:"", "yyyy-MM-dd HH:mm:ss") else System.currentTimeMillis()
                                    val isMe = message.sendBy == "user"
                                    val name = if (!isMe) (friend?.name?: application.resources.getString(
                                        R.string.ai_friend_yueer_name)) else DataStoreController.loadNickname()
                                    // User messages are stored as JSON and unwrapped to their
                                    // message field. Other senders' content is used as is.
                                    val content = if (message.sendBy == "user") gson.fromJson(message.content,ChatMessageModel::class.java).message else message.content?:""
                                    val chatHistoryItem = AIUseCase.ChatHistoryModel(
                                        id = UUID.randomUUID().toString(),
                                        createTime = timeStr,
                                        isMe = isMe,
                                        name = name,
                                        content = content
                                    )
                                    chatHistory.add(chatHistoryItem)
                                }
                            }

                            // Sources other than diary, user and letter insert nothing but are
                            // still counted as finished.
                            when (item.source) {
                                AIReplySourceType.DIARY.type -> {
                                    // 日记来源需要关联对应的 Bullet，并把新水晶的 id 写回 Bullet
                                    val bullet = item.sourceId?.let {
                                        bulletDao.loadBulletByCloudId(DataStoreController.loadUserId().toLong(), it.toLong())
                                    }
                                    // The row id returned by insert is written back to the
                                    // matching bullet, so the insert must happen before the bullet
                                    // update.
                                    val crystalId = crystalDao.insert(
                                        CrystalEntity(
                                            accountId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                            aiFriendId = friend?.aiFriendId ?: 1L,
                                            hasBullet = true,
                                            bulletId = bullet?.bulletID,
                                            createTime = item.startTime?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") } ?: System.currentTimeMillis(),
                                            title = friend?.name ?: application.resources.getString(R.string.ai_friend_yueer_name),
                                            contentPreview = text,
                                            content = gson.toJson(chatHistory),
                                            picUrl = null,
                                            totalTalkCount = if (chatHistory.size % 2 != 0) chatHistory.size / 2 + 1 else chatHistory.size / 2,
                                            question = question,
                                            isFavorite = false,
                                            isLetter = false,
                                            startCloudId = item.id?.toLong(),
                                            sessionCode = item.sessionCode,
                                            isDelete = false,
                                            uploadType = UploadType.NONE.type,
                                            hasUpload = true
                                        )
                                    )
                                    if (bullet != null) {
                                        bulletDao.update(bullet.copy(crystalId = crystalId, sessionCode = item.sessionCode))
                                    }
                                }

                                AIReplySourceType.USER.type -> {
                                    crystalDao.insert(
                                        CrystalEntity(
                                            accountId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                            aiFriendId = friend?.aiFriendId ?: 1L,
                                            hasBullet = false,
                                            bulletId = null,
                                            createTime = item.startTime?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") } ?: System.currentTimeMillis(),
                                            title = friend?.name ?: application.resources.getString(R.string.ai_friend_yueer_name),
                                            contentPreview = text,
                                            content = gson.toJson(chatHistory),
                                            picUrl = null,
                                            totalTalkCount = if (chatHistory.size % 2 != 0) chatHistory.size / 2 + 1 else chatHistory.size / 2,
                                            question = question,
                                            isFavorite = false,
                                            isLetter = false,
                                            startCloudId = item.id?.toLong(),
                                            sessionCode = item.sessionCode,
                                            isDelete = false,
                                            uploadType = UploadType.NONE.type,
                                            hasUpload = true
                                        )
                                    )
                                }

                                AIReplySourceType.LETTER.type -> {
                                    crystalDao.insert(
                                        CrystalEntity(
                                            accountId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                            aiFriendId = friend?.aiFriendId ?: 1L,
                                            hasBullet = false,
                                            bulletId = null,
                                            createTime = item.startTime?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") } ?: System.currentTimeMillis(),
                                            title = friend?.name ?: application.resources.getString(R.string.ai_friend_yueer_name),
                                            contentPreview = "",
                                            content = gson.toJson(chatHistory),
                                            picUrl = null,
                                            totalTalkCount = chatHistory.size / 2 + 1,
                                            question = question,
                                            isFavorite = false,
                                            isLetter = true,
                                            startCloudId = item.id?.toLong(),
                                            sessionCode = item.sessionCode,
                                            isDelete = false,
                                            uploadType = UploadType.NONE.type,
                                            hasUpload = true
                                        )
                                    )
                                }
                            }
                        }
                        // The finished count is bumped on success, on skip and in the catch below.
                        // Progress advances once per row whatever the outcome.
                        setCrystalDownloadDataFinishNumber(getCrystalDownloadDataFinishNumber() + 1)
                    }catch (e:Exception){
                        // A failure in one session, such as a malformed JSON message body, drops
                        // only that session and moves on to the next row.
                        setCrystalDownloadDataFinishNumber(getCrystalDownloadDataFinishNumber() + 1)
                        BuglyController.postCatchException(e)
                    }
                }
            }
            currentPage++
        }
    }

    /**
     * 设置待下载 Todo 数据 的总共数量
     */
    private fun setTodoDownloadDataTotalNumber(todoDownloadDataTotalNumber: Int) {
        // The setters are private, so only this view model changes the counts, and readers see
        // them through the getters.
        todoDownloadDataTotalNumberState.intValue = todoDownloadDataTotalNumber
    }

    fun getTodoDownloadDataTotalNumber(): Int {
        return todoDownloadDataTotalNumberState.intValue
    }

    /**
     * 设置待下载 Todo 数据 的完成数量
     */
    private fun setTodoDownloadDataFinishNumber(todoDownloadDataFinishNumber: Int) {
        todoDownloadDataFinishNumberState.intValue = todoDownloadDataFinishNumber
    }

    fun getTodoDownloadDataFinishNumber(): Int {
        return todoDownloadDataFinishNumberState.intValue
    }
}
