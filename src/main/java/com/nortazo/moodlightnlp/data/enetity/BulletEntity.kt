/*
 * Defines one Room table row per bullet entry, holding the input text with its detected emotion,
 * confidence and emoji, a day id and classify id, optional links to a cloud crystal and to-do
 * items, and the soft-delete and upload-state fields.
 */
package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because bulletID defaults to 0 with autoGenerate, Room assigns the key on insert. userId,
 * uploadType and isUploadToServer are var, so they can be changed in place, and the linked to-do
 * ids are kept together in one nullable string.
 */
@Entity(tableName = "BulletEntity")
data class BulletEntity(
    @PrimaryKey(autoGenerate = true)
    val bulletID: Long = 0,

    // room里的主键是由本地生成的，而云端数据库的主键是由云端自己生成的，所以会有重复的主键, 区分方式为userId
    var userId: Long?,

    val dayID: Long,

    // 水晶子弹标题
    val crystalBulletTitle: String,

    val input: String,
    val timestamp: Long,
    val emotion: String,
    val emotionConfidence: Double,
    val emotionEmoji: String,
    @Deprecated("后续根据classifyId来进行判断，每次赋值赋空字符串")
    val eventEmoji: String,
    @Deprecated("后续根据classifyId来进行判断，每次赋值赋空字符串")
    val eventText: String,
    val classifyId: Long,

    // 水晶合成与子弹关联的cloudID
    val crystalIDIfExisted: Long?,
    // 水晶合成与子弹关联的cloud水晶的code
    val crystalCodeIfExisted: String?,
    // 记录该子弹和哪些待办绑定
    val todoListIDsIfExisted: String?,

    // 是否有附加元信息
    val isMetaAttached: Boolean,

    // 删除标记
    val isDeleted: Boolean,

    // cloudID
    val cloudId: Long?,

    // 上传类型
    var uploadType: String,
    // 是否上传到服务器
    var isUploadToServer: Boolean,

    //是否完成了所有图片附加的更改
    val isFinishImageAttachChange: Boolean

)
