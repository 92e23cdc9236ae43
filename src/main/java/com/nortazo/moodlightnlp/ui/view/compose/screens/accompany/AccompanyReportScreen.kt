/*
 * Builds a report form that takes a text description and one picked image, then hands both to the
 * view model's report call. The description field and the image preview read model.content and
 * model.image directly, and edits flow back through updateContent and updateImage. uiState only
 * drives the two permission dialogs, whose visibility flags are flipped through
 * showPermissionTipDialog and showPermissionSetDialog. Tapping the image square asks
 * mediaImagePermissionProcessor to pick one of three paths: show the tip dialog, open the gallery,
 * or show the settings dialog. Picked images come back through choosePhoto, which wraps
 * PictureSelector in single-image mode.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import android.content.Context
import android.text.TextUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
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
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyReportViewModel
import com.nortazo.moodlightnlp.utils.findActivity
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Gets its view model from Hilt by default, so a caller may pass its own AccompanyReportViewModel
 * instead.
 */
@Composable
fun AccompanyReportScreen(
    model: AccompanyReportViewModel = hiltViewModel(),
) {
    // Collected as Compose state so the screen recomposes when the dialog flags change. Content
    // and image are read from the model itself, not from this state.
    val uiState = model.uiState.collectAsState()
    val context = LocalContext.current

    // The launcher goes to MediaImagePermissionRequestDialog below. Its callback opens the gallery
    // the same way as the direct tap path, so both routes end in updateImage.
    val mediaImagePermissionLauncher = mediaImagePermissionResultLauncher(context) {
        choosePhoto(context) {
            // Only the first selected item is read, matching single-selection mode. If that item
            // or its availablePath is null, updateImage is not called and the current image stays.
            it[0]?.availablePath?.let { path ->
                model.updateImage(path)
            }
        }
    }

    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StatusBar()
            TitleBar(
                title = stringResource(id = R.string.accompany_report_title),
                onBackPressed = {
                    NavigationManager.popBackStack()
                }
            )
            // Holds the description, image and button sections inside a 15dp side margin, under
            // the title bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 描述区
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.accompany_report_describe_title),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Surface(
                        modifier = Modifier
                            .padding(top = 5.dp, bottom = 10.dp),
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        // The box has a fixed 100dp height. The hint and the text field share
                        // TopStart alignment and 10dp padding, so the hint sits exactly where
                        // typed text begins.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The hint is drawn only while content is empty. It is declared before
                            // the field, so the field is layered on top and still takes the taps.
                            if (model.content.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.accompany_report_describe_hint),
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .padding(10.dp)
                                        .alpha(0.5f),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp,
                                    lineHeight = 14.sp
                                )
                            }
                            // The field is controlled: each keystroke goes to updateContent, and
                            // the text shown is whatever model.content returns on the next
                            // recomposition.
                            BasicTextField(
                                value = model.content,
                                onValueChange = { model.updateContent(it) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .align(Alignment.TopStart)
                                    .padding(10.dp),
                                textStyle = TextStyle.Default.copy(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                }
                // 图片区
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.accompany_report_image_title),
                        modifier = Modifier
                            .padding(top = 5.dp, bottom = 10.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The 80dp square is the only way to start picking an image.
                    // mediaImagePermissionProcessor decides which callback runs. The callbacks
                    // show the tip dialog, open the picker, or show the settings dialog.
                    Box(
                        modifier = Modifier
                            .size(80.dp)
                            .clickable {
                                // Check the media permission first, then open the gallery
                                mediaImagePermissionProcessor(
                                    context,
                                    {
                                        // Setting this flag makes
                                        // MediaImagePermissionRequestDialog visible, and that
                                        // dialog carries the launcher declared above.
                                        model.showPermissionTipDialog(true)
                                    },
                                    {
                                        // Same handling as the launcher callback: the first item's
                                        // availablePath, if not null, becomes the image.
                                        choosePhoto(context) {
                                            it[0]?.availablePath?.let { path ->
                                                model.updateImage(path)
                                            }
                                        }
                                    },
                                    {
                                        // Shows PermissionSetDialog. Its dismiss callback clears
                                        // the flag again.
                                        model.showPermissionSetDialog(true)
                                    }
                                )
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // TextUtils.isEmpty is true for both null and "". In that case an empty
                        // outlined square stands in for the preview.
                        if (TextUtils.isEmpty(model.image)) {
                            Surface(
                                modifier = Modifier.fillMaxSize(),
                                color = MaterialTheme.colorScheme.background,
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                            ) { }
                        } else {
                            // Coil loads the stored path with a crossfade and crops it to fill the
                            // 80dp square.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(model.image)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = "placeholder",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
                // 按钮
                PrimaryButton(
                    modifier = Modifier.padding(top = 40.dp),
                    text = stringResource(id = R.string.accompany_report_button)
                ) {
                    // Validation runs in a fixed order, description first. For example, with empty
                    // content and a chosen image, only the describe toast appears and the image is
                    // not checked.
                    if (TextUtils.isEmpty(model.content)) {
                        ToastUtil.showShortToast(
                            context.resources.getString(R.string.accompany_report_toast_empty_describe)
                        )
                        // Returning from the button lambda skips the later checks and the report
                        // call.
                        return@PrimaryButton
                    }
                    // Reached only once the content is non-empty. An image is also required.
                    if (TextUtils.isEmpty(model.image)) {
                        ToastUtil.showShortToast(
                            context.resources.getString(R.string.accompany_report_toast_empty_image)
                        )
                        return@PrimaryButton
                    }
                    // Runs only when both content and image are non-empty.
                    model.report()
                }
            }
            // 权限申请提示对话框
            MediaImagePermissionRequestDialog(
                purposefulContent = stringResource(id = R.string.permission_image_request_purposeful_content_for_report),
                isShow = uiState.value.isShowPermissionTipDialog,
                onDismissRequest = {
                    model.showPermissionTipDialog(false)
                },
                launcher = mediaImagePermissionLauncher
            )
            // 跳转系统权限设置对话框
            PermissionSetDialog(
                isShow = uiState.value.isShowPermissionSetDialog,
                onDismissRequest = {
                    model.showPermissionSetDialog(false)
                }
            )
        }
    }
}

/**
 * Opens the image gallery for one image and passes the whole result list to onResult. Callers read
 * only index 0.
 */
private fun choosePhoto(context: Context, onResult: (ArrayList<LocalMedia>) -> Unit) {
    // If no Activity can be found from this context, the function returns quietly and onResult
    // never runs.
    val activity = context.findActivity() ?: return
    // Images only, with no camera tile, using the app's Coil-based image engine and sandbox file
    // engine.
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(false)
        .setImageEngine(MeCoilImageEngine())
        .setSandboxFileEngine(MeSandboxFileEngine())
        // single selection
        .setSelectionMode(1)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // Forwards the selector's list unchanged. Picking which item to use is left to the
            // caller.
            override fun onResult(result: ArrayList<LocalMedia>) {
                onResult(result)
            }

            // Cancelling does nothing, so whatever image was set before stays in place.
            override fun onCancel() { }
        })
}
