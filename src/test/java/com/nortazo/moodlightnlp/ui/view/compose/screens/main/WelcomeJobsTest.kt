/*
 * Walks through the first-run guide from the agreement dialog to the main tabs, checking what each
 * step writes to DataStoreController and to the Room AppDatabase. The private helpers form a chain
 * (name input, theme select, record input, AI reply, friend select). Each helper calls the one
 * before it and ends by waiting for the next screen's description text, so a test starts at
 * whichever step it needs. Rows in Room are looked up by the signed-in user's id from
 * DataStoreController.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The welcome jobs (W1-W7): carousel, nickname, theme colour, first entry, first AI reply, AI companion, feature intro. */
class WelcomeJobsTest : AppTest() {

    /** Clicks the first clickable node with this text through its click action (some buttons lie below the small test screen). */
    private fun tap(text: String) {
        // The text may appear on a node that cannot be clicked yet, so after the text shows, the
        // test also waits for a node that matches both conditions.
        val button = hasText(text) and hasClickAction()
        waitForText(text)
        waitUntil { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(button).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }


    /**
     * This is the carousel's advance button label; each tap moves one page forward.
     */
    private val next = "好的~继续吧^-^"
    /**
     * The entry spans two lines, and entryRow finds it only by an exact match on input.
     */
    private val entry = "今天和朋友去吃了火锅。\n晚上一起看了电影。"

    private fun db() = AppDatabase.getDatabase(context)

    private fun typeInto(text: String) {
        // Text is typed into the first node that accepts text input on the current screen.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(text)
        compose.waitForIdle()
    }

    /** A user who agreed and signed in (through the app's own login view model) on the first run, then skips the carousel. */
    private fun onNameInput() {
        launch()
        tap(text(R.string.guide_launcher_dialog_agreement_button_agree))
        waitForText(text(R.string.guide_welcome_button_skip))
        // Signing in while the carousel is still showing makes skip lead to nickname input; w1
        // shows that a signed-out user is sent to login instead.
        signIn(newPhone())
        tap(text(R.string.guide_welcome_button_skip))
        waitForText(text(R.string.guide_nickname_input_describe))
    }

    private fun onThemeSelect(name: String = "小月") {
        onNameInput()
        typeInto(name)
        tap(text(R.string.guide_nickname_input_button))
        waitForText(text(R.string.guide_theme_select_describe))
    }

    private fun onRecordInput() {
        onThemeSelect()
        compose.waitForIdle()
        // The second clickable node is a theme colour dot; picking one moves on to the entry
        // input.
        compose.onAllNodes(hasClickAction())[1].performClick()
        waitForText(text(R.string.guide_bullet_input_describe))
    }

    private fun onAIReply() {
        onRecordInput()
        typeInto(entry)
        tap(text(R.string.guide_bullet_input_button_normal))
        waitForText(text(R.string.guide_ai_reply_describe))
    }

    private fun onFriendSelect() {
        onAIReply()
        tap(text(R.string.guide_ai_reply_button))
        waitForText(text(R.string.guide_ai_friend_select_describe))
    }

    private fun entryRow() = runBlocking {
        // toLongOrNull passes null when the stored id is not numeric; the result is null if no row
        // has this exact text.
        db().bulletDao().loadBulletList(DataStoreController.loadUserId().toLongOrNull()).firstOrNull { it.input == entry }
    }

    @Test
    fun w1_welcomeCarousel() {
        launch()
        tap(text(R.string.guide_launcher_dialog_agreement_button_agree))
        waitForText(text(R.string.guide_welcome_page_one_content_first))
        tap(next)
        waitForText(text(R.string.guide_welcome_page_two_content_first))
        tap(next)
        waitForText(text(R.string.guide_welcome_page_three_content_first))
        // Back from page three returns to page two, so the two taps that follow reach page three
        // and then the end page.
        tap(text(R.string.guide_welcome_button_back))
        waitForText(text(R.string.guide_welcome_page_two_content_first))
        tap(next)
        tap(next)
        waitForText(text(R.string.guide_welcome_page_end_content))
        // Not signed in: the last page's button leads to the login screen (by e-mail: the device is in English).
        tap("开启首次使用机器人导览~")
        waitForText(text(R.string.account_login_input_email_hint))
        assertFalse(DataStoreController.loadIsLogin())
    }

    @Test
    fun w2_setNickname() {
        onThemeSelect("小月亮")
        waitForText("@小月亮")
        assertEquals("小月亮", DataStoreController.loadNickname())
        // toLong throws if the stored id is not numeric, which fails the test rather than looking
        // up a null user.
        val user = runBlocking { db().userDao().loadUser(DataStoreController.loadUserId().toLong()) }
        assertEquals("小月亮", user?.name)
    }

    @Test
    fun w3_chooseThemeColour() {
        onThemeSelect()
        // The second of the five colour dots.
        compose.waitForIdle()
        compose.onAllNodes(hasClickAction())[1].performClick()
        waitForText(text(R.string.guide_bullet_input_describe))
        // loadThemeColor returns a Long, so the literal is compared as a Long ARGB value.
        assertEquals(0xFFE16E7A, DataStoreController.loadThemeColor())
    }

    @Test
    fun w4_firstDiaryEntry() {
        onAIReply()
        val row = entryRow()
        assertNotNull(row)
        // A non-empty title shows that the entry's classification came back and was stored on the
        // row.
        assertTrue(row!!.crystalBulletTitle.isNotEmpty())
    }

    @Test
    fun w5_firstAIReplyTypedOut() {
        onAIReply()
        waitForText(text(R.string.guide_ai_reply_button))
        // The reply exists once the entry links a crystal id; only after that is the typed-out
        // text polled.
        waitUntil { entryRow()?.crystalIDIfExisted != null }
        val fixed = listOf(text(R.string.guide_ai_reply_describe), text(R.string.guide_ai_reply_button))
        // A visible text longer than five characters that is neither fixed label counts as the
        // typed-out reply.
        waitUntil { visibleTexts().any { it.length > 5 && it !in fixed } }
        tap(text(R.string.guide_ai_reply_button))
        waitForText(text(R.string.guide_ai_friend_select_describe))
    }

    @Test
    fun w6_pickAICompanion() {
        onFriendSelect()
        // The list in the order the screen shows it (the app's own friends in Room).
        val friends = runBlocking { db().aiFriendDao().loadAIFriendList(DataStoreController.loadUserId().toLong()) }
        // The stub data supplies four friends, and the screen lists them in the same order as this
        // query.
        assertEquals(4, friends.size)
        waitForText(friends[0].name)
        // Choose the second friend after the first: only the last choice stays.
        val choose = hasText(text(R.string.guide_ai_friend_select_button_select)) and hasClickAction()
        compose.onAllNodes(choose)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(friends[1].name))
        // The list composes only the rows on screen, in order.
        val composed = friends.filter { f -> compose.onAllNodes(hasText(f.name)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(choose)[composed.indexOf(friends[1])].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        tap(text(R.string.guide_ai_friend_select_button_continue))
        waitForText(text(R.string.guide_introduce_title))
        // The friend id is stored as a String, so the Long id is converted before comparing.
        assertEquals(friends[1].name, DataStoreController.loadCurrentAIFriendName())
        assertEquals(friends[1].aiFriendId.toString(), DataStoreController.loadCurrentAIFriendId())
    }

    @Test
    fun w7_featureIntroThenIntoApp() {
        onFriendSelect()
        tap(text(R.string.guide_ai_friend_select_button_continue))
        for (title in listOf(R.string.guide_introduce_item_one_title, R.string.guide_introduce_item_two_title,
                R.string.guide_introduce_item_three_title, R.string.guide_introduce_item_four_title)) {
            // Each item title is scrolled into view in turn, moving down the whole intro list
            // before its closing button is tapped.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text(title)))
        }
        tap(text(R.string.guide_introduce_button))
        waitForText(text(R.string.main_bottom_tab_record))
        // With this flag cleared, the relaunch is expected to open straight on the main tabs
        // instead of the guide.
        assertFalse(DataStoreController.loadIsFirstIntoApp())
        relaunch()
        waitForText(text(R.string.main_bottom_tab_record))
    }
}
