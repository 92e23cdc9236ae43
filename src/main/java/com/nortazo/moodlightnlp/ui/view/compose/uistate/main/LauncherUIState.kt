/*
 * Immutable state of three flags, all false by default, plus two strings, updateContent and
 * newVersion, that start empty.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.main

data class LauncherUIState(
    val isShowForceUpdateButton: Boolean = false,
    val isShowUpdateDialog: Boolean = false,
    val isShowAgreementDialog: Boolean = false,
    val updateContent: String = "",
    val newVersion: String = ""
)
