package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

/**
 * 雷达图数据类
 */
data class RadarData(
    val dimensions: List<String>,
    val values: List<Float>
)
