package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.service

import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogModel
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 埋点系统 > 服务接口
 */
interface BurialPointService {
    /**
     * The absolute URL overrides Retrofit's base URL, and the whole list is posted as one JSON
     * array.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("https://logs.example/prod-api/api/app/logs")
    suspend fun burialPointLog(@Body data: List<BurialPointLogModel>):Resp
}
