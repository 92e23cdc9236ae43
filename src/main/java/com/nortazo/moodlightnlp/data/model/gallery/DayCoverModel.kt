/*
 * Pairs an id and date with a nullable image string.
 */
package com.nortazo.moodlightnlp.data.model.gallery

import java.time.LocalDate

data class DayCoverModel(
    val id: Long,
    val date: LocalDate,
    val image: String?
)
