package com.nortazo.moodlightnlp.domain.remote.network.service

import com.nortazo.moodlightnlp.data.bean.LoginResp
import com.nortazo.moodlightnlp.data.bean.UserInfoBean
import com.nortazo.moodlightnlp.data.bean.vip.VipBean
import com.nortazo.moodlightnlp.data.bean.vip.VipPayBean
import com.nortazo.moodlightnlp.domain.remote.network.data.Pager
import com.nortazo.moodlightnlp.domain.remote.network.data.Resp
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import java.util.HashMap

/**
 * Sign-in, profile and VIP calls, all under /prod-api. The send-code calls return the uuid that
 * the login, change and delete calls send back with the code.
 */
interface UserService{

    //验证码相关

    @GET("/prod-api/captcha/sms")
    suspend fun getSmsCode(@Query("phone")phone:String):Resp<String>

    @GET("/prod-api/captcha/email")
    suspend fun getEmailCode(@Query("email")email:String):Resp<String>

    //登录相关

    /**
     * The token comes back in data; deleteAccount is true for an account marked for deletion.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/auth/login/phone")
    suspend fun loginByPhone(@Body params:HashMap<String,Any>):LoginResp

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/auth/login/phone/auth")
    suspend fun loginByPhoneAuth(@Body params:HashMap<String,Any>):LoginResp

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/auth/login/email")
    suspend fun loginByEmail(@Body params:HashMap<String,Any?>):LoginResp

    @POST("/prod-api/auth/logout")
    suspend fun logout():Resp<*>

    //用户信息相关

    @GET("/prod-api/client/user/info")
    suspend fun getUserInfo():Resp<UserInfoBean>

    /**
     * Callers pass maps with nullable and non-null values, so the value type is Any? without
     * wildcards.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/user/info")
    suspend fun updateUserInfo(@Body params:Map<String,@JvmSuppressWildcards Any?>):Resp<*>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/user/phone")
    suspend fun changePhone(@Body params:HashMap<String,Any>):Resp<*>

    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/prod-api/client/user/email")
    suspend fun changeEmail(@Body params:HashMap<String,Any>):Resp<*>

    @DELETE("/prod-api/client/user/account")
    suspend fun deleteAccount(@Query("uuid")uuid:String,@Query("code")smsCode:String):Resp<*>

    /**
     * Only data.userIdList is read: the earlier user ids bound to this account.
     */
    @GET("/prod-api/client/user/bind/recovery")
    suspend fun recoveryBindData():Resp<UserInfoBean>

    //会员相关

    @GET("/prod-api/client/vip/goods/list")
    suspend fun getVipList(@Query("current")current:String,@Query("pageSize")pageSize:String,@Query("size")size:String):Resp<Pager<VipBean>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/prod-api/client/vip/pay")
    suspend fun vipPay(@Body params:HashMap<String,Any>):Resp<VipPayBean>

    /**
     * Code 200 means the order is paid; any other code means it is not (yet).
     */
    @GET("/prod-api/client/vip/pay/result")
    suspend fun queryVipPayResult(@Query("orderId")orderId:String):Resp<*>

}
