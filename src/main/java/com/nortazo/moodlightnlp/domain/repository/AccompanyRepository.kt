/*
 * Bridges the UI and the use cases for crystals (stored conversations), AI friends and user
 * friends. A conversation starts in dealFirstChat, which opens a remote session and saves a
 * crystal holding the first user message. userChat appends later user messages. The streaming
 * reply callbacks append the AI answer, add one to chatRound and fill response on the first reply
 * only. Each crystal keeps its history as a Gson JSON list of ChatHistoryModel in chatHistory, so
 * every write parses the whole string, changes the list and writes the whole string back. The
 * friend methods mostly delegate, mapping entities to UI models with ids turned into strings.
 */
package com.nortazo.moodlightnlp.domain.repository

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.AIReplySourceType
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.data.model.accompany.ChatModel
import com.nortazo.moodlightnlp.data.model.accompany.CommunicationAIFriendModel
import com.nortazo.moodlightnlp.data.model.accompany.CommunicationModel
import com.nortazo.moodlightnlp.data.model.accompany.UserFriendModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase
import com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase
import com.nortazo.moodlightnlp.domain.usecase.UserFriendUseCase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend.CrystalChatBusinessEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend.CrystalChatMultipleBusinessEvent
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Singleton repository that holds no mutable state of its own; each method reads the current
 * crystal or friend from the use cases, so a later call sees what an earlier one saved.
 */
