/*
 * Builds the feedback form: a row of type chips, a content box with a length counter, an image
 * picker and an email field, all reading and writing one FeedbackPutViewModel. The type list is
 * loaded once when the screen first composes. The confirm button checks that a type is selected
 * and that content is non-empty, then passes the type id to putFeedback. Picking images goes
 * through a permission check: a needed request shows a tip dialog that holds the launcher, a
 * denial shows a settings dialog, and a grant opens the gallery through choosePhoto, whose result
 * replaces the image list.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import androidx.compose.ui.layout.ContentScale
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.image.imageengine.MeCoilImageEngine
import com.nortazo.moodlightnlp.ui.image.imageengine.MeSandboxFileEngine
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.permission.MediaImagePermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.PermissionSetDialog
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionResultLauncher
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel
import com.nortazo.moodlightnlp.utils.findActivity
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Entry composable for the screen. The area composables below take their own hiltViewModel
 * default, so they resolve the same FeedbackPutViewModel instance as this one while they share its
 * ViewModelStoreOwner.
 */
@Composable
fun FeedbackPutScreen(
    model: FeedbackPutViewModel = hiltViewModel()
) {
    // Only the two dialog flags are read from this state; the form fields are read straight from
    // model properties.
    val state = model.uiState.collectAsState()

    val context = LocalContext.current
    // The launcher is created up front so the permission tip dialog can start the system request.
    // Its grant callback opens the picker, matching the path taken in FeedbackImageArea when
    // permission is already held.
    val launcher = mediaImagePermissionResultLauncher(
        context = context,
        onAllPermissionsGranted = {
            choosePhoto(context) { list ->
                model.updateImageList(list.map {
                    // A null media entry becomes an empty string, so the path list keeps the same
                    // length as the picker result. For example, picks [a, null, c] give ["a.jpg",
                    // "", "c.jpg"].
                    it?.availablePath ?: ""
                })
            }
        }
    )

    // The Unit key runs this once per entry into composition, not on every recomposition, so the
    // type list is fetched a single time per visit.
    LaunchedEffect(Unit) {
        model.getSystemDataForFeedbackType()
    }

    MoodLightNLPTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()
            TitleBar(
                title = stringResource(R.string.setting_feedback_put_title),
                rightText = stringResource(R.string.setting_feedback_put_button_list),
                onBackPressed = {
                    NavigationManager.popBackStack()
                },
                onRightClick = {
                    NavigationManager.navigate("/setting/feedback_list")
                }
            )

            // Form sections stack in a fixed order: type, content, images, email, then the confirm
            // button.
            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxSize()
            ) {
                FeedbackTypeArea()

                FeedbackContentArea()

                FeedbackImageArea()

                FeedbackEmailArea()

                PrimaryButton(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    text = stringResource(R.string.setting_feedback_put_button_confirm),
                    onClick = {
                        // id of the first selected feedback type, empty if none
                        var id = ""
                        lop@ for (typeModel in model.typeList) {
                            // The loop stops at the first selected type. feedbackTypeItem keeps at
                            // most one type selected, so this is that single selection.
                            if (typeModel.isSelect) {
                                id = typeModel.id
                                break@lop
                            }
                        }
                        if (TextUtils.isEmpty(id)) {
                            // The type is checked before the content. When both are missing, only
                            // the type hint is shown and the content check is never reached.
                            ToastUtil.showShortToast(
                                context.resources.getString(R.string.setting_feedback_put_classify_hint)
                            )
                            return@PrimaryButton
                        }
                        if (TextUtils.isEmpty(model.content)) {
                            // Only emptiness is tested, so content made of spaces passes. The
                            // email field is not checked at all before submitting.
                            ToastUtil.showShortToast(
                                context.resources.getString(R.string.setting_feedback_put_content_hint)
                            )
                            return@PrimaryButton
                        }

                        model.putFeedback(id)
                    }
                )
            }
        }
    }

    // Both dialogs sit outside the themed column and are shown or hidden only by the uiState
    // flags. Dismissing a dialog clears its flag through the ViewModel.
    MediaImagePermissionRequestDialog(
        purposefulContent = stringResource(
            id = R.string.permission_image_request_purposeful_content_for_feedback
        ),
        isShow = state.value.isShowPermissionTipDialog,
        onDismissRequest = {
            model.showPermissionTipDialog(false)
        },
        launcher = launcher
    )

    // Shown when the permission processor reports a denial, which sends the user to the system
    // settings rather than asking again.
    PermissionSetDialog(
        isShow = state.value.isShowPermissionSetDialog,
        onDismissRequest = {
            model.showPermissionSetDialog(false)
        }
    )
}

