/*
 * Defines one Room table row for an AI friend, holding its image data as a string, name, voice id,
 * relationship type and personality text, along with lock and soft-delete flags and the fields
 * that track syncing with the server.
 */
package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because aiFriendId defaults to 0 with autoGenerate, Room assigns a new key on insert; userId is
 * var so it can be set after construction.
 */
@Entity(tableName = "AIFriendEntity")
data class AIFriendEntity (

    @PrimaryKey(autoGenerate = true)
    val aiFriendId: Long = 0,

    // room里的主键是由本地生成的，而云端数据库的主键是由云端自己生成的，所以会有重复的主键, 区分方式为userId
    var userId: Long?,

    val addTimestamp: Long,

    // 图片数据
    val imageData: String,
    // 朋友名称
    val name: String,

    val  voiceId: String,

    // 用户关系
    val userRelationshipType: String,
    // 人格描述
    val personalityDescription: String,

    // 是否禁用
    val isLocked: Boolean,

    // 删除标记
    val isDeleted: Boolean,

    // 云端生成的ID，未上传时为null
    val cloudId: Long?,

    // 上传类型
    val uploadType: String,
    // 是否上传到服务器
    val isUploadToServer: Boolean

)
