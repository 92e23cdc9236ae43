/*
 * Supplies the one AppDatabase that every DAO provider depends on, built by
 * AppDatabase.getDatabase from the application-wide Context chosen by the @ApplicationContext
 * qualifier.
 */
package com.nortazo.moodlightnlp.domain.local.database.di

import android.content.Context

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun providerAppDatabase(@ApplicationContext context: Context):AppDatabase{
        return AppDatabase.getDatabase(context)
    }
}
