package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *对用AI朋友和（您）用户的人物档案信息
 * */
@Entity
@Deprecated("原ai朋友和重要关系的混合表表，先拆分为 ai_friend 和 user_friend 两张表")
data class UserRelationEntity(
    @PrimaryKey(autoGenerate = true)
    val relationID: Long =0,
    val addTimestamp:Long,
    val imageData:String,
    val name:String,
    val alias:String?,
    val personalityDescription:String,
    val userRelationshipType:String,
    val voiceInfo:String,
    val isAIFriend:Boolean,
    val isLocked:Boolean,
    val isRelationDeleted:Boolean
)
