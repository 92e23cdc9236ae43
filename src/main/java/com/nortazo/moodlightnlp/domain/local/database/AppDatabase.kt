/*
 * Defines the app's Room database: it registers eleven entity tables at schema version 18, keeps
 * one cached instance, and exposes DAO accessors. getDatabase is the entry point. Its first call
 * builds the database through buildDatabase, which adds a chain of hand-written migrations from
 * version 9 up to 18 and stores the result in INSTANCE. When a database file is opened at an older
 * version, Room runs the matching migrations in ascending order, each adding columns or creating
 * tables. It then checks the resulting tables against the entity definitions before handing out
 * DAOs.
 */
package com.nortazo.moodlightnlp.domain.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enetity.UserEntity
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enetity.WordFrequencyEntity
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

/**
 * Room builds the schema from the listed entities. Version 18 matches the end of the last
 * migration, so a device at 17 gets there through MIGRATION_17_18. With exportSchema = false, no
 * schema JSON is written at build time.
 */
@Database(
    entities = [
        BulletEntity::class,BulletMediaEntity::class,BulletMetaEntity::class,
        TodoEntity::class,
        RecordClassifyEntity::class, CrystalEntity::class, DayEntity::class,
        AIFriendEntity::class, UserFriendEntity::class,
        UserEntity::class,
        WordFrequencyEntity::class,
    ],
    version = 18,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Null until the first getDatabase call, then returned by every later call.
         */
        private var INSTANCE: AppDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: buildDatabase(context)
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Opens or creates the SQLite file named AppDatabase. Room picks migrations by the
            // stored version, so a file at version 12 runs 12→13, 13→14 and so on up to 17→18, in
            // that order. If no chain links the stored version to 18, as for anything below 9,
            // fallbackToDestructiveMigration makes Room drop and recreate all tables, losing their
            // rows.
            val instance = Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "AppDatabase"
            )
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .addMigrations(MIGRATION_13_14)//todo
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)//meta
                .addMigrations(MIGRATION_16_17)//word
                .addMigrations(MIGRATION_17_18)//day
                .build()

            // Caching happens here, under the lock held by getDatabase, so later calls reuse this
            // instance instead of building again.
            INSTANCE = instance
            return instance
        }

        /**
         * Adds mood fields to day. SQLite's ALTER TABLE ADD COLUMN needs a default for a NOT NULL
         * column, and existing rows take that default. So every older day row ends up with
         * moodIndex 70, selectedColor 'yellow', moodSorting '0', isMoodAutoDetected 1 and
         * isUserUpdatedMood 0.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE day ADD COLUMN isMoodAutoDetected INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE day ADD COLUMN isUserUpdatedMood INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE day ADD COLUMN moodIndex INTEGER NOT NULL DEFAULT 70")
                db.execSQL("ALTER TABLE day ADD COLUMN moodSorting TEXT NOT NULL DEFAULT '0'")
                db.execSQL("ALTER TABLE day ADD COLUMN selectedColor TEXT NOT NULL DEFAULT 'yellow'")
            }
        }

        /**
         * Every existing bullet row gets classifyId 0.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE bullet ADD COLUMN classifyId INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /**
         * Adds user, cloud and upload-tracking columns to record_classify, crystal, bullet_media,
         * bullet and day, then creates ai_friend, user_friend and user. On old rows, nullable
         * columns start as NULL, the NOT NULL flags as 0 and uploadType as the string '0'. After
         * migrate, Room compares each table with its entity and refuses to open on any mismatch in
         * columns, types, nullability or primary key, so these statements must track the entity
         * classes.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 更新雲端分類表
                db.execSQL("ALTER TABLE record_classify ADD COLUMN userId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE record_classify ADD COLUMN cloudId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE record_classify ADD COLUMN contentEn TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE record_classify ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE record_classify ADD COLUMN isDeleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE record_classify ADD COLUMN uploadType TEXT NOT NULL DEFAULT '0'")
                db.execSQL("ALTER TABLE record_classify ADD COLUMN isUploadToServer INTEGER NOT NULL DEFAULT 0")

                // 更新寶石表
                db.execSQL("ALTER TABLE crystal ADD COLUMN crystalCode TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE crystal ADD COLUMN cloudId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE crystal ADD COLUMN userId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE crystal ADD COLUMN isDeleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE crystal ADD COLUMN uploadType TEXT NOT NULL DEFAULT '0'")
                db.execSQL("ALTER TABLE crystal ADD COLUMN isUploadToServer INTEGER NOT NULL DEFAULT 0")

                // 更新子彈圖片表
                db.execSQL("ALTER TABLE bullet_media ADD COLUMN userId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE bullet_media ADD COLUMN webUrl TEXT DEFAULT NULL")

                // 更新子彈sql
                db.execSQL("ALTER TABLE bullet ADD COLUMN userId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE bullet ADD COLUMN cloudId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE bullet ADD COLUMN crystalCodeIfExisted TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE bullet ADD COLUMN isDeleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE bullet ADD COLUMN uploadType TEXT NOT NULL DEFAULT '0'")
                db.execSQL("ALTER TABLE bullet ADD COLUMN isUploadToServer INTEGER NOT NULL DEFAULT 0")

                // day receives the same user and upload columns as the other tables, but no
                // cloudId.
                db.execSQL("ALTER TABLE day ADD COLUMN userId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE day ADD COLUMN isDeleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE day ADD COLUMN uploadType TEXT NOT NULL DEFAULT '0'")
                db.execSQL("ALTER TABLE day ADD COLUMN isUploadToServer INTEGER NOT NULL DEFAULT 0")

                // 創建 AI 好友表
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `ai_friend` (
                    `aiFriendId` INTEGER NOT NULL PRIMARY KEY,
                    `userId` INTEGER DEFAULT NULL,
                    `cloudId` INTEGER DEFAULT NULL,
                    `addTimestamp` INTEGER NOT NULL,
                    `imageData` TEXT NOT NULL,
                    `name` TEXT NOT NULL,
                    `voiceId` TEXT NOT NULL,
                    `userRelationshipType` TEXT NOT NULL,
                    `personalityDescription` TEXT NOT NULL,
                    `isLocked` INTEGER NOT NULL,
                    `isDeleted` INTEGER NOT NULL,
                    `uploadType` TEXT NOT NULL,
                    `isUploadToServer` INTEGER NOT NULL
                )
            """)

                // 創建使用者好友表
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `user_friend` (
                    `userFriendId` INTEGER NOT NULL PRIMARY KEY, 
                    `userId` INTEGER DEFAULT NULL,
                    `cloudId` INTEGER DEFAULT NULL,
                    `addTimestamp` INTEGER NOT NULL,
                    `imageData` TEXT NOT NULL,
                    `name` TEXT NOT NULL,
                    `alias` TEXT NOT NULL,
                    `userRelationshipType` TEXT NOT NULL,
                    `personalityDescription` TEXT NOT NULL,
                    `isDeleted` INTEGER NOT NULL,
                    `uploadType` TEXT NOT NULL,
                    `isUploadToServer` INTEGER NOT NULL
                )
            """)

                // 創建使用者表
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `user` (
                    `id` INTEGER NOT NULL PRIMARY KEY,
                    `name` TEXT NOT NULL,
                    `gender` TEXT NOT NULL,
                    `describe` TEXT NOT NULL,
                    `phone` TEXT NOT NULL
                )
            """)
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 創建待辦事項表
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `todo` (
                    `todoId` INTEGER NOT NULL PRIMARY KEY,     
                    `userId` INTEGER DEFAULT NULL,
                    `bulletId` INTEGER DEFAULT NULL,     
                    `timestamp` INTEGER NOT NULL,
                    `sort` INTEGER NOT NULL,       
                    `title` TEXT NOT NULL,
                    `reminderTime` TEXT NOT NULL,
                    `reminderText` TEXT NOT NULL,
                    `completionState` INTEGER NOT NULL,
                    `completionTime` TEXT NOT NULL,
                    `cloudId` INTEGER DEFAULT NULL,
                    `uploadType` TEXT NOT NULL,
                    `isUploadToServer` INTEGER NOT NULL
                )
            """)
                db.execSQL("ALTER TABLE bullet ADD COLUMN todoListIDsIfExisted TEXT DEFAULT NULL")
            }
        }


        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE todo ADD COLUMN calendarEventId INTEGER DEFAULT NULL")
            }
        }


        private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE todo ADD COLUMN isFinishSourceIdChange INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE bullet ADD COLUMN isFinishImageAttachChange INTEGER NOT NULL DEFAULT 0")
            }
        }


        /**
         * Creates bullet_meta, whose rows always need a bulletId, and adds isMetaAttached to
         * bullet with 0 on existing rows.
         */
        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 創建子彈元數據表
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `bullet_meta` (
                    `id` INTEGER NOT NULL PRIMARY KEY,      
                    `userId` INTEGER DEFAULT NULL,
                    `bulletId` INTEGER NOT NULL,
                    `isRecordingAdded` INTEGER NOT NULL,
                    `recordingData` TEXT NOT NULL,
                    `recordingLength` INTEGER NOT NULL
                )
            """)

                db.execSQL("ALTER TABLE bullet ADD COLUMN isMetaAttached INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * AUTOINCREMENT makes SQLite give each new row an id larger than any used before in the
         * table, never reusing one after deletes. Only language may be NULL.
         */
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 創建 word_frequency 表
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `word_frequency` (
                    `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    `word` TEXT NOT NULL,
                    `count` INTEGER NOT NULL,
                    `period` TEXT NOT NULL,
                    `startDate` INTEGER NOT NULL,
                    `language` TEXT DEFAULT NULL,
                    `year` INTEGER NOT NULL,
                    `month` INTEGER NOT NULL
                )
            """)
            }
        }

        /**
         * The new column is nullable, so it needs no default and every existing day row reads
         * NULL.
         */
        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 添加每日預留摘要字段
                db.execSQL("ALTER TABLE day ADD COLUMN dayCandidateReservedSummary TEXT DEFAULT NULL")
            }
        }
    }

    /**
     * Room generates these abstract accessors, and each returns a DAO bound to this database
     * instance.
     */
    abstract fun bulletDao(): BulletDao
    abstract fun bulletMediaDao(): BulletMediaDao
    abstract fun bulletMetaDao(): BulletMetaDao

    abstract fun todoDao(): TodoDao
    abstract fun recordClassifyDao(): RecordClassifyDao
    abstract fun crystalDao(): CrystalDao
    abstract fun dayDao(): DayDao
    abstract fun aiFriendDao(): AIFriendDao
    abstract fun userFriendDao(): UserFriendDao
    abstract fun userDao(): UserDao

    /**
     * Deprecated with an empty message, so call sites compile with a warning but still receive a
     * generated DAO.
     */
    @Deprecated("")
    abstract fun userRelationDao(): UserRelationDao

    abstract fun wordFrequencyDao(): WordFrequencyDao
}
