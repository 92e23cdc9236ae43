package com.nortazo.moodlightnlp.data.enetity.withentity

import androidx.room.Embedded
import androidx.room.Relation
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity

/**
 *子弹+媒体信息
 * */
data class BulletWithMediaEntity(
    @Embedded val bullet:BulletEntity,
    @Relation(
        parentColumn = "bulletID",
        entityColumn = "bulletID"
    )
    val mediaList:List<BulletMediaEntity>
)
