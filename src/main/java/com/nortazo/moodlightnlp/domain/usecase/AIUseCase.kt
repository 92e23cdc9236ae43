package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.data.bean.AICompletionBean
import com.nortazo.moodlightnlp.data.bean.AISpeechBean
import com.nortazo.moodlightnlp.data.bean.ai.chat.AIChatStreamDataR1Bean
import com.nortazo.moodlightnlp.data.bean.ai.chat.AIChatStreamDataV3Bean
import com.nortazo.moodlightnlp.data.bean.ai.weeklyletter.WeeklyLetterStreamDataBean
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.AIReplySourceType
import com.nortazo.moodlightnlp.data.enums.record.TodoSourceType
import com.nortazo.moodlightnlp.data.model.accompany.ChatMemoryModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.domain.remote.network.data.RespResult
import com.nortazo.moodlightnlp.domain.remote.network.data.RespWithoutData
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The only caller of the AI endpoints of [AIService]: replies to diary entries, chats with an AI
 * friend, weekly letters, classification, todos, touch-up, image description and the AI friend's
 * call. Streamed replies arrive as lines `data: <json>` ending with `data: [DONE]`; a body that is
 * not such a stream is the error envelope {code, msg}. Every finished reply to a diary entry or a
 * chat message counts once towards today's AI use, which the VIP/quota checks read.
 */
