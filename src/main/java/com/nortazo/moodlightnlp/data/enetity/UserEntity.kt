package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "user")
@TypeConverters(UserTypeConverter::class)
data class UserEntity(
    @PrimaryKey
    val id: Long,
    val name: String,
    val gender: String,
    val describe: String,
    val phone: String)
