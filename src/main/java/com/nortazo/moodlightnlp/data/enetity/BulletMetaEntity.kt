package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The metaEntity is essentially a edge to connect bullet + recording entity together
 */
@Entity(tableName = "bullet_meta_data")
data class BulletMetaEntity(
    /**
     * For room management
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /**
     * User id, which user owns this entity
     */
    val userId: Long?,

    /**
     * Bullet Id, indicate which bullet is the parent of this meta entity
     */
    val bulletId: Long,

    /**
     * Whether there's an accompanied audio recording attached to this bullet
     */
    val isRecordingAdded: Boolean,

    /**
     * The recording data of this bullet
     */
    val recordingData: String,

    /**
     * The recording length
     */
    val recordingLength: Int,
)
