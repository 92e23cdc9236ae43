/*
 * A no-argument callback bound to one feedback item: invoking it navigates to the settings detail
 * path built from that item's id.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback

import com.nortazo.moodlightnlp.data.model.setting.feedback.FeedbackModel
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager

internal class FeedbackDetailNavigation(private val feedback: FeedbackModel) : (() -> Unit) {
    
    override fun invoke() {
        NavigationManager.navigate(NavigationPathManager.Setting.feedbackDetailPath(feedback.id))
    }
}