/**
 * Header plus a horizontal row of type chips. The row has one item per entry in typeList.
 */
@Composable
private fun FeedbackTypeArea(
    model: FeedbackPutViewModel = hiltViewModel()
) {
    Text(
        text = stringResource(R.string.setting_feedback_put_classify_title),
        modifier = Modifier.padding(top = 10.dp),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )

    // The list is read once here, and the same instance is handed to every chip. Each chip's tap
    // builds its new list from this snapshot.
    val typeList = model.typeList
    LazyRow(
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth()
    ) {
        // An empty type list renders the header with an empty row.
        items(typeList.size) { index ->
            feedbackTypeItem(
                typeList = typeList,
                viewModel = model,
                index = index
            )
        }
    }
}

/**
 * Header row with a live character counter, then a 100 dp bordered input box.
 */
@Composable
private fun FeedbackContentArea(
    model: FeedbackPutViewModel = hiltViewModel()
) {
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.setting_feedback_put_content_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        // Shows the current content length over a fixed 100. For example, 42 characters display as
        // "42/100". This composable enforces no limit.
        Text(
            modifier = Modifier.alpha(alpha = 0.5f),
            text = "${model.content.length}/100",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp
        )
    }

    Surface(
        modifier = Modifier.padding(top = 5.dp),
        shape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 10.dp,
            bottomEnd = 10.dp
        ),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.outline
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        ) {
            // The Box stacks its children, so the hint is drawn beneath the text field. It appears
            // only while content is empty, and the field above it still takes input.
            if (model.content.isEmpty()) {
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.TopStart)
                        .padding(10.dp)
                        .alpha(alpha = 0.5f),
                    text = stringResource(R.string.setting_feedback_put_content_hint),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
            }
            // Each keystroke goes through updateContent. The field shows whatever model.content
            // holds after that call.
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(alignment = Alignment.TopStart)
                    .padding(10.dp),
                value = model.content,
                onValueChange = {
                    model.updateContent(it)
                },
                textStyle = TextStyle.Default.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            )
        }
    }
}

/**
 * Shows an add tile when no images are picked. Once images exist, it shows them instead, and there
 * is no separate add tile.
 */
@Composable
private fun FeedbackImageArea(
    model: FeedbackPutViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    Text(
        text = stringResource(R.string.setting_feedback_put_image_title),
        modifier = Modifier.padding(top = 10.dp),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )

    // The empty, bordered 80 dp Surface serves as the add button. Its tap starts the permission
    // flow.
    if (model.imageList.isEmpty()) {
        Surface(
            modifier = Modifier
                .padding(top = 5.dp)
                .size(size = 80.dp)
                .clickable {
                    // Three outcomes are handled here: a request is needed (show the tip dialog),
                    // permission is already granted (open the picker now), or permission was
                    // denied (show the settings dialog).
                    mediaImagePermissionProcessor(context,
                        onPermissionRequest = {
                            model.showPermissionTipDialog(isShow = true)
                        },
                        onPermissionGranted = {
                            choosePhoto(context) { list ->
                                model.updateImageList(list.map {
                                    it?.availablePath ?: ""
                                })
                            }
                        },
                        onPermissionDenied = {
                            model.showPermissionSetDialog(isShow = true)
                        }
                    )
                },
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline
            )
        ) {

        }
    } else {
        // Each image is drawn from its path string. An empty path left by a null media entry still
        // gets its own slot in the row.
        val imageList = model.imageList
        LazyRow(
            modifier = Modifier.padding(top = 5.dp)
        ) {
            items(imageList.size) { index ->
                feedbackImageItem(
                    imageList = imageList,
                    context = context,
                    viewModel = model,
                    index = index
                )
            }
        }
    }
}

