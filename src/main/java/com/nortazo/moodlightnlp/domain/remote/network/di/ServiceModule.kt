/*
 * Dagger module that exposes each Retrofit service interface as a singleton. Every provider takes
 * the shared Retrofit and calls create, which returns a proxy that turns interface methods into
 * HTTP calls. Each proxy is built the first time it is requested, and @Singleton keeps one per
 * component.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di

import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.service.ActivityService
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class ServiceModule {

    @Provides
    @Singleton
    fun providerCommonService(retrofit: Retrofit): CommonService {
        // retrofit.create throws IllegalArgumentException if the class passed is not an interface.
        return retrofit.create(CommonService::class.java)
    }

    @Provides
    @Singleton
    fun providerUserService(retrofit: Retrofit): UserService {
        return retrofit.create(UserService::class.java)
    }

    @Provides
    @Singleton
    fun providerAIService(retrofit: Retrofit): AIService {
        return retrofit.create(AIService::class.java)
    }

    @Provides
    @Singleton
    fun providerFriendService(retrofit: Retrofit): FriendService {
        return retrofit.create(FriendService::class.java)
    }

    /**
     * Dagger matches bindings by return type, so the name providerRecordService has no effect on
     * how BulletService is bound.
     */
    @Provides
    @Singleton
    fun providerRecordService(retrofit: Retrofit): BulletService {
        return retrofit.create(BulletService::class.java)
    }

    @Provides
    @Singleton
    fun providerActivityService(retrofit: Retrofit): ActivityService {
        return retrofit.create(ActivityService::class.java)
    }

    @Provides
    @Singleton
    fun provideVineService(retrofit: Retrofit): VineService {
        return retrofit.create(VineService::class.java)
    }
}
