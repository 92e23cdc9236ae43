/*
 * Room entity for one row of burial_point_event. eventId is a primary key the caller supplies, and
 * every column, including time and duration, is stored as non-null text.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "burial_point_event")
data class BurialPointEventEntity(
    @PrimaryKey(autoGenerate = false) val eventId: String,
    val eventName: String,
    val eventDescription: String,
    val eventTime: String,
    val eventDuration: String,
    val eventPage: String,
    val eventType: String,
    val customAttributes: String,
    val customAttributesJson: String
)
