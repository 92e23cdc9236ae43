/*
 * Carries three nullable integer amounts; nothing here ties the total to the other two.
 */
package com.nortazo.moodlightnlp.data.bean.crystalball

data class CrystalBallCountBean(
    val dailyAmount: Int?,
    val extraAmount: Int?,
    val totalAmount: Int?
)
