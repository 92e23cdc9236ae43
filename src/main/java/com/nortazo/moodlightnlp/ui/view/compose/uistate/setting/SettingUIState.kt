/*
 * Holds the settings screen's dialog and panel visibility flags in one immutable value, all
 * defaulting to false so a fresh state shows nothing; the data class copy() can change one flag
 * and keep the rest.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting

/**
 * Each flag is independent, so this type itself does not stop several dialogs from being marked
 * visible at the same time.
 */
data class SettingUIState(
    /** 是否显示心情设置界面 */
    val isShowEmojiSelectDialog: Boolean = false,
    /** 是否显示分类设置界面 */
    val isShowClassifyCreateArea: Boolean = false,
    /** 是否显示通知权限提示对话框 */
    val isShowNotificationPermissionTipDialog: Boolean = false,
    /** 是否显示闹钟权限提示对话框 */
    val isShowAlarmPermissionTipDialog: Boolean = false,
    /** 是否显示日历权限提示对话框 */
    val isShowCalendarPermissionTipDialog: Boolean = false,
    /** 是否显示 "手动去设置界面开启权限" 的对话框 */
    val isShowPermissionSetDialog: Boolean = false,
    /** 是否显示语言选择对话框 */
    val isShowLanguageSelectDialog: Boolean = false
)
