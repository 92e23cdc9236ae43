package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.permission.calendarPermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.calendarPermissionResultLauncher
import com.nortazo.moodlightnlp.ui.permission.notificationPermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.notificationPermissionResultLauncher
import com.nortazo.moodlightnlp.ui.permission.AlarmPermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.CalendarPermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.NotificationPermissionRequestDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingSwitchBar
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel

/*  [ 알림 설정 영역 ]
* */
@Composable
fun SettingNotificationArea(
    viewModel: SettingViewModel = hiltViewModel(),
    isShow: Boolean
) {
    // The collected UI state is read only for the three dialog visibility flags; the switches read
    // `isOpenNotification`, `isOpenTodoNotification` and `isOpenCalendar` directly from the view
    // model.
    val state by viewModel.uiState.collectAsState()
    // The same context is used by the startup effect and by every tap handler for permission
    // checks and for getting `AlarmManager`.
    val context = LocalContext.current

    // 권한 요청 launcher
    val notificationLauncher = notificationPermissionResultLauncher(context) { viewModel.updateIsOpenNotification(true) }
    // Each launcher's callback turns its switch on, and each launcher is handed to its request
    // dialog below. For a freshly requested permission, the switch therefore changes through the
    // launcher's result path, not in the tap handler.
    val calendarPermissionLauncher = calendarPermissionResultLauncher(context) { viewModel.updateIsOpenCalendar(true) }

    // 권한 허용 상태 불러오기
    LaunchedEffect(Unit) {
        // 알림 허용 여부
        if (android.os.Build.VERSION.SDK_INT >= 33){
            // `POST_NOTIFICATIONS` is a runtime permission only from API 33. On older devices
            // nothing is checked and the stored switch value is kept.
            val isPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            // The startup checks only ever turn a switch off, never on, so a granted permission
            // leaves the user's saved choice as it is.
            if (!isPermissionGranted) viewModel.updateIsOpenNotification(false)
        }
        // 정확한 알람 허용 여부
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Because the effect is keyed on `Unit`, it runs once each time this composable enters
            // composition. Access granted later in system settings is picked up only by the tap
            // handler or the next entry.
            if (!alarmManager.canScheduleExactAlarms()) viewModel.updateIsOpenTodoNotification(false)
        }

        // 캘린더 허용 여부
        val isCalendarOpen = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
        // Only WRITE_CALENDAR is checked; the calendar switch is turned off when that permission is missing.
        if (!isCalendarOpen) viewModel.updateIsOpenCalendar(false)
    }

    // The section title comes from a string resource, and `isShow` is passed straight through to
    // `SettingArea`.
    SettingArea(
        title = stringResource(id = R.string.setting_notification_title),
        isShow = isShow
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 안내 문구 1
            Text(
                text = stringResource(id = R.string.setting_notification_tip),
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 10.dp)
                    .alpha(0.5F),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )

            // 알림 설정 영역 1
            Surface(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {
                // The main switch never writes to the view model directly.
                // `onNotificationSwitchChanged` routes every tap through the notification
                // permission check first.
                Column(
                    modifier = Modifier
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 알림 수신
                    SettingSwitchBar(
                        res = R.drawable.ic_setting_notification_notification,
                        title = stringResource(R.string.setting_notification_open_notification),
                        checked = viewModel.isOpenNotification,
                        onCheckedChange = { onNotificationSwitchChanged(context, viewModel, it) }
                    )
                }
            }

            // Todo 알림 설정
            if (viewModel.isOpenNotification) {
                // 안내 문구 2
                Text(
                    text = stringResource(id = R.string.setting_notification_todo_tip),
                    modifier = Modifier
                        .padding(horizontal = 30.dp, vertical = 10.dp)
                        .alpha(0.5F),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )

                // 알림 설정 영역 2
                Surface(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Todo 알림
                        SettingSwitchBar(
                            res = R.drawable.ic_setting_notification_notification,
                            title = stringResource(R.string.setting_notification_open_todo_notification),
                            checked = viewModel.isOpenTodoNotification,
                            onCheckedChange = { isChecked ->
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                    // `AlarmManager` is queried on every tap, so the check
                                    // reflects access granted in system settings since the screen
                                    // opened.
                                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                    // This is the persisted record of whether the exact-alarm tip
                                    // has been shown before.
                                    val isRequested = DataStoreController.loadIsRequestPermissionScheduleExactAlarm()

                                    // The two branches act the same on the switch. The only
                                    // difference is that the first denial also saves the "already
                                    // requested" flag.
                                    if (isRequested) {
                                        // When exact alarms are allowed, the tapped value is
                                        // applied whether the user is turning the switch on or
                                        // off.
                                        if (alarmManager.canScheduleExactAlarms()) {
                                            viewModel.updateIsOpenTodoNotification(isChecked)
                                        } else {
                                            // The switch is left unchanged until the user allows
                                            // exact alarms and taps it again.
                                            viewModel.showAlarmPermissionTipDialog(true)
                                        }
                                    } else {
                                        // Example: a first tap without access finds `isRequested`
                                        // false, shows the tip dialog and saves true. A second
                                        // tap, still without access, takes the branch above and
                                        // shows the dialog again without saving.
                                        if (alarmManager.canScheduleExactAlarms()) {
                                            viewModel.updateIsOpenTodoNotification(isChecked)
                                        } else {
                                            viewModel.showAlarmPermissionTipDialog(true)
                                            // The flag is saved only here, so later denials leave
                                            // the stored value as it is.
                                            DataStoreController.saveIsRequestPermissionScheduleExactAlarm(true)
                                        }
                                    }
                                } else {
                                    // Below API 31 there is no exact-alarm access to check, so the
                                    // tapped value is applied directly.
                                    viewModel.updateIsOpenTodoNotification(isChecked)
                                }
                            }
                        )

                        // 캘린더 연동
                        SettingSwitchBar(
                            res = R.drawable.ic_setting_notification_calendar,
                            title = stringResource(R.string.setting_notification_open_todo_calendar),
                            checked = viewModel.isOpenCalendar,
                            onCheckedChange = { onCalendarSwitchChanged(context, viewModel, it) }
                        )
                    }
                }
            }
        }
    }

    /* 권한 요청 dialog 처리 */
    // 알림 권한 요청
    NotificationPermissionRequestDialog(
        isShow = state.isShowNotificationPermissionTipDialog,
        onDismissRequest = { viewModel.showNotificationPermissionTipDialog(false) },
        launcher = notificationLauncher
    )

    // Alarm 권한 요청 안내 Dialog
    AlarmPermissionRequestDialog(
        isShow = state.isShowAlarmPermissionTipDialog,
        onDismissRequest = { viewModel.showAlarmPermissionTipDialog(false) }
    )

    // 캘린더 권한 요청 안내 Dialog
    CalendarPermissionRequestDialog(
        isShow = state.isShowCalendarPermissionTipDialog,
        onDismissRequest = { viewModel.showCalendarPermissionTipDialog(false) },
        launcher = calendarPermissionLauncher
    )
}

