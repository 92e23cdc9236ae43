package com.nortazo.moodlightnlp.data.enetity.withentity

import androidx.room.Embedded
import androidx.room.Relation
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity

/**
 * Day with all bullets sharing its dayID; a day without bullets gets an empty list, never
 * null.
 */
data class DayWithBulletEntity(
    @Embedded
    val day: DayEntity,
    @Relation(
        parentColumn = "dayID",
        entityColumn = "dayID"
    )
    val bulletList:List<BulletEntity>
)
