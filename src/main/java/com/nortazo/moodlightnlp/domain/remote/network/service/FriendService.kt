/*
 * Declares endpoints for AI friends under /api/agent and user friendships under
 * /prod-api/client/relationship, each with list, create, edit and delete calls. Both list calls
 * take pageNum before pageSize.
 */
package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.AIFriendBean
import com.nortazo.moodlightnlp.data.bean.UserFriendBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

interface FriendService{

    //AI好友相关

    @DELETE("/api/agent/delete")
    suspend fun deleteAIFriend(@Query("agentId")agentId:String):Resp<*>

    /**
     * A null isDefault is left out of the query, so every agent is listed.
     */
    @GET("/api/agent/list")
    suspend fun loadAIFriendList(@Query("pageNum")pageNum:Int,@Query("pageSize")pageSize:Int,@Query("isDefault")isDefault:String?):Resp<Pager<AIFriendBean>>

    /**
     * Agent edits go as POST, whereas user-friend edits below use PUT on the same path as create.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/agent/edit")
    suspend fun editAIFriend(@Body params:HashMap<String,Any>):Resp<*>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/agent/create")
    suspend fun createAIFriend(@Body params:HashMap<String,Any>):Resp<String>


    //用户好友相关

    @DELETE("/prod-api/client/relationship/{ids}")
    suspend fun deleteUserFriend(@Path("ids")id:String):Resp<*>

    /**
     * Here pageNum comes before pageSize, the reverse of the other services. Because Retrofit
     * matches by query name, loadUserFriendList(1, 20) asks for page 1 with size 20.
     */
    @GET("/prod-api/client/relationship/list")
    suspend fun loadUserFriendList(@Query("pageNum")pageNumber:Int,@Query("pageSize")pageSize:Int):Resp<Pager<UserFriendBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/relationship")
    suspend fun editUserFriend(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<*>

    /**
     * This shares the path with editUserFriend and differs only by POST, returning a String
     * payload.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/client/relationship")
    suspend fun createUserFriend(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<String>

}
