/*
 * Declares the Room database that holds the burial_point_user and burial_point_event tables and
 * keeps one shared instance per process. Callers get it through getDatabase and then use its two
 * DAO accessors; the concrete subclass supplies those accessors and the schema.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointEventDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointUserDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity

@Database(
    entities = [BurialPointUserEntity::class, BurialPointEventEntity::class],
    version = 2,  // 数据库版本号
    exportSchema = false
)
abstract class BurialPointDatabase : RoomDatabase() {

    abstract fun burialPointUserDao(): BurialPointUserDao

    abstract fun burialPointEventDao(): BurialPointEventDao

    companion object {
        // 伴生对象中的实例
        private var instance: BurialPointDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): BurialPointDatabase {
            return instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * Opening a version-1 file runs MIGRATION_1_2 and keeps its rows. Any other version gap
         * with no registered migration falls back to dropping and recreating the tables, which
         * loses stored rows.
         */
        private fun buildDatabase(context: Context): BurialPointDatabase {
            return Room.databaseBuilder(
                context,
                BurialPointDatabase::class.java,
                "BurialPointDatabase" // 数据库名称
            )
                .fallbackToDestructiveMigration()
                // 添加自定义迁移策略
                .addMigrations(MIGRATION_1_2)
                .build()
        }

        // 版本1到版本2的迁移
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Existing rows receive an empty string, so the NOT NULL column matches the version-2
            // schema checked on open.
            override fun migrate(db: SupportSQLiteDatabase) {
                // 向旧表添加新字段
                db.execSQL("ALTER TABLE burial_point_event ADD COLUMN customAttributesJson TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
