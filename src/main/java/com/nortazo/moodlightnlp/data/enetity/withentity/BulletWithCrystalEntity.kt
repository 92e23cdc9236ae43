/*
 * Room loads each bullet row together with the crystal row that shares its bulletID, and leaves
 * crystalEntity null when no crystal row matches.
 */
package com.nortazo.moodlightnlp.data.enetity.withentity

import androidx.room.Embedded
import androidx.room.Relation
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity

data class BulletWithCrystalEntity (
    @Embedded val bullet: BulletEntity,
    @Relation(
        parentColumn = "bulletID",
        entityColumn = "bulletID"
    )
    val crystalEntity: CrystalEntity?
    )
