package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.service

import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model.BurialPointLogModel
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 埋点系统 > 服务接口
 */
interface BurialPointService {
    /**
     * The absolute URL overrides Retrofit's base URL, and the whole list is posted as one JSON
     * array. The host is the logs host unless AppConfig.serverUrl is overridden; the path stays.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    suspend fun burialPointLog(
        @Body data: List<BurialPointLogModel>,
        @Url url: String = AppConfig.serverUrl("https://logs.example") + "/prod-api/api/app/logs"
    ):Resp<*>
}
