/*
 * Groups a list of VineLeafModel with one VineFlowerModel that may be null.
 */
package com.nortazo.moodlightnlp.data.model.analyze.vine

data class VineModel(
    val leafList: List<VineLeafModel>,
    val flower: VineFlowerModel?,
)
