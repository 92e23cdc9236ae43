package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.vine.ProfileResultBean
import com.nortazo.moodlightnlp.data.bean.vine.VineBean
import com.nortazo.moodlightnlp.data.bean.vine.VineFactsBean
import com.nortazo.moodlightnlp.data.bean.vine.WithFactsEventBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

/**
 * Memory vine: facts taken from the diary, grouped per category (event), and the reports
 * (profiles) written on them.
 */
interface VineService{

    @GET("/api/vine/facts/list")
    suspend fun getFactsList(@Query("pageNum")page:Int,@Query("pageSize")size:Int):Resp<Pager<VineFactsBean>>

    @POST("/api/vine/facts/extract")
    suspend fun extractFactsFormDiary():Resp<*>

    /**
     * A null eventId is left out of the query, so every event with facts is listed.
     */
    @GET("/api/vine/facts/event/list")
    suspend fun getFactsEventList(@Query("pageSize")pageSize:Int,@Query("pageNum")pageNum:Int,@Query("eventId")eventId:Long? = null):Resp<Pager<WithFactsEventBean>>

    @GET("/api/vine/profile/list")
    suspend fun getProfileResults(@Query("pageSize")pageSize:Int = 20,@Query("pageNum")page:Int = 1,@Query("eventId")eventId:Long):Resp<Pager<ProfileResultBean>>

    /**
     * result "0" returns every vine of the event.
     */
    @GET("/api/vine/profile/facts")
    suspend fun getResultProfileFacts(@Query("eventId")eventId:String,@Query("result")result:String):Resp<List<VineBean>>

    @PUT("/api/vine/profile/check/{id}")
    suspend fun checkProfiles(@Path("id")id:String):Resp<*>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/api/vine/profile/like")
    suspend fun putProfilesLike(@Body map:HashMap<String,Any>):Resp<*>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/api/vine/profile/feedback")
    suspend fun putProfilesFeedback(@Body map:HashMap<String,Any>):Resp<*>

}
