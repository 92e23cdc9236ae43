/*
 * Room entity for one row of burial_point_user. The caller-supplied userId is stored in the column
 * user_id, which the user DAO query names directly, and every other property becomes a non-null
 * column under its own name.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "burial_point_user")
data class BurialPointUserEntity(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "user_id") val userId: String,
    val phoneNumber: String,
    val email: String,
    val userName: String,
    val nickname: String,
    val gender: String,
    val isVip: Boolean,
    val vipSubscriptionPlan: String,
    val registrationTime: String,
    val countryCode: String,
    val countryShortName: String,
    val city: String,
    val ip: String,
    val invitationCode: String
)
