/*
 * Holds the state of the flip-book screen in one StateFlow that the screen observes. initialize
 * restores the saved memo mode and then calls loadData, which asks the loader for the year's data,
 * filters, cover photos and spreads. It then turns the spreads into papers and a left stack and
 * publishes them together. Page moves, the filter sheet, fullscreen and memo mode only change
 * fields of that state, except filter changes, which also reload. The isInitialized flag blocks
 * repeat loads until retry or reset clears it.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.flipbook

import android.app.Application
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookConfig
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookDataLoader
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookMemoMode
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookPage
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookPaper
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookSpread
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookUiState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 翻书界面 ViewModel
 * 
 * ## 功能
 * - 加载年度聚合数据
 * - 管理 UI 状态（页码、模式等）
 * - 处理翻页操作
 * - 切换备忘录显示模式
 * 
 * ## 状态管理
 * 使用 StateFlow 管理 UI 状态
 */
class FlipBookViewModel @Inject constructor(
    application: Application,
    private val dataLoader: FlipBookDataLoader
) : BaseAndroidViewModel(application) {
    
    // 是否已初始化
    private var isInitialized = false
    
    // 上一次的加载；新的加载先取消并等它结束，旧的加载不会在新的之后写入状态
    private var loadJob: Job? = null
    
    // UI 状态
    private val _uiState = MutableStateFlow(FlipBookUiState())
    val uiState: StateFlow<FlipBookUiState> = _uiState.asStateFlow()
    
    /**
     * 初始化
     */
    fun initialize() {
        // A second call does nothing until retry or reset sets the flag back to false.
        if (isInitialized) return
        isInitialized = true
        
        // 加载保存的备忘录模式
        val savedMode = try {
            // Any exception here, including a stored name that matches no enum constant, falls
            // back to ACTIVITIES.
            FlipBookMemoMode.valueOf(
                DataStoreController.loadFlipBookMemoMode()
            )
        } catch (e: Exception) {
            FlipBookMemoMode.ACTIVITIES
        }
        
        _uiState.update { it.copy(memoMode = savedMode) }
        
        // 加载数据
        loadData()
    }
    
    /**
     * 加载年度数据
     * @param filterClassifyId 分类筛选 ID，null 表示全部
     */
    private fun loadData(filterClassifyId: Long? = _uiState.value.selectedFilterId) {
        // The default argument reads selectedFilterId at call time, so initialize and retry reload
        // with whatever filter is already chosen. The old job is saved before loadJob is replaced,
        // because only the new coroutine can wait for it. Loader progress is scaled to the first
        // 90 percent (0.5 shows as 0.45), and 1f is only set once everything is built.
        val previousLoadJob = loadJob
        loadJob = launch(
            block = {
                previousLoadJob?.cancelAndJoin()
                _uiState.update { it.copy(isLoading = true, loadingProgress = 0f, error = null) }
                
                val data = dataLoader.loadYearData(
                    year = FlipBookConfig.TARGET_YEAR,
                    filterClassifyId = filterClassifyId
                ) { progress ->
                    _uiState.update { it.copy(loadingProgress = progress * 0.9f) }
                }
                
                // 获取可用的分类筛选列表
                val filters = dataLoader.getAvailableFilters()
                
                // 构建封面照片
                val coverPhotos = dataLoader.buildCoverPhotos(data)
                
                // 构建翻页序列
                val spreads = dataLoader.buildSpreads(data, coverPhotos)
                
                // 构建纸张列表
                val papers = buildPapers(spreads)
                val leftStackPapers = buildLeftStackPapers(papers)
                
                _uiState.update {
                    // All results are written in one update, so observers never see new spreads
                    // paired with old papers. currentSpread is not touched here.
                    it.copy(
                        isLoading = false,
                        loadingProgress = 1f,
                        months = data,
                        coverPhotos = coverPhotos,
                        spreads = spreads,
                        papers = papers,
                        leftStackPapers = leftStackPapers,
                        availableFilters = filters
                    )
                }
            },
            onError = { e ->
                _uiState.update {
                    // On failure, the earlier months, spreads and papers stay in place. Only the
                    // loading flag and error change, and loadingProgress keeps its last value.
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "加载失败"
                    )
                }
            }
        )
    }
    
    /**
     * 重试加载
     */
    fun retry() {
        // Clearing the flag makes initialize run fully again, re-reading the saved mode as well as
        // reloading.
        isInitialized = false
        initialize()
    }
    
    /**
     * 翻到下一页
     */
    fun flipNext() {
        val current = _uiState.value.currentSpread
        // The last valid index is size - 1. With no spreads that bound is -1, so the check fails
        // and nothing moves.
        if (current < _uiState.value.spreads.size - 1) {
            _uiState.update { it.copy(currentSpread = current + 1) }
        }
    }
    
    /**
     * 翻到上一页
     */
    fun flipPrevious() {
        val current = _uiState.value.currentSpread
        if (current > 0) {
            _uiState.update { it.copy(currentSpread = current - 1) }
        }
    }
    
    /**
     * 翻到指定页
     */
    fun flipTo(spread: Int) {
        // coerceIn needs at least one spread, since an empty list gives an upper bound of -1 below
        // the lower bound 0. With 5 spreads, 7 becomes 4 and -2 becomes 0.
        val target = spread.coerceIn(0, _uiState.value.spreads.size - 1)
        _uiState.update { it.copy(currentSpread = target) }
    }
    
    /**
     * 切换备忘录显示模式
     */
    fun toggleMemoMode() {
        // The when covers exactly two modes, so adding a mode needs a new branch here.
        val newMode = when (_uiState.value.memoMode) {
            FlipBookMemoMode.TITLES -> FlipBookMemoMode.ACTIVITIES
            FlipBookMemoMode.ACTIVITIES -> FlipBookMemoMode.TITLES
        }
        
        // 保存到 DataStore
        DataStoreController.saveFlipBookMemoMode(newMode.name)
        
        // The new mode is saved before the state changes.
        _uiState.update { it.copy(memoMode = newMode) }
    }
    
    // ==================== 筛选器操作 ====================
    
    /**
     * 显示分类筛选 Sheet
     */
    fun showFilterSheet() {
        _uiState.update { it.copy(showFilterSheet = true) }
    }
    
    /**
     * 隐藏分类筛选 Sheet
     */
    fun hideFilterSheet() {
        _uiState.update { it.copy(showFilterSheet = false) }
    }
    
    /**
     * 应用分类筛选
     * @param classifyId 分类 ID，null 表示全部
     */
    fun applyFilter(classifyId: Long?) {
        // selectedFilterId is stored so that later retries reuse it. The id is also passed to
        // loadData directly.
        _uiState.update { 
            it.copy(
                showFilterSheet = false,
                selectedFilterId = classifyId,
                currentSpread = 0  // 切换筛选后重置到首页
            ) 
        }
        
        // 重新加载数据
        loadData(classifyId)
    }
    
    /**
     * 清除分类筛选
     */
    fun clearFilter() {
        applyFilter(null)
    }
    
    // ==================== 全屏操作 ====================
    
    /**
     * 切换全屏状态
     */
    fun toggleFullscreen() {
        _uiState.update { it.copy(isFullscreen = !it.isFullscreen) }
    }
    
    /**
     * 退出全屏
     */
    fun exitFullscreen() {
        _uiState.update { it.copy(isFullscreen = false) }
    }
    
    /**
     * 切换到指定页
     */
    fun setCurrentSpread(spread: Int) {
        // Clamps the same way as flipTo and has the same need for a non-empty spreads list.
        val target = spread.coerceIn(0, _uiState.value.spreads.size - 1)
        _uiState.update { it.copy(currentSpread = target) }
    }
    
    /**
     * 重置状态
     */
    fun reset() {
        // Filter, memo mode, data and page all return to defaults. The next initialize reads the
        // saved mode again and loads unfiltered.
        _uiState.update { FlipBookUiState() }
        isInitialized = false
    }
    
    /**
     * 构建纸张列表
     * 每个纸张包含正面（右页）和背面（下一个跨页的左页）
     */
    private fun buildPapers(spreads: List<FlipBookSpread>): List<FlipBookPaper> {
        val papers = mutableListOf<FlipBookPaper>()
        
        // Only spreads with a right page make a paper. For spreads A(right a), B(left b, right c),
        // C(left d, no right), the result is papers (a,b) and (c,d).
        for (i in spreads.indices) {
            val spread = spreads[i]
            val rightPage = spread.rightPage
            if (rightPage != null) {
                // 纸张的背面是下一页的左页内容
                val nextSpread = spreads.getOrNull(i + 1)
                // The last spread, or a next spread with no left page, gets CoverLeft as its back.
                val backPage = nextSpread?.leftPage ?: FlipBookPage.CoverLeft
                
                papers.add(
                    FlipBookPaper(
                        front = rightPage,
                        back = backPage
                    )
                )
            }
        }
        
        return papers.toList()
    }

    /**
     * 构建左侧堆叠纸张列表
     * 第一张为封面左页，其后为除第一张外的纸张
     */
    private fun buildLeftStackPapers(papers: List<FlipBookPaper>): List<FlipBookPaper> {
        val stack = mutableListOf<FlipBookPaper>()
        // The first paper is swapped for a cover sheet with CoverLeft on both sides. Papers p0,
        // p1, p2 give the stack [cover, p1, p2], and no papers gives [cover].
        stack.add(FlipBookPaper(front = FlipBookPage.CoverLeft, back = FlipBookPage.CoverLeft))
        stack.addAll(papers.drop(1))
        return stack.toList()
    }
}
