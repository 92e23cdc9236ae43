/*
 * Lets the user pick one reason from a like or unlike list of VineFeedbackModel entries kept in
 * VineFeedbackViewModel, optionally type free text for the "other" entry, and submit it.
 * VineFeedbackDialog reads the selection and the typed text from the view model, and each
 * VineFeedbackItem writes a new selection list back through updateFeedbackLikeList or
 * updateFeedbackUnlikeList. The selected entry and the submit button's colour therefore follow the
 * user's clicks. On submit, the chosen reason goes first to BurialPointController and then to
 * putProfilesFeedback, whose callbacks show success and close the dialog. StatefulLabel, Label and
 * LoadingLabel build the two button labels.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog

import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineFeedbackModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseReportBusinessEvent
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineFeedbackViewModel
import java.util.Locale

/**
 * isLike picks which of the two view model lists is shown, selected from and reported. profilesId
 * is handed to the view model once, and the two callbacks are invoked only from the button
 * handlers below.
 */
@Composable
fun VineFeedbackDialog(
    viewModel: VineFeedbackViewModel = hiltViewModel(),
    isLike: Boolean,
    profilesId: String,
    onDismissRequest: () -> Unit,
    onShowFeedbackSuccess: () -> Unit,
) {

    // The "other" title is read through context because the LazyColumn builder and the onClick
    // lambdas are not composable, so stringResource cannot be called there.
    val context = LocalContext.current

    // Item clicks leave at most one entry selected, so lastOrNull yields that entry or null. Null
    // makes the submit handler do nothing and greys the submit button.
    val selectFeedback = (if (isLike) viewModel.feedbackLikeList else viewModel.feedbackUnlikeList).lastOrNull {
        it.isSelect
    }

    // The Unit key runs this once, when the dialog enters composition, so a later change to the
    // profilesId argument is not copied. It is written before any button click can reach
    // putProfilesFeedback.
    LaunchedEffect(Unit) {
        viewModel.profilesId = profilesId
    }

    PopDialog(
        onDismissRequest = onDismissRequest
    ) {

        Surface(
            shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            color = MaterialTheme.colorScheme.background
        ) {

            Column(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The heading changes with isLike, while the description under it is the same for
                // both lists.
                Text(
                    text = if (isLike) stringResource(R.string.memory_vine_analyse_feedback_dialog_like_title) else stringResource(
                        R.string.memory_vine_analyse_feedback_dialog_unlike_title
                    ),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onBackground
                )

                Text(
                    text = stringResource(R.string.memory_vine_analyse_feedback_dialog_description),
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .alpha(0.5f)
                        .padding(top = 5.dp, bottom = 10.dp)
                )

                LazyColumn {
                    // The list is read again inside LazyListScope, and it must be the same list
                    // that selectFeedback was taken from.
                    val list = if (isLike) viewModel.feedbackLikeList else viewModel.feedbackUnlikeList
                    items(list) { item ->
                        VineFeedbackItem(
                            isLike = isLike,
                            feedback = item
                        )
                    }

                    // "Other" is recognised by comparing the title with the localised resource
                    // string, so the match only works while the model titles come from that
                    // resource in the current locale. The free-text item appears only while that
                    // entry is selected.
                    if (selectFeedback?.title == context.resources.getString(R.string.memory_vine_analyse_feedback_dialog_item_title_other)) {
                        item {
                            Column {

                                Text(
                                    text = stringResource(R.string.memory_vine_analyse_feedback_dialog_item_other_title),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    modifier = Modifier.alpha(0.5f)
                                )

                                Surface(
                                    shape = RoundedCornerShape(10.dp),
                                    modifier = Modifier.padding(top = 5.dp),
                                    color = MaterialTheme.colorScheme.background,
                                    border = BorderStroke(
                                        width = 1.dp,
                                        color = MaterialTheme.colorScheme.primary
                                    )
                                ) {


                                    // The fixed 100.dp box gives the field a set area, and the
                                    // hint and the field share TopStart alignment and 10.dp
                                    // padding so the hint sits where typing starts.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(100.dp)
                                    ) {

                                        // The hint is drawn only while the text is empty, behind
                                        // the field, and it disappears with the first character.
                                        if (viewModel.otherFeedback.isEmpty()) {
                                            Text(
                                                text = stringResource(R.string.memory_vine_analyse_feedback_dialog_item_other_hint),
                                                fontSize = 14.sp,
                                                lineHeight = 14.sp,
                                                color = MaterialTheme.colorScheme.onBackground,
                                                modifier = Modifier
                                                    .align(Alignment.TopStart)
                                                    .padding(10.dp)
                                                    .alpha(0.5f)
                                            )
                                        }

                                        // Each keystroke goes through updateOtherFeedback, and the
                                        // field shows whatever viewModel.otherFeedback then holds
                                        // rather than keeping its own text.
                                        BasicTextField(
                                            value = viewModel.otherFeedback,
                                            onValueChange = {
                                                viewModel.updateOtherFeedback(it)
                                            },
                                            textStyle = TextStyle.Default.copy(
                                                fontSize = 14.sp,
                                                color = MaterialTheme.colorScheme.onBackground
                                            ),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .wrapContentHeight()
                                                .align(Alignment.TopStart)
                                                .padding(10.dp)
                                        )

                                    }

                                }

                            }
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .padding(vertical = 15.dp)
                        .fillMaxWidth()
                ) {

                    // The left button calls onShowFeedbackSuccess and then onDismissRequest at
                    // once. It makes no view model call and saves no event.
                    Button(
                        onClick = {
                            onShowFeedbackSuccess()
                            onDismissRequest()
                        },
                        shape = RoundedCornerShape(15.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.3f)),
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                    ) {
                        // isLoading is fixed at false, so only the idle label is ever shown here.
                        StatefulLabel(
                            idleContent = {
                                Label(
                                    text = stringResource(R.string.memory_vine_analyse_feedback_dialog_btn_left_title),
                                    color = MaterialTheme.colorScheme.onBackground
                                )
                            },
                            loadingContent = {
                                LoadingLabel(color = MaterialTheme.colorScheme.onPrimary)
                            },
                            isLoading = false
                        )
                    }

                    Spacer(modifier = Modifier.width(20.dp))

                    // Submit sends the typed text or the selected item's description, depending on
                    // the branch below.
                    Button(
                        onClick = {

                            if (selectFeedback != null) {

                                // TextUtils.isEmpty is true for null or zero length, so text made
                                // only of spaces, such as " ", still takes this branch and is
                                // sent.
                                if (selectFeedback.title == context.resources.getString(R.string.memory_vine_analyse_feedback_dialog_item_title_other) && TextUtils.isEmpty(
                                        viewModel.otherFeedback
                                    ).not()
                                ) {

                                    // The event's reason is built the same way as the request
                                    // payload below, so both carry the same string.
                                    BurialPointController.saveBurialPointEvent(
                                        VineMemoryAnalyseReportBusinessEvent(
                                            isLike = isLike,
                                            reason = "${viewModel.otherFeedback}_${Locale.getDefault()}"
                                        )
                                    )

                                    // The payload is the text, an underscore and
                                    // Locale.toString(), e.g. "too long" with en_US gives "too
                                    // long_en_US". Text that already contains underscores is not
                                    // escaped. The dialog is dismissed once the request completes.
                                    viewModel.putProfilesFeedback(
                                        feedback = "${viewModel.otherFeedback}_${Locale.getDefault()}",
                                        onSuccess = {
                                            onShowFeedbackSuccess()
                                        },
                                        onComplete = {
                                            onDismissRequest()
                                        }
                                    )

                                } else {

                                    // This branch runs for any selection other than "other", and
                                    // also for "other" with empty text, where it sends that item's
                                    // description. For example, an item described "Too vague" is
                                    // reported and sent as "Too vague".
                                    BurialPointController.saveBurialPointEvent(
                                        VineMemoryAnalyseReportBusinessEvent(
                                            isLike = isLike,
                                            reason = selectFeedback.description
                                        )
                                    )

                                    // The callbacks match the free-text branch: success is shown
                                    // only through onSuccess, and the dialog closes in onComplete.
                                    viewModel.putProfilesFeedback(
                                        feedback = selectFeedback.description,
                                        onSuccess = {
                                            onShowFeedbackSuccess()
                                        },
                                        onComplete = {
                                            onDismissRequest()
                                        }
                                    )
                                }


                            }

                        },
                        shape = RoundedCornerShape(15.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor =
                                if (selectFeedback == null) {
                                    // The button is grey when nothing is selected, which is the
                                    // case where the click handler does nothing.
                                    MaterialTheme.colorScheme.surfaceContainer
                                } else if (selectFeedback.title == context.resources.getString(R.string.memory_vine_analyse_feedback_dialog_item_title_other) && TextUtils.isEmpty(
                                        viewModel.otherFeedback
                                    )
                                ) {
                                    MaterialTheme.colorScheme.surfaceContainer
                                } else {
                                    // The primary colour marks a selection that the click handler
                                    // will send as typed text or as a description.
                                    MaterialTheme.colorScheme.primary
                                }
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                    ) {
                        // The label uses onPrimary to contrast with the primary container of the
                        // selected state.
                        StatefulLabel(
                            idleContent = {
                                Label(
                                    text = stringResource(R.string.memory_vine_analyse_feedback_dialog_btn_right_title),
                                    color = MaterialTheme.colorScheme.onPrimary
                                )
                            },
                            loadingContent = {
                                LoadingLabel(color = MaterialTheme.colorScheme.onPrimary)
                            },
                            isLoading = false
                        )
                    }

                }

            }

        }

    }

}

/**
 * Draws one selectable reason row, and a tap on it rewrites the whole selection list. Its default
 * hiltViewModel() must resolve to the same instance as the dialog's, or the dialog would not see
 * the change.
 */
@Composable
private fun VineFeedbackItem(
    viewModel: VineFeedbackViewModel = hiltViewModel(),
    isLike: Boolean,
    feedback: VineFeedbackModel,
) {
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        border = if (feedback.isSelect) BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.primary
        ) else null,
        modifier = Modifier
            .padding(vertical = 5.dp)
            .clickable {

                // A new list is built from copies instead of changing items in place. The tapped
                // item flips its isSelect and every other item is set to false. For example, with
                // [A, B*, C], tapping C gives [A, B, C*], and tapping C again gives none selected.
                val list = ArrayList<VineFeedbackModel>()
                (if (isLike) viewModel.feedbackLikeList else viewModel.feedbackUnlikeList).forEach {
                    list.add(
                        it.copy(
                            isSelect = if (it.id == feedback.id) {
                                it.isSelect.not()
                            } else {
                                false
                            }
                        )
                    )
                }
                // The rebuilt list replaces the same list it was read from, chosen by isLike.
                if (isLike) {
                    viewModel.updateFeedbackLikeList(list)
                } else {
                    viewModel.updateFeedbackUnlikeList(list)
                }

            }
    ) {

        Row(
            modifier = Modifier.padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The 50.dp circle behind the icon is half-transparent primary when selected and
            // half-transparent surfaceContainer otherwise.
            Surface(
                modifier = Modifier.size(50.dp),
                shape = CircleShape,
                color = if (feedback.isSelect) {
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                } else {
                    MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.5f)
                }
            ) {

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {

                    // The icon comes from feedback.iconResId and is tinted primary at full alpha
                    // when selected, or onBackground at half alpha when not.
                    Image(
                        painter = painterResource(feedback.iconResId),
                        contentDescription = "feedback_icon",
                        modifier = Modifier.alpha(if (feedback.isSelect) 1f else 0.5f),
                        colorFilter = ColorFilter.tint(
                            if (feedback.isSelect) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.onBackground
                        )
                    )

                }

            }

            Column(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .weight(1f)
            ) {

                // The title is shown here, and it is also what the dialog compares with the
                // "other" string.
                Text(
                    text = feedback.title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onBackground
                )

                // The description is shown dimmed, and it is the text that submit sends for any
                // non-free-text selection.
                Text(
                    text = feedback.description,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.alpha(0.5f)
                )

            }

            // The trailing mark switches between ic_select and ic_select_not and uses the same
            // tint and alpha rules as the leading icon.
            Image(
                painter = painterResource(if (feedback.isSelect) R.drawable.ic_select else R.drawable.ic_select_not),
                contentDescription = "select",
                modifier = Modifier.alpha(if (feedback.isSelect) 1f else 0.5f),
                colorFilter = ColorFilter.tint(
                    if (feedback.isSelect) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onBackground
                )
            )

        }

    }

}

// Shows loadingContent while isLoading, idleContent otherwise.
@Composable
private fun StatefulLabel(
    idleContent: @Composable () -> Unit,
    loadingContent: @Composable () -> Unit,
    isLoading: Boolean
) {
    if (isLoading) loadingContent() else idleContent()
}

// A button label in the given colour.
@Composable
private fun Label(text: String, color: Color) {
    // Both buttons use this 16.sp Medium style and differ only in text and colour.
    Text(text = text, color = color, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}

// A small spinner in the given colour, shown in place of a button label while loading.
@Composable
private fun LoadingLabel(color: Color) {
    // The 20.dp size and 2.dp stroke keep the spinner well inside the 50.dp-high buttons it would
    // replace a label in.
    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = color, strokeWidth = 2.dp)
}
