/*
 * Backs the vine detail screen: a StateFlow of dialog and marker flags, Compose state for the
 * selected event id, the result filter and the vine list, and a looping background-music player
 * whose on/off choice is saved through DataStoreController. Three VineService fetches fill this
 * state: profile results decide whether the history button shows, the facts event list decides the
 * unread marker, and result profile facts become the list of vines, each built from leaves and an
 * optional flower. handleUnreadClassifyClick pages through profile results to find an unread one,
 * sets the result filter and the isIntoAnalyse flag, and then runs all three fetches.
 * getResultProfileFacts then opens the analysis screen for the first unread profile and marks it
 * read in the list. initMusic has to run before the start or pause in updateIsMusicPlay can affect
 * playback, and releaseMusic undoes it.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.app.Application
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vine.ProfileResultProfileContentBean
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineFlowerModel
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineLeafModel
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailLeafClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze.vine.VineDetailUIState
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Some screen state sits in _uiState as immutable copies. Other state sits in Compose state
 * properties with private setters, and a few plain vars are set directly by callers.
 */
@HiltViewModel
class VineDetailViewModel @Inject constructor(
    private val application: Application,
    private val vineService: VineService,
) : BaseAndroidViewModel(application) {

    // uiState
    private val _uiState = MutableStateFlow(VineDetailUIState())
    /**
     * Each flag setter below replaces the state with a copy that changes one field, so collectors
     * always get a whole new state object.
     */
    val uiState: StateFlow<VineDetailUIState> = _uiState.asStateFlow()

    // Gson对象
    private val gson = Gson()

    // 当前选中的标签Id
    var currentEventId by mutableLongStateOf(1L)
        /**
         * All three fetch methods read this id when they run, so it must be updated before they
         * are called, as handleUnreadClassifyClick does.
         */
        private set
    fun updateEventId(eventId: Long) {
        currentEventId = eventId
    }

    // 选中标签需要显示到哪一个
    var currentTargetIndex: Int = 0

    // 更新是否正在加载藤枝数据
    fun updateIsLoadingVineData(isLoadingVineData: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isLoadingVineData = isLoadingVineData)
        }
    }

    // 显示藤枝事件弹窗
    fun showFactsEventDialog(isShowFactsEventDialog: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isShowFactsEventDialog = isShowFactsEventDialog)
        }
    }

    // 显示最新量化置顶标识
    fun showClassifyInTop(isShowClassifyInTop: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isShowClassifyInTop = isShowClassifyInTop)
        }
    }

    // 显示未读量化标识
    fun showClassifyUnread(isShowClassifyUnread: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isShowClassifyUnread = isShowClassifyUnread)
        }
    }

    // 显示历史回溯弹窗
    fun showHistoryDialog(isShowHistoryDialog: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isShowHistoryDialog = isShowHistoryDialog)
        }
    }

    // 显示历史回溯按钮
    fun showHistoryButton(isShowHistoryButton: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isShowHistoryButton = isShowHistoryButton)
        }
    }

    // 显示引言弹窗
    fun showIntroduceDialog(isShowIntroduceDialog: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isShowIntroduceDialog = isShowIntroduceDialog)
        }
    }

    // 音乐播放器
    private var vinePlayer: MediaPlayer? = null
    /**
     * When no player exists yet, or after releaseMusic, start and pause are skipped. The choice is
     * still saved and shown in the UI.
     */
    fun updateIsMusicPlay(isMusicPlay: Boolean) {
        // 音乐播放
        if (isMusicPlay) {
            vinePlayer?.start()
        } else {
            // 音乐暂停
            vinePlayer?.pause()
        }
        // The saved value is what initMusic reads to set the starting play state the next time a
        // player is created.
        DataStoreController.saveIsVineMusicPlay(isMusicPlay)
        // 更新UI状态
        _uiState.update { currentState ->
            currentState.copy(isMusicPlay = isMusicPlay)
        }
    }

    // 藤条异常详情侯展示
    var memoryCreateDate = ""
    var memory = ""
    var source = ""
    var sourceId = ""

    // 展示藤条异常详情
    fun showLeafDetailDialog(
        isShowLeafDetailDialog: Boolean,
        memoryCreateDate: String = "",
        memory: String = "",
        source: String = "",
        sourceId: String = "",
    ) {
        // The click event is recorded on every call, including calls that only close the dialog.
        BurialPointController.saveBurialPointEvent(VineMemoryDetailLeafClickEvent())
        // The detail text is kept in plain fields outside uiState. A closing call with default
        // arguments resets all four to empty strings.
        this.memoryCreateDate = memoryCreateDate
        this.memory = memory
        this.source = source
        this.sourceId = sourceId

        _uiState.update { currentState ->
            currentState.copy(isShowLeafDetailDialog = isShowLeafDetailDialog)
        }
    }

    // 更新选中量化的result
    var result by mutableStateOf("0")
        private set

    /**
     * The value "0" means all results: getResultProfileFacts then keeps every vine instead of
     * filtering by result.
     */
    fun updateResult(result: String) {
        this.result = result
    }

    // 是否需要进入分析量化
    var isIntoAnalyse = false

    // 藤枝数据集合
    var vineList by mutableStateOf(listOf<VineModel>())
        private set

    // 藤枝高度
    var vineViewHeight = 0

    // 初始化音乐
    fun initMusic() {
        // The null check makes repeated calls harmless, so only one player exists until
        // releaseMusic clears it.
        if (vinePlayer == null) {
            // 获取音乐播放状态
            val currentIsMusicPlay = DataStoreController.loadIsVineMusicPlay()
            _uiState.update { currentState ->
                currentState.copy(isMusicPlay = currentIsMusicPlay)
            }
            // 获取引用
            val resourceFileDescriptor = application.resources.openRawResourceFd(R.raw.vine_music)
            // 音乐初始化
            vinePlayer = MediaPlayer()
            vinePlayer?.apply {
                // The raw resource is read from a descriptor that can span more than the resource,
                // so the start offset and length limit playback to the music itself.
                setDataSource(
                    resourceFileDescriptor.fileDescriptor,
                    resourceFileDescriptor.startOffset,
                    resourceFileDescriptor.length
                )
                isLooping = true
                // prepare() is synchronous, so the player can be started right after this block.
                prepare()
            }
            // The descriptor is closed after setup, so the view model keeps no open file handle.
            resourceFileDescriptor.close()
            // 判断当前音乐状态
            if (currentIsMusicPlay) {
                // The UI state was already set from the saved preference. Playback starts here
                // only if that preference is on.
                vinePlayer?.start()
            }
        }
    }

    // 释放音乐
    fun releaseMusic() {
        vinePlayer?.apply {
            stop()
            release()
        }
        // Clearing the reference lets a later initMusic build a fresh player, and it turns the
        // start and pause calls into no-ops until then.
        vinePlayer = null
    }

    // 获取当前标签的量化结果列表
    fun getProfileResults() {
        launch {
            val result = RespUtil.responseDeal(application) {
                vineService.getProfileResults(
                    eventId = currentEventId,
                )
            }
            // Only the size of the deduplicated list is used. For example, rows with result A at
            // level 1, A at level 3 and B at level 2 reduce to A at level 3 and B at level 2. A
            // null level counts as 0.
            if (RespUtil.isSuccess(result)) {
                // 按 result 字段分组并在每组里保留 level 最大的一项，然后取所有组的那一项组成新列表
                val unique = result.data
                    ?.rows
                    .orEmpty()
                    .groupBy { it.result }
                    .mapNotNull { (_, items) ->
                        // 找到当前组中 level 最大的对象
                        items.maxByOrNull { bean ->
                            // 将 level 转成整型，为空时默认为 0
                            bean.level?.toInt() ?: 0
                        }
                    }

                // The history button shows only when the event has at least two distinct result
                // values.
                showHistoryButton(unique.size > 1)
            } else {
                ToastUtil.showShortToast(result.message)
            }
        }
    }

    // 获取当前标签是否有未读量化
    fun getFactsEventList() {
        launch {
            val result = RespUtil.responseDeal(application) {
                // Only the first returned row is examined.
                vineService.getFactsEventList(1, 1, currentEventId)
            }
            if (RespUtil.isSuccess(result)) {
                // When no row comes back, the unread marker keeps its previous value.
                result.data?.rows?.firstOrNull()?.let {
                    // The elvis operator binds tighter than the comparison, so a null count
                    // becomes 0 and shows no unread marker.
                    showClassifyUnread(
                        it.uncheckedProfilesCount?.toInt() ?: 0 > 0
                    )
                }
            } else {
                ToastUtil.showShortToast(result.message)
            }
        }
    }

    // 获取藤枝数据的结果画像及对应的事实
    fun getResultProfileFacts() {
        // 藤枝结束后播放藤枝生长动画
        AppInfo.isUpdateVineAnimation = true
        // 每次搜索藤枝时重置对应数值
        currentTargetIndex = 0
        // The loading flag is raised before the request. The onFinally block below lowers it again
        // on both the success and failure paths.
        updateIsLoadingVineData(true)
        launch({
            val respProfile = RespUtil.responseDeal(application) {
                vineService.getResultProfileFacts(
                    eventId = currentEventId.toString(),
                    result = result,
                )
            }
            if (RespUtil.isSuccess(respProfile)) {
                var unreadProfileId: String? = null
                // The list is built completely and then assigned once, so observers of vineList
                // see one change per fetch.
                vineList = mutableListOf<VineModel>().apply {
                    for (vineBean in respProfile.data ?: mutableListOf()) {
                        // A vine is kept when the filter is "0" or when its result matches the
                        // filter exactly.
                        if (result == "0" || vineBean.result == result) {
                            val leafList = mutableListOf<VineLeafModel>().apply {
                                // Each fact becomes a leaf with its creation time reformatted from
                                // a full timestamp pattern to a year-month-day pattern. A null
                                // time is passed on as an empty string.
                                for (fact in vineBean.factList) {
                                    add(
                                        VineLeafModel(
                                            id = fact.factsId ?: "",
                                            createDate = DateUtil.convertDateFormat(
                                                fact.createTime ?: "",
                                                "yyyy-MM-dd HH:mm:ss",
                                                "yyyy年MM月dd日"
                                            ),
                                            content = fact.content,
                                            source = fact.source,
                                            sourceId = fact.sourceId,
                                        )
                                    )
                                }
                            }
                            // Gson returns null for a null JSON string, so a profile without
                            // content leads to an empty flower title.
                            val profileContent = gson.fromJson(
                                vineBean.profile?.profileContent,
                                ProfileResultProfileContentBean::class.java
                            )
                            // A vine with no profile gets a null flower but still keeps its
                            // leaves.
                            val vineFlower = vineBean.profile?.run {
                                VineFlowerModel(
                                    id = id ?: "",
                                    date = DateUtil.convertDateFormat(
                                        updateTime ?: "",
                                        "yyyy-MM-dd HH:mm:ss",
                                        "MM月dd日"
                                    ),
                                    content = profileContent?.header?.title ?: "",
                                    profileContent = this.profileContent ?: "",
                                    profileLike = isUserLiked ?: "",
                                    isUserRead = isUserChecked?.let { it.toBoolean() } ?: false,
                                    createTime = DateUtil.getTimeFromString(
                                        this.createTime ?: "",
                                        "yyyy-MM-dd HH:mm:ss"
                                    )
                                )
                            }

                            // 点击最新的量化数据需要设置未读信息且跳转
                            if (isIntoAnalyse) {
                                // Only the first vine whose profile is unread triggers navigation,
                                // because isIntoAnalyse is cleared at 329. If no profile is
                                // unread, the flag stays true for the next fetch.
                                vineBean.profile?.let {
                                    if (it.isUserChecked?.toBoolean() == false) {
                                        AppInfo.isVineMusicRelease = false
                                        NavigationManager.navigate(
                                            NavigationPathManager.Analyze.vineAnalysePath(
                                                currentEventId,
                                                result,
                                                it.id ?: "",
                                                it.isUserLiked ?: "",
                                                DateUtil.getTimeFromString(
                                                    it.createTime ?: "",
                                                    "yyyy-MM-dd HH:mm:ss"
                                                )
                                            )
                                        )
                                        // The id is saved and not applied here, because
                                        // dealUnreadData works on vineList, which is assigned only
                                        // after this builder finishes.
                                        unreadProfileId = vineBean.profile?.id ?: ""
                                        isIntoAnalyse = false
                                    }
                                }
                            }
                            add(VineModel(leafList, vineFlower))
                        }
                    }
                }
                // Marking happens after the list assignment, so the navigated profile shows as
                // read in the list.
                unreadProfileId?.let { dealUnreadData(it) }
            } else {
                ToastUtil.showShortToast(respProfile.message)
            }
        }, onFinally = {
            // 请求失败或出错时也结束加载状态
            updateIsLoadingVineData(false)
        })
    }

    // 需要将未读的设置为已读
    fun dealUnreadData(id: String) {
        // The list is rebuilt, and only flowers whose id matches are copied with isUserRead set to
        // true. If nothing matches, the content stays the same but a new list instance is still
        // assigned.
        vineList = mutableListOf<VineModel>().apply {
            vineList.forEach {
                if (id == it.flower?.id) {
                    add(it.copy(flower = it.flower?.copy(isUserRead = true)))
                } else {
                    add(it)
                }
            }
        }
    }

    // 未读标签-点击跳转
    fun handleUnreadClassifyClick(eventId: Long) {
        // The id is switched before the search, and the fetches at the end rely on the result
        // value chosen here.
        launch {
            // 1. 切换 eventId
            updateEventId(eventId)

            // 2. 从第 1 页开始分页查询，直到找到未读项就 break
            var page = 1
            // For example, 45 rows with none unread take three pages of 20, 20 and 5. The short
            // third page ends the loop with the filter set to "0".
            val pageSize = 20

            outer@ while (true) {
                val pageResp = RespUtil.responseDeal(application) {
                    vineService.getProfileResults(pageSize, page, eventId)
                }
                // A failed page ends the search and falls back to showing all results.
                if (!RespUtil.isSuccess(pageResp)) {
                    // 请求失败就重置为全部量化“0”并跳出去
                    updateResult("0")
                    break@outer
                }

                val rows = pageResp.data?.rows.orEmpty()

                // 2.1 找到就更新 result & 跳出
                val unreadBean =
                    rows.firstOrNull { it.isUserChecked != null && !it.isUserChecked!!.toBoolean() }
                // Only rows whose checked flag is present and reads false count as unread. Rows
                // with a null flag are passed over.
                if (unreadBean != null) {
                    updateResult(unreadBean.result ?: "0")
                    // This flag makes the following getResultProfileFacts open the analysis screen
                    // for the unread profile it finds.
                    isIntoAnalyse = true
                    break@outer
                }

                // 2.2 如果这页不足 pageSize 条，说明没有下一页也没找到未读
                if (rows.size < pageSize) {
                    // A page shorter than pageSize is taken as the last page, so the search stops
                    // with nothing found.
                    updateResult("0")
                    break@outer
                }

                // 2.3 否则就接着下一页
                page++
            }

            // 3. 最后拿一次量化结果、量化事实和标签 & 事实列表
            getProfileResults()
            // This call reads the result and event id set above and starts the vine loading state
            // again.
            getResultProfileFacts()
            getFactsEventList()
        }
    }

}
