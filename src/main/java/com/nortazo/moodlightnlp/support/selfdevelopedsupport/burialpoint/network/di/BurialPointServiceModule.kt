/*
 * Dagger module that supplies the burial-point Retrofit API as one shared singleton, built from
 * the Retrofit instance the graph provides.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.di

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.service.BurialPointService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class BurialPointServiceModule {
    @Provides
    @Singleton
    fun providerBurialPointService(
        retrofit: Retrofit
    ): BurialPointService {
        // Retrofit builds the implementation from the interface's annotations, so base URL and
        // converters come from the injected instance.
        return retrofit.create(BurialPointService::class.java)
    }

}
