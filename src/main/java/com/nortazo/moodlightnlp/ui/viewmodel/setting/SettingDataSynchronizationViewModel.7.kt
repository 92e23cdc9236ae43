package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.util.Log
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.RecordBean
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import kotlinx.coroutines.delay

class SettingDataSynchronizationViewModel(
    private val application: Application,
    private val bulletService: BulletService,
    private val bulletDao: BulletDao
) : BaseAndroidViewModel(application){

    /**
     * 下载并处理子弹数据
     *
     * 单条获取不丢数据，每条失败独立跳过继续，不中断整个同步流程。
     */
    private suspend fun downloadAndProcessBulletData() {
        // 1. 本地已有的云端ID集合（O(1)查找，避免逐条overhead）
        val localCloudIds = mutableSetOf<String>()
        // Cloud IDs are compared as strings, and the set is built once for the whole sync.
        bulletDao.loadBulletWithUploadList(DataStoreController.loadUserId().toLong()).forEach {
            it.cloudId?.let { cloudId -> localCloudIds.add(cloudId.toString()) }
        }

        // 2. 分页获取，单条兜底
        val downloadPageSize = 50
        var currentPage = 1
        // Stays 1 unless the first page succeeds, so a failed first page processes only that page.
        var totalPages = 1

        while (currentPage <= totalPages) {
            // 2a. 固定间隔重试（最多3次）
            var pageData: List<RecordBean>? = null
            for (retry in 1..3) {
                val recordPager = try {
                    RespUtil.responseDeal(application) {
                        bulletService.loadRecordList(downloadPageSize, currentPage, null, null, null)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                    // No wait after the last attempt.
                    if (retry < 3) delay(2000L)
                    continue
                }

                if (!RespUtil.isSuccess(recordPager)) {
                    if (retry < 3) delay(2000L)
                    continue
                }

                // 第一页获取总页数
                if (currentPage == 1) {
                    val total = recordPager.data?.total?.toInt() ?: 0
                    setBulletDownloadTotalNumber(total)
                    // Ceiling division gives the page count, e.g. 120 records at 50 per page gives
                    // 3 pages; a total of 0 gives 0 pages and ends the loop.
                    totalPages = (total + downloadPageSize - 1) / downloadPageSize
                }

                pageData = recordPager.data?.rows ?: emptyList()
                break  // 成功，跳出重试循环
            }

            // 2b. 降级：逐条获取当前页的每条
            if (pageData == null) {
                Log.w("BulletRestore", "page=$currentPage failed, falling back to single-item fetch")
                val startNum = (currentPage - 1) * downloadPageSize + 1
                // Capped at the recorded total so the last page does not request positions past
                // the end.
                val endNum = minOf(currentPage * downloadPageSize, getBulletDownloadTotalNumber())
                for (num in startNum..endNum) {
                    try {
                        val singleRecord = try {
                            RespUtil.responseDeal(application) {
                                // A page size of 1 makes page number num the record at position
                                // num, so each record is fetched on its own.
                                bulletService.loadRecordList(1, num, null, null, null)
                            }
                        } catch (e: Exception) {
                            Log.w("BulletRestore", "single item $num fetch failed, skipping: ${e.message}")
                            // Skipped records still count as finished so the progress count keeps
                            // advancing.
                            setBulletDownloadDataFinishNumber(getBulletDownloadDataFinishNumber() + 1)
                            continue
                        }
                        if (!RespUtil.isSuccess(singleRecord)) {
                            setBulletDownloadDataFinishNumber(getBulletDownloadDataFinishNumber() + 1)
                            continue
                        }
                        val items = singleRecord.data?.rows ?: emptyList()
                        if (items.isNotEmpty()) {
                            for (item in items) {
                                processSingleBulletItem(item, localCloudIds)
                            }
                        } else {
                            setBulletDownloadDataFinishNumber(getBulletDownloadDataFinishNumber() + 1)
                        }
                    } catch (e: Exception) {
                        setBulletDownloadDataFinishNumber(getBulletDownloadDataFinishNumber() + 1)
                        BuglyController.postCatchException(e)
                    }
                }
                currentPage++
                continue
            }

            // 3. 逐条处理，空页即结束同步
            if (pageData.isEmpty()) {
                // An empty page ends the sync even if the computed page count is larger.
                return
            }
            for (item in pageData) {
                processSingleBulletItem(item, localCloudIds)
            }

            currentPage++
        }
    }

}
