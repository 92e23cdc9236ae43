package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting

/**
 * 额外设置的 UI 状态
 */
data class SettingExtraUIState(
    /** 是否正在恢复绑定数据 */
    val isBindDataRecovering: Boolean = false,
    /** 是否正在导出 */
    val isExporting: Boolean = false,
    /** 是否正在导入 */
    val isImporting: Boolean = false,
    /** 导出进度 */
    val exportProgress: Int = 0,
    /** 导出总表数 */
    val exportTotal: Int = 0,
    /** 当前导出的表名 */
    val currentTableName: String = "",
    /** 导入进度 */
    val importProgress: Int = 0,
    /** 导入总表数 */
    val importTotal: Int = 0,
    /** 当前导入的表名 */
    val importCurrentTableName: String = "",
    /** 导出成功后的文件路径 */
    val lastExportFile: String? = null,
    /** 导出（及日记 CSV 导入）错误信息 */
    val errorMessage: String? = null,
    /** 导入错误信息 */
    val importErrorMessage: String? = null,
    
    /** 是否显示进度对话框 */
    val isProgressDailogVisible: Boolean = false,
    /** 日记 CSV 导出/导入是否进行中 */
    val isLoading: Boolean = false,
    /** 日记 CSV 当前处理的条数 */
    val currentIndex: Int = 0,
    /** 日记 CSV 总条数 */
    val totalCount: Int = 0,
    /** 日记 CSV 当前处理的日期 */
    val currentDate: String? = null,
    /** 成功条数 */
    val successCount: Int = 0,
    /** 失败条数 */
    val errorCount: Int = 0,

    /** 是否正在生成日记 */
    val isGeneratingDiary: Boolean = false,
    /** 生成日记进度（当前天数） */
    val generateProgress: Int = 0,
    /** 生成日记总天数 */
    val generateTotal: Int = 365,
    /** 当前生成的日期 */
    val generateCurrentDate: String = "",
    /** 成功生成的日记数量 */
    val generatedCount: Int = 0,
    /** 生成日记错误信息 */
    val generateError: String? = null
)
