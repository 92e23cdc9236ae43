/*
 * Dagger module that builds the singleton HTTP stack. A header interceptor is provided first and
 * fed into the OkHttpClient. That client then backs a Retrofit instance that parses JSON bodies
 * with Gson. Because every provider here is @Singleton, one client and one Retrofit are shared by
 * all consumers in the component's scope.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di

import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.domain.remote.network.interceptor.HeaderInterceptor
import com.nortazo.moodlightnlp.utils.LogUtil

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * 网络请求Log拦截器
     * @return HttpLoggingInterceptor
     */
    @Provides
    @Singleton
    fun providerLoggingInterceptor(): HttpLoggingInterceptor {
        // Each log line goes through LogUtil.d with the tag 网络请求, prefixed by message.
        val httpLoggingInterceptor = HttpLoggingInterceptor {
            LogUtil.d("网络请求", "message: $it")
        }
        // BODY level includes headers and full request and response bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return httpLoggingInterceptor
    }

    @Provides
    @Singleton
    fun providerHeaderInterceptor(): HeaderInterceptor {
        return HeaderInterceptor()
    }

    /**
     * OkHttpClient
     * @param httpLoggingInterceptor HttpLoggingInterceptor
     * @param headerInterceptor HeaderInterceptor
     * @return OkHttpClient
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        headerInterceptor: HeaderInterceptor
    ): OkHttpClient {

        // All three timeouts are 60 seconds. The header interceptor is added as an application
        // interceptor, so it runs before each request leaves the client.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .build()
    }

    /**
     * 提供Retrofit
     * @return Retrofit
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {

        // Retrofit rejects a base URL that does not end with a slash, so AppConfig.serverUrl must
        // return one.
        return Retrofit.Builder()
            .baseUrl(AppConfig.serverUrl("https://api.example"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
