/*
 * Runs the accompany features through the app's UI from a signed-in start: chatting with AI
 * friends, chat history, the profile, editing AI friends and real-life relations, and reporting.
 * It then checks the results in the app's Room database and DataStoreController. Every test begins
 * with openAccompany, which signs in and opens the screen from the record tab's top bar. The
 * helpers find Compose nodes by text, by content description or by position, scroll them into view
 * inside lists and wait for idle after each action. storeChat writes past chats straight into the
 * crystal table so the history screens have rows to show; serverSession can tie such a chat to a
 * session made through the app's own network module.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.google.gson.Gson
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.bean.AIChatCreateBean
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.record.AIReplySourceType
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.model.accompany.ChatMemoryModel
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.di.NetworkModule
import com.nortazo.moodlightnlp.domain.remote.network.di.ServiceModule
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID

/** The accompany jobs C1-C12 (chats with AI friends), driven from MainActivity as a user would. */
class AccompanyJobsTest : AppTest() {

    /**
     * These are getters, not stored values: they are read on each use, after startSignedIn has
     * saved the user, not when the test object is built.
     */
    private val db get() = AppDatabase.getDatabase(context)
    private val userId get() = DataStoreController.loadUserId().toLong()

    /** Signs in and opens accompany from the record tab's top bar, as accounts made now have no accompany tab. */
    private fun openAccompany() {
        startSignedIn()
        // Accounts made now keep accompany out of the bottom bar, so this flag must be false for
        // the top-bar path below to be the one that opens it.
        assertEquals(false, DataStoreController.loadIsAIAccompanyShowBottom())
        // The accompany icon is the last one at the right end of the record tab's top bar (an image without text).
        val clickables = compose.onAllNodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        // Keeps only clickables whose top edge lies within 150 pixels of the root's top, taken as
        // the top bar. The one with the largest right edge is the icon at the far right: with
        // buttons ending at x=900 and x=1040, the one ending at 1040 is clicked.
        val top = nodes.indices.filter { nodes[it].boundsInRoot.top < 150f }
        clickables[top.maxBy { nodes[it].boundsInRoot.right }].performClick()
        // The accompany title includes the user's nickname, so seeing it confirms that this screen
        // opened.
        waitForText(text(R.string.accompany_communication_title, DataStoreController.loadNickname()))
    }

    /** Types into the index-th text field on screen. */
    private fun type(index: Int, value: String) {
        // index counts text fields in tree order; performTextReplacement replaces any text already
        // there instead of appending to it.
        compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(value)
        compose.waitForIdle()
    }

    /** Scrolls the node into view where it sits in a scrolled list (the screen is small). */
    private fun SemanticsNodeInteraction.scrolledTo() = apply {
        // performScrollTo throws AssertionError when the node has no scrollable ancestor; catching
        // it lets one helper serve both nodes inside lists and nodes that are always visible.
        try {
            performScrollTo()
        } catch (e: AssertionError) {
            // not in a scrolled container
        }
    }

    private fun SemanticsNodeInteraction.tap() {
        scrolledTo().performClick()
        compose.waitForIdle()
    }

    private fun tapText(text: String) {
        waitFor(hasText(text))
        // Waiting first matters: onFirst fails when nothing matches yet.
        compose.onAllNodes(hasText(text)).onFirst().tap()
    }

    /**
     * Done only when no visible text equals this one exactly; a longer text that merely contains
     * it does not keep the wait going.
     */
    private fun waitGone(text: String) = waitUntil { visibleTexts().none { it == text } }

