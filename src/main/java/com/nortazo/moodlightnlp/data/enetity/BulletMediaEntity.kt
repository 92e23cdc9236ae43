package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Media attached to a bullet. The default id of 0 lets Room generate the key on insert; bulletID
 * declares no foreign key, so Room never checks or cascades it.
 */
@Entity(tableName = "bullet_media")
data class BulletMediaEntity(
    /**
     * The primary key of the bullet media entity table
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /**
     * User id, which user owns this entity
     */
    var userId: Long?,

    /**
     * Bullet id, which bullet this media entity attached to
     */
    val bulletID: Long,

    /**
     * Path of the original media file
     */
    val originalMediaFilePath: String,

    /**
     * Path of the media's thumb file
     */
    val thumbImageFilePath: String,

    /**
     * Web picture url
     */
    var webUrl: String?,

    /**
     * Type of the media
     */
    val mediaType: String,

    /**
     * The Type of image
     */
    val imageType: String,

    /**
     * The type of video saved
     */
    val videoType: String,
)
