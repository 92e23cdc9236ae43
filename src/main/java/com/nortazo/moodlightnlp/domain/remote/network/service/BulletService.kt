package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.ClassifyBean
import com.nortazo.moodlightnlp.data.bean.RecordBean
import com.nortazo.moodlightnlp.data.bean.TodoBean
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

interface BulletService{

    //分类相关

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/client/event/create")
    suspend fun createClassify(@Body map:HashMap<String,Any>):Resp<String>

    /**
     * The id is URL-encoded into the {id} path segment.
     */
    @DELETE("/prod-api/client/event/delete/{id}")
    suspend fun deleteClassify(@Path("id")id:String):Resp<*>

    @GET("/prod-api/client/event/list")
    suspend fun loadClassifyList(@Query("pageSize")pageSize:Int,@Query("pageNum")pageNumber:Int):Resp<Pager<ClassifyBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/event/edit")
    suspend fun editClassify(@Body map:HashMap<String,Any>):Resp<*>

    //碎片相关

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/client/diary/save")
    suspend fun createRecord(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<String>

    @DELETE("/prod-api/client/diary/delete/{id}")
    suspend fun deleteRecord(@Path("id")id:String):Resp<*>

    /**
     * The parameter named sourceId fills the {id} segment, because Retrofit matches by the
     * annotation name, not the Kotlin name.
     */
    @GET("/prod-api/client/diary/details/{id}")
    suspend fun loadRecord(@Path("id")sourceId:String):Resp<RecordBean>

    /**
     * A null filter is left out of the query; an empty one is sent empty.
     */
    @GET("/prod-api/client/diary/list")
    suspend fun loadRecordList(@Query("pageSize")pageSize:Int,@Query("pageNum")pageNumber:Int,@Query("eventId")eventId:String?,@Query("startDate")startDate:String?,@Query("endDate")endDate:String?):Resp<Pager<RecordBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/diary/update")
    suspend fun editRecord(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<*>

    //子弹相关

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/client/todo")
    suspend fun createTodo(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<String>

    /**
     * {ids} is filled from the single id argument as one encoded segment.
     */
    @DELETE("/prod-api/client/todo/{ids}")
    suspend fun deleteTodo(@Path("ids")id:String):Resp<*>

    /**
     * source is non-null and always sent, while sourceId may be null and is then left out.
     */
    @GET("/prod-api/client/todo/list")
    suspend fun loadTodoList(@Query("pageSize")pageSize:Int,@Query("pageNum")pageNumber:Int,@Query("source")source:String,@Query("sourceId")sourceId:String?):Resp<Pager<TodoBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/todo")
    suspend fun editTodo(@Body map:Map<String,@JvmSuppressWildcards Any?>):Resp<*>

    @GET("/prod-api/client/todo/{id}")
    suspend fun loadTodoDetail(@Path("id")id:String):Resp<TodoBean>
}