@Singleton
class AccompanyRepository @Inject constructor(
    private val application: Application,
    private val aiService: AIService,
    private val userFriendUseCase: UserFriendUseCase,
    private val aiFriendUseCase: AIFriendUseCase,
    private val aiUseCase: AIUseCase,
    private val bulletUseCase: BulletUseCase,
    private val crystalUseCase: CrystalUseCase
) {

    /**
     * One Gson instance both writes and reads chatHistory, so the JSON shape of ChatHistoryModel
     * must stay the same for older records to parse; the TypeToken objects below supply the
     * generic list type that Gson cannot infer.
     */
    private val gson = Gson()

    // 加载交流列表
    suspend fun loadAICommunicationList(): List<CommunicationModel> {
        // 加载水晶列表
        val crystalList = mutableListOf<CommunicationModel>()
        // Each stored crystal becomes one CommunicationModel, in the order the use case returns
        // them.
        val localCommunicationList = crystalUseCase.loadLocalCommunicationList()
        for (crystal in localCommunicationList) {
            // A crystal whose response is still empty is left out; dealFirstChat saves response as
            // "", and only a saved AI reply fills it, so a conversation shows here only after its
            // first answer.
            if (TextUtils.isEmpty(crystal.response)) continue
            // The related AI friend may be missing; each of its fields then falls back to an empty
            // string instead of failing.
            val localAIFriend = aiFriendUseCase.loadLocalAIFriendById(crystal.aiFriendRelationID)
            val communicationAIFriendModel = CommunicationAIFriendModel(
                aiFriendId = localAIFriend?.aiFriendId?.toString() ?: "",
                aiFriendName = localAIFriend?.name ?: "",
                aiFriendAvatar = localAIFriend?.imageData ?: "",
                aiFriendDescription = localAIFriend?.personalityDescription ?: "",
                aiFriendUserRelationship = localAIFriend?.userRelationshipType ?: ""
            )
            // Arguments are positional: crystal id and chatRound become strings, prompt is the
            // first user message, response is the first AI answer, and the timestamp is formatted
            // by DateUtil.
            crystalList.add(
                CommunicationModel(
                    crystal.crystalID.toString(),
                    communicationAIFriendModel,
                    crystal.chatRound.toString(),
                    crystal.prompt,
                    crystal.response,
                    DateUtil.getStringFromTime(crystal.timestamp)
                )
            )
        }
        return crystalList
    }

    // 删除通信记录
    suspend fun deleteCommunication(crystalId: Long) {
        // 处理泡泡更新
        bulletUseCase.loadBulletByCrystalId(crystalId)?.let {
            // Before the crystal is deleted, the bullet linked to it has cloudId and
            // crystalCodeIfExisted cleared, so the bullet stays but no longer carries the
            // crystal's codes; the order matters because the bullet is found by crystal id.
            bulletUseCase.updateLocalBullet(it.copy(cloudId = null, crystalCodeIfExisted = null))
        }
        // 删除通信
        crystalUseCase.deleteCommunication(crystalId)
    }

    // 创建会话并保存水晶记录
    data class FirstChatResp(val crystalID: Long, val crystalCode: String?)
    /**
     * Opens a remote chat for the current AI friend, sending its cloudId as agentId, or an empty
     * string when the friend or cloudId is absent, with the user source type. On success it saves
     * a crystal with chatRound 0, an empty response and a history holding only the user's message,
     * then returns the id from addLocalCrystal and the session code. Later calls use that id as
     * crystalId.
     */
    suspend fun dealFirstChat(inputContent: String): FirstChatResp? {
        val localFriend = aiFriendUseCase.loadLocalAIFriendById(DataStoreController.loadCurrentAIFriendId().toLong())
        // 创建会话获取会话码
        val resp = RespUtil.responseDeal(application) {
            // 创建参数Map
            val params = HashMap<String, Any>()
            // 设置代理ID
            params["agentId"] = localFriend?.cloudId?.toString() ?: ""
            // 设置数据来源
            params["source"] = AIReplySourceType.USER.type
            // 调用创建会话接口
            aiService.createAIChat(params)
        }
        // 判断创建会话是否成功
        if (!RespUtil.isSuccess(resp)) {
            // 创建会话失败
            ToastUtil.showShortToast(resp.message)
            // On failure the response message is shown as a toast and nothing is saved, so no
            // local crystal exists for a failed session.
            return null
        }
        // 构建本地对话记录
        val localChatList = mutableListOf<AIUseCase.ChatHistoryModel>()
        /**
         * The first history entry is marked as from the user, with a fresh UUID as id and the
         * stored nickname as name.
         */
        localChatList.add(
            AIUseCase.ChatHistoryModel(
                UUID.randomUUID().toString(),
                System.currentTimeMillis(),
                true,
                DataStoreController.loadNickname(),
                inputContent
            )
        )
        // 创建水晶数据
        val crystal = CrystalEntity(
            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
            aiFriendRelationID = DataStoreController.loadCurrentAIFriendId().toLong(),
            isBulletRelated = false,
            timestamp = System.currentTimeMillis(),
            aiName = localFriend?.name ?: "",
            prompt = inputContent,
            chatHistory = gson.toJson(localChatList),
            bulletID = null,
            crystalVoiceData = null,
            chatRound = 0,
            response = "",
            isCrystalVoiceAttached = false,
            isWeekly = false,
            cloudId = resp.data?.id?.toLong(),
            crystalCode = resp.data?.sessionCode,
            isDeleted = false,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        )
        /**
         * The crystal stores the remote id as cloudId and sessionCode as crystalCode; either is
         * null if the response carries no data.
         */
        val id = crystalUseCase.addLocalCrystal(crystal)
        return FirstChatResp(id, resp.data?.sessionCode)
    }

    // 保存用户水晶的对话记录
    suspend fun userChat(crystalId: Long, inputContent: String) {
        // If the crystal is missing nothing happens. Only chatHistory changes here; chatRound and
        // response stay as they are until the AI reply is saved.
        crystalUseCase.loadLocalCrystal(crystalId)?.let {
            // 添加新的对话记录
            val chatHistoryList = gson.fromJson<MutableList<AIUseCase.ChatHistoryModel>>(
                it.chatHistory,
                object : TypeToken<MutableList<AIUseCase.ChatHistoryModel>>(){}.type
            )
            // 添加用户输入的内容
            chatHistoryList.add(
                AIUseCase.ChatHistoryModel(
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis(),
                    true,
                    DataStoreController.loadNickname(),
                    inputContent
                )
            )
            // 更新交流记录
            crystalUseCase.updateLocalCrystal(it.copy(
                chatHistory = gson.toJson(chatHistoryList)
            ))
        }
    }

    // 暖手Plus对话交流（流式）
    suspend fun aiChatReplyByStream(
        useR1: Boolean,
        crystalId: Long,
        inputContent: String,
        onComplete: suspend (roundNumber: Int) -> Unit
    ): Flow<AIUseCase.AIReplyStreamData> = aiUseCase.loadAIChatReplyByStream(
        useR1 = useR1,
        crystalID = crystalId,
        inputContent = inputContent
    ) { messageId, aiConclusion, reasoningContent, reasoningTime ->
        // 更新交流记录
        val crystal = crystalUseCase.loadLocalCrystal(crystalId) ?: return@loadAIChatReplyByStream
        // 添加新的对话记录
        val chatHistoryList = gson.fromJson<MutableList<AIUseCase.ChatHistoryModel>>(
            crystal.chatHistory,
            object : TypeToken<MutableList<AIUseCase.ChatHistoryModel>>(){}.type
        )
        // 注意：这里本地不保存记忆数量和记忆列表
        val aiFriend = aiFriendUseCase.loadLocalAIFriendById(crystal.aiFriendRelationID)
        // 添加回复消息
        chatHistoryList.add(
            AIUseCase.ChatHistoryModel(
                messageId,
                System.currentTimeMillis(),
                isUser = false,
                userName = aiFriend?.name ?: "",
                message = aiConclusion,
                isReasoningExpand = true,
                reasoningContent = if (TextUtils.isEmpty(reasoningContent)) null else reasoningContent,
                reasoningTime = if(reasoningTime == 0) null else reasoningTime,
            )
        )

        // Each saved reply adds one round, and response is set only while it is empty. For
        // example, a new crystal at round 0 with response "" becomes round 1 with response set to
        // this answer. The next reply makes round 2 and keeps the first answer.
        crystalUseCase.updateLocalCrystal(
            crystal = crystal.copy(
                chatHistory = gson.toJson(chatHistoryList),
                chatRound = crystal.chatRound + 1,
                response = if(TextUtils.isEmpty(crystal.response)) aiConclusion else crystal.response
            )
        )

        // 埋点：上报与水晶交流信息
        BurialPointController.saveBurialPointEvent(
            CrystalChatBusinessEvent(
                userSend = inputContent,
                aiResponse = aiConclusion
            )
        )

        // 埋点：上报与水晶交流次数
        if (crystal.chatRound + 1 >= 2) {
            // The multiple-chat event is saved only from the second round on: a crystal at round 0
            // becomes 1 and sends nothing, while one at round 1 becomes 2 and sends the event with
            // 2.
            BurialPointController.saveBurialPointEvent(CrystalChatMultipleBusinessEvent(crystal.chatRound + 1))
        }
        // The round is read back after the update, with 1 if the crystal is gone. If the crystal
        // was missing at the start of the callback, it returned early and onComplete is never
        // called.
        onComplete(crystalUseCase.loadLocalCrystal(crystalId)?.chatRound ?: 1)
    }

    // Plus版本带记忆的交流（流式）
    suspend fun aiChatReplyByStreamInMemory(
        crystalId: Long,
        inputContent: String,
        onComplete: suspend (roundNumber: Int) -> Unit
    ): Flow<AIUseCase.AIReplyStreamInMemoryData> = aiUseCase.loadAIChatReplyByStreamInMemory(
        crystalID = crystalId,
        inputContent = inputContent
    ) { messageId, aiConclusion, memoryCount, memoryList ->
        // 更新交流记录
        val crystal = crystalUseCase.loadLocalCrystal(crystalId) ?: return@loadAIChatReplyByStreamInMemory
        // 添加新的对话记录
        val chatHistoryList = gson.fromJson<MutableList<AIUseCase.ChatHistoryModel>>(
            crystal.chatHistory,
            object : TypeToken<MutableList<AIUseCase.ChatHistoryModel>>(){}.type
        )
        // Unlike the non-memory stream, this entry stores memoryCount and memoryList instead of
        // reasoning fields, and no multiple-chat event is saved.
        val aiFriend = aiFriendUseCase.loadLocalAIFriendById(crystal.aiFriendRelationID)
        // 添加回复消息
        chatHistoryList.add(
            AIUseCase.ChatHistoryModel(
                messageId,
                System.currentTimeMillis(),
                isUser = false,
                userName = aiFriend?.name ?: "",
                message = aiConclusion,
                memoryCount = memoryCount,
                memoryList = memoryList
            )
        )

        // Same round and response rules as the non-memory stream: one added round per reply, and
        // response is kept once filled.
        crystalUseCase.updateLocalCrystal(
            crystal = crystal.copy(
                chatHistory = gson.toJson(chatHistoryList),
                chatRound = crystal.chatRound + 1,
                response = if(TextUtils.isEmpty(crystal.response)) aiConclusion else crystal.response
            )
        )

        // 埋点：上报与水晶交流信息
        BurialPointController.saveBurialPointEvent(
            CrystalChatBusinessEvent(
                userSend = inputContent,
                aiResponse = aiConclusion
            )
        )

        // Reports the updated round, or 1 if the crystal no longer exists.
        onComplete(crystalUseCase.loadLocalCrystal(crystalId)?.chatRound ?: 1)
    }

    // 保存推理展开收缩内容
    suspend fun saveChatByReasoningExpand(crystalId: Long, chatList: List<ChatModel>) {
        // Nothing is written when the crystal does not exist.
        crystalUseCase.loadLocalCrystal(crystalId)?.let {
            val localChatList = gson.fromJson<MutableList<AIUseCase.ChatHistoryModel>>(
                it.chatHistory,
                object : TypeToken<MutableList<AIUseCase.ChatHistoryModel>>(){}.type
            )
            // The rewritten history keeps only stored entries whose id appears in chatList, in
            // stored order, each with isReasoningExpand taken from the matching ChatModel.
            val newChatList = mutableListOf<AIUseCase.ChatHistoryModel>()
            // An entry absent from chatList is not kept, and an id that appears twice in chatList
            // yields two copies, so callers pass the full chat list shown on screen.
            for (origin in localChatList) {
                for (new in chatList) {
                    if (origin.id == new.id) {
                        newChatList.add(
                            origin.copy(
                                isReasoningExpand = new.isReasoningExpand
                            )
                        )
                    }
                }
            }
            // The whole chatHistory string is replaced with the filtered list.
            crystalUseCase.updateLocalCrystal(it.copy(
                chatHistory = gson.toJson(newChatList)
            ))
        }
    }

    // AI对话交流 （注意：使用流式接口）
    @Deprecated("使用流式接口")
    suspend fun aiChatReply(
        crystalId: Long,
        inputContent: String
    ): Int {
        // 更新交流记录
        crystalUseCase.loadLocalCrystal(crystalId)?.let {
            // 添加新的对话记录
            val chatHistoryList = gson.fromJson<MutableList<AIUseCase.ChatHistoryModel>>(
                it.chatHistory,
                object : TypeToken<MutableList<AIUseCase.ChatHistoryModel>>(){}.type
            )
            // This older path asks for a non-streaming reply and adds each returned segment as its
            // own AI entry with a fresh UUID.
            val aiFriend = aiFriendUseCase.loadLocalAIFriendById(it.aiFriendRelationID)
            // 请求AI回复结果
            val messageItem = aiUseCase.loadAIChatReply(
                crystalID = crystalId,
                inputContent = inputContent
            )
            // An empty reply saves nothing, and the method returns the current round unchanged.
            if (messageItem.isNotEmpty()) {
                val aiConclusionBuilder = StringBuilder()
                for (s in messageItem) {
                    chatHistoryList.add(
                        AIUseCase.ChatHistoryModel(
                            UUID.randomUUID().toString(),
                            System.currentTimeMillis(),
                            isUser = false,
                            userName = aiFriend?.name ?: "",
                            message = s
                        )
                    )
                    aiConclusionBuilder.append(s)
                }
                // One call adds one round however many segments arrive. Given segments "a" and "b"
                // on a crystal at round 1 with response "", two entries are added, the round
                // becomes 2 and response becomes "a", only the first segment.
                crystalUseCase.updateLocalCrystal(it.copy(
                    chatHistory = gson.toJson(chatHistoryList),
                    chatRound = it.chatRound + 1,
                    response = if(TextUtils.isEmpty(it.response) && messageItem.isNotEmpty()) messageItem[0] else it.response
                ))
            }
        }
        // The return value is read from storage after the update, with 1 when the crystal does not
        // exist.
        return crystalUseCase.loadLocalCrystal(crystalId)?.chatRound ?: 1
    }

    // 加载水晶交流记录
    suspend fun loadAIChatList(crystalId: Long): List<ChatModel> {
        // Builds the on-screen list from the stored JSON history of one crystal.
        val chatList = mutableListOf<ChatModel>()
        val crystal = crystalUseCase.loadLocalCrystal(crystalId)
        // 加载交流内容
        val chatHistoryList = gson.fromJson<List<AIUseCase.ChatHistoryModel>>(
            crystal?.chatHistory,
            object : TypeToken<MutableList<AIUseCase.ChatHistoryModel>>(){}.type
        )
        // The avatar comes from the AI friend linked to this crystal, looked up once for the whole
        // list.
        val aiFriend = aiFriendUseCase.loadLocalAIFriendById(crystal?.aiFriendRelationID)
        // Every entry, including the user's own messages, gets the AI friend's picture.
        // isMemoryExpand and isReasoning always start false on load.
        for (chat in chatHistoryList) {
            // isReasoningExpand is restored from storage, so toggles saved by
            // saveChatByReasoningExpand survive a reload, while reasoning text, time and memory
            // data are copied as stored.
            chatList.add(
                ChatModel(
                    id = chat.id,
                    isUser = chat.isUser,
                    aiFriendAvatar = aiFriend?.imageData ?: "",
                    content = chat.message,
                    reasoningContent = chat.reasoningContent,
                    reasoningTime = chat.reasoningTime,
                    isMemoryExpand = false,
                    isReasoningExpand = chat.isReasoningExpand,
                    memoryCount = chat.memoryCount,
                    isReasoning = false,
                    memoryList = chat.memoryList
                )
            )
        }
        return chatList
    }

    // 添加用户好友关系
    suspend fun addUserFriend(
        avatar: String, // 好友头像
        name: String,  // 好友姓名 【加密数据】
        alias: String,  // 好友姓名的别名 【加密数据】
        relationShip: String,  // 用户关系称谓
        description: String  // 好友的性格描述 【加密数据】
    ) {
        // Delegates to the use case; avatar is passed as imageUri and relationShip as
        // userRelationshipType.
        userFriendUseCase.addUserFriend(
            imageUri = avatar,
            name = name,
            alias = alias,
            userRelationshipType = relationShip,
            personalityDescription = description
        )
    }

    // 删除用户好友关系
    suspend fun deleteUserFriend(userFriendId: Long) {
        // Deletion is left entirely to the use case.
        userFriendUseCase.deleteUserFriend(userFriendId)
    }

    // 更新用户好友关系
    suspend fun updateUserFriend(
        userFriendId: Long,
        avatar: String,
        name: String,
        alias: String,
        relationShip: String,
        description: String
    ) {
        // Same parameter mapping as addUserFriend, with the existing id choosing the record to
        // change.
        userFriendUseCase.updateUserFriend(
            userFriendId = userFriendId,
            imageUri = avatar,
            name = name,
            alias = alias,
            userRelationshipType = relationShip,
            personalityDescription = description
        )
    }

    // 加载用户好友关系列表
    suspend fun loadUserFriendList(): List<UserFriendModel> {
        // Maps each stored user friend to a UI model in the order returned, with the numeric id
        // turned into a string.
        val userFriendList = mutableListOf<UserFriendModel>()
        for (relation in userFriendUseCase.loadLocalUserFriendList()) {
            userFriendList.add(
                UserFriendModel(
                    id = relation.userFriendId.toString(),
                    avatar = relation.imageData,
                    name = relation.name,
                    alias = relation.alias,
                    relation = relation.userRelationshipType,
                    description = relation.personalityDescription
                )
            )
        }
        return userFriendList
    }

    // 同步用户好友关系数据
    suspend fun synchronizeUserFriendData() {
        // Synchronisation with the server is handled wholly by the use case.
        userFriendUseCase.synchronizeUserFriendData()
    }

    // 加载用户好友
    suspend fun loadUserFriend(id: Long): UserFriendEntity? {
        // Returns null when no user friend has this id.
        return userFriendUseCase.loadLocalUserFriend(id)
    }

    // 添加AI场景好友
    suspend fun addAIFriend(
        avatar: String,
        name: String,
        timbreId: String,
        relationShip: String,
        description: String
    ) {
        // Parameters pass through unchanged to the use case.
        aiFriendUseCase.addAIFriend(
            avatar = avatar,
            name = name,
            timbreId = timbreId,
            relationShip = relationShip,
            description = description
        )
    }

    // 删除AI场景好友
    suspend fun deleteAIFriend(aiFriendId: Long): String {
        // The returned string is whatever the use case gives back for the deletion.
        return aiFriendUseCase.deleteAIFriend(aiFriendId)
    }

    // 更新AI场景好友
    suspend fun updateAIFriend(
        aiFriendId: Long,
        avatar: String,
        name: String,
        timbreId: String,
        relationShip: String,
        description: String
    ) {
        // Same parameters as addAIFriend, with the id choosing the record to change.
        aiFriendUseCase.updateAIFriend(
            aiFriendId = aiFriendId,
            avatar = avatar,
            name = name,
            timbreId = timbreId,
            relationShip = relationShip,
            description = description
        )
    }

    // 加载AI场景好友列表
    suspend fun loadAIFriendList(): List<AIFriendModel> {
        // Each AI friend becomes a UI model: canEdit is the inverse of isLocked, and isSelect
        // compares the stored current AI friend id with this friend's id as strings.
        val friendList = mutableListOf<AIFriendModel>()
        for (aiFriend in aiFriendUseCase.loadLocalAIFriendList()) {
            friendList.add(
                AIFriendModel(
                    id = aiFriend.aiFriendId.toString(),
                    avatar = aiFriend.imageData,
                    name = aiFriend.name,
                    userRelationship = aiFriend.userRelationshipType,
                    description = aiFriend.personalityDescription,
                    canEdit = !aiFriend.isLocked,
                    isSelect = DataStoreController.loadCurrentAIFriendId() == aiFriend.aiFriendId.toString()
                )
            )
        }
        return friendList
    }

    // 同步AI场景好友数据
    suspend fun synchronizeAIFriendData() {
        // Synchronisation with the server is handled wholly by the use case.
        aiFriendUseCase.synchronizeAIFriendData()
    }

    // 加载AI场景好友
    suspend fun loadAIFriend(id: Long): AIFriendEntity? {
        // Returns null when no AI friend has this id.
        return aiFriendUseCase.loadLocalAIFriendById(id)
    }

    // 加载水晶对应的AI好友关系
    suspend fun loadAIFriendByCrystalId(crystalId: Long): AIFriendEntity? {
        // If the crystal does not exist, its null relation id is passed on to the lookup.
        val crystal = crystalUseCase.loadLocalCrystal(crystalId)
        return aiFriendUseCase.loadLocalAIFriendById(crystal?.aiFriendRelationID)
    }
}
