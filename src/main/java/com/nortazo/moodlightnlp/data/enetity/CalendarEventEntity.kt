package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The calendar event a [TodoEntity]'s reminder refers to by calendarEventId: TodoUseCase writes the event to
 * the system calendar and keeps its id. The committed AppDatabase_Impl creates no table for it and no foreign
 * key on `todo`, so the app keeps no rows of this entity.
 */
@Entity
data class CalendarEventEntity(
    @PrimaryKey
    val calendarEventId: Long
)