// 헬퍼 함수들
private fun onNotificationSwitchChanged(context: Context, model: SettingViewModel, isChecked: Boolean) {
    // The processor chooses one of three outcomes. "Request" shows the tip dialog, whose launcher
    // later turns the switch on. "Granted" applies the tapped value, including turning it off.
    // "Denied" raises the permission-settings dialog flag.
    notificationPermissionProcessor(
        context = context,
        onPermissionRequest = { model.showNotificationPermissionTipDialog(true) },
        onPermissionGranted = { model.updateIsOpenNotification(isChecked) },
        onPermissionDenied = { model.showPermissionSetDialog(true) }
    )
}

/**
 * Mirrors `onNotificationSwitchChanged` for calendar sync, with the same three outcomes.
 */
private fun onCalendarSwitchChanged(context: Context, model: SettingViewModel, isChecked: Boolean) {
    // Only the "granted" outcome applies `isChecked`. The "request" outcome leads to the calendar
    // launcher, whose callback always sets the calendar switch to true.
    calendarPermissionProcessor(
        context = context,
        onPermissionRequest = { model.showCalendarPermissionTipDialog(true) },
        onPermissionGranted = { model.updateIsOpenCalendar(isChecked) },
        onPermissionDenied = { model.showPermissionSetDialog(true) }
    )
}
