/*
 * Declares endpoints for feedback types, feedback submission and history, the application config
 * for a given language, an upload token, file upload and reports.
 */
package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.FileBean
import com.nortazo.moodlightnlp.data.bean.feedback.FeedbackBean
import com.nortazo.moodlightnlp.data.bean.feedback.FeedbackDetailBean
import com.nortazo.moodlightnlp.data.bean.feedback.FeedbackTypeBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

interface CommonService{

    //意见反馈相关

    @GET("/prod-api/system/dict/data/type/user_feedback_type")
    suspend fun getSystemDataForFeedbackType():Resp<List<FeedbackTypeBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/system/feedback")
    suspend fun putFeedback(@Body map :HashMap<String,Any>):Resp<*>

    @GET("/prod-api/system/feedback/myList")
    suspend fun loadFeedbackList(@Query("pageSize")pageSize:Int, @Query("pageNum")pageNumber:Int):Resp<Pager<FeedbackBean>>

    /**
     * The id is URL-encoded into the {id} segment.
     */
    @GET("/prod-api/system/feedback/detail/{id}")
    suspend fun getFeedbackDetail(@Path("id")id:String):Resp<FeedbackDetailBean>

    //常用信息相关

    @GET("/prod-api/open/config/application")
    suspend fun getApplicationConfig(@Query("lang")language:String):Resp<String>

    /**
     * It takes no arguments, and the token arrives as the String payload of Resp.
     */
    @GET("/prod-api/common/getAliyunToken")
    suspend fun getAliYunToken():Resp<String>

    @Multipart
    @POST("/prod-api/common/upload")
    suspend fun uploadFile(@Query("isTemp")isTemp:Boolean, @Part file:MultipartBody.Part):Resp<FileBean>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/system/report")
    suspend fun report(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<*>


}