@Singleton
class AIUseCase @Inject constructor(
    private val application: Application,
    internal val aiService: AIService,
    private val aiFriendUseCase: AIFriendUseCase,
    private val userFriendUseCase: UserFriendUseCase,
    private val recordClassifyUseCase: RecordClassifyUseCase,
    private val bulletUseCase: BulletUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase,
    private val crystalUseCase: CrystalUseCase,
    private val todoUseCase: TodoUseCase,
) {

    /**
     * One message of a crystal's chat history, stored as JSON in CrystalEntity.chatHistory.
     */
    data class ChatHistoryModel(
        val id: String,
        val timestamp: Long,
        val isUser: Boolean,
        val userName: String,
        val message: String,
        val isReasoningExpand: Boolean? = null,
        val reasoningContent: String? = null,
        val reasoningTime: Int? = null,
        val memoryCount: Int? = null,
        val memoryList: List<ChatMemoryModel>? = null,
    )

    /**
     * One step of a streamed chat reply: content and reasoningContent hold the whole text so far;
     * reasoningTime is in seconds, null until the reasoning has ended.
     */
    data class AIReplyStreamData(
        val id: String,
        val content: String,
        val reasoningContent: String?,
        val reasoningTime: Int?,
        val isReasoning: Boolean?,
    )

    /**
     * One step of a streamed chat reply with memory: content holds the whole text so far.
     */
    data class AIReplyStreamInMemoryData(
        val id: String,
        val content: String,
        val memoryCount: Int?,
        val memoryList: List<ChatMemoryModel>?,
    )

    /**
     * One step of a streamed reply to a diary entry: content holds the whole text so far.
     */
    data class AIReplyStreamByDiaryInMemoryData(
        val content: String,
    )

    /**
     * A finished reply to a diary entry and the crystal it was stored in.
     */
    data class AIReplyModel(
        val crystalID: Long,
        val crystalCode: String?,
        val reply: String,
    )

    /**
     * What the AI read from a diary entry: recordType 1 means it holds a todo; eventText is the
     * name of one of the user's categories.
     */
    data class AIContentProvideModel(
        val recordType: Int?,
        val eventText: String?,
        val crystalBulletTitle: String?,
        val emotionConfidence: Double?,
        val emotionEmoji: String?,
    )

    /**
     * One todo the AI found in a diary entry; reminderTime is "yyyy-MM-dd HH:mm:ss" or empty.
     */
    data class TodoResultModel(
        val title: String?,
        val reminderTime: String?,
        val reminderText: String?,
    )

    /**
     * The memory part of a chunk of the chat stream with memory: the memories the reply drew on.
     */
    private data class StreamMemoryModel(
        val memoryCount: Int?,
        val memoryList: List<ChatMemoryModel>?,
    )

    /**
     * New text of one streamed chunk.
     */
    private data class StreamChunk(val content: String, val reasoning: String)

    /**
     * A chat session on the server: its id, its code, and the local crystal already bound to it.
     */
    private data class AISession(val crystal: CrystalEntity?, val sessionId: Long?, val sessionCode: String)

    private val gson = Gson()

    /**
     * =========================================日记回复==========================================
     */

    /**
     * Streams the AI friend's reply to a diary entry, stores it in the entry's crystal and counts
     * one AI use. With [hasAIFriendCall] the finished reply is handed to [onComplete] (crystal id,
     * reply) for the AI friend's call.
     */
    fun loadAIReplyByStream(
        bulletId: Long,
        hasAIFriendCall: Boolean,
        onComplete: (Long?, String?) -> Unit
    ): Flow<AIReplyStreamByDiaryInMemoryData> = flow {
        val bullet = bulletUseCase.loadBulletById(bulletId) ?: return@flow
        val session = loadDiarySession(bullet) ?: return@flow
        val response = aiService.aiChatStreamByDiaryInMemory(
            session.sessionCode, messageParams(bullet.input, loadBulletImagePaths(bulletId))
        )
        val reply = StringBuilder()
        val error = readStream(response) { data ->
            val chunk = parseChunk(data) ?: return@readStream
            if (chunk.content.isEmpty()) return@readStream
            reply.append(chunk.content)
            emit(AIReplyStreamByDiaryInMemoryData(reply.toString()))
        }
        if (error != null && !RespUtil.isSuccess(error.code)) {
            showAIReplyStreamToast(error)
            return@flow
        }
        if (reply.isEmpty()) return@flow
        val crystalId = saveDiaryReply(bullet, bullet.input, session, reply.toString())
        countAIUse()
        if (hasAIFriendCall) {
            onComplete(crystalId, reply.toString())
        }
    }.catch { postException(it) }

    /**
     * The AI friend's reply to a diary entry in one piece (with memory when
     * AppConfig.SystemConfig.IS_USE_MEMORY), stored in the entry's crystal; null when none came.
     */
    suspend fun loadAIReply(bulletId: Long, inputContent: String): AIReplyModel? {
        val bullet = bulletUseCase.loadBulletById(bulletId) ?: return null
        try {
            val session = loadDiarySession(bullet) ?: return null
            val params = messageParams(inputContent, loadBulletImagePaths(bulletId))
            val reply = if (AppConfig.SystemConfig.IS_USE_MEMORY) {
                val resp = RespUtil.responseDeal(application) {
                    aiService.aiChatInMemory(session.sessionCode, params)
                }
                if (RespUtil.isSuccess(resp)) resp.data?.response else failure(resp)
            } else {
                val resp = RespUtil.responseDeal(application) {
                    aiService.aiChat(session.sessionCode, params)
                }
                if (RespUtil.isSuccess(resp)) resp.data else failure(resp)
            }
            if (reply.isNullOrEmpty()) return null
            val crystalId = saveDiaryReply(bullet, inputContent, session, reply)
            countAIUse()
            return AIReplyModel(crystalId, session.sessionCode, reply)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            return null
        }
    }

    /**
     * =========================================交流==========================================
     */

    /**
     * Streams the AI friend's reply to [inputContent] in the crystal's chat session, with the
     * reasoning shown when [useR1]. When the reply is complete it counts one AI use and calls
     * [onComplete] (message id, reply, reasoning, reasoning seconds) to store it.
     */
    fun loadAIChatReplyByStream(
        useR1: Boolean,
        crystalID: Long,
        inputContent: String,
        onComplete: suspend (messageId: String, aiConclusion: String, reasoningContent: String, reasoningTime: Int) -> Unit
    ): Flow<AIReplyStreamData> = flow {
        val crystal = crystalUseCase.loadLocalCrystal(crystalID) ?: return@flow
        val params = messageParams(inputContent, listOf())
        params["useR1"] = useR1
        val response = aiService.aiChatStream(crystal.crystalCode ?: "", params)
        val messageId = UUID.randomUUID().toString()
        val content = StringBuilder()
        val reasoning = StringBuilder()
        var reasoningStart = 0L
        var reasoningTime = 0
        val error = readStream(response) { data ->
            val chunk = parseChunk(data) ?: return@readStream
            if (chunk.reasoning.isNotEmpty()) {
                if (reasoningStart == 0L) reasoningStart = System.currentTimeMillis()
                reasoning.append(chunk.reasoning)
            }
            if (chunk.content.isNotEmpty()) {
                if (reasoningStart != 0L && reasoningTime == 0) reasoningTime = secondsSince(reasoningStart)
                content.append(chunk.content)
            }
            emit(
                AIReplyStreamData(
                    messageId,
                    content.toString(),
                    if (reasoning.isEmpty()) null else reasoning.toString(),
                    if (reasoningTime == 0) null else reasoningTime,
                    content.isEmpty() && reasoning.isNotEmpty()
                )
            )
        }
        if (error != null && !RespUtil.isSuccess(error.code)) {
            showAIChatReplyStreamToast(error)
            return@flow
        }
        if (content.isEmpty()) return@flow
        countAIUse()
        onComplete(messageId, content.toString(), reasoning.toString(), reasoningTime)
    }.catch { postException(it) }

    /**
     * Streams the AI friend's reply with the memories it drew on. When the reply is complete it
     * counts one AI use and calls [onComplete] (message id, reply, memory count, memories).
     */
    fun loadAIChatReplyByStreamInMemory(
        crystalID: Long,
        inputContent: String,
        onComplete: suspend (messageId: String, aiConclusion: String, memoryCount: Int?, memoryList: List<ChatMemoryModel>?) -> Unit
    ): Flow<AIReplyStreamInMemoryData> = flow {
        val crystal = crystalUseCase.loadLocalCrystal(crystalID) ?: return@flow
        val response = aiService.aiChatStreamInMemory(
            crystal.crystalCode ?: "", messageParams(inputContent, listOf())
        )
        val messageId = UUID.randomUUID().toString()
        val content = StringBuilder()
        var memory: StreamMemoryModel? = null
        val error = readStream(response) { data ->
            val chunk = parseChunk(data) ?: return@readStream
            gson.fromJson(data, StreamMemoryModel::class.java)?.takeIf { it.memoryCount != null }?.let {
                memory = it
            }
            content.append(chunk.content)
            emit(AIReplyStreamInMemoryData(messageId, content.toString(), memory?.memoryCount, memory?.memoryList))
        }
        if (error != null && !RespUtil.isSuccess(error.code)) {
            showAIChatReplyStreamInMemoryToast(error)
            return@flow
        }
        if (content.isEmpty()) return@flow
        countAIUse()
        onComplete(messageId, content.toString(), memory?.memoryCount, memory?.memoryList)
    }.catch { postException(it) }

    /**
     * The AI friend's reply in the crystal's chat session in one piece, split into its
     * paragraphs; empty when none came. Counts one AI use.
     */
    suspend fun loadAIChatReply(crystalID: Long, inputContent: String): List<String> {
        val crystal = crystalUseCase.loadLocalCrystal(crystalID) ?: return listOf()
        try {
            val resp = RespUtil.responseDeal(application) {
                aiService.aiChat(crystal.crystalCode ?: "", messageParams(inputContent, listOf()))
            }
            if (!RespUtil.isSuccess(resp)) return failure(resp) ?: listOf()
            val reply = resp.data.orEmpty().split("\n").map { it.trim() }.filter { it.isNotEmpty() }
            if (reply.isNotEmpty()) countAIUse()
            return reply
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            return listOf()
        }
    }

    /**
     * =========================================周信==========================================
     */

    /**
     * Streams this week's letter from the current AI friend: each item is the whole letter so
     * far, and "end" follows once the letter is stored as the latest weekly crystal.
     */
    fun loadAIWeeklyLetterByStream(): Flow<String> = flow {
        val response = aiService.receiveWeeklyLetterStream(weeklyLetterParams())
        val content = StringBuilder()
        var letter: WeeklyLetterStreamDataBean? = null
        val error = readStream(response) { data ->
            val chunk = gson.fromJson(data, WeeklyLetterStreamDataBean::class.java) ?: return@readStream
            letter = chunk
            if (chunk.content.isNullOrEmpty()) return@readStream
            content.append(chunk.content)
            emit(content.toString())
        }
        if (error != null && !RespUtil.isSuccess(error.code)) {
            showAIWeeklyLetterStreamToast(error)
            return@flow
        }
        if (content.isEmpty()) return@flow
        saveWeeklyLetter(
            letter?.sessionId, letter?.sessionCode, letter?.receiveDate, letter?.agentName,
            content.toString()
        )
        emit("end")
    }.catch { postException(it) }

    /**
     * This week's letter in one piece, stored as the latest weekly crystal; empty when none came.
     */
    suspend fun loadAIWeeklyLetter(): String {
        try {
            val resp = RespUtil.responseDeal(application) { aiService.receiveWeeklyLetter(weeklyLetterParams()) }
            if (!RespUtil.isSuccess(resp)) return failure(resp) ?: ""
            val letter = resp.data ?: return ""
            val content = letter.content ?: ""
            if (content.isEmpty()) return ""
            saveWeeklyLetter(letter.sessionId, letter.sessionCode, letter.receiveDate, null, content)
            return content
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            return ""
        }
    }

    /**
     * =========================================辅助==========================================
     */

    /**
     * Title, category (one of the user's own), emotion and todo flag of a diary entry; null when
     * the AI gave none.
     */
    suspend fun loadAIContentProvide(inputContent: String): AIContentProvideModel? {
        try {
            val params = hashMapOf<String, Any>(
                "content" to inputContent,
                "eventList" to recordClassifyUseCase.loadLocalRecordClassifyContentList()
            )
            val resp = RespUtil.responseCipherDeal(application, params) { sKey, body ->
                aiService.infoCompletion(sKey, body)
            }
            if (!RespUtil.isSuccess(resp)) return failure(resp)
            val content = completionContent(resp.data)
            if (content.isEmpty()) return null
            return gson.fromJson(content, AIContentProvideModel::class.java)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            return null
        }
    }

    /**
     * Adds the todos the AI finds in a diary entry written on [date], and returns their local ids
     * joined with ","; null when none were found.
     */
    suspend fun loadTodo(date: LocalDate, bulletId: Long, bulletCloudId: Long, inputContent: String): String? {
        val todoList = try {
            val result = loadAICommon(
                hashMapOf<String, Any>("task" to AI_TASK_TODO, "content" to inputContent, "date" to date.toString())
            ) ?: return null
            gson.fromJson<List<TodoResultModel?>?>(result, AIUseCaseLoadTodoResultListToken().type)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            null
        }
        val todoIds = todoList.orEmpty().filterNotNull().filter { !it.title.isNullOrEmpty() }
            .mapIndexed { index, todo ->
                todoUseCase.addTodo(
                    source = TodoSourceType.DIARY.type,
                    bulletId = bulletId,
                    bulletCouldId = bulletCloudId,
                    sort = index,
                    timestamp = System.currentTimeMillis(),
                    title = todo.title,
                    reminderTime = todo.reminderTime ?: "",
                    reminderText = todo.reminderText ?: "",
                    completionTime = "",
                    completionState = 0
                )
            }
        return if (todoIds.isEmpty()) null else todoIds.joinToString(",")
    }

    /**
     * The text polished by the AI; the text itself when that fails.
     */
    suspend fun touchUpContent(content: String): String {
        if (TextUtils.isEmpty(content)) return content
        val result = try {
            loadAICommon(hashMapOf<String, Any>("task" to AI_TASK_TOUCH_UP, "content" to content))
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            null
        }
        return if (result.isNullOrEmpty()) content else result
    }

    /**
     * The text the AI reads from the uploaded images of a diary entry written on [selectDate];
     * empty when it read none.
     */
    suspend fun loadImageOCR(selectDate: LocalDate, imageUrlList: List<String>): String {
        return try {
            loadAICommon(
                hashMapOf<String, Any>(
                    "task" to AI_TASK_OCR,
                    "content" to "",
                    "date" to selectDate.toString(),
                    "imageUrls" to imageUrlList
                )
            ) ?: ""
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            ""
        }
    }

    /**
     * [content] spoken in the AI friend's [timbre], saved to a local audio file whose path is
     * returned; empty when that fails.
     */
    suspend fun loadAIPhoneCall(content: String, timbre: AITimbreType): String {
        return try {
            val params = hashMapOf<String, Any>("text" to content, "voiceId" to timbre.id)
            val resp = RespUtil.responseCipherDeal(application, params) { sKey, body ->
                aiService.aiSpeech(sKey, body)
            }
            if (!RespUtil.isSuccess(resp)) return failure(resp) ?: ""
            val speech = gson.fromJson(resp.data, AISpeechBean::class.java)
            if (speech?.url.isNullOrEmpty()) return ""
            FileUtil.copyAudioResponseToInternalStorageFile(application, speech?.url)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            ""
        }
    }

    /**
     * =========================================内部==========================================
     */

    /**
     * Body of the chat calls: the user's message and the addresses of its images.
     */
    private fun messageParams(message: String, imagePaths: List<String>) =
        hashMapOf<String, Any>("message" to message, "imagePaths" to imagePaths)

    /**
     * The encrypted general AI call; its decrypted reply text, or null on failure.
     */
    private suspend fun loadAICommon(params: HashMap<String, Any>): String? {
        val resp = RespUtil.responseCipherDeal(application, params) { sKey, body ->
            aiService.aiCommon(sKey, body)
        }
        if (!RespUtil.isSuccess(resp)) return failure(resp)
        return completionContent(resp.data)
    }

    /**
     * The reply text of a completion: message.content of the first AICompletionBean when [data]
     * is a JSON list of them, else [data] itself.
     */
    private fun completionContent(data: String?): String {
        if (data.isNullOrEmpty() || !data.trimStart().startsWith("[")) return data ?: ""
        val completionList =
            gson.fromJson<List<AICompletionBean?>?>(data, AIContentProvideMessageListToken().type)
        return completionList?.firstOrNull()?.message?.content ?: ""
    }

    /**
     * Body of the weekly letter calls: the current AI friend's cloud id, when it has one.
     */
    private suspend fun weeklyLetterParams(): HashMap<String, Any> {
        val params = hashMapOf<String, Any>()
        loadCurrentAIFriend()?.cloudId?.let { params["agentId"] = it.toString() }
        return params
    }

    /**
     * Shows the server's message of a failed call; always null.
     */
    private fun <T> failure(resp: Resp<*>): T? {
        ToastUtil.showShortToast(resp.message)
        return null
    }

    private suspend fun loadCurrentAIFriend() =
        aiFriendUseCase.loadLocalAIFriendById(DataStoreController.loadCurrentAIFriendId().toLongOrNull())

    private suspend fun loadBulletImagePaths(bulletId: Long) =
        bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bulletId).mapNotNull { it.webUrl }

    /**
     * The session of a diary entry: the one of its crystal when it has one, else a new one
     * created for the current AI friend; null when the server refused.
     */
    private suspend fun loadDiarySession(bullet: BulletEntity): AISession? {
        val crystal = crystalUseCase.loadLocalCrystal(bullet.crystalIDIfExisted)
        val crystalCode = crystal?.crystalCode
        if (crystal != null && !crystal.isDeleted && !crystalCode.isNullOrEmpty()) {
            return AISession(crystal, crystal.cloudId, crystalCode)
        }
        val map = hashMapOf<String, Any?>(
            "agentId" to (loadCurrentAIFriend()?.cloudId?.toString() ?: ""),
            "source" to AIReplySourceType.DIARY.type,
            "sourceId" to bullet.cloudId
        )
        val resp = RespUtil.responseDeal(application) { createAIChatResponse(map) }
        if (!RespUtil.isSuccess(resp)) return failure(resp)
        val sessionCode = resp.data?.sessionCode
        if (sessionCode.isNullOrEmpty()) return null
        return AISession(null, resp.data?.id?.toLongOrNull(), sessionCode)
    }

    /**
     * Stores the reply to a diary entry in the entry's crystal (a new one, or the one of its
     * session) and binds the crystal to the entry; returns the crystal id.
     */
    private suspend fun saveDiaryReply(
        bullet: BulletEntity,
        inputContent: String,
        session: AISession,
        reply: String
    ): Long {
        val aiFriend = loadCurrentAIFriend()
        val aiName = aiFriend?.name ?: DataStoreController.loadCurrentAIFriendName()
        val now = System.currentTimeMillis()
        val chatHistory = session.crystal?.let { parseChatHistory(it.chatHistory) } ?: mutableListOf()
        chatHistory.add(
            ChatHistoryModel(UUID.randomUUID().toString(), now, true, DataStoreController.loadNickname(), inputContent)
        )
        chatHistory.add(ChatHistoryModel(UUID.randomUUID().toString(), now, false, aiName, reply))
        val crystalId = session.crystal?.let {
            crystalUseCase.updateLocalCrystal(
                it.copy(chatHistory = gson.toJson(chatHistory), chatRound = it.chatRound + 1, response = reply)
            )
            it.crystalID
        } ?: crystalUseCase.addLocalCrystal(
            CrystalEntity(
                userId = loadUserId(),
                aiFriendRelationID = aiFriend?.aiFriendId
                    ?: DataStoreController.loadCurrentAIFriendId().toLongOrNull() ?: 0L,
                isBulletRelated = true,
                bulletID = bullet.bulletID,
                timestamp = now,
                aiName = aiName,
                prompt = inputContent,
                chatHistory = gson.toJson(chatHistory),
                crystalVoiceData = null,
                chatRound = 1,
                response = reply,
                isCrystalVoiceAttached = false,
                isWeekly = false,
                cloudId = session.sessionId,
                crystalCode = session.sessionCode,
                isDeleted = false,
                uploadType = UploadType.NONE.type,
                isUploadToServer = true,
            )
        )
        bulletUseCase.updateBulletWithCrystal(bullet.bulletID, crystalId, session.sessionCode)
        return crystalId
    }

    /**
     * Stores a weekly letter as a weekly crystal of the current AI friend and remembers it as the
     * latest letter.
     */
    private suspend fun saveWeeklyLetter(
        sessionId: String?,
        sessionCode: String?,
        receiveDate: String?,
        agentName: String?,
        content: String
    ) {
        val aiFriend = loadCurrentAIFriend()
        val aiName = agentName ?: aiFriend?.name ?: DataStoreController.loadCurrentAIFriendName()
        val receiveTime = receiveDate?.let { DateUtil.getTimeFromString(it, "yyyy-MM-dd HH:mm:ss") }
        val timestamp = if (receiveTime == null || receiveTime == 0L) System.currentTimeMillis() else receiveTime
        val chatHistory = listOf(ChatHistoryModel(UUID.randomUUID().toString(), timestamp, false, aiName, content))
        val crystalId = crystalUseCase.addLocalCrystal(
            CrystalEntity(
                userId = loadUserId(),
                aiFriendRelationID = aiFriend?.aiFriendId
                    ?: DataStoreController.loadCurrentAIFriendId().toLongOrNull() ?: 0L,
                isBulletRelated = false,
                bulletID = null,
                timestamp = timestamp,
                aiName = aiName,
                prompt = "",
                chatHistory = gson.toJson(chatHistory),
                crystalVoiceData = null,
                chatRound = 1,
                response = content,
                isCrystalVoiceAttached = false,
                isWeekly = true,
                cloudId = sessionId?.toLongOrNull(),
                crystalCode = sessionCode,
                isDeleted = false,
                uploadType = UploadType.NONE.type,
                isUploadToServer = true,
            )
        )
        DataStoreController.saveRecentlyWeeklyLetterId(crystalId)
    }

    private fun parseChatHistory(chatHistory: String): MutableList<ChatHistoryModel> =
        gson.fromJson<MutableList<ChatHistoryModel>?>(
            chatHistory, object : TypeToken<MutableList<ChatHistoryModel>>() {}.type
        ) ?: mutableListOf()

    private fun loadUserId(): Long? = DataStoreController.loadUserId().toLongOrNull()

    /**
     * One more AI reply today; the daily limit of non-VIP users is checked against this count.
     */
    private fun countAIUse() {
        DataStoreController.saveTodayAICount(DataStoreController.loadTodayAICount() + 1)
    }

    private fun secondsSince(start: Long) =
        maxOf(1, ((System.currentTimeMillis() - start) / 1000).toInt())

    private fun postException(throwable: Throwable) {
        if (throwable !is Exception) throw throwable
        BuglyController.postCatchException(throwable)
    }

    /**
     * New text of a chat chunk: choices[0].delta (content, reasoning_content) of an R1 chunk, or
     * choices[0].message.content of a V3 chunk; null when the json is neither.
     */
    private fun parseChunk(data: String): StreamChunk? = try {
        val delta = gson.fromJson(data, AIChatStreamDataR1Bean::class.java)?.choices?.firstOrNull()?.delta
        if (delta != null) {
            StreamChunk(delta.content ?: "", delta.reasoning_content ?: "")
        } else {
            val message = gson.fromJson(data, AIChatStreamDataV3Bean::class.java)?.choices?.firstOrNull()?.message
            message?.let { StreamChunk(it.content ?: "", "") }
        }
    } catch (e: Exception) {
        BuglyController.postCatchException(e)
        null
    }

    /**
     * Reads a streamed reply line by line and hands each json payload to [onData]. Returns null
     * when the stream was read to its end, or the error envelope when the body is not a stream.
     */
    private suspend fun readStream(
        response: Response<ResponseBody>,
        onData: suspend (String) -> Unit
    ): RespWithoutData? {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return RespWithoutData(response.code(), response.message())
        }
        body.use {
            val reader = it.charStream().buffered()
            while (true) {
                val line = withContext(Dispatchers.IO) { reader.readLine() } ?: break
                if (line.isBlank()) continue
                if (!line.startsWith(STREAM_DATA_PREFIX)) {
                    val rest = withContext(Dispatchers.IO) { reader.readText() }
                    return try {
                        gson.fromJson(line + rest, RespWithoutData::class.java)
                    } catch (e: Exception) {
                        RespWithoutData(RespResult.ERROR.code, RespResult.ERROR.message)
                    }
                }
                val data = line.removePrefix(STREAM_DATA_PREFIX).trim()
                if (data == STREAM_DONE) break
                onData(data)
            }
        }
        return null
    }

    companion object {
        private const val STREAM_DATA_PREFIX = "data:"
        private const val STREAM_DONE = "[DONE]"

        /**
         * Tasks of the general AI call (AIService.aiCommon), sent as "task".
         */
        private const val AI_TASK_TOUCH_UP = "touchUp"
        private const val AI_TASK_TODO = "todo"
        private const val AI_TASK_OCR = "ocr"
    }
}