    private fun longPress(text: String) {
        waitForText(text)
        // Matches by substring in the unmerged tree, so a list row whose text only contains the
        // given words is still found and long-pressed.
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).onFirst().scrolledTo().performTouchInput { longClick() }
        compose.waitForIdle()
    }

    /** Clicks the nearest clickable below this text (a control drawn without words). */
    private fun clickBelow(label: String) {
        waitForText(label)
        // Takes the label's bottom edge, then picks the clickable with the smallest top among
        // those starting at or below it, which is the nearest one below. minBy fails the test if
        // no clickable lies below.
        val bottom = compose.onAllNodes(hasText(label), useUnmergedTree = true).onFirst().fetchSemanticsNode().boundsInRoot.bottom
        val clickables = compose.onAllNodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        clickables[nodes.indices.filter { nodes[it].boundsInRoot.top >= bottom }.minBy { nodes[it].boundsInRoot.top }].performClick()
        compose.waitForIdle()
    }

    private fun clickDescription(description: String, index: Int = 0) {
        waitFor(hasContentDescription(description))
        // index chooses among nodes with the same description: for "icon" in the info panel, 0
        // opens the relation form in c11 and 1 opens the AI friend form in c9.
        compose.onAllNodes(hasContentDescription(description), useUnmergedTree = true)[index].tap()
    }

    /**
     * These are the chats loadCommunicationList returns for the signed-in user; c6 expects it to
     * leave out a chat marked deleted.
     */
    private fun crystals() = runBlocking { db.crystalDao().loadCommunicationList(userId) }

    /** A chat the user had days ago with the current AI friend, as the app stores it. */
    private fun storeChat(
        prompt: String, reply: String, daysAgo: Int, memories: List<ChatMemoryModel>? = null, reasoning: String? = null,
        session: AIChatCreateBean? = null
    ): Long {
        // Whole days back in milliseconds: a daysAgo of 3 gives now minus 259,200,000 ms. The
        // reply below is stamped one second after the prompt.
        val time = System.currentTimeMillis() - daysAgo * 86_400_000L
        val friendId = DataStoreController.loadCurrentAIFriendId().toLong()
        // The prompt comes first and the friend's reply second. The reasoning fields are filled
        // only when reasoning is given, with expanded true and reasoningTime 3; otherwise they
        // stay null.
        val history = listOf(
            AIUseCase.ChatHistoryModel(UUID.randomUUID().toString(), time, true, DataStoreController.loadNickname(), prompt),
            AIUseCase.ChatHistoryModel(
                UUID.randomUUID().toString(), time + 1000, false, DataStoreController.loadCurrentAIFriendName(), reply,
                isReasoningExpand = reasoning?.let { true }, reasoningContent = reasoning, reasoningTime = reasoning?.let { 3 },
                memoryCount = memories?.size, memoryList = memories
            )
        )
        // The row is stored as round 1 and not deleted. It counts as uploaded only when a session
        // is passed, whose id and sessionCode become cloudId and crystalCode. The id that insert
        // returns is handed back, and c6 looks it up later.
        return runBlocking {
            db.crystalDao().insert(
                CrystalEntity(
                    userId = userId, aiFriendRelationID = friendId, isBulletRelated = false, bulletID = null,
                    timestamp = time, aiName = DataStoreController.loadCurrentAIFriendName(), prompt = prompt,
                    chatHistory = Gson().toJson(history), crystalVoiceData = null, chatRound = 1, response = reply,
                    isCrystalVoiceAttached = false, isWeekly = false, cloudId = session?.id?.toLong(), crystalCode = session?.sessionCode,
                    isDeleted = false, uploadType = UploadType.NONE.type, isUploadToServer = session != null
                )
            )
        }
    }

    /** The server session of a chat with the current AI friend, made through the app's own AIService. */
    private fun serverSession(): AIChatCreateBean = runBlocking {
        val net = NetworkModule()
        // Builds the AIService from the same NetworkModule and ServiceModule providers the app
        // uses, then creates a chat for the current friend's cloudId with the USER source; data is
        // the created session.
        val ai = ServiceModule().providerAIService(net.provideRetrofit(net.provideOkHttpClient(net.providerLoggingInterceptor(), net.providerHeaderInterceptor())))
        val friend = db.aiFriendDao().loadAIFriendById(userId, DataStoreController.loadCurrentAIFriendId().toLong())
        ai.createAIChat(mapOf("agentId" to friend?.cloudId?.toString(), "source" to AIReplySourceType.USER.type)).data
    }

    /** Opens the info panel (profile, relations, AI friends) by tapping the AI friend's name in the top bar. */
    private fun openInfo() {
        // The friend's name in the top bar is tappable text; the panel's AI friend title confirms
        // that the panel opened.
        tapText(DataStoreController.loadCurrentAIFriendName())
        waitForText(text(R.string.accompany_ai_friend_title))
    }

    @Test
    fun c1_accompanyHome() {
        openAccompany()
        val friendName = DataStoreController.loadCurrentAIFriendName()
        val friend = runBlocking { db.aiFriendDao().loadAIFriendById(userId, DataStoreController.loadCurrentAIFriendId().toLong()) }
        assertEquals(friendName, friend?.name)
        waitForText(friendName)
        waitForText(text(R.string.accompany_communication_chat_hint))
        // The hint opens the input bar addressed to the current AI friend.
        clickText(text(R.string.accompany_communication_chat_hint))
        waitForText(text(R.string.accompany_send_message_to, friendName))
        clickDescription("arrow_back")
        waitForText(text(R.string.main_bottom_tab_record))
        // Once the test goes back, the chat hint must be gone from what is visible.
        assertTrue(visibleTexts().none { it == text(R.string.accompany_communication_chat_hint) })
    }

    @Test
    fun c2_startNewChat() {
        openAccompany()
        clickText(text(R.string.accompany_communication_chat_hint))
        type(0, "今天和朋友去吃了火锅，还聊了很久")
        clickText(text(R.string.accompany_send))
        // The second argument lengthens the wait for the reply to arrive.
        waitForText(text(R.string.accompany_finish_chat), 30_000)
        // single fails unless exactly one chat was stored; a crystalCode on it shows the chat was
        // tied to a session.
        val crystal = crystals().single()
        assertEquals("今天和朋友去吃了火锅，还聊了很久", crystal.prompt)
        assertTrue(crystal.response.isNotEmpty())
        assertNotNull(crystal.crystalCode)
        waitForText(crystal.response.take(8))
        // One sent message counts once against today's AI quota.
        assertEquals(1, DataStoreController.loadTodayAICount())
    }

    @Test
    fun c3_continueConversation() {
        openAccompany()
        // A chat from a day ago with its own session, so the new message continues it as a second
        // round.
        storeChat("昨天下雨了，心情有点低落", "下雨天也可以很温柔。", 1, session = serverSession())
        clickText(text(R.string.accompany_communication_chat_history))
        clickText("昨天下雨了，心情有点低落")
        waitForText("下雨天也可以很温柔。")
        // The first chat of today is free; the second one is over the daily AI quota of a non-VIP user.
        type(0, "今天出太阳了")
        clickDescription("send_to")
        waitForText(text(R.string.accompany_finish_chat), 30_000)
        // The new round is written into the same row rather than a new one: still one chat, now at
        // round 2.
        waitUntil { crystals().single().chatRound == 2 }
        assertEquals(1, DataStoreController.loadTodayAICount())
        type(0, "还想再聊聊")
        clickDescription("send_to")
        waitForText(text(R.string.setting_vip_tip_vip_not))
        // The refused message adds nothing: the round stays at 2.
        assertEquals(2, crystals().single().chatRound)
        assertFalse(DataStoreController.isVipValid())
    }

    @Test
    fun c4_showReasoningAndMemory() {
        openAccompany()
        // Two memories, so the view-memory label below is formatted with the count 2.
        val memories = listOf(ChatMemoryModel("上周去海边看了日落", "2026-12-09T19:30:00"), ChatMemoryModel("和妈妈一起包了饺子", "2026-12-12T12:00:00"))
        storeChat("想起海边的日落", "那天的晚霞一定很美。", 2, memories, reasoning = "用户在回忆美好的事")
        clickText(text(R.string.accompany_communication_chat_history))
        clickText("想起海边的日落")
        waitForText("用户在回忆美好的事")
        clickText(text(R.string.accompany_view_memory, 2))
        waitForText("上周去海边看了日落")
        waitForText("和妈妈一起包了饺子")
        // Folding the reasoning is kept with the chat.
        clickDescription("reasoning_expand")
        waitGone("用户在回忆美好的事")
        // Polls the stored JSON until Gson's output carries the folded state.
        waitUntil { crystals().single().chatHistory.contains("\"isReasoningExpand\":false") }
    }

    @Test
    fun c5_conversationList() {
        openAccompany()
        storeChat("周末去爬山了", "山顶的风景值得。", 3)
        storeChat("今天加班到很晚", "辛苦了，早点休息。", 1)
        clickText(text(R.string.accompany_communication_chat_history))
        waitForText("周末去爬山了")
        waitForText("今天加班到很晚")
        clickText("周末去爬山了")
        waitForText("山顶的风景值得。")
        waitForText(text(R.string.accompany_finish_chat))
        // Two chats, three days and one day old; opening the older one shows only its
        // conversation, so the newer prompt is no longer on screen.
        assertTrue(visibleTexts().none { it == "今天加班到很晚" })
    }

    @Test
    fun c6_deleteConversation() {
        openAccompany()
        storeChat("周末去爬山了", "山顶的风景值得。", 3)
        // Only this chat gets a session, and its row id is kept for the lookup at the end.
        val second = storeChat("今天加班到很晚", "辛苦了，早点休息。", 1, session = serverSession())
        clickText(text(R.string.accompany_communication_chat_history))
        longPress("今天加班到很晚")
        clickText(text(R.string.accompany_communication_func_delete))
        waitGone("今天加班到很晚")
        waitForText("周末去爬山了")
        assertEquals(listOf("周末去爬山了"), crystals().map { it.prompt })
        // The chat is marked deleted (its server session deleted too), and the app no longer loads it.
        assertNull(runBlocking { db.crystalDao().loadCrystal(userId, second) })
    }

    @Test
    fun c7_profileAndCrystalBalance() {
        openAccompany()
        openInfo()
        // The crystal balance loads when the panel opens; the test waits for loading to end and
        // checks that the load did not fail.
        waitGone(text(R.string.accompany_crystal_loading))
        assertTrue(visibleTexts().none { it == text(R.string.accompany_crystal_load_fail) })
        // Fields 0 to 2 are nickname, gender and description, in the order the asserts below read
        // them back.
        type(0, "小林")
        type(1, "女")
        type(2, "喜欢爬山和写日记")
        tapText(text(R.string.accompany_user_info_save))
        waitForToast(text(R.string.accompany_toast_save_success))
        assertEquals("小林", DataStoreController.loadNickname())
        assertEquals("女", DataStoreController.loadGender())
        assertEquals("喜欢爬山和写日记", DataStoreController.loadDescription())
        // Saving also updates the user's row in the database, not only DataStoreController.
        val user = runBlocking { db.userDao().loadUser(userId) }
        assertEquals("小林", user?.name)
    }

    @Test
    fun c8_switchAIFriend() {
        openAccompany()
        val before = DataStoreController.loadCurrentAIFriendId()
        openInfo()
        val friends = runBlocking { db.aiFriendDao().loadAIFriendList(userId) }
        assertTrue(friends.size > 1)
        // Switching needs a second friend; other is the first friend whose id differs from the
        // current one.
        val other = friends.first { it.aiFriendId.toString() != before }
        waitForText(other.name)
        // The select buttons are taken to follow the order of loadAIFriendList, so the friend's
        // index in that list picks its button.
        val index = friends.indexOf(other)
        compose.onAllNodes(hasText(text(R.string.accompany_ai_friend_button_select)))[index].tap()
        waitUntil { DataStoreController.loadCurrentAIFriendId() == other.aiFriendId.toString() }
        assertEquals(other.name, DataStoreController.loadCurrentAIFriendName())
        // Ending returns to the chat screen, now headed by the chosen friend.
        tapText(text(R.string.accompany_button_end))
        waitForText(text(R.string.accompany_communication_chat_hint))
        waitForText(other.name)
    }

    @Test
    fun c9_createAndEditAIFriend() {
        openAccompany()
        openInfo()
        clickDescription("icon", 1)
        waitForText(text(R.string.accompany_ai_friend_name_title))
        // A name containing "forbidden" is expected to be refused with the sensitive-name toast,
        // which leaves the form open for a second try.
        type(0, "forbidden小星")
        type(1, "老朋友")
        type(2, "温柔，爱听人说话")
        tapText(text(R.string.common_text_save))
        waitForToast(text(R.string.accompany_ai_friend_toast_sensitive_words_by_name))
        type(0, "小星")
        tapText(text(R.string.common_text_save))
        waitGone(text(R.string.accompany_ai_friend_name_title))
        waitForText("小星")
        val created = runBlocking { db.aiFriendDao().loadAIFriendList(userId) }.single { it.name == "小星" }
        // A cloudId shows the new friend was also added remotely, not only stored in the local
        // table.
        assertNotNull(created.cloudId)
        // Edit it: a long press on the friend opens the form with its values.
        longPress("温柔，爱听人说话")
        waitForText(text(R.string.accompany_ai_friend_name_title))
        type(2, "温柔，爱听人说话，也会讲笑话")
        tapText(text(R.string.common_text_save))
        waitGone(text(R.string.accompany_ai_friend_name_title))
        waitForText("温柔，爱听人说话，也会讲笑话")
        // Polls the row until the edited description has been saved.
        waitUntil {
            runBlocking { db.aiFriendDao().loadAIFriendById(userId, created.aiFriendId) }?.personalityDescription == "温柔，爱听人说话，也会讲笑话"
        }
    }

    @Test
    fun c10_deleteAIFriend() {
        openAccompany()
        openInfo()
        clickDescription("icon", 1)
        type(0, "阿木")
        type(1, "同学")
        type(2, "安静，喜欢读书")
        tapText(text(R.string.common_text_save))
        waitGone(text(R.string.accompany_ai_friend_name_title))
        waitForText("安静，喜欢读书")
        // count is taken while the new friend is still listed, so a drop of one shows that this
        // friend's row left the list.
        val count = runBlocking { db.aiFriendDao().loadAIFriendList(userId) }.size
        longPress("安静，喜欢读书")
        tapText(text(R.string.common_text_delete))
        waitForText(text(R.string.accompany_ai_friend_delete_dialog_title))
        tapText(text(R.string.common_dialog_button_confirm))
        waitForToast(text(R.string.accompany_ai_friend_toast_delete_success))
        waitUntil { runBlocking { db.aiFriendDao().loadAIFriendList(userId) }.size == count - 1 }
        waitGone("阿木")
    }

    @Test
    fun c10_deleteAIFriendNeverUploaded() {
        openAccompany()
        // Friends added while the server could not be reached, as the app keeps them once the user
        // deleted one and edited the other: neither has a cloudId yet.
        val deleted = AIFriendEntity(
            userId = userId, addTimestamp = System.currentTimeMillis(), imageData = "", name = "阿木",
            voiceId = AITimbreType.ZhiXingRouHe.id, userRelationshipType = "同学", personalityDescription = "安静，喜欢读书",
            isLocked = false, isDeleted = true, cloudId = null, uploadType = UploadType.UPLOAD_DELETE.type, isUploadToServer = false
        )
        val edited = runBlocking {
            db.aiFriendDao().insert(deleted)
            // insert returns the new row's id, which is kept as edited for the lookup below.
            db.aiFriendDao().insert(deleted.copy(name = "小星", isDeleted = false, uploadType = UploadType.UPLOAD_EDIT.type))
        }
        // Opening the info panel uploads them in order: the deleted one is skipped (the server never
        // had it, so no delete is sent and refused), the edited one is sent as an add.
        openInfo()
        waitUntil { runBlocking { db.aiFriendDao().loadAIFriendById(userId, edited) }?.cloudId != null }
        // This error toast must not have appeared while the two rows were uploaded.
        assertFalse(ShadowToast.showedToast("agentId 格式错误"))
    }

    @Test
    fun c11_realLifeRelations() {
        openAccompany()
        openInfo()
        // Icon index 0 opens the real-life relation form; saving it empty is refused with the
        // empty-name toast.
        clickDescription("icon", 0)
        waitForText(text(R.string.accompany_user_friend_name_title))
        tapText(text(R.string.common_text_save))
        waitForToast(text(R.string.accompany_user_friend_toast_name_empty))
        // The fields are filled in order, with field 1 holding the alias, as the assert below
        // reads it back.
        type(0, "王芳")
        type(1, "芳芳")
        type(2, "大学室友")
        type(3, "开朗，爱做饭")
        tapText(text(R.string.common_text_save))
        waitGone(text(R.string.accompany_user_friend_name_title))
        waitForText("开朗，爱做饭")
        val relation = runBlocking { db.userFriendDao().loadUserFriendList(userId) }.single()
        assertEquals("芳芳", relation.alias)
        // A tap opens it for editing; delete it there.
        tapText("王芳")
        waitForText(text(R.string.accompany_user_friend_name_title))
        tapText(text(R.string.common_text_delete))
        tapText(text(R.string.common_dialog_button_confirm))
        waitForToast(text(R.string.accompany_user_friend_toast_delete_success))
        waitUntil { runBlocking { db.userFriendDao().loadUserFriendList(userId) }.isEmpty() }
    }

    @Test
    fun c12_reportContent() {
        openAccompany()
        storeChat("周末去爬山了", "山顶的风景值得。", 3)
        storeChat("今天加班到很晚", "辛苦了，早点休息。", 1)
        tapText(text(R.string.accompany_communication_chat_history))
        longPress("今天加班到很晚")
        tapText(text(R.string.accompany_communication_func_report))
        waitForText(text(R.string.accompany_report_describe_title))
        type(0, "回复内容不合适，请核实")
        tapText(text(R.string.accompany_report_button))
        // A report with text only is refused, because an image is needed.
        waitForToast(text(R.string.accompany_report_toast_empty_image))
        // The picker is the system's gallery: the user picks a screenshot there.
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 64-byte file of the bytes 0 to 63 in the cache directory serves as the picked
        // screenshot.
        val shot = File(context.cacheDir, "shot.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Clearing the listener first lets the wait below notice when the picker, opened from the
        // control under the image title, sets its own listener.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener = null
        clickBelow(text(R.string.accompany_report_image_title))
        waitUntil { SelectorProviders.getInstance().selectorConfig.onResultCallListener != null }
        // Calling the listener returns the file as the picker's result, as if the user had chosen
        // it.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(context, shot.path)))
        tapText(text(R.string.accompany_report_button))
        waitForToast(text(R.string.accompany_report_toast_put_success))
        // A successful report closes the report form.
        waitGone(text(R.string.accompany_report_describe_title))
    }
}
