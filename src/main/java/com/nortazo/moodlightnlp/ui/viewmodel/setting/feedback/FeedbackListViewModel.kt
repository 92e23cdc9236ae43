/*
 * Pages feedback entries from CommonService ten at a time and exposes them as Compose state for a
 * list screen. A refresh restarts at page 1, replaces the list and records the total page count. A
 * load-more fetches the current page and appends it. Both share page and totalPages, and
 * load-more's stop check relies on the totalPages a refresh stored.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.feedback.FeedbackBean
import com.nortazo.moodlightnlp.data.model.setting.feedback.FeedbackModel
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class FeedbackListViewModel @Inject constructor(
    private val application: Application,
    val commonService: CommonService
) : BaseAndroidViewModel(application) {

    /**
     * 当前需要查询的页码
     */
    var page = 0

    /**
     * 总页数
     */
    private var totalPages = 0

    /**
     * 意见反馈列表
     */
    var feedbackList by mutableStateOf(listOf<FeedbackModel>())
        private set

    fun refreshFeedbackList(isShowRefreshing: Boolean, refreshState: UltraSwipeRefreshState, listState: LazyListState) {
        launch({
            page = 1
            if (isShowRefreshing) {
                refreshState.isRefreshing = true
            }
            val resp = RespUtil.responseDeal(application) { commonService.loadFeedbackList(10, page) }
            if (RespUtil.isSuccess(resp)) {
                // A missing page count becomes 0.
                totalPages = resp.data?.pages?.toInt()?:0
                val dataSource = resp.data?.rows?: arrayListOf()
                feedbackList = dealFeedbackDataSource(dataSource, false)
                // Page 1 was just loaded, so the next load-more asks for page 2.
                page = 2
            } else {
                ToastUtil.showShortToast(resp.message)
            }
        }, {}, {
            if (isShowRefreshing) {
                refreshState.isRefreshing = false
            }
            // Each refresh ends with the list back at the top.
            listState.scrollToItem(0)
        })
    }

    fun loadMoreFeedbackList(state: UltraSwipeRefreshState) {
        // For example, with totalPages 3, loading page 3 moves page to 4, so 4 > 3 shows the "all
        // loaded" toast and sends no request.
        if (page > totalPages) {
            ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_load_all_finish))
            return
        }
        // This flag is set before the request starts and cleared in launch's final block.
        state.isLoading = true

        launch({
            val resp = RespUtil.responseDeal(application) { commonService.loadFeedbackList(10, page) }
            if (RespUtil.isSuccess(resp)) {
                val dataSource = resp.data?.rows?: arrayListOf()
                feedbackList = dealFeedbackDataSource(dataSource, true)
                // The page only moves on after a successful response, so a failed page is
                // requested again next time.
                page += 1
            } else {
                ToastUtil.showShortToast(resp.message)
            }
        }, {}, {
            state.isLoading = false
        })
    }

    /**
     * For load-more, the current list is copied first so that new rows land after it. Null bean
     * fields become empty strings in each model.
     */
    private fun dealFeedbackDataSource(originalDataSource: List<FeedbackBean>, isLoadMore: Boolean): List<FeedbackModel> {
        val dataSource = arrayListOf<FeedbackModel>()

        if (isLoadMore) {
            dataSource.addAll(feedbackList)
        }

        originalDataSource.forEach {
            dataSource.add(FeedbackModel(it.id ?: "", it.content ?: "", it.createTime ?: "", it.status ?: ""))
        }

        return dataSource
    }
}
