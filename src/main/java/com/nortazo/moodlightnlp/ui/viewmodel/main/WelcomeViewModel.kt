/*
 * Keeps the welcome screen's state in a private MutableStateFlow and exposes it read-only as
 * uiState. updateIndex is the only way to change it, and it replaces just the index through copy.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.ui.view.compose.uistate.main.WelcomeUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WelcomeViewModel @Inject constructor(
): BaseViewModel() {
    private val _uiState: MutableStateFlow<WelcomeUIState> = MutableStateFlow(value = WelcomeUIState())
    val uiState: StateFlow<WelcomeUIState> = _uiState.asStateFlow()

    fun updateIndex(index: Int) {
        _uiState.update {
            it.copy(index = index)
        }
    }
}
