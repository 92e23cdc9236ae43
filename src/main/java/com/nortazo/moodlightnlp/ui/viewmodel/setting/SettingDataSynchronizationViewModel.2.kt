/*
 * Backs a settings screen that restores a user's data and seeds built-in defaults. synchronizeData
 * runs seven recovery steps in a fixed order inside one launched block. Each step is isolated so a
 * failing step is reported to Bugly and the next one still runs. The AI friend download counters
 * are Compose int state: they are reset before a run and read by the UI through getters. The two
 * private seeding methods add the built-in record classifies and AI friends only when the local
 * store for that type is empty.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.ToastUtil

class SettingDataSynchronizationViewModel(
    private val application: Application,
    private val recordClassifyUseCase: RecordClassifyUseCase,
    private val aiFriendUseCase: AIFriendUseCase,
) : BaseAndroidViewModel() {

    /**
     * 对应内置的记录分类列表
     */
    private val classifyList = listOf(
        RecordClassify.WORK, RecordClassify.SPORTS, RecordClassify.STUDY, RecordClassify.TRAVEL,
        RecordClassify.ENTERTAINMENT, RecordClassify.COOKING, RecordClassify.SHOPPING, RecordClassify.DEVELOPMENT,
    )

    /**
     * 对应内置的AI Friend列表
     */
    private val aiFriendList = listOf<AIFriendEntity>(
        AIFriendEntity(aiName = "AI-Lyna", aiPersonality = "成熟优雅", aiDescription = "对数字领域工作非常拿手"),
        AIFriendEntity(aiName = "AI-Amy", aiPersonality = "亲切可人", aiDescription = "我会关注你的生活"),
        AIFriendEntity(aiName = "AI-Ruby", aiPersonality = "可爱调皮", aiDescription = "我会关注你的快乐"),
    )

    /**
     * 添加初始记录分类
     */
    private suspend fun addInitialRecordClassify() {
        // The local list is loaded first so seeding happens only on an empty store; a single
        // existing entry skips all eight built-in classifies, so repeated calls never duplicate
        // them.
        val localRecordClassifyList = recordClassifyUseCase.loadLocalRecordClassifyList()
        if (localRecordClassifyList.isNotEmpty()) {
            return
        }
        // Each built-in classify becomes one entity. The Chinese name is resolved from its string
        // resource at call time, while the English name comes straight from the enum. Every entity
        // is marked shown, not deleted, stored locally, with upload type NONE, and linked back
        // through initialClassifyId.
        classifyList.forEach { recordClassify ->
            val recordClassifyEntity = RecordClassifyEntity(
                classifyEmoji = recordClassify.emoji,
                classifyCn = application.resources.getString(recordClassify.contentResId),
                classifyEn = recordClassify.contentEn,
                isShow = true,
                isDelete = false,
                initialClassifyId = recordClassify.id,
                totalUploadType = UploadType.NONE.type,
                isStoredLocalRecordClassify = true,
                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                    // An empty stored user id yields a null userId, so the entity is not tied to
                    // any account.
                    null
                } else {
                    // A non-empty id string is parsed to Long, e.g. "1024" becomes 1024L; the id
                    // is read again here rather than reusing the first read.
                    DataStoreController.loadUserId().toLong()
                }
            )
            // Entities are added one by one in classifyList order, awaiting each add before the
            // next.
            recordClassifyUseCase.addLocalRecordClassify(recordClassifyEntity)
        }
    }

    /**
     * 添加初始AI Friend
     */
    private suspend fun addInitialAIFriends() {
        // Same guard as for classifies: any existing AI friend means no built-in friend is added.
        val localAIFriendList = aiFriendUseCase.loadLocalAIFriendList()
        if (localAIFriendList.isNotEmpty()) {
            return
        }
        // copy leaves the shared templates in aiFriendList unchanged; each add gets a fresh
        // instance carrying only the current userId.
        aiFriendList.forEach { aiFriend ->
            aiFriend.copy(
                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                    null
                } else {
                    DataStoreController.loadUserId().toLong()
                }
            ).also {
                aiFriendUseCase.addLocalAIFriend(it)
            }
        }
    }

    /**
     * 数据同步
     *
     * 顺序：
     *  1. 恢复AI Friend
     *  2. 恢复User Fiend
     *  3. 恢复记录分类
     *  4. 恢复弹幕数据
     *  5. 恢复水晶数据
     *  6. 恢复Todo数据
     *  7. 恢复Day数据
     */
    fun synchronizeData() {
        // All steps run sequentially in this one block, so later steps start only after earlier
        // ones finish or fail.
        launch {
            // 正在恢复数据状态
            updateIsRecoveringData(true)
            // 清空所有的统计数据
            clearNumberData()
            // 每一步失败时，需要捕捉异常，避免影响后续流程的执行
            try {
                // Each step has its own catch of Exception, so a failure here is reported and the
                // user friend step still runs.
                downloadAndProcessAIFriendData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessUserFriendData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessClassifyData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessBulletData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessCrystalData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                downloadAndProcessTodoData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            try {
                // After the Day step the recovering flag is cleared and the success toast is shown
                // even if some or all steps threw.
                processDayData()
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
            // 退出恢复数据状态
            updateIsRecoveringData(false)
            // 显示片刻提示
            ToastUtil.showShortToast(
                application.resources.getString(R.string.setting_data_synchronization_toast_recover_success)
            )
        }
    }

    /**
     * 请求UI清空统计数据
     */
    private fun clearNumberData() {
        // Total and finish counters for six data types are zeroed so progress from a previous run
        // is not shown; Day data has no counter here.
        setAiFriendDownloadDataTotalNumber(0)
        setAiFriendDownloadDataFinishNumber(0)
        setUserFriendDownloadDataTotalNumber(0)
        setUserFriendDownloadDataFinishNumber(0)
        setClassifyDownloadDataTotalNumber(0)
        setClassifyDownloadDataFinishNumber(0)
        setBulletDownloadTotalNumber(0)
        setBulletDownloadDataFinishNumber(0)
        setCrystalDownloadDataTotalNumber(0)
        setCrystalDownloadDataFinishNumber(0)
        setTodoDownloadDataTotalNumber(0)
        setTodoDownloadDataFinishNumber(0)
    }

    /**
     * Friend 总数
     */
    private val aiFriendDownloadDataTotalNumber: MutableIntState = mutableIntStateOf(0)
    /**
     * Only this ViewModel writes the counter; writing intValue notifies Compose readers of the
     * state.
     */
    private fun setAiFriendDownloadDataTotalNumber(number: Int) {
        aiFriendDownloadDataTotalNumber.intValue = number
    }

    /**
     * Reading intValue here lets a composable that calls this getter recompose when the total
     * changes.
     */
    fun getAiFriendDownloadDataTotalNumber() = aiFriendDownloadDataTotalNumber.intValue

    /**
     * Friend 已下载完成的数量
     */
    private val aiFriendDownloadDataFinishNumber: MutableIntState = mutableIntStateOf(0)
    /**
     * The finish count pairs with the total, e.g. 2 of 3 friends downloaded.
     */
    private fun setAiFriendDownloadDataFinishNumber(number: Int) {
        aiFriendDownloadDataFinishNumber.intValue = number
    }

    fun getAiFriendDownloadDataFinishNumber() = aiFriendDownloadDataFinishNumber.intValue
}
