/*
 * Drives an invite screen: it fetches the user's own invite code, binds a code the user types, and
 * pages through invite records into a list the UI observes. Refresh resets paging to page 1 and
 * replaces the list, while load-more appends the next page until page passes totalPages, which
 * only a refresh sets. A successful bind starts a refresh with no spinner. Every remote call goes
 * through RespUtil.responseDeal, and failed responses show their message as a toast.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.activity

import android.app.Application
import android.text.TextUtils
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.bean.activity.InviteUserBean
import com.nortazo.moodlightnlp.data.model.activity.InviteUserModel
import com.nortazo.moodlightnlp.domain.remote.network.service.ActivityService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class ActivityInviteViewModel @Inject constructor(
    private val application: Application,
    val activityService: ActivityService
) : BaseViewModel() {

    /**
     * Next page to request: refresh sets it to 1 before its call and to 2 after success, and each
     * successful load-more adds one.
     */
    var page: Int = 0
    /**
     * Page count reported by the last successful refresh; load-more stops once page exceeds it.
     */
    private var totalPages: Int = 0

    /**
     * Compose state: assigning through the delegate updates the UI that reads it, and the private
     * setter limits writes to this class.
     */
    var inviteCode: String by mutableStateOf("")
        private set

    var inviteUserList: List<InviteUserModel> by mutableStateOf(ArrayList())
        private set

    /**
     * Text typed into the bind field; it is cleared after a successful bind.
     */
    var inputInviteCode: String by mutableStateOf("")
        private set
    fun updateInputInviteCode(code: String) {
        this.inputInviteCode = code
    }


    fun loadInviteCode() {
        launch({
            val mineInviteCode = RespUtil.responseDeal(application) {
                activityService.loadInviteCode()
            }
            if (RespUtil.isSuccess(mineInviteCode)) {
                // A missing data object or code leaves an empty string.
                inviteCode = mineInviteCode.data?.inviteCode?:""
            } else {
                ToastUtil.showShortToast(mineInviteCode.message)
            }

        })
    }

    fun useInviteCode(refreshState: UltraSwipeRefreshState, listState: LazyListState) {
        // Empty input is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(inputInviteCode)) {
            ToastUtil.showShortToast(
                application.resources.getString(
                    R.string.setting_invite_toast_bind_invite_code_empty
                )
            )
            return
        }
        launch({
            // The request body carries the typed code under the "code" key.
            val map = HashMap<String,Any?>()
            map["code"] = inputInviteCode
            val useInviteCodeResp = RespUtil.responseDeal(application) {
                activityService.useInviteCode(map)
            }
            if (RespUtil.isSuccess(useInviteCodeResp)){
                //刷新邀请记录列表
                refreshInviteList(false,refreshState,listState)
                // refreshInviteList starts its own coroutine, so the input is cleared without
                // waiting for the list to reload.
                updateInputInviteCode("")
            } else {
                ToastUtil.showShortToast(useInviteCodeResp.message)
            }
        })
    }

    fun refreshInviteList(isShowRefreshing: Boolean, refreshState: UltraSwipeRefreshState, listState: LazyListState) {
        launch({
            // Reset before the request so the first page of 10 is fetched.
            page = 1
            if (isShowRefreshing){
                refreshState.isRefreshing = true
            }
            val inviteRecordResp = RespUtil.responseDeal(application){
                activityService.loadInviteList(10,page)
            }
            if (RespUtil.isSuccess(inviteRecordResp)){
                // A missing page count becomes 0.
                totalPages = inviteRecordResp.data?.pages?.toInt()?:0
                val rows = inviteRecordResp.data?.rows?: ArrayList()
                // Passing false replaces the list instead of appending to it.
                inviteUserList = dealDataSource(rows,false)
                page = 2
            } else {
                ToastUtil.showShortToast(inviteRecordResp.message)
            }
        }, {

        }, {
            // The spinner is stopped only if this call turned it on; the list then scrolls back to
            // its first item.
            if (isShowRefreshing){
                refreshState.isRefreshing = false
            }
            //坐标定位到列表最顶部
            listState.scrollToItem(0,0)
        })
    }

    fun loadMoreInviteList(state: UltraSwipeRefreshState) {
        // Example: after a refresh reports 3 pages, page is 2, so load-more fetches pages 2 and 3;
        // page then becomes 4, and further attempts only show the all-loaded toast.
        if (page > totalPages) {
            ToastUtil.showShortToast(application.resources.getString(R.string.common_toast_load_all_finish))
            return
        }
        // Set before launching and cleared in the last block given to launch.
        state.isLoading = true
        launch({
            val inviteRecordResp = RespUtil.responseDeal(application){
                activityService.loadInviteList(10,page)
            }
            if (RespUtil.isSuccess(inviteRecordResp)){
                val rows = inviteRecordResp.data?.rows?: ArrayList()
                inviteUserList = dealDataSource(rows,true)
                // page only advances on success, so a failed page is requested again next time.
                page++
            } else {
                ToastUtil.showShortToast(inviteRecordResp.message)
            }

        }, {

        }, {
            state.isLoading = false
        })
    }

    /**
     * isLoadMore为true时是加载更多，为false时是刷新
     */
    private fun dealDataSource(originalDataSource: List<InviteUserBean>,isLoadMore: Boolean): List<InviteUserModel> {
        // A fresh list is built and returned, so the state field is reassigned rather than changed
        // in place.
        val dataSource = ArrayList<InviteUserModel>()
        if (isLoadMore){
            dataSource.addAll(inviteUserList)
        }
        for (item in originalDataSource){
            // Records of kind "invite" get an empty nickname and content formatted with their
            // useCode; all other records keep their nickname and use the fixed content string.
            var nickName: String = if (item.kind == "invite") ""
            else item.nickName?:""

            var rewardContent: String = if (item.kind == "invite") application.resources.getString(R.string.setting_invite_reward_content_other,item.useCode)
            else application.resources.getString(R.string.setting_invite_reward_content_mine)
            var rewardTime: String = item.createTime?:""
            var rewardNum: String = item.awardType?:""
            var rewardType: String = item.awardNum?:""
            dataSource.add(
                InviteUserModel(
                    nickname = nickName,
                    content = rewardContent,
                    bindTime = rewardTime,
                    // rewardNum holds the bean's awardType and rewardType its awardNum.
                    awardCount = rewardType,
                    awardType = rewardNum
                )
            )
        }
        return dataSource
    }
}
