/*
 * Room row for the "user_friend" table, storing a friend's profile, alias, relationship and
 * description under an owning user. It also holds sync fields and an isDeleted flag.
 */
package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Deleting the owning user sets userId to null, so the field is nullable. It is the only var, so
 * it can be reassigned on an existing instance.
 */
@Entity(tableName = "user_friend",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.SET_NULL,
        )])
@TypeConverters(UserFriendTypeConverter::class)
data class UserFriendEntity(
    @PrimaryKey(autoGenerate = true)
    val userFriendId: Long = 0,

    /**
     * 这个好友和谁是好友
     */
    var userId: Long?,

    /**
     * 加为好友的时间
     */
    val addTimestamp:Long,


    /**
     * 头像
     */
    val imageData: String,

    /**
     * 名称
     */
    val name: String,

    /**
     * 别名
     */
    val alias: String,

    /**
     * 好友关系
     */
    val userRelationshipType: String,

    /**
     * 我对他的描述
     */
    val personalityDescription: String,

    val isDeleted: Boolean,

    val cloudId: Long?,

    val uploadType: String,

    val isUploadToServer: Boolean)
