/*
 * Builds remembered Compose launchers that request permissions through RequestMultiplePermissions
 * and handle the grant map returned to their callbacks. If every required permission maps to true,
 * the callback calls onAllPermissionsGranted. Otherwise it sets a persisted DataStoreController
 * denial flag for each refused permission and shows one short "refused" toast. The media launchers
 * branch on SDK level: below Tiramisu they check both external storage permissions, and from
 * Tiramisu on they check a single granular media permission.
 */
package com.nortazo.moodlightnlp.ui.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.utils.ToastUtil

/**
 * The map is keyed by permission name, and only the keys for the running SDK level are read. A key
 * missing from the map returns null, which counts as not granted.
 */
@Composable
fun mediaImagePermissionResultLauncher(
    context: Context,
    onAllPermissionsGranted: () -> Unit
) =
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { result ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // Android 12L and below
                // Both storage permissions are required. Because null != true, a permission left
                // out of the request is handled the same way as one the user refused.
                if (
                    result[Manifest.permission.READ_EXTERNAL_STORAGE] != true ||
                    result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true
                ) {
                    // Flags are set one by one. For example, if READ is true and WRITE is false,
                    // only the write flag is saved, one toast is shown and onAllPermissionsGranted
                    // is not called.
                    if (result[Manifest.permission.READ_EXTERNAL_STORAGE] != true) {
                        DataStoreController.saveIsDeniedPermissionReadExternalStorage(true)
                    }
                    if (result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true) {
                        DataStoreController.saveIsDeniedPermissionWriteExternalStorage(true)
                    }

                    ToastUtil.showShortToast(
                        context.resources.getString(R.string.permission_refused)
                    )
                } else {
                    onAllPermissionsGranted()
                }
            } else { // Android 13 and above
                // From Tiramisu on, only READ_MEDIA_IMAGES decides the outcome. Any storage keys
                // in the map are ignored.
                if (result[Manifest.permission.READ_MEDIA_IMAGES] != true) {
                    DataStoreController.saveIsDeniedPermissionReadMediaImages(true)

                    ToastUtil.showShortToast(
                        context.resources.getString(R.string.permission_refused)
                    )
                } else {
                    onAllPermissionsGranted()
                }
            }
        }
    )

/**
 * Only an explicit true for CAMERA counts as granted. A false or missing entry saves the camera
 * denial flag and shows the toast.
 */
@Composable
fun cameraPermissionResultLauncher(
    context: Context,
    onAllPermissionsGranted: () -> Unit
) = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.RequestMultiplePermissions(),
    onResult = { result ->
        if (result[Manifest.permission.CAMERA] == true) {
            onAllPermissionsGranted()
        } else {
            DataStoreController.saveIsDeniedPermissionCamera(true)

            ToastUtil.showShortToast(
                context.resources.getString(R.string.permission_refused)
            )
        }
    }
)

/**
 * Follows the image launcher's flow, but uses READ_MEDIA_VIDEO and its own flag from Tiramisu on.
 * Below Tiramisu it writes the same two storage flags as the image launcher, so a refusal through
 * either launcher sets them.
 */
@Composable
fun mediaVideoPermissionResultLauncher(
    context: Context,
    onAllPermissionsGranted: () -> Unit
) =
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { result ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // Android 12L and below
                if (
                    result[Manifest.permission.READ_EXTERNAL_STORAGE] != true ||
                    result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true
                ) {
                    if (result[Manifest.permission.READ_EXTERNAL_STORAGE] != true) {
                        DataStoreController.saveIsDeniedPermissionReadExternalStorage(true)
                    }
                    if (result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true) {
                        DataStoreController.saveIsDeniedPermissionWriteExternalStorage(true)
                    }

                    ToastUtil.showShortToast(
                        context.resources.getString(R.string.permission_refused)
                    )
                } else {
                    onAllPermissionsGranted()
                }
            } else { // Android 13 and above
                if (result[Manifest.permission.READ_MEDIA_VIDEO] != true) {
                    DataStoreController.saveIsDeniedPermissionReadMediaVideo(true)

                    ToastUtil.showShortToast(
                        context.resources.getString(R.string.permission_refused)
                    )
                } else {
                    onAllPermissionsGranted()
                }
            }
        }
    )

/**
 * The result is read only from Tiramisu on. On lower SDK levels the callback does nothing: it does
 * not call onAllPermissionsGranted, save a flag or show a toast.
 */
@Composable
fun notificationPermissionResultLauncher(
    context: Context,
    onAllPermissionsGranted: () -> Unit
) = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.RequestMultiplePermissions(),
    onResult = { result ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (result[Manifest.permission.POST_NOTIFICATIONS] == true) {
                onAllPermissionsGranted()
            } else {
                DataStoreController.saveIsDeniedPermissionPostNotifications(true)

                ToastUtil.showShortToast(
                    context.resources.getString(R.string.permission_refused)
                )
            }
        }
    }
)

@Composable
fun calendarPermissionResultLauncher(
    context: Context,
    onAllPermissionsGranted: () -> Unit
) =
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { result ->
            if (result[Manifest.permission.READ_CALENDAR] == true && result[Manifest.permission.WRITE_CALENDAR] == true) {
                onAllPermissionsGranted()
            } else {
                // Reached when either calendar permission is not true. Each is checked on its own,
                // so READ refused with WRITE granted saves only the read flag before the single
                // toast.
                if (result[Manifest.permission.READ_CALENDAR] != true) {
                    DataStoreController.saveIsDeniedPermissionReadCalendar(true)
                }
                if (result[Manifest.permission.WRITE_CALENDAR] != true) {
                    DataStoreController.saveIsDeniedPermissionWriteCalendar(true)
                }
                ToastUtil.showShortToast(
                    context.resources.getString(R.string.permission_refused)
                )
            }
        }
    )

/**
 * Mirrors the camera launcher for RECORD_AUDIO. It grants only on an explicit true; otherwise it
 * saves the record-audio denial flag and shows the toast.
 */
@Composable
fun recordAudioPermissionResultLauncher(
    context: Context,
    onAllPermissionsGranted: () -> Unit
) = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.RequestMultiplePermissions(),
    onResult = { result ->
        if (result[Manifest.permission.RECORD_AUDIO] == true) {
            onAllPermissionsGranted()
        } else {
            DataStoreController.saveIsDeniedPermissionRecordAudio(true)

            ToastUtil.showShortToast(
                context.resources.getString(R.string.permission_refused)
            )
        }
    }
)
