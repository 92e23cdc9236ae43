package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.nortazo.moodlightnlp.AppTest
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The feedback jobs (FB1-FB3): send feedback, the list of one's feedback and its detail. */
class FeedbackJobsTest : AppTest() {

    private val crash = "The app closes when I open the calendar twice."
    private val wish = "Please add a weekly reminder to write."

    /** A signed-in user on the feedback form, opened from its row in the settings (the gear on the Analyze tab). */
    private fun openFeedbackForm() {
        startSignedIn()
        DataStoreController.saveIsIntoVineLauncher(true)
        clickText(text(R.string.main_bottom_tab_analyze))
        waitFor(hasContentDescription("setting"))
        compose.onNode(hasContentDescription("setting")).performClick()
        tap(text(R.string.setting_feedback_button))
        waitForText("Bug report")
    }

    /**
     * Taps the first node with this text. The form does not scroll and the test screen is short,
     * so its Submit button lies below the window: the tap goes through the node's click action.
     */
    private fun tap(label: String) {
        waitFor(hasText(label))
        compose.onAllNodes(hasText(label)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Feedback the user sent before, through the form's own view model. */
    private fun sentBefore(vararg contents: String) {
        val form = ViewModelProvider(activity())[FeedbackPutViewModel::class.java]
        for (content in contents) {
            val shown = ShadowToast.shownToastCount()
            form.updateContent(content)
            form.putFeedback("1")
            waitUntil { ShadowToast.shownToastCount() > shown }
        }
    }

    @Test
    fun fb1_sendFeedback() {
        openFeedbackForm()
        // Submitting without a type is refused.
        tap(text(R.string.setting_feedback_put_button_confirm))
        waitForToast(text(R.string.setting_feedback_put_classify_hint))
        tap("Bug report")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(crash)
        waitForText("${crash.length}/100")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("reply.to@example.com")
        val shown = ShadowToast.shownToastCount()
        tap(text(R.string.setting_feedback_put_button_confirm))
        waitUntil { ShadowToast.shownToastCount() > shown }
        // The server received the contact address typed in the form.
        val sent = (URL(server.baseUrl() + "/prod-api/system/feedback/myList?pageNum=1&pageSize=10").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer " + DataStoreController.loadToken()) }).getInputStream().reader().readText()
        assertTrue(sent, sent.contains("reply.to@example.com"))
        // The form is reset, and the list behind the top-right button holds the feedback.
        waitForText("0/100")
        tap(text(R.string.setting_feedback_put_button_list))
        waitForText(crash)
    }

    @Test
    fun fb2_myFeedbackList() {
        openFeedbackForm()
        sentBefore(crash, wish)
        tap(text(R.string.setting_feedback_put_button_list))
        waitForText(text(R.string.setting_feedback_list_title))
        waitForText(crash)
        waitForText(wish)
        assertEquals(2, visibleTexts().count { it == text(R.string.setting_feedback_list_status_dealing) })
    }

    @Test
    fun fb3_feedbackDetail() {
        openFeedbackForm()
        sentBefore(crash, wish)
        tap(text(R.string.setting_feedback_put_button_list))
        tap(wish)
        waitForText(text(R.string.setting_feedback_detail_title))
        waitForText(text(R.string.setting_feedback_detail_deal_hint))
        waitForText(wish)
        assertEquals(0, visibleTexts().count { it == crash })
    }
}
