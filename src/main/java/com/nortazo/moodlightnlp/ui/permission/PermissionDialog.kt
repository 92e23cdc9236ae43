/*
 * Compose dialogs that explain why the app needs a permission and then start the request. Each one
 * draws a CommonSelectDialog only while isShow is true. The caller owns that flag and clears it
 * through onDismissRequest. Most confirm buttons pass a permission array to a launcher the caller
 * owns, and the caller reads the granted map it returns. The alarm dialog and PermissionSetDialog
 * instead open system settings screens. Build-version checks choose both the wording and the
 * permissions, because Android 13 (TIRAMISU) replaced broad storage access with per-media read
 * permissions.
 */
package com.nortazo.moodlightnlp.ui.permission

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.dialog.CommonSelectDialog
import com.nortazo.moodlightnlp.utils.SystemUtil

/**
 * The message is the version-specific tip with purposefulContent appended directly and no
 * separator, so the caller supplies any leading space or punctuation. On confirm, the same version
 * test chooses which permissions to request, so the text and the request always match for a given
 * device.
 */
@Composable
fun MediaImagePermissionRequestDialog(
    purposefulContent: String,
    isShow: Boolean,
    onDismissRequest: (() -> Unit),
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    if (isShow) {
        CommonSelectDialog(
            title = stringResource(id = R.string.permission_tip_title),
            text = "${
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    stringResource(id = R.string.permission_image_request_tip_in_low_version)
                } else {
                    stringResource(id = R.string.permission_image_request_tip_in_high_version)
                }
            }$purposefulContent",
            confirmText = stringResource(id = R.string.permission_button_confirm),
            onConfirmButtonClick = {
                launcher.launch(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Below API 33 the request holds both storage permissions, so the result map
                    // has two entries, and the caller decides whether a partial grant is enough.
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    // From API 33 a single granular permission is requested, so the result map
                    // holds one entry.
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                })
            },
            onDismissRequest = { onDismissRequest() }
        )
    }
}

/**
 * Works the same way as the image dialog, but for video media and without extra purpose text.
 */
@Composable
fun MediaVideoPermissionRequestDialog(
    isShow: Boolean,
    onDismissRequest: (() -> Unit),
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    if (isShow) {
        CommonSelectDialog(
            title = stringResource(id = R.string.permission_tip_title),
            text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                stringResource(id = R.string.permission_video_request_tip_in_low_version)
            } else {
                stringResource(id = R.string.permission_video_request_tip_in_high_version)
            },
            confirmText = stringResource(id = R.string.permission_button_confirm),
            onConfirmButtonClick = {
                launcher.launch(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
                })
            },
            onDismissRequest = { onDismissRequest() }
        )
    }
}


/**
 * The result map holds only CAMERA, whatever the Android version.
 */
@Composable
fun CameraPermissionRequestDialog(
    isShow: Boolean,
    onDismissRequest: (() -> Unit),
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    if (isShow) {
        CommonSelectDialog(
            title = stringResource(id = R.string.permission_tip_title),
            text = stringResource(id = R.string.permission_camera_request_tip),
            confirmText = stringResource(id = R.string.permission_button_confirm),
            onConfirmButtonClick = { launcher.launch(arrayOf(Manifest.permission.CAMERA)) },
            onDismissRequest = { onDismissRequest() }
        )
    }
}

@Composable
fun NotificationPermissionRequestDialog(
    isShow: Boolean, onDismissRequest: (() -> Unit),
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    // POST_NOTIFICATIONS exists only from API 33. On older versions nothing is drawn even when
    // isShow is true, and no launcher result ever arrives, so isShow stays set until the caller
    // clears it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (isShow) {
            CommonSelectDialog(
                title = stringResource(id = R.string.permission_tip_title),
                text = stringResource(id = R.string.permission_todo_notification_request_tip),
                confirmText = stringResource(id = R.string.permission_button_confirm),
                onConfirmButtonClick = { launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) },
                onDismissRequest = { onDismissRequest() }
            )
        }
    }
}

@Composable
fun AlarmPermissionRequestDialog(
    isShow: Boolean, onDismissRequest: (() -> Unit)
) {
    // canScheduleExactAlarms and the exact-alarm settings action were added in API 31 (S), so on
    // older devices this dialog draws nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (isShow) {
            val context = LocalContext.current
            CommonSelectDialog(
                title = stringResource(id = R.string.permission_tip_title),
                text = stringResource(id = R.string.permission_todo_alarm_request_tip),
                confirmText = stringResource(id = R.string.permission_button_confirm),
                onConfirmButtonClick = {
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (!alarmManager.canScheduleExactAlarms()) {
                        // Exact-alarm access is granted on a system settings screen, not through a
                        // runtime permission prompt, so no launcher is used and no grant result
                        // comes back here. If access is already granted, confirm does nothing but
                        // close the dialog.
                        context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    }
                    onDismissRequest()
                },
                onDismissRequest = { onDismissRequest() }
            )
        }
    }
}

/**
 * READ and WRITE are requested together, and the result map reports each one separately, so one
 * can be granted while the other is denied.
 */
@Composable
fun CalendarPermissionRequestDialog(
    isShow: Boolean, onDismissRequest: (() -> Unit),
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    if (isShow) {
        CommonSelectDialog(
            title = stringResource(id = R.string.permission_tip_title),
            text = stringResource(id = R.string.permission_todo_calendar_request_tip),
            confirmText = stringResource(id = R.string.permission_button_confirm),
            onConfirmButtonClick = {
                launcher.launch(
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    )
                )
            },
            onDismissRequest = { onDismissRequest() }
        )
    }
}

/**
 * Requests only RECORD_AUDIO. The caller reads that single key from the result map.
 */
@Composable
fun RecordAudioPermissionRequestDialog(
    isShow: Boolean, onDismissRequest: (() -> Unit),
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    if (isShow) {
        CommonSelectDialog(
            title = stringResource(id = R.string.permission_tip_title),
            text = stringResource(id = R.string.permission_audio_record_request_tip),
            confirmText = stringResource(id = R.string.permission_button_confirm),
            onConfirmButtonClick = { launcher.launch(arrayOf(Manifest.permission.RECORD_AUDIO)) },
            onDismissRequest = { onDismissRequest() }
        )
    }
}

/**
 * Meant for permissions the user has already refused, which can no longer be asked for in-app.
 * Confirm opens this app's settings page through SystemUtil. Unlike the alarm dialog, it does not
 * call onDismissRequest on confirm, so clearing isShow is left to the dismiss path.
 */
@Composable
fun PermissionSetDialog(
    isShow: Boolean,
    onDismissRequest: (() -> Unit)
) {
    val context = LocalContext.current
    if (isShow) {
        CommonSelectDialog(
            title = stringResource(id = R.string.permission_tip_title),
            text = stringResource(id = R.string.permission_refused_and_set),
            confirmText = stringResource(id = R.string.permission_button_set),
            onConfirmButtonClick = { SystemUtil.openApplicationSettings(context) },
            onDismissRequest = { onDismissRequest() }
        )
    }
}