/**
 * Email header and a 40 dp single-line input box. It uses the same hint-under-field layering as
 * the content box.
 */
@Composable
private fun FeedbackEmailArea(
    model: FeedbackPutViewModel = hiltViewModel()
) {
    Text(
        text = stringResource(R.string.setting_feedback_put_email_title),
        modifier = Modifier.padding(top = 10.dp),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )

    Surface(
        modifier = Modifier.padding(top = 5.dp),
        shape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 10.dp,
            bottomEnd = 10.dp
        ),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.outline
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
        ) {
            // The hint shows only while the email is empty. It is centred vertically to match the
            // shorter box.
            if (model.email.isEmpty()) {
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterStart)
                        .padding(10.dp)
                        .alpha(alpha = 0.5f),
                    text = stringResource(R.string.setting_feedback_put_email_hint),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
            }
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(alignment = Alignment.CenterStart)
                    .padding(10.dp),
                value = model.email,
                onValueChange = {
                    model.updateEmail(it)
                },
                textStyle = TextStyle.Default.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            )
        }
    }
}

/**
 * Opens the gallery in image-only mode, with no camera entry and at most six selections. Picked
 * media are handed back through onResult.
 */
fun choosePhoto(context: Context, onResult: (ArrayList<LocalMedia?>) -> Unit) {
    // Without an Activity behind the context, the picker is never opened and onResult is never
    // called.
    val activity = context.findActivity() ?: return
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(false)
        .setImageEngine(MeCoilImageEngine())
        .setSandboxFileEngine(MeSandboxFileEngine())
        .setMaxSelectNum(6)
        .forResult(object : OnResultCallbackListener<LocalMedia?> {
            // The whole selection is passed on at once. Callers replace the image list with it
            // rather than adding to the existing list.
            override fun onResult(result: ArrayList<LocalMedia?>) {
                onResult.invoke(result)
            }

            // Cancelling the picker calls nothing, so the current image list stays as it was.
            override fun onCancel() {

            }
        })
}

/**
 * One feedback type chip; a tap selects it and clears every other type, so at most one type is
 * selected.
 */
@Composable
private fun feedbackTypeItem(
    typeList: List<FeedbackPutViewModel.FeedbackTypeModel>,
    viewModel: FeedbackPutViewModel,
    index: Int
) {
    // The chip colour and text colour both follow isSelect, so the selected chip is drawn in the
    // primary container colours.
    val type = typeList[index]
    Surface(
        modifier = Modifier
            .padding(end = 10.dp)
            .clickable {
                // Every model is copied with isSelect true only at the tapped index. For example,
                // with three types, tapping index 1 yields [false, true, false], and tapping a
                // chip that is already selected leaves it selected.
                viewModel.updateTypeList(typeList.mapIndexed { i, it -> it.copy(isSelect = i == index) })
            },
        shape = RoundedCornerShape(15.dp),
        color = if (type.isSelect) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            text = type.type,
            color = if (type.isSelect) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
    }
}

/**
 * One picked image; a tap opens the picker again and replaces the picked images.
 */
@Composable
private fun feedbackImageItem(
    imageList: List<String>,
    context: Context,
    viewModel: FeedbackPutViewModel,
    index: Int
) {
    // The image is cropped to fill an 80 dp square, and it crossfades in when loaded from its path
    // string.
    AsyncImage(
        modifier = Modifier
            .padding(end = 10.dp)
            .size(80.dp)
            .clickable {
                // This call skips the permission check in FeedbackImageArea. It relies on images
                // already being present, which only happens after permission has led to an earlier
                // pick.
                choosePhoto(context) { list ->
                    viewModel.updateImageList(list.map { it?.availablePath ?: "" })
                }
            },
        model = ImageRequest.Builder(context)
            .data(imageList[index])
            .crossfade(true)
            .build(),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}
