/*
 * Exposes each data-access object of the app's database to Dagger, so classes can inject one DAO
 * instead of the whole database. Every provider takes the AppDatabase binding, which Dagger
 * resolves first from DatabaseModule, and returns the matching accessor from it. The @Singleton
 * scope makes Dagger call each provider at most once per component and hand that same DAO to every
 * later consumer. As a result, all injecting classes share one DAO object backed by one database
 * instance.
 */
package com.nortazo.moodlightnlp.domain.local.database.di

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserRelationDao
import com.nortazo.moodlightnlp.domain.local.database.dao.WordFrequencyDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DaoModule {
    /**
     * Dagger matches this provider by its return type, not its name, so a second method returning
     * DayDao in the same component would fail the build as a duplicate binding.
     */
    @Provides
    @Singleton
    fun providerDayDao(database:AppDatabase):DayDao{
        return database.dayDao()
    }
    @Provides
    @Singleton
    fun providerBulletDao(database:AppDatabase):BulletDao{
        return database.bulletDao()
    }
    @Provides
    @Singleton
    fun providerBulletMediaDao(database:AppDatabase):BulletMediaDao{
        return database.bulletMediaDao()
    }
    @Provides
    @Singleton
    fun providerBulletMetaDao(database:AppDatabase):BulletMetaDao{
        return database.bulletMetaDao()
    }
    @Provides
    @Singleton
    fun providerUserRelationDao(database:AppDatabase):UserRelationDao{
        return database.userRelationDao()
    }
    @Provides
    @Singleton
    fun providerCrystalDao(database:AppDatabase):CrystalDao{
        return database.crystalDao()
    }
    @Provides
    @Singleton
    fun providerRecordClassifyDao(database:AppDatabase):RecordClassifyDao{
        return database.recordClassifyDao()
    }
    @Provides
    @Singleton
    fun providerUserDao(database:AppDatabase): UserDao {
        return database.userDao()
    }
    @Provides
    @Singleton
    fun providerUserFriendDao(database:AppDatabase): UserFriendDao {
        return database.userFriendDao()
    }
    @Provides
    @Singleton
    fun providerAIFriendDao(database:AppDatabase): AIFriendDao {
        return database.aiFriendDao()
    }
    @Provides
    @Singleton
    fun providerTodoDao(database:AppDatabase): TodoDao {
        return database.todoDao()
    }
    /**
     * A new DAO follows the same pattern: declare its accessor on AppDatabase, then add a provider
     * here so it can be injected.
     */
    @Provides
    @Singleton
    fun providerWordFrequencyDao(database:AppDatabase): WordFrequencyDao {
        return database.wordFrequencyDao()
    }
}
