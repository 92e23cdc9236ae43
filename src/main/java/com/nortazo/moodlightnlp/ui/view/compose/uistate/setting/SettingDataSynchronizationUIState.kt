package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting

/**
 * 数据同步设置的UI状态
 * */
data class SettingDataSynchronizationUIState(
    /** 是否正在恢复绑定数据 */
    val isRecoveringData: Boolean = false
)
