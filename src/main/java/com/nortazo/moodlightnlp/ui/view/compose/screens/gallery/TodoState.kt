package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import com.nortazo.moodlightnlp.R

/**
 * Each state holds an Android string resource id for its text.
 */
enum class TodoState(val stateStringRes: Int) {

    ALL(R.string.gallery_todo_state_all),
    FINISH(R.string.gallery_todo_state_finish),
    NOT_FINISH(R.string.gallery_todo_state_finish_not);
}
