package com.nortazo.moodlightnlp.domain.remote.network.service.other

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.HashMap

/**
 * MiniMax text-to-speech (T2A v2), called with its own Retrofit and base URL, not the app's.
 */
interface MinimaxService{

    /**
     * With output_format "url" the reply's data.audio holds the address of the audio file.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v1/t2a_v2")
    suspend fun aiSpeech(@Body params:HashMap<String,Any>):MinimaxSpeechResp

}
