/*
 * Shows the record screen's dropdown of three media sources (camera, image album, video album) and
 * turns whatever the user captures or picks into RecordViewModel.TempMediaModel entries added to
 * the view model. Each menu click saves a RecordTypeClickEvent, resets the image add time to 0,
 * then hands control to a permission processor. When access is already held, the processor opens
 * the camera or picker directly; when it must be asked, a tip-dialog flag is set in the view
 * model; when it is denied, the settings dialog is shown. The tip dialogs at the bottom use the
 * permission result launchers built first, whose granted callbacks repeat the same capture or pick
 * path. All visibility flags live in the view model's uiState, so this code only reads them and
 * calls setters.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record.component

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record.RecordTypeClickEvent
import com.nortazo.moodlightnlp.ui.image.imageengine.MeCoilImageEngine
import com.nortazo.moodlightnlp.ui.image.imageengine.MeSandboxFileEngine
import com.nortazo.moodlightnlp.ui.permission.CameraPermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.MediaImagePermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.MediaVideoPermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.PermissionSetDialog
import com.nortazo.moodlightnlp.ui.permission.cameraPermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.mediaVideoPermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.cameraPermissionResultLauncher
import com.nortazo.moodlightnlp.ui.permission.mediaImagePermissionResultLauncher
import com.nortazo.moodlightnlp.ui.permission.mediaVideoPermissionResultLauncher
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.findActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Builds the launchers before the menu because the menu items and dialogs close over them, and
 * composable calls such as rememberLauncherForActivityResult cannot be made from inside click
 * lambdas.
 */
