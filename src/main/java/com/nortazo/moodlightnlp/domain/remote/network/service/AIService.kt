/*
 * Declares Retrofit endpoints for AI chat sessions, whole and streamed AI replies, weekly letters,
 * crystal-ball counts and speech requests. Every path begins with a slash, so it resolves against
 * the base URL's host root rather than any path the base URL carries. Methods returning Resp<T>
 * get a body parsed by the configured converter and, as suspend functions, throw HttpException on
 * a non-2xx status. The streaming ones return the raw retrofit2.Response<ResponseBody>, which does
 * not throw on an error status, so callers must check it and then read and close the body
 * themselves.
 */
package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.AIChatBean
import com.nortazo.moodlightnlp.data.bean.AIChatCreateBean
import com.nortazo.moodlightnlp.data.bean.AIChatMessageBean
import com.nortazo.moodlightnlp.data.bean.WeeklyLetterBean
import com.nortazo.moodlightnlp.data.bean.WeeklyLetterListBean
import com.nortazo.moodlightnlp.data.bean.chatinmemory.ChatInMemoryBean
import com.nortazo.moodlightnlp.data.bean.crystalball.CrystalBallCountBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import java.util.HashMap

/**
 * Retrofit builds the implementation at runtime, and each suspend method performs one request per
 * call.
 */
interface AIService{

    //AI聊天相关

    /**
     *  AI聊天列表
     *
     */
    @GET("/api/chat/list")
    suspend fun loadChatList(@Query("pageSize")pageSize:Int,@Query("pageNum")pageNumber:Int,@Query("source")source:String?):Resp<Pager<AIChatBean>>

    /**
     * sessionId is URL-encoded into the path, so a slash in it becomes %2F; a null pageSize or
     * pageNum is left out of the query.
     */
    @GET("/api/chat/messages/{sessionId}")
    suspend fun loadChatMessageList(@Path("sessionId")sessionId:String,@Query("pageSize")pageSize:Int?,@Query("pageNum")pageNumber:Int?):Resp<Pager<AIChatMessageBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/chat/create")
    suspend fun createAIChat(@Body body:Map<String,@JvmSuppressWildcards Any?>):Resp<AIChatCreateBean>

    /**
     * The Content-type header here replaces the media type the body converter would set, so the
     * body is marked as JSON; the reply arrives whole as Resp<String>.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v1/chat/{sessionCode}")
    suspend fun aiChat(@Path("sessionCode")sessionCode:String,@Body body:HashMap<String,Any>):Resp<String>

    @Headers("Content-type:application/json;charset=UTF-8")
    @Streaming
    @POST("/api/v1/chat/streaming/{sessionCode}")
    suspend fun aiChatStream(@Path("sessionCode")sessionCode:String,@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    @Headers("Content-type:application/json;charset=UTF-8")
    @Streaming
    @POST("/api/v2/chat/stream/{sessionCode}")
    suspend fun aiChatStreamInMemory(@Path("sessionCode")sessionCode:String,@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    /**
     * This is the non-streaming counterpart of aiChatStreamInMemory; the full reply is parsed into
     * ChatInMemoryBean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v2/chat/{sessionCode}")
    suspend fun aiChatInMemory(@Path("sessionCode")sessionCode:String,@Body body:HashMap<String,Any>):Resp<ChatInMemoryBean>

    @Headers("Content-type:application/json;charset=UTF-8")
    @Streaming
    @POST("/api/v2/diary/stream/{sessionCode}")
    suspend fun aiChatStreamByDiaryInMemory(@Path("sessionCode")sessionCode:String,@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    /**
     * sKey is sent as the skey request header on this call only.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @Streaming
    @POST("/api/ai/common/chat/deepseek/stream")
    suspend fun aiCommonDeepseekStream(@Header("skey")sKey:String,@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    @Headers("Content-type:application/json;charset=UTF-8")
    @Streaming
    @POST("/api/ai/common/chat/stream")
    suspend fun aiCommonStream(@Header("skey")sKey:String,@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    @Headers("Content-type:application/json;charset=UTF-8")
    @Streaming
    @POST("/api/memory/ai/common/chat/stream")
    suspend fun aiCommonStreamInMemory(@Header("skey")sKey:String,@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    /**
     * The body is a String built by the caller, unlike the map bodies of the streaming variants.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/memory/ai/common/chat")
    suspend fun aiCommonInMemory(@Header("skey")sKey:String,@Body body:String):Resp<String>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/ai/common/chat")
    suspend fun aiCommon(@Header("skey")sKey:String,@Body body:String):Resp<String>


    /**
     * 删除AI聊天记录
     */
    @DELETE("/api/chat/delete/{sessionId}")
    suspend fun deleteAIChat(@Path("sessionId")sessionId: String):Resp<*>

    /**
     * 导入AI对话记录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/chat/import/messages/{sessionId}")
    suspend fun uploadAIChat(@Path("sessionId")sessionId: String,@Body list:List<CrystalUseCase.CrystalUploadModel>):Resp<String>


    //AI AGENT常规

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/weekly/letter/streaming/receive")
    @Streaming
    suspend fun receiveWeeklyLetterStream(@Body body:HashMap<String,Any>):retrofit2.Response<ResponseBody>

    /**
     * Unlike the streaming receive endpoint above, this returns the whole letter parsed into
     * WeeklyLetterBean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/weekly/letter/receive")
    suspend fun receiveWeeklyLetter(@Body body:HashMap<String,Any>):Resp<WeeklyLetterBean>

    /**
     * A null startDate, endDate or agentId is left out of the query; an empty string goes out as
     * "startDate=".
     */
    @GET("/api/weekly/letter/list")
    suspend fun loadWeeklyLetterList(@Query("pageSize")pageSize:Int,@Query("pageNum")pageNumber:Int,@Query("startDate")startDate:String?,@Query("endDate")endDate:String?,@Query("agentId")agentId:String?):Resp<Pager<WeeklyLetterListBean>>

    /**
     * It takes no arguments, and the answer comes back as the Boolean payload of Resp.
     */
    @GET("/api/weekly/letter/judgement")
    suspend fun judgeWeeklyLetter():Resp<Boolean>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/weekly/letter/report")
    suspend fun uploadWeeklyLetter(@Body body:HashMap<String,Any>):Resp<String>



    @GET("/api/user/crystalball/getCrystalBallCount")
    suspend fun getCrystalBallCount():Resp<CrystalBallCountBean>

    @POST("/api/user/crystalball/addDailyUsed")
    suspend fun addCrystalBallCount():Resp<CrystalBallCountBean>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/minimax/text_to_speech")
    suspend fun aiSpeech(@Header("skey") sKey:String,@Body body:String):Resp<String>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/deepseek/record/judgement")
    suspend fun infoCompletion(@Header("skey") sKey:String,@Body body: String):Resp<String>

    /**
     * Deprecated with an empty message, so callers get a compiler warning with no hint text.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/minimax/chat/initiate")
    @Deprecated(message = "")
    suspend fun reply(@Header("skey") sKey:String,@Body body:String):Resp<String>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/minimax/chat/multi")
    @Deprecated(message = "")
    suspend fun chat(@Header("skey") sKey:String,@Body body:String):Resp<String>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/minimax/weekly/email")
    @Deprecated(message = "")
    suspend fun weeklyLetter(@Header("skey") sKey:String,@Body body:String):Resp<String>

    @GET("/api/minimax/audio/{fileCode}")
    @Deprecated(message = "")
    suspend fun getAIAudio(@Path("fileCode") fileCode:String):ResponseBody

}
