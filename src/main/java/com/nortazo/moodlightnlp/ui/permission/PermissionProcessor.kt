/*
 * Each function checks one runtime permission and calls exactly one of three callbacks. It calls
 * granted when the system reports the permission held, denied when a refusal flag stored in
 * DataStoreController is set, and otherwise request. The functions only read these flags and never
 * write them, so the denied branch depends on the flags being saved after a refusal. Media checks
 * split on API level 33: older devices check READ_EXTERNAL_STORAGE, newer ones the per-media
 * permission.
 */
package com.nortazo.moodlightnlp.ui.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

fun mediaImagePermissionProcessor(
    context: Context,
    onPermissionRequest: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // Below API 33, images are covered by READ_EXTERNAL_STORAGE; from 33 on, the check uses
    // READ_MEDIA_IMAGES.
    val state = ContextCompat.checkSelfPermission(
        context, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES
    )
    // A granted state wins over any stored refusal flag, so a permission later enabled in system
    // settings goes straight to onPermissionGranted.
    if (state == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else {
        // 是否是禁止了并且不询问
        if (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Either the read or the write storage flag counts as a refusal here, although
                // only the read permission is checked above.
                DataStoreController.loadIsDeniedPermissionReadExternalStorage() || DataStoreController.loadIsDeniedPermissionWriteExternalStorage()
            } else {
                // Only the image flag is consulted here, so an old storage refusal does not block
                // the request on these devices.
                DataStoreController.loadIsDeniedPermissionReadMediaImages()
            }
        ) {
            onPermissionDenied()
        } else {
            // This runs only when the permission is missing and no refusal is stored; asking the
            // system is left to the caller.
            onPermissionRequest()
        }
    }
}

fun cameraPermissionProcessor(
    context: Context,
    onPermissionRequest: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    val state = ContextCompat.checkSelfPermission(
        context, Manifest.permission.CAMERA
    )
    if (state == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else {
        // 是否是禁止了并且不询问
        if (DataStoreController.loadIsDeniedPermissionCamera()) {
            onPermissionDenied()
        } else {
            onPermissionRequest()
        }
    }
}

fun mediaVideoPermissionProcessor(
    context: Context,
    onPermissionRequest: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // This uses the same API 33 split as the image check, but with READ_MEDIA_VIDEO and its own
    // flag on newer devices.
    val state = ContextCompat.checkSelfPermission(
        context, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_VIDEO
    )
    if (state == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else {
        // 是否是禁止了并且不询问
        if (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                DataStoreController.loadIsDeniedPermissionReadExternalStorage() || DataStoreController.loadIsDeniedPermissionWriteExternalStorage()
            } else {
                DataStoreController.loadIsDeniedPermissionReadMediaVideo()
            }
        ) {
            onPermissionDenied()
        } else {
            onPermissionRequest()
        }
    }
}

fun notificationPermissionProcessor(
    context: Context,
    onPermissionRequest: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so the else branch reports
    // granted without a check or stored flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val state = ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        )
        if (state == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted()
        } else {
            // 是否是禁止了并且不询问
            if (DataStoreController.loadIsDeniedPermissionPostNotifications()) {
                onPermissionDenied()
            } else {
                onPermissionRequest()
            }
        }
    } else {
        onPermissionGranted()
    }
}

fun calendarPermissionProcessor(
    context: Context,
    onPermissionRequest: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // Only WRITE_CALENDAR is checked, yet a stored refusal of either read or write calendar sends
    // the call to onPermissionDenied.
    val state = ContextCompat.checkSelfPermission(
        context, Manifest.permission.WRITE_CALENDAR
    )
    if (state == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else {
        // 是否是禁止了并且不询问
        val isDenied = DataStoreController.loadIsDeniedPermissionReadCalendar() || DataStoreController.loadIsDeniedPermissionWriteCalendar()
        if (isDenied) {
            onPermissionDenied()
        } else {
            onPermissionRequest()
        }
    }
}

fun recordAudioPermissionProcessor(
    context: Context,
    onPermissionRequest: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // This follows the camera check: one permission and one stored flag, with no version split.
    val state = ContextCompat.checkSelfPermission(
        context, Manifest.permission.RECORD_AUDIO
    )
    if (state == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else {
        // 是否是禁止了并且不询问
        if (DataStoreController.loadIsDeniedPermissionRecordAudio()) {
            onPermissionDenied()
        } else {
            onPermissionRequest()
        }
    }
}