@Composable
fun FuncMenu(model: RecordViewModel = hiltViewModel()) {
    // Reading state.value in the body subscribes this composable to uiState, so toggling any menu
    // or dialog flag in the view model recomposes it.
    val state = model.uiState.collectAsState()
    val context = LocalContext.current
    // TakePicture writes the photo into the Uri passed to launch and reports only a Boolean, so
    // the path and name are read back from the view model's filePathForCamera and
    // fileNameForCamera rather than from the result.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // A camera shot is stored like a picked image: true in the fourth argument and the
            // MIME type, derived from the file path by FileUtil, in the fifth.
            model.addMedia(
                RecordViewModel.TempMediaModel(
                    model.filePathForCamera,
                    "",
                    model.fileNameForCamera,
                    true,
                    FileUtil.getMimeType(model.filePathForCamera),
                    "",
                    false
                )
            )
        } else {
            // A cancelled or failed capture adds nothing and only shows a short toast.
            ToastUtil.showShortToast(context.resources.getString(R.string.record_func_camera_failure))
        }
    }
    // Used by the camera tip dialog below; when the system grants the request the pending
    // uriForCamera is launched, and nothing happens if it is still null.
    val cameraPermissionResultLauncher = cameraPermissionResultLauncher(
        context = context,
        onAllPermissionsGranted = {
            model.uriForCamera?.let { cameraLauncher.launch(it) }
        })
    // Runs after the image tip dialog's system request succeeds and repeats the already-granted
    // path of the album item; the picker allows 10 minus the current count, e.g. 3 attached items
    // leave room for 7.
    val mediaImagePermissionResultLauncher = mediaImagePermissionResultLauncher(
        context = context,
        onAllPermissionsGranted = {
            choosePhoto(context, 10 - model.mediaList.size) { medias ->
                val mediaList = ArrayList<RecordViewModel.TempMediaModel>()
                // Null entries from the picker are not skipped but become entries with empty path,
                // name and MIME type.
                medias.forEach {
                    mediaList.add(
                        RecordViewModel.TempMediaModel(
                            it?.availablePath ?: "",
                            "",
                            it?.fileName ?: "",
                            true,
                            it?.mimeType ?: "",
                            "",
                            false
                        )
                    )
                }
                model.addAllMediaList(mediaList)
                // Only when the stored time option is on and something was picked, the first
                // item's dateAddedTime is multiplied by 1000 and used both as the selected date
                // and as the image add time, e.g. 1,700,000,000 becomes 1,700,000,000,000 before
                // conversion to a LocalDate. A null first item or null time leaves both untouched,
                // so the 0 set on click remains.
                if (DataStoreController.loadIsOpenTime() && medias.isNotEmpty()){
                    medias[0]?.dateAddedTime?.times(1000)?.let {
                        model.updateSelectDate(DateUtil.timestampToLocalDate(it))
                        model.updateImageAddTime(it)
                    }
                }
            }
        })
    // Video counterpart of the image launcher with the same limit and date handling, but each
    // entry passes false in the fourth argument, an empty fifth argument and the MIME type in the
    // sixth.
    val mediaVideoPermissionResultLauncher = mediaVideoPermissionResultLauncher(
        context = context,
        onAllPermissionsGranted = {
            chooseVideo(context, 10 - model.mediaList.size) { medias ->
                val mediaList = ArrayList<RecordViewModel.TempMediaModel>()
                medias.forEach {
                    mediaList.add(
                        RecordViewModel.TempMediaModel(
                            it?.availablePath ?: "",
                            "",
                            it?.fileName ?: "",
                            false,
                            "",
                            it?.mimeType ?: "",
                            false
                        )
                    )
                }
                model.addAllMediaList(mediaList)
                if (DataStoreController.loadIsOpenTime() && medias.isNotEmpty()){
                    medias[0]?.dateAddedTime?.times(1000)?.let {
                        model.updateSelectDate(DateUtil.timestampToLocalDate(it))
                        model.updateImageAddTime(it)
                    }
                }
            }
        })
    // Visibility depends only on isShowFuncMenu, and a tap outside calls showFuncMenu(false). The
    // x offset is the screen width minus 215dp, e.g. 400dp gives 185dp, which together with the
    // fixed 200dp width leaves 15dp.
    DropdownMenu(
        expanded = state.value.isShowFuncMenu,
        onDismissRequest = { model.showFuncMenu(false) },
        modifier = Modifier.width(200.dp),
        offset = DpOffset(
            LocalConfiguration.current.screenWidthDp.dp - 215.dp,
            30.dp
        ),
        shape = RoundedCornerShape(20.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        // The capture Uri is created first and the permission check runs only inside that
        // callback, so the check and launch happen after the Uri has been prepared.
        FuncMenuItem(
            title = stringResource(id = R.string.record_func_camera),
            iconRes = R.drawable.ic_record_func_camera,
            isTopSide = true,
            onClick = {
                BurialPointController.saveBurialPointEvent(RecordTypeClickEvent(RecordTypeClickEvent.RecordType.CAMERA))
                model.updateImageAddTime(0)
                model.createUriForCamera {
                    // Three outcomes: a needed request opens the camera tip dialog, whose launcher
                    // takes over; an existing grant launches the camera right away; a denial opens
                    // the settings dialog.
                    cameraPermissionProcessor(context = context,
                        onPermissionRequest = {
                            model.showCameraPermissionTipDialog(true)
                        }, onPermissionGranted = {
                            model.uriForCamera?.let { uri -> cameraLauncher.launch(uri) }
                        }, onPermissionDenied = {
                            model.showPermissionSetDialog(true)
                        }
                    )
                }
            }
        )
        // The granted branch duplicates mediaImagePermissionResultLauncher's callback, so any
        // change to how picked images are converted or dated must be made in both places.
        FuncMenuItem(
            title = stringResource(id = R.string.record_func_image),
            iconRes = R.drawable.ic_record_func_album,
            onClick = {
                BurialPointController.saveBurialPointEvent(RecordTypeClickEvent(RecordTypeClickEvent.RecordType.ALBUM))
                model.updateImageAddTime(0)
                mediaImagePermissionProcessor(context = context,
                    onPermissionRequest = {
                        model.showMediaImagePermissionTipDialog(true)
                    }, onPermissionGranted = {
                        choosePhoto(context, 10 - model.mediaList.size) { medias ->
                            val mediaList = ArrayList<RecordViewModel.TempMediaModel>()
                            medias.forEach {
                                mediaList.add(
                                    RecordViewModel.TempMediaModel(
                                        it?.availablePath ?: "",
                                        "",
                                        it?.fileName ?: "",
                                        true,
                                        it?.mimeType ?: "",
                                        "",
                                        false
                                    )
                                )
                            }
                            model.addAllMediaList(mediaList)
                            if (DataStoreController.loadIsOpenTime() && medias.isNotEmpty()){
                                medias[0]?.dateAddedTime?.times(1000)?.let {
                                    model.updateSelectDate(DateUtil.timestampToLocalDate(it))
                                    model.updateImageAddTime(it)
                                }
                            }
                        }
                    }, onPermissionDenied = {
                        model.showPermissionSetDialog(true)
                    }
                )
            }
        )
        // Like the album entry, its granted branch mirrors mediaVideoPermissionResultLauncher's
        // callback, and both copies need to stay in step.
        FuncMenuItem(
            title = stringResource(id = R.string.record_func_video),
            iconRes = R.drawable.ic_record_func_video,
            isBottomSide = true,
            onClick = {
                BurialPointController.saveBurialPointEvent(RecordTypeClickEvent(RecordTypeClickEvent.RecordType.ALBUM))
                model.updateImageAddTime(0)
                mediaVideoPermissionProcessor(context = context,
                    onPermissionRequest = {
                        model.showMediaVideoPermissionTipDialog(true)
                    }, onPermissionGranted = {
                        chooseVideo(context, 10 - model.mediaList.size) { medias ->
                            val mediaList = ArrayList<RecordViewModel.TempMediaModel>()
                            medias.forEach {
                                mediaList.add(
                                    RecordViewModel.TempMediaModel(
                                        it?.availablePath ?: "",
                                        "",
                                        it?.fileName ?: "",
                                        false,
                                        "",
                                        it?.mimeType ?: "",
                                        false
                                    )
                                )
                            }
                            model.addAllMediaList(mediaList)
                            if (DataStoreController.loadIsOpenTime() && medias.isNotEmpty()){
                                medias[0]?.dateAddedTime?.times(1000)?.let {
                                    model.updateSelectDate(DateUtil.timestampToLocalDate(it))
                                    model.updateImageAddTime(it)
                                }
                            }
                        }
                    }, onPermissionDenied = {
                        model.showPermissionSetDialog(true)
                    }
                )
            }
        )
    }

    // Each dialog shows while its uiState flag is true and clears the flag on dismiss; the request
    // dialogs receive the matching launcher so the system prompt is started from the dialog.
    CameraPermissionRequestDialog(
        isShow = state.value.isShowCameraPermissionTipDialog,
        onDismissRequest = { model.showCameraPermissionTipDialog(false) },
        launcher = cameraPermissionResultLauncher
    )
    MediaImagePermissionRequestDialog(
        purposefulContent = stringResource(id = R.string.permission_image_request_purposeful_content_for_record),
        isShow = state.value.isShowMediaImagePermissionTipDialog,
        onDismissRequest = { model.showMediaImagePermissionTipDialog(false) },
        launcher = mediaImagePermissionResultLauncher
    )
    MediaVideoPermissionRequestDialog(
        isShow = state.value.isShowMediaVideoPermissionTipDialog,
        onDismissRequest = { model.showMediaVideoPermissionTipDialog(false) },
        launcher = mediaVideoPermissionResultLauncher
    )
    // Shared by all three menu items for the denied case.
    PermissionSetDialog(
        isShow = state.value.isShowPermissionSetDialog,
        onDismissRequest = { model.showPermissionSetDialog(false) },
    )
}

