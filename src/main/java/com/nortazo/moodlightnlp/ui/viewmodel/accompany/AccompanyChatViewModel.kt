/*
 * Backs a chat screen with an AI friend, keeping the message list, the input text and the round
 * counter as Compose state and the thinking indicator in a StateFlow. A screen first calls
 * initData or initDataByStream, which either starts a new conversation from the opening input when
 * no crystal id is given, or loads an existing one. Later messages go through userChat or
 * userChatByStream, which store the user's text, reload the list and then show the AI reply. The
 * streaming variants pass each emitted partial reply to dealStreamReply or
 * dealStreamReplyInMemory, which append or replace the last list entry. currentCrystalId is shared
 * by all of these and, once set, makes repeat init calls return early.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.accompany.ChatMemoryModel
import com.nortazo.moodlightnlp.data.model.accompany.ChatModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany.AccompanyChatUIState
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AccompanyChatViewModel @Inject constructor(private val application: Application, private val accompanyRepository: AccompanyRepository) : BaseAndroidViewModel(application) {

    private val _uiState = MutableStateFlow(AccompanyChatUIState())
    val uiState: StateFlow<AccompanyChatUIState> = _uiState.asStateFlow()

    /**
     * Once non-null, both init methods return early, and the send and reasoning-save paths use it
     * as the conversation key.
     */
    var currentCrystalId: Long? = null

    var chatList by mutableStateOf<List<ChatModel>>(emptyList())
        private set

    var inputContent: String by mutableStateOf("")
        private set

    var uiFriendName: String by mutableStateOf("")
        private set

    /**
     * Comes from the repository's reply calls, or from counting user messages when an existing
     * conversation is loaded.
     */
    var chatRound: Int by mutableIntStateOf(0)
        private set

    /**
     * 改变输入框内容
     */
    fun updateInputContent(content: String) {
        inputContent = content
    }

    private fun showThinking(isShow: Boolean) {
        // isShow is passed positionally, so it fills the first constructor property of
        // AccompanyChatUIState's copy.
        _uiState.update { it.copy(isShow) }
    }

    @Deprecated("使用流式接口")
    fun initData(crystalId: Long?, inputContent: String?, onScrollToBottom: suspend () -> Unit, onComplete: () -> Unit) {
        this@AccompanyChatViewModel.launch {
            // Only the first init call that leaves an id in place does any work; later calls
            // return without reloading.
            if (this@AccompanyChatViewModel.currentCrystalId != null) return@launch
            // A null crystalId means a new conversation built from inputContent; a non-null id
            // takes the else branch and loads history.
            this@AccompanyChatViewModel.currentCrystalId = crystalId
            val currentCrystalId = this@AccompanyChatViewModel.currentCrystalId
            if (
                currentCrystalId == null
            ) {
                showThinking(true)
                uiFriendName = DataStoreController.loadCurrentAIFriendName()
                // The first user message is stored, and the returned object's crystalID becomes
                // the conversation key; a null result hides the indicator and stops.
                val firstUserChat = accompanyRepository.dealFirstChat(inputContent ?: "")
                this@AccompanyChatViewModel.currentCrystalId = firstUserChat?.crystalID
                val crystalId = this@AccompanyChatViewModel.currentCrystalId
                if (crystalId == null) {
                    showThinking(false)
                    return@launch
                }
                chatList = accompanyRepository.loadAIChatList(crystalId)
                // The list size before the reply is recorded so the loop below reveals only the
                // messages the reply added.
                val startCount = chatList.count()
                onScrollToBottom()
                chatRound = accompanyRepository.aiChatReply(crystalId, inputContent ?: "")
                val allChatList = accompanyRepository.loadAIChatList(crystalId)
                val allListCount = allChatList.count()
                (startCount + 1..allListCount).forEach {
                    // Each new message waits 40 ms per character before it appears, e.g. a
                    // 25-character message waits 1000 ms. With startCount 1 and allListCount 3, it
                    // takes 2 then 3, showing subList(0,2) and then the whole list.
                    delay(allChatList[it - 1].content.length * 40L)
                    chatList = allChatList.subList(0, it)
                    onScrollToBottom()
                }
                onComplete()
                onScrollToBottom()
                showThinking(false)
            } else {
                chatList = accompanyRepository.loadAIChatList(currentCrystalId)
                // The round counter is rebuilt as the number of user messages, e.g. 3 user and 3
                // AI messages give 3.
                chatRound = chatList.count { it.isUser }
                onScrollToBottom()
            }
        }
    }

    /**
     * Same guard and branching as initData, but the reply is streamed; AppInfo.useMemory chooses
     * the memory-aware stream or the plain one.
     */
    fun initDataByStream(crystalId: Long?, inputContent: String?, onScrollToBottom: suspend () -> Unit) {
        this@AccompanyChatViewModel.launch {
            if (this@AccompanyChatViewModel.currentCrystalId != null) return@launch
            this@AccompanyChatViewModel.currentCrystalId = crystalId
            val currentCrystalId = this@AccompanyChatViewModel.currentCrystalId
            if (
                currentCrystalId == null
            ) {
                showThinking(true)
                uiFriendName = DataStoreController.loadCurrentAIFriendName()
                val firstUserChat = accompanyRepository.dealFirstChat(inputContent ?: "")
                this@AccompanyChatViewModel.currentCrystalId = firstUserChat?.crystalID
                val crystalId = this@AccompanyChatViewModel.currentCrystalId
                if (crystalId == null) {
                    showThinking(false)
                    return@launch
                }
                chatList = accompanyRepository.loadAIChatList(crystalId)
                onScrollToBottom()
                // The AI friend's imageData becomes the avatar on streamed replies, or an empty
                // string when none is found.
                val userCrystal = accompanyRepository.loadAIFriendByCrystalId(crystalId)
                if (AppInfo.useMemory) {
                    dealStreamReplyInMemory(
                        crystalId,
                        inputContent ?: "",
                        userCrystal?.imageData ?: "",
                        onScrollToBottom
                    )
                } else {
                    dealStreamReply(
                        crystalId,
                        inputContent ?: "",
                        userCrystal?.imageData ?: "",
                        onScrollToBottom
                    )
                }
                onScrollToBottom()
                showThinking(false)
            } else {
                chatList = accompanyRepository.loadAIChatList(currentCrystalId)
                chatRound = chatList.count { it.isUser }
                onScrollToBottom()
            }
        }
    }

    @Deprecated("使用流式接口")
    fun userChat(onScrollToBottom: suspend () -> Unit, onComplete: () -> Unit) {
        // The indicator is shown before launching so it appears at once; onError and onFinally
        // both hide it again.
        showThinking(true)
        this@AccompanyChatViewModel.launch(
            block = {
                val currentCrystalId = this@AccompanyChatViewModel.currentCrystalId ?: return@launch
                val currentInput = this@AccompanyChatViewModel.inputContent
                accompanyRepository.userChat(currentCrystalId, currentInput)
                chatList = accompanyRepository.loadAIChatList(currentCrystalId)
                val startCount = chatList.count()
                inputContent = ""
                onScrollToBottom()
                chatRound = accompanyRepository.aiChatReply(currentCrystalId, currentInput)
                val allChatList = accompanyRepository.loadAIChatList(currentCrystalId)
                val allListCount = allChatList.count()
                (startCount + 1..allListCount).forEach {
                    // Unlike initData there is no delay here, so the new messages are assigned one
                    // after another without pacing.
                    chatList = allChatList.subList(0, it)
                    onScrollToBottom()
                }
                onComplete()
                delay(200L)
                onScrollToBottom()
            }, onError = {
                showThinking(false)
            }, onFinally = {
                showThinking(false)
            }
        )
    }

    /**
     * currentInput is read before inputContent is cleared, so the text sent to the reply stream is
     * the one the user typed.
     */
    fun userChatByStream(onScrollToBottom: suspend () -> Unit, onComplete: () -> Unit) {
        showThinking(true)
        this@AccompanyChatViewModel.launch(
            block = {
                val currentCrystalId = this@AccompanyChatViewModel.currentCrystalId ?: return@launch
                val currentInput = this@AccompanyChatViewModel.inputContent
                accompanyRepository.userChat(currentCrystalId, currentInput)
                chatList = accompanyRepository.loadAIChatList(currentCrystalId)
                inputContent = ""
                onScrollToBottom()
                val aiCrystal = accompanyRepository.loadAIFriendByCrystalId(currentCrystalId)
                if (AppInfo.useMemory) {
                    dealStreamReplyInMemory(
                        currentCrystalId,
                        currentInput,
                        aiCrystal?.imageData ?: "",
                        onScrollToBottom
                    )
                } else {
                    dealStreamReply(
                        currentCrystalId,
                        currentInput,
                        aiCrystal?.imageData ?: "",
                        onScrollToBottom
                    )
                }
                onComplete()
                delay(200L)
                onScrollToBottom()
            }, onError = {
                showThinking(false)
            }, onFinally = {
                showThinking(false)
            }
        )
    }

    /**
     * chatList must hold at least one entry whenever an item is collected, since the last element
     * is read by index and an empty list would throw IndexOutOfBoundsException.
     */
    private suspend fun dealStreamReplyInMemory(
        currentCrystalId: Long,
        inputContent: String,
        aiFriendAvatar: String,
        onScrollToBottom: suspend () -> Unit,
    ) {
        // The callback handed to the repository sets chatRound to the value it receives and
        // reloads chatList from storage.
        accompanyRepository.aiChatReplyByStreamInMemory(currentCrystalId, inputContent) {
            chatRound = it
            chatList = accompanyRepository.loadAIChatList(currentCrystalId)
        }.collect {
            // Memory entries are converted to ChatMemoryModel with their content and date; a null
            // memoryList gives an empty list.
            val memoryList = arrayListOf<ChatMemoryModel>()
            (it.memoryList ?: arrayListOf()).forEach { info ->
                memoryList.add(
                    ChatMemoryModel(
                        info.content,
                        info.date,
                    )
                )
            }
            // A user message last means this reply has no entry yet, so a new AI entry is
            // appended; otherwise the last entry is the reply in progress and is replaced.
            if (chatList[chatList.size - 1].isUser) {
                val chat = ChatModel(
                    id = it.id,
                    isUser = false,
                    content = it.content,
                    reasoningContent = null,
                    reasoningTime = null,
                    isReasoning = null,
                    isReasoningExpand = null,
                    aiFriendAvatar = aiFriendAvatar,
                    memoryCount = it.memoryCount,
                    isMemoryExpand = false,
                    memoryList = memoryList,
                )
                // A new list is built instead of changing the old one, so the state holder
                // receives a new value and the UI updates.
                val newChatList = arrayListOf<ChatModel>().apply {
                    addAll(chatList)
                    add(chat)
                }
                chatList = newChatList
            } else {
                // Every entry but the last is copied, then an updated copy of the last is added,
                // e.g. size 4 gives lastIndex 3, keeping entries 0 to 2 and replacing entry 3.
                val lastIndex = chatList.size - 1
                val tempStreamChat = chatList[lastIndex]
                val newChatList = arrayListOf<ChatModel>().apply {
                    var index = 0
                    chatList.forEach {
                        if (index != lastIndex) {
                            add(it)
                        }
                        index++
                    }
                    // The copy keeps id, isUser, avatar and expand flags from the existing entry
                    // and takes content and memory data from the latest item.
                    val model = tempStreamChat.copy(
                        content = it.content,
                        memoryCount = it.memoryCount,
                        memoryList = memoryList,
                    )
                    add(model)
                }
                chatList = newChatList
            }
            onScrollToBottom()
        }
    }

    private suspend fun dealStreamReply(
        currentCrystalId: Long,
        inputContent: String,
        aiFriendAvatar: String,
        onScrollToBottom: suspend () -> Unit,
    ) {
        // The flag is read once, so every emission of this reply uses the same setting.
        val useR1 = AppInfo.useR1
        accompanyRepository.aiChatReplyByStream(useR1, currentCrystalId, inputContent) {
            chatRound = it
            chatList = accompanyRepository.loadAIChatList(currentCrystalId)
        }.collect {
            if (chatList[chatList.size - 1].isUser) {
                // A new reasoning reply starts with its reasoning section expanded, and the memory
                // fields stay null on this path.
                val chat = ChatModel(
                    id = it.id,
                    isUser = false,
                    content = it.content,
                    reasoningContent = it.reasoningContent,
                    reasoningTime = it.reasoningTime,
                    isReasoning = it.isReasoning,
                    isReasoningExpand = true,
                    aiFriendAvatar = aiFriendAvatar,
                    memoryCount = null,
                    isMemoryExpand = null,
                    memoryList = null,
                )
                val newChatList = arrayListOf<ChatModel>().apply {
                    addAll(chatList)
                    add(chat)
                }
                chatList = newChatList
            } else {
                val lastIndex = chatList.size - 1
                val tempStreamChat = chatList[lastIndex]
                val newChatList = arrayListOf<ChatModel>().apply {
                    var index = 0
                    chatList.forEach {
                        if (index != lastIndex) {
                            add(it)
                        }
                        index++
                    }
                    // Only content, reasoningContent and reasoningTime are refreshed, so
                    // isReasoning keeps the value from the first emission of this reply.
                    val model = tempStreamChat.copy(
                        content = it.content,
                        reasoningContent = it.reasoningContent,
                        reasoningTime = it.reasoningTime,
                    )
                    add(model)
                }
                chatList = newChatList
            }
            onScrollToBottom()
        }
    }

    /**
     * Every entry whose id matches flips its flag, with null or false becoming true and true
     * becoming false; the others are copied unchanged.
     */
    fun changeReasoningExpand(currentChat: ChatModel) {
        this@AccompanyChatViewModel.launch {
            val chatList = arrayListOf<ChatModel>().apply {
                this@AccompanyChatViewModel.chatList.forEach {
                    var isReasoningExpand = it.isReasoningExpand
                    if (it.id == currentChat.id) {
                        isReasoningExpand = !(it.isReasoningExpand == true)
                    }
                    add(it.copy(isReasoningExpand = isReasoningExpand))
                }
            }
            this@AccompanyChatViewModel.chatList = chatList
            // The whole updated list is saved, so the expand state persists only when a
            // conversation id is known.
            currentCrystalId?.let {
                accompanyRepository.saveChatByReasoningExpand(it, chatList)
            }
        }
    }

    /**
     * Same toggle as changeReasoningExpand but for the memory section; it runs synchronously and
     * nothing is saved to the repository.
     */
    fun changeMemoryExpand(currentChat: ChatModel) {
        val chatList = arrayListOf<ChatModel>().apply {
            this@AccompanyChatViewModel.chatList.forEach {
                var isMemoryExpand = it.isMemoryExpand
                if (it.id == currentChat.id) {
                    isMemoryExpand = !(it.isMemoryExpand == true)
                }
                add(it.copy(isMemoryExpand = isMemoryExpand))
            }
        }
        this.chatList = chatList
    }

}
