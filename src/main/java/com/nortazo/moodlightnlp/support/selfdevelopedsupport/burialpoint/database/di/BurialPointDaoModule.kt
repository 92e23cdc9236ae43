/*
 * Dagger module that takes both DAOs from the BurialPointDatabase binding, so that binding must be
 * in the same component. @Singleton makes each DAO built once per component.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointEventDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointUserDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BurialPointDaoModule {
    @Provides
    @Singleton
    fun providerBurialPointUserDao(database: BurialPointDatabase): BurialPointUserDao {
        // Both DAOs come from the one database instance, so their reads and writes reach the same
        // store.
        return database.burialPointUserDao()
    }

    @Provides
    @Singleton
    fun providerBurialPointEventDao(database: BurialPointDatabase): BurialPointEventDao {
        return database.burialPointEventDao()
    }
}
