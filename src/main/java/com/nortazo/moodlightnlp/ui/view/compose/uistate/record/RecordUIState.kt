/*
 * Holds the record screen's display state as one immutable value: which menus, dialogs, permission
 * tips and the audio area are visible, plus flags for OCR image handling and audio recording.
 * Because it is a data class, a changed state is made with copy(), which alters only the named
 * fields and keeps the rest.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.record

/**
 * In a default-constructed instance every Boolean is false except isShowInputContentExpandButton,
 * which is true. aiFriendPhoneStatus is a plain String that defaults to "0".
 */
data class RecordUIState(
    val isShowMoodSelectMenu : Boolean = false,
    val isShowConfigBar : Boolean = false,
    val isShowInputContentExpandButton : Boolean = true,
    val isShowInputContentExpandArea : Boolean = false,
    val isShowBackToToday : Boolean = false,
    val isShowCancelEdit : Boolean = false,
    val isShowImageOCR : Boolean = false,
    val isShowFuncMenu : Boolean = false,
    val isShowTimeSelectDialog : Boolean = false,
    val isShowRecordItemFuncDialog : Boolean = false,
    val isShowInputLongContentDialog : Boolean = false,
    val isShowAlbumPreviewDialog : Boolean = false,
    val isShowTodoDeleteDialog : Boolean = false,
    val isShowRecordDeleteDialog : Boolean = false,
    val isShowReplyDeleteDialog : Boolean = false,
    val isUploadOCRImage : Boolean = false,
    val isOCRImage : Boolean = false,
    val isShowAIFriendPhoneCall : Boolean = false,
    val aiFriendPhoneStatus : String = "0",
    val isShowCameraPermissionTipDialog : Boolean = false,
    val isShowMediaImagePermissionTipDialog : Boolean = false,
    val isShowMediaVideoPermissionTipDialog : Boolean = false,
    val isShowRecordAudioPermissionTipDialog : Boolean = false,
    val isShowPermissionSetDialog : Boolean = false,
    val isShowAudioArea : Boolean = false,
    val isAudioRecording : Boolean = false,
    val isTouchUpVoice : Boolean = false
)