/**
 * Draws one icon-and-label row inside the dropdown. The top item gets 8dp of bottom padding and
 * the bottom item 8dp of top padding, and both are 32dp tall against 40dp for the middle item. A
 * click runs the caller's action first and then hides the menu through showFuncMenu(false).
 */
@Composable
private fun FuncMenuItem(
    model: RecordViewModel = hiltViewModel(),
    title: String,
    iconRes: Int,
    isTopSide: Boolean = false,
    isBottomSide: Boolean = false,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        text = {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 5.dp,
                    end = 5.dp,
                    bottom = if (isTopSide) 8.dp else 0.dp,
                    top = if (isBottomSide) 8.dp else 0.dp
                ),
                verticalAlignment = Alignment.CenterVertically) {
                // The drawable is tinted with the theme's primary color whatever its own colors
                // are.
                Image(
                    painter = painterResource(iconRes), contentDescription = "fun_menu_icon",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
                Text(
                    modifier = Modifier.padding(start = 10.dp),
                    text = title,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }
        },
        onClick = {
            onClick.invoke()
            model.showFuncMenu(false)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(
                if (isTopSide || isBottomSide) 32.dp else 40.dp
            )
    )
}

/**
 * Opens the image gallery in multiple-selection mode, with no camera tile, capped at maxSelectNum.
 * If the context does not resolve to an activity it returns at once and the callback never runs; a
 * cancel in the picker is also ignored, so the caller receives nothing in either case.
 */
private fun choosePhoto(
    context: Context,
    maxSelectNum: Int,
    callback: ((result: ArrayList<LocalMedia?>) -> Unit)
) {
    val activity = context.findActivity() ?: return
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(false)
        .setImageEngine(MeCoilImageEngine())
        .setSandboxFileEngine(MeSandboxFileEngine())
        .setSelectionMode(SelectModeConfig.MULTIPLE)
        .setMaxSelectNum(maxSelectNum)
        .forResult(object : OnResultCallbackListener<LocalMedia?> {
            // The picker's list is passed on unchanged, nulls included, which is why callers use
            // safe calls on each entry.
            override fun onResult(result: ArrayList<LocalMedia?>) {
                callback.invoke(result)
            }
            override fun onCancel() {}
        })
}
/**
 * Same flow as choosePhoto but for videos, with the cap set through setMaxVideoSelectNum instead
 * of setMaxSelectNum.
 */
private fun chooseVideo(
    context: Context,
    maxSelectNum: Int,
    callback: ((result: ArrayList<LocalMedia?>) -> Unit)
) {
    val activity = context.findActivity() ?: return
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofVideo())
        .isDisplayCamera(false)
        .setImageEngine(MeCoilImageEngine())
        .setSandboxFileEngine(MeSandboxFileEngine())
        .setSelectionMode(SelectModeConfig.MULTIPLE)
        .setMaxVideoSelectNum(maxSelectNum)
        .forResult(object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: ArrayList<LocalMedia?>) {
                callback.invoke(result)
            }
            override fun onCancel() {}
        })
}
