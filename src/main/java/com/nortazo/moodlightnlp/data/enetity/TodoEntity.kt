package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Every foreign key uses SET_NULL, so userId, bulletId and calendarEventId are nullable. Deleting
 * a parent then keeps the task but clears its link.
 */
@Entity(tableName = "todo",
    foreignKeys = [
        ForeignKey(
            entity = com.nortazo.moodlightnlp.data.enetity.UserEntity::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.SET_NULL
        ),
        ForeignKey(
            entity = BulletEntity::class,
            parentColumns = ["bulletId"],
            childColumns = ["bulletId"],
            onDelete = ForeignKey.SET_NULL
        ),
        ForeignKey(
            entity = CalendarEventEntity::class,
            parentColumns = ["calendarEventId"],
            childColumns = ["calendarEventId"],
            onDelete = ForeignKey.SET_NULL
        )])
@TypeConverters(TodoTypeConverter::class)
data class TodoEntity(
    @PrimaryKey(autoGenerate = true)
    val todoId: Long = 0,
    val userId: Long?,
    val bulletId: Long?,
    val calendarEventId:Long?,
    /**
     * 任务添加到清单中的时间
     */
    val timestamp:Long,
    /**
     * 在表格中的位置，也是发布在事件前显示的序号
     */
    val sort: Int,
    /**
     * 显示的任务内容
     */
    val title: String,
    /**
     * 提醒时间
     */
    val reminderTime: String,
    /**
     * 提醒内容
     */
    val reminderText: String,
    /**
     * 完成状态
     */
    val completionState: Int,
    /**
     * 完成时间
     */
    val completionTime: String,

    val cloudId: Long?,

    val uploadType: String,

    val isUploadToServer: Boolean,

    val isFinishSourceIdChange: Boolean)
