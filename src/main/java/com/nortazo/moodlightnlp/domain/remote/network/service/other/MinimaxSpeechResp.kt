package com.nortazo.moodlightnlp.domain.remote.network.service.other

/**
 * Reply of MinimaxService.aiSpeech; data is null when the call failed.
 */
data class MinimaxSpeechResp(
    val data: MinimaxSpeechData?
)

/**
 * audio is the address of the synthesized file.
 */
data class MinimaxSpeechData(
    val audio: String?
)
