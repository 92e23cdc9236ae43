package com.nortazo.moodlightnlp.ui.view.compose.uistate.export

import java.util.Date

/**
 * PDF导出界面状态数据类
 *
 * @param startDate 开始日期
 * @param endDate 结束日期
 * @param showDatePicker 是否显示日期选择器
 * @param datePickerType 日期选择器类型
 * @param isExporting 是否正在导出
 * @param exportProgress 导出进度
 * @param exportMessage 导出进度文本
 * @param exportComplete 导出是否成功
 * @param exportError 导出错误信息
 * @param exportedFilePath 导出文件路径
 */
data class PdfExportUIState(
    val startDate: Date? = null,
    val endDate: Date? = null,
    val showDatePicker: Boolean = false,
    val datePickerType: Int = 0,
    val isExporting: Boolean = false,
    val exportProgress: Float = 0f,
    val exportMessage: String = "",
    val exportComplete: Boolean = false,
    val exportError: String? = null,
    val exportedFilePath: String? = null,
    
    // 高级设置
    @Deprecated("使用固定值，不再需要配置")
    val fontSizeIndex: Int = 1,
    @Deprecated("使用固定值，不再需要配置")
    val fontStyleIndex: Int = 0,
    @Deprecated("使用固定值，不再需要配置")
    val fontWeightIndex: Int = 0,
    @Deprecated("使用固定值，不再需要配置")
    val includeImages: Boolean = true,
    @Deprecated("使用固定值，不再需要配置")
    val moodFilter: Int = 0,
    @Deprecated("使用固定值，不再需要配置")
    val keywords: String = "",
)
