package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No foreign keys or indices are declared, so aiFriendRelationID and bulletID are plain columns,
 * and rows flagged isDeleted remain visible to any query that does not filter on that column.
 */
@Entity(
    tableName = "crystal_entity",
)
/**
 * The flags isBulletRelated and isCrystalVoiceAttached are stored apart from bulletID and
 * crystalVoiceData, and nothing here keeps each pair consistent. A crystalID of 0 lets Room
 * generate the key.
 */
data class CrystalEntity(
    /**
     * Primary ID of the crystal entity database
     */
    @PrimaryKey(autoGenerate = true)
    val crystalID: Long = 0,

    /**
     * Each crystal has a user ID
     */
    var userId: Long?,

    /**
     * AI Friend relation id as a edge, connecting the fact who owns the crystal
     */
    val aiFriendRelationID:Long,

    /**
     * Indicates whether this crystal is related to an associated bullet
     */
    val isBulletRelated: Boolean,

    /**
     * The id of the related bullet, if any
     */
    val bulletID: Long?,

    /**
     * Timestamp describing when this crystal is created
     */
    val timestamp: Long,

    /**
     * The AI's name that was assigned to this crystal
     */
    val aiName: String,

    /**
     * The prompt of the crystal's interaction with the AI
     */
    val prompt: String,

    /**
     * This is the chat history of a particular crystal interaction
     */
    val chatHistory: String,

    /**
     * The voice data attached to this crystal, if any
     */
    val crystalVoiceData: String?,

    /**
     * How many turns we had in an interaction with the crystal
     */
    val chatRound: Int,

    /**
     * The response by the AI on a particular crystal interaction
     */
    val response: String,

    /**
     * identify whether this crystal has voice attached.
     */
    val isCrystalVoiceAttached: Boolean,

    /**
     * Indicates whether this crystal is generated weekly
     */
    val isWeekly: Boolean,

    /**
     * The cloud ID of the crystal
     */
    val cloudId: Long?,

    /**
     * The crystal code from the cloud
     */
    val crystalCode: String?,

    /**
     * Indicates whether the given crystal is deleted
     */
    val isDeleted: Boolean,

    /**
     * The Type of upload
     */
    var uploadType: String,

    /**
     * If this entry is uploaded, then the value will be true, otherwise it will be false
     */
    var isUploadToServer: Boolean,
)
