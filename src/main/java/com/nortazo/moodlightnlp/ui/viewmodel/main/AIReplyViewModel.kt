/*
 * Fetches an AI reply to a user's input and reveals it gradually, like typing. aiChat marks
 * loading in uiState and awaits WelcomeRepository.aiReply. It then starts a CountDownTimer that
 * grows the Compose-state reply by one character every 10 ms. Any earlier timer is cancelled
 * first, so an older reply stops overwriting reply.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application
import android.os.CountDownTimer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.main.AIReplyUIState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AIReplyViewModel @Inject constructor(
    private val application: Application,
    private val welcomeRepository: WelcomeRepository,
) : BaseAndroidViewModel(application) {

    private var replyCountDownTimer: ReplyCountDownTimer? = null

    private val _uiState = MutableStateFlow(AIReplyUIState())
    val uiState: StateFlow<AIReplyUIState> = _uiState.asStateFlow()

    fun setIsLoadingAIReply(isSaving: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(
                isLoadingAIReply = isSaving
            )
        }
    }

    var reply by mutableStateOf("")
        private set

    fun aiChat(bulletId: Long, inputContent: String) {
        launch {
            setIsLoadingAIReply(true)

            val reply = welcomeRepository.aiReply(bulletId, inputContent)

            replyCountDownTimer?.cancel()

            // Gives 10 ms per character to match the tick interval, so a 250-character reply
            // animates over 2500 ms.
            val millisInFuture = reply.length * 10L

            replyCountDownTimer = ReplyCountDownTimer(reply, millisInFuture)
            replyCountDownTimer?.start()

            setIsLoadingAIReply(false)
        }
    }

    private inner class ReplyCountDownTimer(val content: String, val millisInFuture: Long) :
        CountDownTimer(millisInFuture, 10L) {
        override fun onTick(millisUntilFinished: Long) {
            // The count of elapsed 10 ms ticks is the number of characters to show; with
            // millisInFuture 2500 and 2470 left, lastIndex is 3.
            val lastIndex = ((millisInFuture - millisUntilFinished) / 10).toInt()
            reply = content.substring(0, lastIndex)
        }

        override fun onFinish() {
            // Ticks need not land exactly on the end, so the full text is set here.
            reply = content
            setIsLoadingAIReply(false)
        }
    }
}
