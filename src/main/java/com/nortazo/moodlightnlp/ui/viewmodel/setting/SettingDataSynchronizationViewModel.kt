package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.AIChatBean
import com.nortazo.moodlightnlp.data.bean.AIFriendBean
import com.nortazo.moodlightnlp.data.bean.RecordBean
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.media.AttachType
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.data.enums.record.AIReplySourceType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.data.enums.record.TodoSourceType
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingDataSynchronizationUIState
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Receives three network services, one DAO per local table and three use cases through injection;
 * all asynchronous work below runs through the launch helper inherited from BaseAndroidViewModel.
 */
class SettingDataSynchronizationViewModel @Inject constructor(
  private val application: Application,
  private val friendService: FriendService,
  private val aiService: AIService,
  private val bulletService: BulletService,
  private val dayDao: DayDao,
  private val aiFriendDao: AIFriendDao,
  private val userFriendDao: UserFriendDao,
  private val recordClassifyDao: RecordClassifyDao,
  private val bulletDao: BulletDao,
  private val bulletMediaDao: BulletMediaDao,
  private val crystalDao: CrystalDao,
  private val todoDao: TodoDao,
  private val dayUseCase: DayUseCase,
  private val recordClassifyUseCase: RecordClassifyUseCase,
  private val aiFriendUseCase: AIFriendUseCase,
) : BaseAndroidViewModel(application) {

  /**
   * In this class the only field changed on this state is isRecoveringData; the per-category
   * progress numbers live in separate Compose int states further down.
   */
  private val _uiState = MutableStateFlow(SettingDataSynchronizationUIState())
  val uiState: StateFlow<SettingDataSynchronizationUIState> = _uiState.asStateFlow()

  /**
   * One shared Gson instance. It decodes ChatMessageModel from message content and serialises each
   * crystal's chat history list to JSON.
   */
  private val gson = Gson()

  /**
   * The built-in classifies that addInitialRecordClassify seeds, inserted in this order. The list
   * is mutable, but nothing in this class modifies it.
   */
  private val classifyList = mutableListOf(RecordClassify.FOOD, RecordClassify.TRAVEL, RecordClassify.STUDY, RecordClassify.WORK, RecordClassify.FAMILY, RecordClassify.SPORT, RecordClassify.LOVE, RecordClassify.PET, RecordClassify.ART, RecordClassify.HOBBY, RecordClassify.MOVIE, RecordClassify.MUSIC, RecordClassify.GAME, RecordClassify.KNOWLEDGE, RecordClassify.OTHER, RecordClassify.HEALTH)
  /**
   * Names, tags and descriptions are read from string resources once, when the view model is
   * built, so they follow the locale at that moment. Each addTimestamp is the clock in milliseconds at
   * that same moment, so entries created within one millisecond share a value. Every restore from
   * this instance reuses these same addTimestamps.
   */
  private val aiFriendList = mutableListOf(AIFriendEntity(name = application.resources.getString(R.string.ai_friend_yueer_name), imageData = "ai_avatar_yueer", voiceId = AITimbreType.ZhiXingRouHe.id, userRelationshipType = application.resources.getString(R.string.ai_friend_yueer_relationship), personalityDescription = application.resources.getString(R.string.ai_friend_yueer_description), addTimestamp = System.currentTimeMillis(), isLocked = true, cloudId = 1, userId = null, isDeleted = false, uploadType = UploadType.NONE.type, isUploadToServer = true), AIFriendEntity(name = application.resources.getString(R.string.ai_friend_xiaohuo_name), imageData = "ai_avatar_xiaohuo", voiceId = AITimbreType.AoJiaoJinChi.id, userRelationshipType = application.resources.getString(R.string.ai_friend_xiaohuo_relationship), personalityDescription = application.resources.getString(R.string.ai_friend_xiaohuo_description), addTimestamp = System.currentTimeMillis(), isLocked = true, cloudId = 2, userId = null, isDeleted = false, uploadType = UploadType.NONE.type, isUploadToServer = true), AIFriendEntity(name = application.resources.getString(R.string.ai_friend_xiaomiao_name), imageData = "ai_avatar_xiaomiao", voiceId = AITimbreType.QingXinRuanMen.id, userRelationshipType = application.resources.getString(R.string.ai_friend_xiaomiao_relationship), personalityDescription = application.resources.getString(R.string.ai_friend_xiaomiao_description), addTimestamp = System.currentTimeMillis(), isLocked = true, cloudId = 3, userId = null, isDeleted = false, uploadType = UploadType.NONE.type, isUploadToServer = true), AIFriendEntity(name = application.resources.getString(R.string.ai_friend_xiaozhi_name), imageData = "ai_avatar_xiaozhi", voiceId = AITimbreType.ChenWenJianDing.id, userRelationshipType = application.resources.getString(R.string.ai_friend_xiaozhi_relationship), personalityDescription = application.resources.getString(R.string.ai_friend_xiaozhi_description), addTimestamp = System.currentTimeMillis(), isLocked = true, cloudId = 4, userId = null, isDeleted = false, uploadType = UploadType.NONE.type, isUploadToServer = true))


  /**
   * Uses MutableStateFlow.update, which applies the copy atomically against the current value.
   * synchronizeData sets the flag to true before the first stage and back to false after the last
   * one.
   */
  fun updateIsRecoveringData(isRecovering: Boolean) = _uiState.update { it.copy(isRecoveringData = isRecovering) }

  // Clears all local tables, then restores the default classifies and AI friends.
  fun deleteData() {
    // All eight deletes finish before seeding starts. Because of that, the emptiness checks in
    // addInitialRecordClassify and addInitialAIFriends find empty tables and insert the full
    // default sets.
    launch({
      aiFriendDao.deleteAllData()
      bulletDao.deleteAllData()
      bulletMediaDao.deleteAllData()
      crystalDao.deleteAllData()
      dayDao.deleteAllData()
      recordClassifyDao.deleteAllData()
      todoDao.deleteAllData()
      userFriendDao.deleteAllData()

      // Seeded classifies carry cloudId = RecordClassify.id. This is the same kind of key that
      // later lookups by cloud id (recordClassifyDao.loadRecordClassifyByCloudId) search on.
      addInitialRecordClassify()
      addInitialAIFriends()
    })
  }



    /**
     * 添加初始记录分类
     */
    private suspend fun addInitialRecordClassify() {
        // All-or-nothing guard: a single existing classify row skips seeding entirely. Seeding
        // therefore never duplicates rows, but it also never tops up a partial list.
        val localRecordClassifyList = recordClassifyUseCase.loadLocalRecordClassifyList()
        if (localRecordClassifyList.isNotEmpty()) {
            return
        }
        // Rows are inserted in the order of classifyList. cloudId ties each row back to
        // its built-in RecordClassify.
        classifyList.forEach { recordClassify ->
            val recordClassifyEntity = RecordClassifyEntity(
                emoji = recordClassify.emoji,
                content = application.resources.getString(recordClassify.contentResId),
                contentEn = recordClassify.contentEn,
                isLocked = true,
                isDeleted = false,
                cloudId = recordClassify.id,
                uploadType = UploadType.NONE.type,
                isUploadToServer = true,
                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                    null
                } else {
                    DataStoreController.loadUserId().toLong()
                }
            )
            recordClassifyUseCase.addLocalRecordClassify(recordClassifyEntity)
        }
    }

    /**
     * 添加初始AI Friend
     */
    private suspend fun addInitialAIFriends() {
        // Same all-or-nothing guard as the classify seeding: any existing AI friend row means no
        // defaults are added.
        val localAIFriendList = aiFriendUseCase.loadLocalAIFriendList()
        if (localAIFriendList.isNotEmpty()) {
            return
        }
        // copy leaves the shared templates in aiFriendList untouched. Each seeding therefore
        // starts from the same name, voice and timestamp values and only varies userId, which is
        // read at the moment of the call.
        aiFriendList.forEach { aiFriend ->
            aiFriend.copy(
                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                    null
                } else {
                    DataStoreController.loadUserId().toLong()
                }
            ).also {
                aiFriendUseCase.addLocalAIFriend(it)
            }
        }
    }

    /**
     * 数据同步
     *
     * 顺序：
     *  1. 恢复AI Friend
     *  2. 恢复User Fiend
     *  3. 恢复记录分类
     *  4. 恢复弹幕数据
     *  5. 恢复水晶数据
     *  6. 恢复Todo数据
     *  7. 恢复Day数据
     */
    fun synchronizeData() {
        launch {
            // 正在恢复数据状态
            updateIsRecoveringData(true)
            // 清空所有的统计数据
            clearNumberData()
            // 每一步失败时，需要捕捉异常，避免影响后续流程的执行
            try {
                downloadAndProcessAIFriendData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessUserFriendData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessClassifyData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessBulletData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessCrystalData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessTodoData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                // processDayData goes through every local day, including those inserted by
                // processSingleBulletItem moments earlier.
                processDayData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            // 退出恢复数据状态
            updateIsRecoveringData(false)
            // 显示片刻提示
            ToastUtil.showShortToast(
                application.resources.getString(R.string.setting_data_synchronization_toast_recover_success)
            )
        }
    }

    /**
     * 请求UI清空统计数据
     */
    private fun clearNumberData() {
        // Resets all twelve counters (total and finish for six categories) so the progress shown
        // for a new run starts from zero instead of adding to the previous run. The day stage has
        // no counters.
        setAiFriendDownloadDataTotalNumber(0)
        setAiFriendDownloadDataFinishNumber(0)
        userFriendDownloadDataTotalNumber = 0
        userFriendDownloadDataFinishNumber = 0
        classifyDownloadDataTotalNumber = 0
        classifyDownloadDataFinishNumber = 0
        bulletDownloadTotalNumber = 0
        bulletDownloadDataFinishNumber = 0
        crystalDownloadDataTotalNumber = 0
        crystalDownloadDataFinishNumber = 0
        setTodoDownloadDataTotalNumber(0)
        setTodoDownloadDataFinishNumber(0)
    }

    /**
     * Friend 总数
     */
    private val aiFriendDownloadDataTotalNumberState: MutableIntState = mutableIntStateOf(0)
    /**
     * Writing intValue on a MutableIntState notifies any composition that read it, so the progress
     * UI updates without going through _uiState.
     */
    private fun setAiFriendDownloadDataTotalNumber(number: Int) {
        aiFriendDownloadDataTotalNumberState.intValue = number
    }

    /**
     * Read-only view of the AI friend total. It is set once, from the first successful page's
     * total.
     */
    val aiFriendDownloadDataTotalNumber: Int get() = aiFriendDownloadDataTotalNumberState.intValue

    /**
     * Friend 已下载完成的数量
     */
    private val aiFriendDownloadDataFinishNumberState: MutableIntState = mutableIntStateOf(0)
    private fun setAiFriendDownloadDataFinishNumber(number: Int) {
        aiFriendDownloadDataFinishNumberState.intValue = number
    }

    val aiFriendDownloadDataFinishNumber: Int get() = aiFriendDownloadDataFinishNumberState.intValue


    companion object {
        /**
         * Page size for every paged request. The page count is ceil(total / PAGE_SIZE), computed
         * as (total + 49) / 50. For example, total 120 gives 169 / 50 = 3 pages, and total 0 gives
         * 0 pages, which ends the loop after page 1.
         */
        private const val PAGE_SIZE = 50
        /**
         * Attempts per page, not retries after the first attempt. Each stage waits 2000 ms after a
         * failed attempt, except after the last one.
         */
        private const val MAX_RETRY_COUNT = 3 // 每页最多请求次数
    }

    // 处理AI好友数据的核心方法
    private suspend fun downloadAndProcessAIFriendData() {
        // Parses the stored user id without a blank check, unlike the inserts below. If parsing
        // throws, the exception leaves this stage and is caught in synchronizeData.
        val userId = DataStoreController.loadUserId().toLong()
        // The union of uploaded and not-yet-uploaded rows. Cloud ids are turned into strings so
        // they can be matched against the string id of each AIFriendBean.
        val allCloudFriends = aiFriendDao.loadAIFriendWithUploadList(userId) + aiFriendDao.loadAIFriendWithoutUploadList(userId)
        val cloudIds = allCloudFriends.mapNotNull { it.cloudId?.toString() }.toSet()

        var currentPage = 1
        var totalPages = 1

        // totalPages starts at 1 so the first page is always requested. It is recomputed only from
        // page 1's response.
        while (currentPage <= totalPages) {
            var respList: Resp<Pager<AIFriendBean>>? = null
            var retryCount = 0

            // 实现重试机制
            while (retryCount < MAX_RETRY_COUNT) {
                // Both a thrown exception and an unsuccessful response use up one attempt. With
                // MAX_RETRY_COUNT 3, the waits happen only after attempts 1 and 2.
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

                // Only a successful response is kept in respList. If all three attempts fail,
                // respList stays null.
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
                // A page that failed three times is skipped. If that page is page 1, totalPages is
                // still 1 and the total stays 0, so the loop ends with nothing restored from the
                // server.
                currentPage++
                continue
            }

            // 从分页信息中获取总记录数和总页数，支持将total当作String处理
            if (currentPage == 1) {
                // The total is converted with toInt, so a string total is accepted. A missing
                // total gives 0, and then totalPages becomes 0.
                val totalRecords = respList.data?.total?.toInt() ?: 0
                // 设置AI好友数据的总数
                setAiFriendDownloadDataTotalNumber(totalRecords)
                // 计算总页数， 总页数=(总记录数 + 每页大小 - 1) / 每页大小
                totalPages = (totalRecords + PAGE_SIZE - 1) / PAGE_SIZE
            }

            // An empty rows list returns from the whole stage, not just this page. Later pages are
            // not requested.
            val currentList = respList.data?.rows ?: listOf()
            if (currentList.isEmpty()) {
                return
            }

            for (item in currentList) {
                try {
                    // 已存在的云端ID数据只更新进度，不处理
                    if (cloudIds.contains(item.id)) {
                        // A row already present locally is only counted. This keeps the finish
                        // number in line with the total even though nothing is inserted.
                        setAiFriendDownloadDataFinishNumber(aiFriendDownloadDataFinishNumber + 1)
                        continue
                    }

                    // A local suspend function that captures the current item. It is called either
                    // from the avatar download callback with the local file path, or directly with
                    // an empty path.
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
                        // isDefault is a string flag, and only the exact value "Y" maps to true.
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
                        // The entity is built positionally, so the argument order above must match
                        // the AIFriendEntity constructor exactly. Reordering the constructor would
                        // silently put values into the wrong columns.
                        aiFriendDao.insert(newAIFriend)
                    }

                    // 预处理头像
                    val headIcon = item.avatar
                    // Only avatars whose value contains "http" are downloaded into internal
                    // storage. Any other value, including null, stores the friend with an empty
                    // image path.
                    if (headIcon != null && headIcon.contains("http")) {
                        // 头像下载到本地后，用本地路径保存数据
                        FileUtil.copyNetworkImageToInternalStorageFile(application, headIcon) { localPath ->
                            insertAIFriend(localPath)
                        }
                    } else {
                        insertAIFriend("")
                    }

                    // The counter moves once per row after either insert path. It is not tied to
                    // whether the download callback has already run.
                    setAiFriendDownloadDataFinishNumber(aiFriendDownloadDataFinishNumber + 1)
                } catch (e: Exception) {
                    // 出错但仍需要更新进度
                    setAiFriendDownloadDataFinishNumber(aiFriendDownloadDataFinishNumber + 1)
                    BuglyController.postCatchException(e)
                }
            }

            // Reached only after a page whose rows were all processed. Failed pages advance the
            // page number earlier, through the skip branch.
            currentPage++
        }
    }

    // 用户好友列表数据的总量
    var userFriendDownloadDataTotalNumber by mutableIntStateOf(0)
        /**
         * A delegated Compose int state with a private setter. The screen can read it, and only
         * this class can change it.
         */
        private set

    // 用户好友列表数据已完成的量
    var userFriendDownloadDataFinishNumber by mutableIntStateOf(0)
        private set





    private suspend fun downloadAndProcessUserFriendData() {
        // The skip set is built only from loadUserFriendWithUploadList here. The other stages also
        // add the not-yet-uploaded list.
        val localUserFriendList =
            userFriendDao.loadUserFriendWithUploadList(
                DataStoreController.loadUserId().toLong()
            )

        val cloudIds = localUserFriendList.mapNotNull { entity ->
            entity.cloudId?.toString()
        }.toSet()

        var page = 1
        val limit = PAGE_SIZE
        var needBreak = false
        var totalPages = 1

        // needBreak lets an empty page stop the outer loop. The inner retry loop alone could only
        // stop its own attempts.
        while (page <= totalPages && !needBreak) {
            var retryCount = 0
            var isSuccess = false
            // Up to three attempts per page, waiting 2 s after a failed attempt
            while (!isSuccess && retryCount < MAX_RETRY_COUNT) {
                // An exception or an unsuccessful response each uses up one attempt, with a 2000
                // ms wait unless it was the third.
                val responseResult = try {
                    RespUtil.responseDeal(application) {
                        friendService.loadUserFriendList(page, limit)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                    retryCount++
                    if (retryCount < MAX_RETRY_COUNT) {
                        delay(2000L)
                    }
                    continue
                }
                if (RespUtil.isSuccess(responseResult)) {
                    // The total and page count come only from page 1. For example, 51 friends give
                    // (51 + 49) / 50 = 2 pages.
                    if (page == 1) {
                        userFriendDownloadDataTotalNumber = responseResult.data?.total?.toInt() ?: 0
                        totalPages = (userFriendDownloadDataTotalNumber + limit - 1) / limit
                    }
                    val rows = responseResult.data?.rows ?: emptyList()
                    // An empty page sets needBreak and leaves the retry loop. page is still
                    // incremented, and the while condition then ends the stage.
                    if (rows.isEmpty()) {
                        needBreak = true
                        break
                    }
                    rows.forEach { bean ->
                        try {
                            // Friends whose cloud id is already stored are not inserted, but they
                            // still count toward the finish number below.
                            if (!cloudIds.contains(bean.id)) {
                                // Only avatar values containing "http" are downloaded. The insert
                                // then happens inside the callback, using its local path as
                                // imageData.
                                if (bean.avatar?.contains("http") == true) {
                                    FileUtil.copyNetworkImageToInternalStorageFile(
                                        application,
                                        bean.avatar
                                    ) {
                                        // The user id is read inside the callback, so it reflects
                                        // the stored value at the moment the download completes.
                                        val entity = UserFriendEntity(
                                            userId = if (TextUtils.isEmpty(
                                                    DataStoreController.loadUserId()
                                                )
                                            ) {
                                                null
                                            } else {
                                                DataStoreController.loadUserId().toLong()
                                            },
                                            addTimestamp = System.currentTimeMillis(),
                                            imageData = it,
                                            name = bean.name ?: "",
                                            alias = bean.aliasName ?: "",
                                            personalityDescription = bean.description ?: "",
                                            userRelationshipType = bean.relation ?: "",
                                            isDeleted = false,
                                            cloudId = bean.id?.toLong(),
                                            uploadType = UploadType.NONE.type,
                                            isUploadToServer = true
                                        )
                                        userFriendDao.insert(entity)
                                    }
                                } else {
                                    val entity = UserFriendEntity(
                                        userId = if (TextUtils.isEmpty(
                                                DataStoreController.loadUserId()
                                            )
                                        ) {
                                            null
                                        } else {
                                            DataStoreController.loadUserId().toLong()
                                        },
                                        addTimestamp = System.currentTimeMillis(),
                                        imageData = "",
                                        name = bean.name ?: "",
                                        alias = bean.aliasName ?: "",
                                        personalityDescription = bean.description ?: "",
                                        userRelationshipType = bean.relation ?: "",
                                        isDeleted = false,
                                        cloudId = bean.id?.toLong(),
                                        uploadType = UploadType.NONE.type,
                                        isUploadToServer = true
                                    )
                                    userFriendDao.insert(entity)
                                }
                            }
                            // The counter moves once per bean, whether it was skipped, inserted or
                            // failed.
                            userFriendDownloadDataFinishNumber++
                        } catch (e: Exception) {
                            userFriendDownloadDataFinishNumber++
                            BuglyController.postCatchException(e)
                        }
                    }
                    // Marks the page as done so the retry loop ends after one successful pass over
                    // its rows.
                    isSuccess = true
                } else {
                    // Only an unsuccessful response reaches this branch. Thrown exceptions are
                    // counted in the catch above.
                    retryCount++
                    if (retryCount < MAX_RETRY_COUNT) {
                        delay(2000L)
                    }
                }
            }
            // Runs after success and after three failed attempts alike. A failed page is therefore
            // skipped rather than retried again later.
            page++
        }
    }


    /**
     * Backing state for the classify total. The public property below exposes it with a private
     * setter, so the screen can only read it.
     */
    private val classifyDownloadDataTotalNumberState: MutableIntState = mutableIntStateOf(0)
    var classifyDownloadDataTotalNumber: Int
        get() = classifyDownloadDataTotalNumberState.intValue
        private set(value) { classifyDownloadDataTotalNumberState.intValue = value }
    private val classifyDownloadDataFinishNumberState: MutableIntState = mutableIntStateOf(0)
    var classifyDownloadDataFinishNumber: Int
        get() = classifyDownloadDataFinishNumberState.intValue
        private set(value) { classifyDownloadDataFinishNumberState.intValue = value }
    private suspend fun downloadAndProcessClassifyData() {
        // Parsed without a blank check. An exception here leaves the stage before any request and
        // is caught in synchronizeData.
        val mConnectUserId = DataStoreController.loadUserId().toLong()
        val existingCloudIds =
            (recordClassifyDao.loadRecordClassifyWithUploadList(mConnectUserId) +
                recordClassifyDao.loadRecordClassifyWithoutUploadList(mConnectUserId))
                .mapNotNull { it.cloudId?.toString() }.toSet()
        val limit = PAGE_SIZE
        var currentPage = 1
        var totalPages = 1
        while (currentPage <= totalPages) {
            // Each page is tried up to three times; after that the page is skipped.
            for (attempt in 1..MAX_RETRY_COUNT) {
                // An exception is turned into a null response, so the check below treats a thrown
                // error the same way as an unsuccessful response.
                val resp =
                    try {
                        RespUtil.responseDeal(application) {
                            // The call passes limit first and currentPage second, the reverse of
                            // the page-then-size order used in the friend service calls above.
                            bulletService.loadClassifyList(limit, currentPage)
                        }
                    } catch (e: Exception) {
                        BuglyController.postCatchException(e)
                        null
                    }
                if (resp != null && RespUtil.isSuccess(resp)) {
                    val respData = resp.data
                    if (currentPage == 1) {
                        val total = respData?.total?.toInt() ?: 0
                        classifyDownloadDataTotalNumber = total
                        totalPages = (total + limit - 1) / limit
                    }
                    val list = respData?.rows ?: emptyList()
                    // An empty page returns from the whole classify stage.
                    if (list.isEmpty()) return
                    for (mClassifyBean in list) {
                        // Known cloud ids are counted without inserting. The comparison is against
                        // the string form of the local cloudId.
                        if (existingCloudIds.contains(mClassifyBean.id)) {
                            classifyDownloadDataFinishNumber++
                            continue
                        }
                        try {
                            // isLocked is true only when isDefault is exactly "Y". Every other
                            // value, including null, makes the restored classify unlocked.
                            recordClassifyDao.insert(
                                RecordClassifyEntity(
                                    userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                                        null
                                    } else {
                                        DataStoreController.loadUserId().toLong()
                                    },
                                    emoji = mClassifyBean.emoji ?: "",
                                    content = mClassifyBean.content ?: "",
                                    contentEn = mClassifyBean.contentEn ?: "",
                                    isLocked = mClassifyBean.isDefault == "Y",
                                    isDeleted = false,
                                    cloudId = mClassifyBean.id?.toLong(),
                                    uploadType = UploadType.NONE.type,
                                    isUploadToServer = true
                                )
                            )
                            classifyDownloadDataFinishNumber++
                        } catch (e: Exception) {
                            classifyDownloadDataFinishNumber++
                            BuglyController.postCatchException(e)
                        }
                    }
                    // After a successful page, the attempt loop stops. If the attempt failed, the
                    // else branch waits 2000 ms unless this was the third attempt.
                    break
                } else {
                    if (attempt < MAX_RETRY_COUNT) {
                        delay(2000)
                    }
                }
            }
            // Advances after success or after three failures. A page that failed three times is
            // skipped.
            currentPage++
        }
    }

    /**
     * Backing states for the bullet counters. The public properties read them and keep their
     * setters private.
     */
    private val bulletDownloadTotalNumberState: MutableIntState = mutableIntStateOf(0)
    var bulletDownloadTotalNumber: Int
        get() = bulletDownloadTotalNumberState.intValue
        private set(value) { bulletDownloadTotalNumberState.intValue = value }
    private val bulletDownloadDataFinishNumberState: MutableIntState = mutableIntStateOf(0)
    var bulletDownloadDataFinishNumber: Int
        get() = bulletDownloadDataFinishNumberState.intValue
        private set(value) { bulletDownloadDataFinishNumberState.intValue = value }


    /**
     * 下载并处理子弹数据
     *
     * 单条获取不丢数据，每条失败独立跳过继续，不中断整个同步流程。
     */
    private suspend fun downloadAndProcessBulletData() {
        // 1. 本地已有的云端ID集合（O(1)查找，避免逐条overhead）
        val localCloudIds = mutableSetOf<String>()
        // Parsed without a blank check. A failure here aborts this stage before the skip set is
        // built.
        val userId = DataStoreController.loadUserId().toLong()
        (bulletDao.loadBulletWithUploadList(userId) + bulletDao.loadBulletWithoutUploadList(userId)).forEach {
            // Builds a set of string cloud ids from both local bullet lists, so each downloaded
            // row is checked in constant time.
            it.cloudId?.let { cloudId -> localCloudIds.add(cloudId.toString()) }
        }

        // 2. 分页获取，单条兜底
        val downloadPageSize = PAGE_SIZE
        var currentPage = 1
        var totalPages = 1

        while (currentPage <= totalPages) {
            // 2a. 固定间隔重试（最多3次）
            var pageData: List<RecordBean>? = null
            for (retry in 1..MAX_RETRY_COUNT) {
                val recordPager = try {
                    RespUtil.responseDeal(application) {
                        // Requests downloadPageSize rows for currentPage. The three trailing
                        // filter arguments are left null.
                        bulletService.loadRecordList(downloadPageSize, currentPage, null, null, null)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                    // An exception uses up one attempt. The wait is skipped after the last
                    // attempt.
                    if (retry < MAX_RETRY_COUNT) delay(2000L)
                    continue
                }

                // An unsuccessful response is retried the same way as an exception.
                if (!RespUtil.isSuccess(recordPager)) {
                    if (retry < MAX_RETRY_COUNT) delay(2000L)
                    continue
                }

                // 第一页获取总页数
                if (currentPage == 1) {
                    // The total comes only from page 1. bulletDownloadTotalNumber also bounds the
                    // single-item fallback below.
                    val total = recordPager.data?.total?.toInt() ?: 0
                    bulletDownloadTotalNumber = total
                    totalPages = (total + downloadPageSize - 1) / downloadPageSize
                }

                // A successful response with no rows gives an empty list rather than null. This
                // separates "no data" from "request failed" in the checks below.
                pageData = recordPager.data?.rows ?: emptyList()
                break  // 成功，跳出重试循环
            }

            // 2b. 降级：逐条获取当前页的每条
            if (pageData == null) {
                // Runs only when all three attempts for the page failed. It tries to recover that
                // page's rows one by one instead of skipping them.
                Log.w("BulletRestore", "page=$currentPage failed, falling back to single-item fetch")
                // For example, page 3 with page size 50 gives startNum 101 and endNum 150. With a
                // total of 120, minOf clips the range to 101..120.
                val startNum = (currentPage - 1) * downloadPageSize + 1
                // If page 1 itself failed, the total is still 0, so endNum is 0 and the range is
                // empty. totalPages also stays 1, so the stage ends there.
                val endNum = minOf(currentPage * downloadPageSize, bulletDownloadTotalNumber)
                for (num in startNum..endNum) {
                    try {
                        val singleRecord = try {
                            RespUtil.responseDeal(application) {
                                // Page size 1 and page number num ask for exactly the record at
                                // position num in the server's ordering.
                                bulletService.loadRecordList(1, num, null, null, null)
                            }
                        } catch (e: Exception) {
                            Log.w("BulletRestore", "single item $num fetch failed, skipping: ${e.message}")
                            // A failed single fetch counts as finished, so the progress can still
                            // reach the total.
                            bulletDownloadDataFinishNumber = bulletDownloadDataFinishNumber + 1
                            continue
                        }
                        if (!RespUtil.isSuccess(singleRecord)) {
                            bulletDownloadDataFinishNumber = bulletDownloadDataFinishNumber + 1
                            continue
                        }
                        val items = singleRecord.data?.rows ?: emptyList()
                        if (items.isNotEmpty()) {
                            for (item in items) {
                                // processSingleBulletItem updates the finish counter itself. This
                                // branch does not add to it again.
                                processSingleBulletItem(item, localCloudIds)
                            }
                        } else {
                            // A successful single fetch with no rows still counts one position as
                            // finished.
                            bulletDownloadDataFinishNumber = bulletDownloadDataFinishNumber + 1
                        }
                    } catch (e: Exception) {
                        bulletDownloadDataFinishNumber = bulletDownloadDataFinishNumber + 1
                        BuglyController.postCatchException(e)
                    }
                }
                // Skips the normal empty-page check. A fallback page never ends the stage early.
                currentPage++
                continue
            }

            // 3. 逐条处理，空页即结束同步
            if (pageData.isEmpty()) {
                // An empty page ends the whole stage. Later pages are not requested.
                return
            }
            for (item in pageData) {
                processSingleBulletItem(item, localCloudIds)
            }

            currentPage++
        }
    }



    /**
     * 检查DayEntity是否存在对应日期，否则创建
     * 检查RecordClassifyEntity，如果不存在云端recordClassifyId对应的类别，则使用OTHER
     * 下载(Insert)data bullet
     */
    private suspend fun processSingleBulletItem(
        needDownloadData: RecordBean,
        localCloudIds: Set<String>
    ) {
        // Every path through this method adds exactly one to bulletDownloadDataFinishNumber: the
        // early skip, the successful insert, or the catch.
        try {
            // Compared against the string cloud ids collected before paging started. Rows inserted
            // during this run are not added to that set.
            if (localCloudIds.contains(needDownloadData.id)) {
                // 本地已存在该记录，避免重复下载，提前跳出
                bulletDownloadDataFinishNumber += 1
                return
            }

            // A missing recordDate uses today's date. Otherwise the date part is taken, for
            // example "2023-04-05 18:30:00" becomes "2023-04-05". That yyyy-MM-dd form is what
            // processDayData later parses.
            val recordDate = if (needDownloadData.recordDate == null) {
                DateUtil.getStringFromTime(System.currentTimeMillis(), "yyyy-MM-dd")
            } else {
                DateUtil.convertDateFormat(
                    needDownloadData.recordDate!!,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd"
                )
            }

            // Finds the local day for the record's date. Bullets are grouped by day, so a missing
            // day is created before the bullet is inserted.
            val dayEntity = dayDao.loadDayByDateString(
                DataStoreController.loadUserId().toLong(),
                recordDate
            )

            // A new day is inserted with UploadType.UPLOAD_ADD, unlike the restored rows in this
            // class, which use NONE. The id returned by insert becomes the bullet's day id.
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
                // An existing day is reused, so several bullets on the same date share one day
                // row.
                dayEntity.dayID
            }

            // 处理类别
            val recordClassifyEntity = needDownloadData.eventId?.let {
                // A bullet without eventId, or whose classify is not found locally, falls back to
                // RecordClassify.OTHER.id. In the insert that follows, the emotion type is judged
                // from emotionScore, or from 0.0 when it is missing, while the stored confidence
                // falls back to NORMAL's confidence value.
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
            // The value returned by bulletDao.insert (named bulletCloudId) is used as each media
            // row's bulletID. Only IMAGE attachments with a non-null url are downloaded; the
            // downloaded file serves as both original and thumbnail path, and the url is kept as
            // webUrl.
            for (attach in attachList) {
                val attachUrl = attach.url
                if (attach.type == AttachType.IMAGE.type && attachUrl != null) {
                    FileUtil.copyNetworkImageToInternalStorageFile(
                        application, attachUrl
                    ) { file: String ->
                        bulletMediaDao.insert(
                            BulletMediaEntity(
                                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                bulletID = bulletCloudId,
                                originalMediaFilePath = file,
                                thumbImageFilePath = file,
                                webUrl = attach.url,
                                mediaType = MediaType.IMAGE.type,
                                imageType = "image/jpg",
                                videoType = ""
                            )
                        )
                    }
                }
            }

            // The counter moves only after the bullet and its media loop are done.
            bulletDownloadDataFinishNumber += 1
        } catch (e: Exception) {
            // Any failure on this row, in date conversion, a DAO call or a download, still counts
            // it as finished and is then reported.
            bulletDownloadDataFinishNumber += 1
            BuglyController.postCatchException(e)
        }
    }


    /**
     * Crystal progress counters, written only inside this class through private setters.
     */
    var crystalDownloadDataTotalNumber by mutableIntStateOf(0)
        private set

    var crystalDownloadDataFinishNumber by mutableIntStateOf(0)
        private set


    private val todoDownloadDataTotalNumberState = mutableIntStateOf(0)
    private val todoDownloadDataFinishNumberState = mutableIntStateOf(0)

    private suspend fun downloadAndProcessCrystalData() {
        val userId = DataStoreController.loadUserId().toLong()
        // The string cloud ids of all local crystals, used to skip sessions that have already been
        // restored.
        val currentItems = (crystalDao.loadCrystalWithUploadList(userId) + crystalDao.loadCrystalWithoutUploadList(userId))
            .mapNotNull { it.cloudId?.toString() }.toSet()

        var currentPage = 1
        val pageSize = PAGE_SIZE
        var totalPageCount = 1

        // totalPageCount starts at 1 so the first page is always requested. It is recomputed from
        // page 1's total.
        while (currentPage <= totalPageCount) {
            var responseList: Resp<Pager<AIChatBean>>? = null
            var loadSuccess = false

            var loadErrorCount = 0
            // 超过3次就不再请求了
            while (loadErrorCount < MAX_RETRY_COUNT) {
                // A thrown exception and an unsuccessful response both reach loadErrorCount++.
                // Only a success leaves the loop through break.
                try {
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
                if (loadErrorCount < MAX_RETRY_COUNT) {
                    delay(2000)
                }
            }

            // A page that failed three times is skipped without touching the counters. If that
            // page is page 1, the total stays 0 and the loop ends.
            if (loadSuccess && responseList != null) {

                if (currentPage == 1) {
                    // For example, a total of 75 sessions gives (75 + 49) / 50 = 2 pages.
                    val total = responseList.data?.total?.toInt() ?: 0
                    crystalDownloadDataTotalNumber = total

                    // 计算总页数 (向上取整)
                    totalPageCount = (total + pageSize - 1) / pageSize
                }

                val rows = responseList.data?.rows.orEmpty()

                // An empty page returns from the whole crystal stage.
                if (rows.isEmpty()) {
                    return // 列表为空，说明没有更多数据
                }

                for (item in rows) {
                    try {
                        // Sessions already stored locally insert nothing but still fall through to
                        // the counter increment below.
                        if (!currentItems.contains(item.id)) {
                            // The AI friend is looked up by the session's agentId cloud id,
                            // defaulting to cloud id 1 when agentId is missing. AI friends are
                            // restored in the first stage so this lookup can find them.
                            val friend = aiFriendDao.loadAIFriendByCloudId(
                                DataStoreController.loadUserId().toLong(),
                                item.agentId?.toLong() ?: 1L
                            )

                            // 拉取每个会话的所有消息
                            val messageResp = RespUtil.responseDeal(application){aiService.loadChatMessageList(item.id?:"",null,null)}
                            // text, question and chatHistory stay empty when the message request
                            // returns no rows. The crystal is still inserted with those empty
                            // values.
                            var text = ""
                            var question = ""
                            var chatHistory = mutableListOf<AIUseCase.ChatHistoryModel>()
                            // Messages are ordered by sendTime. In the yyyy-MM-dd HH:mm:ss format,
                            // string order and time order agree.
                            messageResp.data?.rows?.sortedBy {
                                it.sendTime
                            }?.run {
                                // For a DIARY session, the first message holds JSON whose message
                                // field becomes the crystal response, and the second message's raw
                                // content becomes the prompt. For a LETTER session, the first
                                // message's raw content becomes the prompt.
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

                                // Every message becomes a ChatHistoryModel with a fresh random
                                // UUID. Messages sent by "user" are decoded from JSON and named
                                // with the stored nickname. All others keep their raw content and
                                // the friend's name, or the default yueer name string when no
                                // friend was found.
                                for(message in this){
                                    val timeStr = if (!TextUtils.isEmpty(message.sendTime)) DateUtil.getTimeFromString(message.sendTime?:"", "yyyy-MM-dd HH:mm:ss") else System.currentTimeMillis()
                                    val isMe = message.sendBy == "user"
                                    val name = if (!isMe) (friend?.name?: application.resources.getString(
                                        R.string.ai_friend_yueer_name)) else DataStoreController.loadNickname()
                                    val content = if (message.sendBy == "user") gson.fromJson(message.content,ChatMessageModel::class.java).message else message.content?:""
                                    val chatHistoryItem = AIUseCase.ChatHistoryModel(
                                        id = UUID.randomUUID().toString(),
                                        timestamp = timeStr,
                                        isUser = isMe,
                                        userName = name,
                                        message = content
                                    )
                                    chatHistory.add(chatHistoryItem)
                                }
                            }

                            // A source other than DIARY, USER or LETTER inserts nothing, but the
                            // row is still counted as finished.
                            when (item.source) {
                                AIReplySourceType.DIARY.type -> {
                                    // 日记来源需要关联对应的 Bullet，并把新水晶的 id 写回 Bullet
                                    val bullet = item.sourceId?.let {
                                        // The diary's bullet is found by its cloud id, which is
                                        // why bullets are restored before crystals. A missing
                                        // sourceId or an unknown bullet leaves bulletID null.
                                        bulletDao.loadBulletByCloudId(DataStoreController.loadUserId().toLong(), it.toLong())
                                    }
                                    // chatRound rounds up: 5 history messages give 5 / 2 + 1 = 3
                                    // rounds, and 4 give 2. The local id returned by insert is
                                    // kept so it can be written back into the bullet.
                                    val crystalId = crystalDao.insert(
                                        CrystalEntity(
                                            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                            aiFriendRelationID = friend?.aiFriendId ?: 1L,
                                            isBulletRelated = true,
                                            bulletID = bullet?.bulletID,
                                            timestamp = item.startTime?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") } ?: System.currentTimeMillis(),
                                            aiName = friend?.name ?: application.resources.getString(R.string.ai_friend_yueer_name),
                                            response = text,
                                            chatHistory = gson.toJson(chatHistory),
                                            crystalVoiceData = null,
                                            chatRound = if (chatHistory.size % 2 != 0) chatHistory.size / 2 + 1 else chatHistory.size / 2,
                                            prompt = question,
                                            isCrystalVoiceAttached = false,
                                            isWeekly = false,
                                            cloudId = item.id?.toLong(),
                                            crystalCode = item.sessionCode,
                                            isDeleted = false,
                                            uploadType = UploadType.NONE.type,
                                            isUploadToServer = true
                                        )
                                    )
                                    // Links the bullet back to its crystal through the new local
                                    // crystal id and the session code. Without this update the
                                    // bullet would not point to the restored crystal.
                                    if (bullet != null) {
                                        bulletDao.update(bullet.copy(crystalIDIfExisted = crystalId, crystalCodeIfExisted = item.sessionCode))
                                    }
                                }

                                AIReplySourceType.USER.type -> {
                                    // A USER session is stored like a diary crystal but without a
                                    // bullet link, using the same rounding for chatRound.
                                    crystalDao.insert(
                                        CrystalEntity(
                                            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                            aiFriendRelationID = friend?.aiFriendId ?: 1L,
                                            isBulletRelated = false,
                                            bulletID = null,
                                            timestamp = item.startTime?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") } ?: System.currentTimeMillis(),
                                            aiName = friend?.name ?: application.resources.getString(R.string.ai_friend_yueer_name),
                                            response = text,
                                            chatHistory = gson.toJson(chatHistory),
                                            crystalVoiceData = null,
                                            chatRound = if (chatHistory.size % 2 != 0) chatHistory.size / 2 + 1 else chatHistory.size / 2,
                                            prompt = question,
                                            isCrystalVoiceAttached = false,
                                            isWeekly = false,
                                            cloudId = item.id?.toLong(),
                                            crystalCode = item.sessionCode,
                                            isDeleted = false,
                                            uploadType = UploadType.NONE.type,
                                            isUploadToServer = true
                                        )
                                    )
                                }

                                // A LETTER session is stored with an empty response and isWeekly
                                // set to true. Its chatRound is size / 2 + 1 without the odd/even
                                // check, so 4 messages give 3.
                                AIReplySourceType.LETTER.type -> {
                                    crystalDao.insert(
                                        CrystalEntity(
                                            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                                            aiFriendRelationID = friend?.aiFriendId ?: 1L,
                                            isBulletRelated = false,
                                            bulletID = null,
                                            timestamp = item.startTime?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") } ?: System.currentTimeMillis(),
                                            aiName = friend?.name ?: application.resources.getString(R.string.ai_friend_yueer_name),
                                            response = "",
                                            chatHistory = gson.toJson(chatHistory),
                                            crystalVoiceData = null,
                                            chatRound = chatHistory.size / 2 + 1,
                                            prompt = question,
                                            isCrystalVoiceAttached = false,
                                            isWeekly = true,
                                            cloudId = item.id?.toLong(),
                                            crystalCode = item.sessionCode,
                                            isDeleted = false,
                                            uploadType = UploadType.NONE.type,
                                            isUploadToServer = true
                                        )
                                    )
                                }
                            }
                        }
                        // Reached both for inserted sessions and for sessions skipped because they
                        // already exist.
                        crystalDownloadDataFinishNumber = crystalDownloadDataFinishNumber + 1
                    }catch (e:Exception){
                        crystalDownloadDataFinishNumber = crystalDownloadDataFinishNumber + 1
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
        // Resets to 0 in clearNumberData, then is set from page 1's total in
        // downloadAndProcessTodoData.
        todoDownloadDataTotalNumberState.intValue = todoDownloadDataTotalNumber
    }

    /**
     * Read-only total, backed by a Compose int state so the screen recomposes when it changes.
     */
    val todoDownloadDataTotalNumber: Int
        get() = todoDownloadDataTotalNumberState.intValue

    /**
     * 设置待下载 Todo 数据 的完成数量
     */
    private fun setTodoDownloadDataFinishNumber(todoDownloadDataFinishNumber: Int) {
        todoDownloadDataFinishNumberState.intValue = todoDownloadDataFinishNumber
    }

    val todoDownloadDataFinishNumber: Int
        get() = todoDownloadDataFinishNumberState.intValue



  //==============================================================================================

  private suspend fun downloadAndProcessTodoData() {
    // Unlike the other stages, the page variables are declared before the user id is parsed. A
    // failing parse still aborts the stage before any request.
    var currentPage = 1
    var totalPages = 1
    val userID = DataStoreController.loadUserId().toLong()

    // 获取本地已有的Todo云ID
    val localTodoCloudIds = (todoDao.loadTodoWithUploadList(userID) + todoDao.loadTodoWithoutUploadList(userID))
      .mapNotNull { it.cloudId?.toString() }
      .toSet()

    // totalPages starts at 1 and is replaced by page 1's computed count.
    while (currentPage <= totalPages) {
      // 每页最多请求3次，每次失败后（最后一次除外）等待2秒
      var retryCount = 1
      // retryCount runs 1, 2, 3, which gives three attempts. The waits inside happen after
      // attempts 1 and 2, since both check retryCount < MAX_RETRY_COUNT before incrementing.
      while (retryCount < 4) {
        val resp =
          try {
            RespUtil.responseDeal(application) {
              bulletService.loadTodoList(
                PAGE_SIZE, currentPage,
                TodoSourceType.DIARY.type, null,
              )
            }
          } catch (e: Exception) {
            // 网络/JSON 等异常重试
            BuglyController.postCatchException(e)
            // Waits before incrementing. After the third attempt retryCount is 3, so no wait
            // happens, and it becomes 4, which ends the loop.
            if (retryCount < MAX_RETRY_COUNT) {
              delay(2000L)
            }
            retryCount++
            continue
          }

        // An unsuccessful response follows the same wait-then-increment pattern as an exception.
        if (!RespUtil.isSuccess(resp)) {
          // 请求失败重试
          if (retryCount < MAX_RETRY_COUNT) {
            delay(2000L)
          }
          retryCount++
          continue
        }

        // 第一次请求时更新总数
        if (currentPage == 1) {
          val todoTotal = resp.data?.total?.toInt() ?: 0
          setTodoDownloadDataTotalNumber(todoTotal)
          totalPages = (todoTotal + PAGE_SIZE - 1) / PAGE_SIZE
        }

        val rows = resp.data?.rows ?: emptyList()

        // 如果数据为空，直接退出下载流程
        if (rows.isEmpty()) return

        // 批量处理数据
        for (todoBean in rows) {
          try {
            // ==========================================================================================
            // 步骤 1: 检查本地是否已存在该 Todo (使用云 ID Set)
            // ==========================================================================================
            if (localTodoCloudIds.contains(todoBean.id)) {
              // 已存在，更新进度并跳过本地插入
              setTodoDownloadDataFinishNumber(todoDownloadDataFinishNumber + 1)
              continue
            }

            // ==========================================================================================
            // 步骤 2: 查找关联的 Bullet (todoBean.sourceId 为 Bullet 云 ID，为空时无关联)
            // ==========================================================================================
            val sourceId = todoBean.sourceId
            val relatedBullet = if (sourceId == null) {
              null
            } else {
              bulletDao.loadBulletByCloudId(userID, sourceId.toLong())
            }

            // ==========================================================================================
            // 步骤 3: 插入本地 Todo
            // ==========================================================================================
            val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
              null
            } else {
              DataStoreController.loadUserId().toLong()
            }
            // The local bullet id, or null when no bullet matched.
            val bulletID = if (relatedBullet == null) null else relatedBullet.bulletID
            // A blank createTime uses the current clock. Otherwise the string is parsed with the
            // yyyy-MM-dd HH:mm:ss pattern.
            val createTime =
              if (!TextUtils.isEmpty(todoBean.createTime)) {
                DateUtil.getTimeFromString(todoBean.createTime ?: "", "yyyy-MM-dd HH:mm:ss")
              } else {
                System.currentTimeMillis()
              }

            // A missing sort gives 0. A present value is parsed with toInt and throws into the
            // catch below if it is not numeric.
            val sort = if (todoBean.sort == null) 0 else todoBean.sort!!.toInt()
            val title = todoBean.title ?: ""
            val reminderTime = todoBean.reminderTime ?: ""
            val reminderText = todoBean.reminderText ?: ""
            val completionTime = todoBean.completionTime ?: ""
            val completionState = if (todoBean.completionState == "1") 1 else 0
            val cloudId = if (todoBean.id == null) null else todoBean.id!!.toLong()
            val todoEntity = TodoEntity(
              0L,
              userId,
              bulletID,
              null,
              createTime,
              sort,
              title,
              reminderTime,
              reminderText,
              completionState,
              completionTime,
              cloudId,
              UploadType.NONE.type,
              true,
              true,
            )
            val todoId = todoDao.insert(todoEntity)

            // ==========================================================================================
            // 步骤 4: Bullet 存在时，将新的 Todo ID 添加到 Bullet 的 todoListIDs 中
            // ==========================================================================================
            if (relatedBullet != null) {
              val todoListIDs = StringBuilder()
              if (relatedBullet.todoListIDsIfExisted == null) {
                todoListIDs.append(todoId)
              } else {
                todoListIDs.append(relatedBullet.todoListIDsIfExisted).append(",").append(todoId)
              }
              bulletDao.update(
                relatedBullet.copy(
                  todoListIDsIfExisted = todoListIDs.toString(),
                ),
              )
            }
            // 成功处理一条，更新进度
            setTodoDownloadDataFinishNumber(todoDownloadDataFinishNumber + 1)
          } catch (e: Exception) {
            // ==========================================================================================
            // 错误处理和进度更新：错误直接跳过
            // ==========================================================================================
            // 失败也更新进度，保证进度条完成
            setTodoDownloadDataFinishNumber(todoDownloadDataFinishNumber + 1)
            BuglyController.postCatchException(e)
          }
        }
        // Leaves the retry loop after a successful page has been processed. The outer loop then
        // moves to the next page.
        break
      }
      // 请求成功或达到最大重试次数，进入下一页
      currentPage++
    }
  }


    /**
     * 处理天数据-天清单
     */
    private suspend fun processDayData() {
        // A failing day is reported and skipped; the remaining days are still updated.
        dayUseCase.loadLocalDayList().forEach {
            try {
                // LocalDate.parse expects ISO yyyy-MM-dd, which is the format
                // processSingleBulletItem writes into dateString.
                dayUseCase.updateLocalDayWithCoverAndMood(LocalDate.parse(it.dateString))
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }
    }

    /**
     * Gson target for message content stored as JSON. Only the message field is read from it.
     */
    data class ChatMessageModel(val message: String)
}
