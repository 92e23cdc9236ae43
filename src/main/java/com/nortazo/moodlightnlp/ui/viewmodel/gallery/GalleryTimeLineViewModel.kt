/*
 * Holds the Compose state for a gallery timeline, which is a list of year groups loaded from the
 * repository over a span of recent months, plus a chapter detail view opened from it. The span is
 * read from and saved to DataStore. loadRecordList sets the starting span and item count that
 * loadMoreMonths then widens and compares against to detect the end of history. Chapter lookup,
 * month titles and scrolling are separate calls, each run as a coroutine through BaseViewModel's
 * launch.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.model.gallery.GalleryChapterModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineYearModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository

import javax.inject.Inject

class GalleryTimeLineViewModel @Inject constructor(
    private val galleryRepository: GalleryRepository
) : BaseViewModel() {

    /**
     * Spans are counted in months, so growth from the default goes 2, 6, 10 and so on, with the
     * last step clipped to 60.
     */
    companion object {
        /** 默认显示最近 2 个月的时间轴 */
        const val GALLERY_MONTH_SPAN_DEFAULT = 2

        /** 每次"更多"增加 4 个月的范围 */
        const val GALLERY_MONTH_SPAN_INCREMENT = 4

        /** 时间轴最大范围：最近 60 个月 */
        const val GALLERY_MONTH_SPAN_MAX = 60

        /** 超过此值则在下次加载时重置为默认值 */
        const val GALLERY_MONTH_SPAN_RESET_THRESHOLD = 24
    }

    /** 当前显示的年度时间轴列表（Compose snapshot 状态，数据变化时自动刷新 UI） */
    var timeLineList: List<TimeLineYearModel> by mutableStateOf(emptyList())
        private set

    /** "更多"加载中的刷新状态 */
    var isRefreshing: Boolean by mutableStateOf(false)
        private set

    /** 是否已到达历史数据边界 */
    var isExhausted: Boolean by mutableStateOf(false)
        private set

    /** 是否为首次加载 */
    var isFirstLoad: Boolean by mutableStateOf(true)
        private set

    /** 当前时间轴跨度（月数），由 DataStore 持久化 */
    private var galleryMonthSpan by mutableIntStateOf(GALLERY_MONTH_SPAN_DEFAULT)

    /** 上次加载的条目总数，用于在"更多"后对比判断是否到达边界 */
    private var previousBulletCount by mutableIntStateOf(0)

    /** 当前选中的章集 */
    var selectedChapter: GalleryChapterModel? by mutableStateOf(null)
        private set

    /** 是否展示章集详情 */
    var isShowChapterDetail: Boolean by mutableStateOf(false)
        private set

    /**
     * Replaces the list directly and leaves previousBulletCount untouched, so the next
     * loadMoreMonths still compares against the last repository count.
     */
    fun updateTimeLineList(timeLineList: List<TimeLineYearModel>) {
        this.timeLineList = timeLineList
    }

    /**
     * 首次加载时间轴列表。
     * 从 DataStore 读取持久化的月份跨度，超过 24 个月时重置为 2，
     * 再从 Repository 获取时间轴数据供 UI 展示。
     */
    fun loadRecordList() {
        launch({
            galleryMonthSpan = DataStoreController.loadGalleryMonthSpan()
            // A stored span of 28 exceeds 24, so it drops to 2 and that value is saved, making
            // later loads start from 2 as well.
            if (galleryMonthSpan > GALLERY_MONTH_SPAN_RESET_THRESHOLD) {
                galleryMonthSpan = GALLERY_MONTH_SPAN_DEFAULT
                DataStoreController.saveGalleryMonthSpan(galleryMonthSpan)
            }
            val result = galleryRepository.loadTimeLineList(galleryMonthSpan)
            timeLineList = result.first
            // The second pair element is the item count that loadMoreMonths treats as its
            // baseline.
            previousBulletCount = result.second
        })
    }

    /**
     * 点击"更多"时向前扩大时间轴跨度。
     *
     * 以返回的条目总数做判断——数量增加说明加载了新数据，
     * 扩大到最大范围仍没有增加说明到达了历史最早边界。
     */
    fun loadMoreMonths() {
        // Clears isRefreshing even when nothing is loaded, so the flag ends false after an ignored
        // request.
        if (isExhausted || galleryMonthSpan >= GALLERY_MONTH_SPAN_MAX) {
            isRefreshing = false
            return
        }
        launch({
            isRefreshing = true
            // 累加月份跨度（不超过最大值），持久化到 DataStore
            galleryMonthSpan = (galleryMonthSpan + GALLERY_MONTH_SPAN_INCREMENT)
                .coerceAtMost(GALLERY_MONTH_SPAN_MAX)
            DataStoreController.saveGalleryMonthSpan(galleryMonthSpan)
            var result = galleryRepository.loadTimeLineList(galleryMonthSpan)
            // 条目总数未增加时继续向前扩大跨度，直到最大范围
            while (result.second == previousBulletCount && galleryMonthSpan < GALLERY_MONTH_SPAN_MAX) {
                galleryMonthSpan = (galleryMonthSpan + GALLERY_MONTH_SPAN_INCREMENT)
                    .coerceAtMost(GALLERY_MONTH_SPAN_MAX)
                DataStoreController.saveGalleryMonthSpan(galleryMonthSpan)
                result = galleryRepository.loadTimeLineList(galleryMonthSpan)
            }
            timeLineList = result.first
            // 比较条目总数是否变化来判断是否到达边界
            if (result.second == previousBulletCount) {
                isExhausted = true
            }
            previousBulletCount = result.second
            isRefreshing = false
        })
    }

    /**
     * 标记首次加载完成。
     */
    fun markFirstLoadComplete() {
        isFirstLoad = false
    }

    /**
     * 以动画滚动到指定位置。
     */
    fun scrollToItem(lazyListState: LazyListState, index: Int) {
        launch({ lazyListState.animateScrollToItem(index) })
    }

    /**
     * 查询对应月份的章集数据，存在时展示详情。
     */
    fun loadChapterForMonth(year: Int, month: Int) {
        launch({
            val chapter = galleryRepository.loadChapterForMonth(year, month)
            // A month with no chapter leaves the earlier selection and visibility as they were.
            if (chapter != null) {
                selectedChapter = chapter
                isShowChapterDetail = true
            }
        })
    }

    /**
     * 关闭章集详情并刷新时间轴列表。
     */
    fun hideChapterDetail() {
        isShowChapterDetail = false
        // Reloads with the current span but leaves previousBulletCount as it was.
        refreshTimeLineList()
    }

    /**
     * 保存月份标题。
     */
    fun saveMonthTitle(firstDateString: String, title: String) {
        launch({
            // Only saves the title; the timeline list is not reloaded here.
            galleryRepository.saveMonthTitle(firstDateString, title)
        })
    }

    /**
     * 按当前跨度刷新月令列表。
     */
    private fun refreshTimeLineList() {
        launch({
            val result = galleryRepository.loadTimeLineList(galleryMonthSpan)
            timeLineList = result.first
        })
    }
}
