/*
 * Loads paged vine profile results from VineService for currentClassifyId and exposes them to
 * Compose as historyList, a list of entries grouped by result value. refreshProfileResults fetches
 * page 1, records totalPages and replaces the list. loadMoreProfileResults fetches the page
 * counter's current page and appends to it. Both pass raw rows through dealDataSource, which turns
 * each result group into one VineHistoryModel holding a date range, titles and a glow-flower flag.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vine.ProfileResultBean
import com.nortazo.moodlightnlp.data.bean.vine.ProfileResultProfileContentBean
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineHistoryModel
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class VineHistoryViewModel @Inject constructor(
    private val application: Application,
    private val vineService: VineService
) : BaseAndroidViewModel(application) {

    /**
     * Next page number to request, shared by refresh and load more; refresh sets it to 1 before
     * its request and to 2 after success.
     */
    private var page = 0

    /**
     * Page count reported by the last successful refresh; load more stops once page exceeds it.
     */
    private var totalPages = 0

    private val gson = Gson()

    /**
     * Sent with every request and resolved through RecordClassify.judge for the classify label and
     * model field, so change it before refreshing.
     */
    var currentClassifyId: Long = 1L

    /**
     * Compose state: only whole-list reassignment inside this class triggers recomposition.
     */
    var historyList: List<VineHistoryModel> by mutableStateOf(mutableListOf<VineHistoryModel>())
        private set

    /**
     * 刷新数据
     *
     */
    fun refreshProfileResults(
        isShowRefreshing: Boolean,
        refreshState: UltraSwipeRefreshState,
        listState: LazyListState
    ) {
        launch({
            page = 1
            if (isShowRefreshing) {
                refreshState.setRefreshing(true)
            }
            val resp = RespUtil.responseDeal(application) {
                vineService.getProfileResults(10, page, currentClassifyId)
            }
            if (RespUtil.isSuccess(resp)) {
                totalPages = resp.data?.pages?.toInt() ?: 0
                historyList = dealDataSource(resp.data?.rows ?: mutableListOf(), false)
                // Page 1 is now loaded, so the next load more asks for page 2.
                page = 2
            } else {
                ToastUtil.showShortToast(resp.message)
            }
        }, {}, {
            // The last block passed to launch clears the indicator this method may have turned on
            // and returns the list to its top.
            if (isShowRefreshing) {
                refreshState.setRefreshing(false)
            }
            listState.scrollToItem(0)
        })
    }

    /**
     * 加载更多数据
     *
     */
    @SuppressLint("StringFormatInvalid")
    fun loadMoreProfileResults(state: UltraSwipeRefreshState) {
        // With totalPages 3, pages 2 and 3 load, page becomes 4, and the next call only shows the
        // all-loaded toast.
        if (page > totalPages) {
            ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_load_all_finish))
            return
        }
        state.setLoading(true)
        launch({
            val resp = RespUtil.responseDeal(application) {
                vineService.getProfileResults(10, page, currentClassifyId)
            }
            if (RespUtil.isSuccess(resp)) {
                historyList = dealDataSource(resp.data?.rows ?: mutableListOf(), true)
                // The counter advances only after success, so a failed page is requested again
                // next time.
                page++
            } else {
                ToastUtil.showShortToast(resp.message)
            }
        }, {}, {
            state.setLoading(false)
        })
    }

    /**
     * 按result值(藤蔓阶段)将数据分组
     */
    @SuppressLint("StringFormatInvalid")
    private fun dealDataSource(
        originalDataSource: List<ProfileResultBean>,
        isLoadMore: Boolean
    ): List<VineHistoryModel> {
        // 先按result值(藤蔓阶段)进行分类
        val resultMap = mutableMapOf<String?, MutableList<ProfileResultBean>>()
        // A null result is keyed as an empty string; mutableMapOf keeps first-seen order, so
        // groups follow the order of the rows.
        originalDataSource.forEach {
            if (resultMap[it.result ?: ""] == null) {
                resultMap[it.result ?: ""] = mutableListOf(it)
            } else {
                resultMap[it.result ?: ""]?.add(it)
            }
        }
        // 汇总每组的时间范围与标题
        val moodlightVinesList = mutableListOf<VineHistoryModel>()
        // 如果是加载更多，重新组装先前的数据
        if (isLoadMore) {
            // Earlier entries come first and new groups are appended, so a result value spanning
            // two pages yields two separate entries.
            moodlightVinesList.addAll(historyList)
        }
        resultMap.values.forEach {
            val titleList = mutableListOf<String>()
            var minTimestamp = 0L
            var maxTimestamp = 0L
            var result = "0"
            var existGlowFlower = false
            it.forEach {
                result = it.result ?: "0"
                val timeStamp = it.createTimeStamp?.toLong() ?: System.currentTimeMillis()
                // Zero marks "unset": the first row fills both bounds, later rows widen them, e.g.
                // stamps 300, 100, 200 give min 100 and max 300.
                minTimestamp = if (minTimestamp == 0L) timeStamp else minTimestamp
                maxTimestamp = if (maxTimestamp == 0L) timeStamp else maxTimestamp
                if (timeStamp > maxTimestamp) {
                    maxTimestamp = timeStamp
                }
                if (timeStamp < minTimestamp) {
                    minTimestamp = timeStamp
                }
                // Gson returns null for a null profileContent, which falls back to an empty title.
                val model = gson.fromJson(it.profileContent, ProfileResultProfileContentBean::class.java)
                titleList.add(model?.header?.title ?: "")
                // A null level counts as 0, so it also sets the flag, as do levels such as 5 or
                // 10.
                if ((it.level?.toInt() ?: 0) % 5 == 0 && !existGlowFlower) {
                    existGlowFlower = true
                }
            }
            val minTime = DateUtil.getStringFromTime(minTimestamp, "yyyy-MM-dd")
            val maxTime = DateUtil.getStringFromTime(maxTimestamp, "yyyy-MM-dd")
            val classify = application.resources.getString(RecordClassify.judge(currentClassifyId).contentResId)
            // "0" (also used when the last row's result is null) shows the growing text; any other
            // value is formatted with the classify label.
            val growing = if (result == "0") {
                application.resources.getString(R.string.memory_vine_detail_history_dialog_growing)
            } else {
                application.resources.getString(R.string.memory_vine_detail_history_dialog_result, result, classify)
            }
            val time = "$minTime - $maxTime"
            moodlightVinesList.add(
                VineHistoryModel(
                    RecordClassify.judge(currentClassifyId),
                    result,
                    growing,
                    time,
                    titleList,
                    existGlowFlower
                )
            )
        }
        return moodlightVinesList
    }
}
