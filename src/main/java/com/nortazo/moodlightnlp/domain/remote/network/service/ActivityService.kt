/*
 * Declares invitation endpoints that fetch an invite code, page through invited users and submit a
 * code as a JSON map body.
 */
package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.activity.InviteCodeBean
import com.nortazo.moodlightnlp.data.bean.activity.InviteUserBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface ActivityService{

    @GET("/prod-api/client/invitation/code")
    suspend fun loadInviteCode():Resp<InviteCodeBean>

    @GET("/prod-api/client/invitation/list")
    suspend fun loadInviteList(@Query("pageSize")pageSize:Int, @Query("pageNum")pageNumber:Int):Resp<Pager<InviteUserBean>>

    /**
     * Resp<*> reads the payload without a fixed type, and a null map value is allowed through to
     * the converter.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/client/invitation/invite")
    suspend fun useInviteCode(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<*>

}
