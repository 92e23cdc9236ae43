/*
 * Dagger module that builds BurialPointDatabase once per singleton component. It uses the
 * application context, so the database outlives any single screen, and the DAO module relies on
 * this binding.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di

import android.content.Context
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class BurialPointDatabaseModule {
    @Provides
    @Singleton
    fun providerAppDatabase(@ApplicationContext context: Context): BurialPointDatabase {
        return BurialPointDatabase.getDatabase(context)
    }
}
