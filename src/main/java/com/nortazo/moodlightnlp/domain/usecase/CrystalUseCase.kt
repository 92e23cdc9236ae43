/*
 * Keeps local crystal records (chat sessions and weekly letters) in step with a remote AI chat
 * service. Deletes try the server first and fall back to a local soft delete marked for later
 * sync, which uploadCrystalData replays through uploadCrystalDeleteData.
 * downloadCrystalForWeeklyLetterData inserts server letters not yet stored, then
 * transformWeeklyLetterData collapses rows that share a timestamp. User-scoped queries pass the
 * stored user id as a Long, or null when that id is empty.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.AIReplySourceType
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A singleton, so the one Gson instance and the injected use cases are shared by every caller.
 */
@Singleton
class CrystalUseCase @Inject constructor(
    private val application: Application,
    private val aiService: AIService,
    private val bulletUseCase: BulletUseCase,
    private val crystalDao: CrystalDao,
    private val aiFriendUseCase: AIFriendUseCase,
) {

    /**
     * The wire strings written into CrystalUploadModel.sendBy: "user" for user messages,
     * "assistant" for all others.
     */
    enum class CrystalSendBy(val sendBy: String) {
        USER("user"), ASSISTANT("assistant")
    }

    /**
     * One chat message in the list sent to uploadAIChat; sendTime uses the "yyyy-MM-dd HH:mm:ss"
     * pattern.
     */
    data class CrystalUploadModel(
        val content: String,
        val sendBy: String,
        val sendTime: String,
    )

    /**
     * JSON envelope for user messages only; the shown callers always pass an empty imagePaths
     * list.
     */
    data class CrystalUploadContentModel(
        val imagePaths: List<String>,
        val message: String,
    )

    /**
     * Serializes the chat history into CrystalEntity.chatHistory and parses it back with a
     * TypeToken for List<ChatHistoryModel>.
     */
    private val gson = Gson()

    suspend fun addLocalCrystal(crystal: CrystalEntity) = crystalDao.insert(crystal)

    /**
     * Finds the crystal through the bullet's crystalIDIfExisted and returns quietly if the bullet,
     * that id, or the crystal for the current user is missing.
     */
    suspend fun deleteRecordCrystal(bulletId: Long) {
        bulletUseCase.loadBulletById(bulletId)?.let { bulletEntity ->
            val crystalId = bulletEntity.crystalIDIfExisted ?: return
            loadLocalCrystal(crystalId)?.let { crystalEntity ->
                var isDeleteSuccess = false
                // The server is only called for rows that were uploaded and have a cloudId; other
                // rows go straight to the local soft delete.
                if (crystalEntity.isUploadToServer && crystalEntity.cloudId != null) {
                    try {
                        // A thrown exception is reported to Bugly and counts as failure, so the
                        // row is still marked deleted locally.
                        val responseBase = RespUtil.responseDeal(application) {
                            aiService.deleteAIChat(crystalEntity.cloudId.toString())
                        }
                        if (RespUtil.isSuccess(responseBase)) {
                            isDeleteSuccess = true
                        } else {
                            ToastUtil.showShortToast(responseBase.message)
                        }
                    } catch (e: Exception) {
                        BuglyController.postCatchException(e)
                    }
                }
                // The row is kept with isDeleted true rather than removed. On server success it
                // gets NONE and isUploadToServer true; otherwise it gets UPLOAD_DELETE and false,
                // so a later uploadCrystalData can retry the delete or, if there is no cloudId,
                // just close it.
                crystalEntity.copy(
                    isDeleted = true,
                    uploadType = if (isDeleteSuccess) UploadType.NONE.type else UploadType.UPLOAD_DELETE.type,
                    isUploadToServer = isDeleteSuccess,
                ).also { updateLocalCrystal(it) }
            }
        }
    }

    /**
     * Same server-then-local delete as deleteRecordCrystal, but keyed directly by crystal id; an
     * unknown id does nothing.
     */
    suspend fun deleteCommunication(crystalId: Long) {
        (loadLocalCrystal(crystalId))?.let { crystalEntity ->
            var isDeleteSuccess = false
            if (crystalEntity.isUploadToServer && crystalEntity.cloudId != null) {
                try {
                    val responseBase = RespUtil.responseDeal(application) {
                        aiService.deleteAIChat(crystalEntity.cloudId.toString())
                    }
                    if (RespUtil.isSuccess(responseBase)) {
                        isDeleteSuccess = true
                    } else {
                        ToastUtil.showShortToast(responseBase.message)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                }
            }
            crystalEntity.copy(
                isDeleted = true,
                uploadType = if (isDeleteSuccess) UploadType.NONE.type else UploadType.UPLOAD_DELETE.type,
                isUploadToServer = isDeleteSuccess,
            ).also { updateLocalCrystal(it) }
        }
    }

    /**
     * Writes the whole entity, so callers pass full copies made with copy() rather than partial
     * changes.
     */
    suspend fun updateLocalCrystal(crystal: CrystalEntity) {
        crystalDao.update(crystal)
    }

    /**
     * A null crystalId returns null without touching the DAO; an empty stored user id is passed as
     * a null user.
     */
    suspend fun loadLocalCrystal(crystalId: Long?) =
        crystalId?.let {
            crystalDao.loadCrystal(
                if (DataStoreController.loadUserId().isNotEmpty()) DataStoreController.loadUserId()
                    .toLong() else null, crystalId
            )
        }

    suspend fun loadLocalCrystalWithWeeklyList() =
        crystalDao.loadCrystalWithWeeklyList(if (DataStoreController.loadUserId().isEmpty()) null else DataStoreController.loadUserId()
            .toLong())

    suspend fun loadLocalCrystalWithWeeklyCount() =
        crystalDao.loadCrystalWithWeeklyCount(if (DataStoreController.loadUserId().isEmpty()) null else DataStoreController.loadUserId()
            .toLong())

    /**
     * A null limit selects the unlimited list query; any other value goes to the limited query.
     */
    suspend fun loadLocalCommunicationList(limit: Int? = null) =
        limit?.let {
            crystalDao.loadCommunicationLimitList(
                if (DataStoreController.loadUserId().isNotEmpty()) DataStoreController.loadUserId()
                    .toLong() else null, limit = limit
            )
        } ?: run {
            crystalDao.loadCommunicationList(
                if (DataStoreController.loadUserId().isNotEmpty()) DataStoreController.loadUserId()
                    .toLong() else null
            )

        }

    /**
     * Sync is only the upload step; nothing is downloaded here.
     */
    suspend fun synchronizeCrystalData() {
        uploadCrystalData()
    }

    /**
     * Makes one request with fixed arguments and no paging loop, so only the rows in that single
     * response are considered.
     */
    suspend fun downloadCrystalForWeeklyLetterData() {
        val responseBase = RespUtil.responseDeal(application) {
            aiService.loadWeeklyLetterList(
                100, 1, null, null,
                null
            )
        }
        // If the request fails, nothing is inserted and transformWeeklyLetterData is not run.
        if (!RespUtil.isSuccess(responseBase)) return
        val weeklyLetterList = responseBase.data?.rows

        val existDataList =
            crystalDao.loadCrystalWithWeeklyWithUploadList(DataStoreController.loadUserId().toLong())

        // Drop the letters that are already stored locally
        val rawWeeklyList = weeklyLetterList?.toMutableList() ?: mutableListOf()
        // Matches by comparing the string sessionId with cloudId.toString(), e.g. "42" against
        // 42L. Removals go to a copy so the list being iterated is not changed.
        weeklyLetterList?.forEach { weeklyLetterInfo ->
            for (crystalEntity in existDataList) {
                if (weeklyLetterInfo.sessionId == crystalEntity.cloudId.toString()) {
                    rawWeeklyList.remove(weeklyLetterInfo)
                    break
                }
            }
        }

        // Each letter left over becomes a new crystal row whose history holds one assistant
        // message with the letter content.
        rawWeeklyList.forEach { weeklyLetterInfo ->
            val aiFriend =
                aiFriendUseCase.loadLocalAIFriendByCloudId(weeklyLetterInfo.agentId?.toLong())
            val chatHistory = mutableListOf<AIUseCase.ChatHistoryModel>()
            // The single history entry is stamped with the current time, while the entity
            // timestamp comes from receiveDate.
            chatHistory.add(
                AIUseCase.ChatHistoryModel(
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis(),
                    false,
                    DataStoreController.loadCurrentAIFriendName(),
                    weeklyLetterInfo.content ?: ""
                )
            )
            // Weekly letter that already exists on the server
            addLocalCrystal(
                CrystalEntity(
                    0L,
                    if (DataStoreController.loadUserId().isEmpty()) null else DataStoreController.loadUserId().toLong(),
                    aiFriend?.aiFriendId
                        ?: DataStoreController.loadCurrentAIFriendId().toLong(),
                    false,
                    null,
                    DateUtil.getTimeFromString(
                        weeklyLetterInfo.receiveDate ?: "",
                        "yyyy-MM-dd HH:mm:ss"
                    ),
                    weeklyLetterInfo.agentName ?: DataStoreController.loadCurrentAIFriendName(),
                    "",
                    gson.toJson(chatHistory),
                    null,
                    1,
                    weeklyLetterInfo.content ?: "",
                    false,
                    true,
                    weeklyLetterInfo.sessionId?.toLong(),
                    weeklyLetterInfo.sessionCode,
                    false,
                    UploadType.NONE.type,
                    true,
                )
            )
        }
        // Runs after the inserts so that newly added letters are deduplicated along with the
        // existing ones.
        transformWeeklyLetterData()
    }

    /**
     * Keeps one weekly letter per timestamp, deletes all weekly letters, then reinserts the
     * survivors. Example: rows at 1000, 1000 and 2000 leave two rows, the first row seen at 1000
     * and the one at 2000. It requires a logged-in user with a non-empty id.
     */
    suspend fun transformWeeklyLetterData() {
        if (!DataStoreController.loadIsLogin() || DataStoreController.loadUserId().isEmpty()) return
        val crystalList =
            crystalDao.loadCrystalWithWeeklyList(DataStoreController.loadUserId().toLong())

        val rawWeeklyMap = HashMap<Long, CrystalEntity>()
        crystalList.forEach { crystalEntity ->
            var isExist = false
            // This scan over the map only tests whether the timestamp is already a key, so the
            // first row met for a timestamp wins.
            rawWeeklyMap.forEach { entry ->
                if (entry.key == crystalEntity.timestamp) {
                    isExist = true
                    return@forEach
                }
            }
            if (!isExist) {
                rawWeeklyMap[crystalEntity.timestamp] = crystalEntity
            }
        }
        crystalDao.deleteAllWeeklyLetter()
        // The reinsert order follows HashMap iteration, not the order the DAO returned.
        rawWeeklyMap.forEach {
            crystalDao.insert(it.value)
        }
    }

    /**
     * Loads the user's pending rows but acts only on UPLOAD_DELETE. Rows with other upload types
     * are left unchanged.
     */
    suspend fun uploadCrystalData() {
        if (!DataStoreController.loadIsLogin() || DataStoreController.loadUserId().isEmpty()) return
        val uploadList =
            crystalDao.loadCrystalWithoutUploadList(DataStoreController.loadUserId().toLong())
        try {
            // Each launch is joined at once, so deletions run one at a time. An exception cancels
            // the scope, goes to Bugly, and leaves the remaining rows for the next sync.
            coroutineScope {
                uploadList.forEach { crystalEntity ->
                    launch {
                        if (crystalEntity.uploadType == UploadType.UPLOAD_DELETE.type) {
                            uploadCrystalDeleteData(crystalEntity)
                        }
                    }.join()
                }
            }
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        }
    }

    /**
     * Saves the letter, creates a LETTER-sourced chat pointing at the saved letter id, uploads the
     * history, and only then records cloudId and sessionCode.
     */
    @Deprecated("新增不处理，全部交给云端来生成")
    private suspend fun uploadCrystalAddWeeklyData(crystal: CrystalEntity) {
        val aiFriend = aiFriendUseCase.loadLocalAIFriendById(crystal.aiFriendRelationID)
        val agentId = aiFriend?.cloudId?.toString() ?: ""
        // Returns without any request when the linked AI friend has no cloud id.
        if (TextUtils.isEmpty(agentId)) return
        val parameters = HashMap<String, Any>()
        parameters["receiveDate"] =
            DateUtil.getStringFromTime(crystal.timestamp, "yyyy-MM-dd HH:mm:ss")
        parameters["agentId"] = agentId
        parameters["content"] = crystal.response
        val saveWeeklyLetterResponse = RespUtil.responseDeal(application) {
            aiService.uploadWeeklyLetter(parameters)
        }
        // If the letter save fails, a toast is shown and no chat is created.
        if (!RespUtil.isSuccess(saveWeeklyLetterResponse)) {
            ToastUtil.showShortToast(saveWeeklyLetterResponse.message)
            return
        }

        val parameters2 = HashMap<String, Any>()
        parameters2["agentId"] = agentId
        parameters2["source"] = AIReplySourceType.LETTER.type
        parameters2["sourceId"] = saveWeeklyLetterResponse.data ?: ""
        val createResponse = RespUtil.responseDeal(application) {
            aiService.createAIChat(parameters2)
        }

        if (!RespUtil.isSuccess(createResponse)) return

        val uploadList = mutableListOf<CrystalUploadModel>()
        // User messages are wrapped as JSON, so "hi" becomes {"imagePaths":[],"message":"hi"}.
        // Assistant messages are sent as plain text.
        val chatHistory = gson.fromJson<List<AIUseCase.ChatHistoryModel>>(
            crystal.chatHistory,
            object : TypeToken<List<AIUseCase.ChatHistoryModel>>() {}.type
        )
        chatHistory.forEach {
            uploadList.add(
                CrystalUploadModel(
                    content = if (it.isUser) {
                        val uploadModel =
                            CrystalUploadContentModel(imagePaths = listOf(), message = it.message)
                        gson.toJson(uploadModel)
                    } else {
                        it.message
                    },
                    sendBy = (if (it.isUser) CrystalSendBy.USER else CrystalSendBy.ASSISTANT).sendBy,
                    sendTime = DateUtil.getStringFromTime(it.timestamp, "yyyy-MM-dd HH:mm:ss")
                )
            )
        }
        val uploadChatResponse = RespUtil.responseDeal(application) {
            aiService.uploadAIChat(createResponse.data?.id ?: "", uploadList)
        }
        // The row is marked synced only when both the create call and the history upload succeed.
        // A failure leaves it unchanged for a later attempt.
        if (RespUtil.isSuccess(uploadChatResponse)) {
            updateLocalCrystal(
                crystal = crystal.copy(
                    cloudId = createResponse.data?.id?.toLong(),
                    crystalCode = createResponse.data?.sessionCode,
                    uploadType = UploadType.NONE.type,
                    isUploadToServer = true
                )
            )
        } else {
            ToastUtil.showShortToast(uploadChatResponse.message)
        }
    }

    /**
     * Same create-then-upload flow, with source DIARY and the bullet's cloudId when the crystal is
     * bullet-related, and source USER otherwise.
     */
    @Deprecated("新增不处理，全部交给云端来生成")
    private suspend fun uploadCrystalAddChatData(crystal: CrystalEntity) {
        val aiFriend = aiFriendUseCase.loadLocalAIFriendById(crystal.aiFriendRelationID)
        val agentId = aiFriend?.cloudId?.toString() ?: ""
        if (TextUtils.isEmpty(agentId)) return
        val parameters = HashMap<String, Any>()
        parameters["agentId"] = agentId
        parameters["source"] =
            if (crystal.isBulletRelated) AIReplySourceType.DIARY.type else AIReplySourceType.USER.type
        // sourceId is set only for bullet-related crystals; a missing bullet or bullet cloudId
        // sends "".
        if (crystal.isBulletRelated) {
            parameters["sourceId"] =
                bulletUseCase.loadBulletById(crystal.bulletID)?.cloudId ?: ""
        }
        val createResponse = RespUtil.responseDeal(application) {
            aiService.createAIChat(parameters)
        }

        if (!RespUtil.isSuccess(createResponse)) return

        val uploadList = mutableListOf<CrystalUploadModel>()
        val chatHistory = gson.fromJson<List<AIUseCase.ChatHistoryModel>>(
            crystal.chatHistory,
            object : TypeToken<List<AIUseCase.ChatHistoryModel>>() {}.type
        )
        chatHistory.forEach {
            uploadList.add(
                CrystalUploadModel(
                    content = if (it.isUser) {
                        val uploadModel =
                            CrystalUploadContentModel(imagePaths = listOf(), message = it.message)
                        gson.toJson(uploadModel)
                    } else {
                        it.message
                    },
                    sendBy = (if (it.isUser) CrystalSendBy.USER else CrystalSendBy.ASSISTANT).sendBy,
                    sendTime = DateUtil.getStringFromTime(it.timestamp, "yyyy-MM-dd HH:mm:ss")
                )
            )
        }

        val uploadChatResponse = RespUtil.responseDeal(application) {
            aiService.uploadAIChat(createResponse.data?.id ?: "", uploadList)
        }
        if (RespUtil.isSuccess(uploadChatResponse)) {
            updateLocalCrystal(
                crystal = crystal.copy(
                    cloudId = createResponse.data?.id?.toLong(),
                    crystalCode = createResponse.data?.sessionCode,
                    uploadType = UploadType.NONE.type,
                    isUploadToServer = true
                )
            )
        } else {
            ToastUtil.showShortToast(uploadChatResponse.message)
        }
    }

    /**
     * Without a cloudId there is nothing on the server, so the row is closed locally without any
     * request.
     */
    private suspend fun uploadCrystalDeleteData(crystal: CrystalEntity) {
        if (crystal.cloudId == null) {
            updateLocalCrystal(
                crystal.copy(isDeleted = true, uploadType = UploadType.NONE.type, isUploadToServer = true)
            )
            return
        }
        val responseBase = RespUtil.responseDeal(application) {
            aiService.deleteAIChat(
                crystal.cloudId.toString()
            )
        }
        // If the server delete fails, the row keeps UPLOAD_DELETE and isUploadToServer unchanged,
        // so the next uploadCrystalData retries it.
        if (!RespUtil.isSuccess(responseBase)) {
            ToastUtil.showShortToast(responseBase.message)
            return
        }
        val copyItem =
            crystal.copy(isDeleted = true, uploadType = UploadType.NONE.type, isUploadToServer = true)
        updateLocalCrystal(copyItem)
    }

}
