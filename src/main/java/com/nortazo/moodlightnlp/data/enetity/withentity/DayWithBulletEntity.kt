package com.nortazo.moodlightnlp.data.enetity.withentity

import androidx.room.Embedded
import androidx.room.Relation
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity

/**
 * Day with all bullets sharing its dateStamp; a day without bullets gets an empty list, never
 * null.
 */
data class DayWithBulletEntity(
    @Embedded
    val day: DayEntity,
    @Relation(
        parentColumn = "dateStamp",
        entityColumn = "dateStamp"
    )
    val bulletList:List<BulletEntity>
)
