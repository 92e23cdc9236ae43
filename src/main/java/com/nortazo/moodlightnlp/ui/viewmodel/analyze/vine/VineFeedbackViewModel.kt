/*
 * Holds the state behind a feedback dialog for a "vine" analysis result and sends the user's
 * chosen feedback to the server. Two Compose-observable option lists, one for positive reactions
 * and one for negative ones, are built from string and drawable resources when the view model is
 * created. A free-text field is also kept here. The UI reads all three and replaces them through
 * the update methods. Before submitting, the caller must set profilesId, because
 * putProfilesFeedback reads it when the request runs and sends it with the feedback text.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineFeedbackModel
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.util.Locale
import javax.inject.Inject

/**
 * Shared by the dialog's composables, so list selections and typed text stay in one place while
 * the user switches between the like and unlike views.
 */
class VineFeedbackViewModel
/**
 * Both constructor arguments come from the injection graph. The Application is kept so resources
 * can be read for the option lists and passed to RespUtil when a request is made.
 */
@Inject
constructor(
    private val application: Application,
    private val vineService: VineService,
) : BaseAndroidViewModel(application) {

    // Five positive options, each built from its own title, description and icon resources. The id
    // is the localized title, an underscore, then the default Locale's toString. With a title
    // "Accurate" under en_US that gives "Accurate_en_US", so the same option has a different id in
    // each language. The strings are resolved once, when the view model is constructed, so they
    // reflect the locale at that moment. All options start unselected.
    var feedbackLikeList: List<VineFeedbackModel> by
        mutableStateOf(
            listOf(
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_accurate
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_accurate,
                    title =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_accurate
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_accurate
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_insight
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_insight,
                    title =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_insight
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_insight
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_knowledge
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_knowledge,
                    title =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_knowledge
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_knowledge
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_tip
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_tip,
                    title =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_tip
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_tip
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_other
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_other,
                    title =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_other
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_other
                        ),
                    isSelect = false,
                ),
            )
        )
        // Readers see changes only when a new list is assigned through updateFeedbackLikeList.
        // mutableStateOf uses structural equality by default, so assigning a list equal to the
        // current one does not notify readers.
        private set

    // Mirrors the like list with five negative options. Its last entry is built from the same
    // "other" title, description and icon as the last like entry, so that option has the same id
    // in both lists. Code that merges the two lists by id cannot tell those two entries apart.
    var feedbackUnlikeList: List<VineFeedbackModel> by
        mutableStateOf(
            listOf(
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_inaccurate
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_inaccurate,
                    title =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_inaccurate
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_inaccurate
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_relevant_not
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_relevant_not,
                    title =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_relevant_not
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_relevant_not
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_knowledge_not
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_knowledge_not,
                    title =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_knowledge_not
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_knowledge_not
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_tip_not
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_tip_not,
                    title =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_title_tip_not
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_tip_not
                        ),
                    isSelect = false,
                ),
                VineFeedbackModel(
                    id =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_other
                        ) +
                            "_" +
                            Locale.getDefault(),
                    iconResId = R.drawable.ic_analyze_vine_feedback_other,
                    title =
                        application.resources.getString(
                            R.string.memory_vine_analyse_feedback_dialog_item_title_other
                        ),
                    description =
                        application.resources.getString(
                            R.string
                                .memory_vine_analyse_feedback_dialog_item_description_other
                        ),
                    isSelect = false,
                ),
            )
        )
        // Writes go only through updateFeedbackUnlikeList, which keeps every change an observable
        // whole-list replacement.
        private set

    // Plain field rather than Compose state, so changing it causes no recomposition.
    // putProfilesFeedback reads it inside the launched block, so it must be assigned before that
    // call. Nothing here checks it, and whatever value it holds is sent as the "id".
    var profilesId: String = ""

    // Free text the user types for the "other" choice. It is kept separate from the option lists,
    // and putProfilesFeedback does not read it, so the caller must fold it into the feedback
    // argument if it should be sent.
    var otherFeedback: String by mutableStateOf("")
        private set

    // Replaces the text as given, with no trimming or length check.
    fun updateOtherFeedback(feedback: String) {
        otherFeedback = feedback
    }

    // The caller must pass the whole list with each option's selection flag already set. There is
    // no merge with the current list, so any option left out of the argument disappears from the
    // dialog.
    fun updateFeedbackLikeList(feedbackList: List<VineFeedbackModel>) {
        feedbackLikeList = feedbackList
    }

    // Same whole-list replacement as the like list. The like and unlike lists are independent, so
    // selecting in one does not clear the other.
    fun updateFeedbackUnlikeList(feedbackList: List<VineFeedbackModel>) {
        feedbackUnlikeList = feedbackList
    }

    // onSuccess runs only when RespUtil reports success. onComplete goes in as onFinally, so it
    // is the callback meant for every outcome, including a thrown error.
    fun putProfilesFeedback(
        feedback: String,
        onSuccess: () -> Unit,
        onComplete: () -> Unit,
    ) {
        // onError is empty, so an exception from the request shows no toast and does not call
        // onSuccess. Only onComplete runs.
        launch(
            block = {
                val postJson =
                    hashMapOf<String, Any>(
                        "id" to profilesId,
                        "feedback" to feedback,
                    )
                val response =
                    RespUtil.responseDeal(application) {
                        // The body is a map with the keys "id" and "feedback". It is built inside
                        // the block, so profilesId is read when the coroutine runs, not when
                        // putProfilesFeedback is called.
                        vineService.putProfilesFeedback(postJson)
                    }
                if (RespUtil.isSuccess(response)) {
                    // Called from inside the launched block, and only after the response has been
                    // checked. A caller that reacts only to onSuccess never hears of a failed
                    // request and must rely on onComplete for cleanup, such as closing the dialog.
                    onSuccess()
                } else {
                    // A response that is not a success shows its own message as a short toast, and
                    // onSuccess is not called. This is the only failure path that tells the user
                    // anything.
                    ToastUtil.showShortToast(response.message)
                }
            },
            onError = {},
            onFinally = { onComplete() },
        )
    }
}
