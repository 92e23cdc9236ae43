package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.TodoSourceType
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.DateUtil
import kotlinx.coroutines.delay

class SettingDataSynchronizationViewModel : BaseAndroidViewModel() {

  private val application: Application = getApplication()

  private val bulletService = RetrofitControllerKotlin.createService(BulletService::class.java)

  private val todoDao = AppDatabaseKotlin.getInstance(application).todoDao()
  private val bulletDao = AppDatabaseKotlin.getInstance(application).bulletDao()

  //==============================================================================================

  private suspend fun downloadAndProcessTodoData() {
    // Starting both at 1 runs exactly one page; totalPages is only replaced once page 1 succeeds.
    var currentPage = 1
    var totalPages = 1
    val userID = DataStoreController.loadUserId().toLong()

    // 获取本地已有的Todo云ID
    val localTodoCloudIds = (todoDao.loadTodoWithUploadList(userID) + todoDao.loadTodoWithoutUploadList(userID))
      .mapNotNull { it.cloudId?.toString() }
      .toSet()

    while (currentPage <= totalPages) {
      // 每页最多请求3次，每次失败后（最后一次除外）等待2秒
      var retryCount = 1
      // retryCount runs 1 to 3, giving three attempts per page.
      while (retryCount < 4) {
        val resp =
          try {
            RespUtil.responseDeal(application) {
              bulletService.loadTodoList(
                50, currentPage,
                TodoSourceType.DIARY.type, null,
              )
            }
          } catch (e: Exception) {
            // 网络/JSON 等异常重试
            BuglyController.postCatchException(e)
            // The 2-second wait follows only the first and second failed attempts; after the third
            // the loop exits at once.
            if (retryCount < 3) {
              delay(2000L)
            }
            retryCount++
            continue
          }

        // A response that arrives but is not a success is retried the same way as a thrown
        // exception.
        if (!RespUtil.isSuccess(resp)) {
          // 请求失败重试
          if (retryCount < 3) {
            delay(2000L)
          }
          retryCount++
          continue
        }

        // 第一次请求时更新总数
        if (currentPage == 1) {
          val todoTotal = resp.data?.total?.toInt() ?: 0
          setTodoDownloadDataTotalNumber(todoTotal)
          // Ceiling division: a total of 120 gives (120 + 49) / 50 = 3 pages, and a total of 0
          // gives 0 pages, so paging stops after page 1.
          totalPages = (todoTotal + 50 - 1) / 50
        }

        // An empty page ends the whole download, not just this page, even if later pages were
        // expected.
        val rows = resp.data?.rows ?: emptyList()

        // 如果数据为空，直接退出下载流程
        if (rows.isEmpty()) return

        // 批量处理数据
        for (todoBean in rows) {
          try {
            // ==========================================================================================
            // 步骤 1: 检查本地是否已存在该 Todo (使用云 ID Set)
            // ==========================================================================================
            if (localTodoCloudIds.contains(todoBean.id)) {
              // 已存在，更新进度并跳过本地插入
              setTodoDownloadDataFinishNumber(getTodoDownloadDataFinishNumber() + 1)
              continue
            }

            // ==========================================================================================
            // 步骤 2: 查找关联的 Bullet (todoBean.sourceId 为 Bullet 云 ID，为空时无关联)
            // ==========================================================================================
            val sourceId = todoBean.sourceId
            val relatedBullet = if (sourceId == null) {
              null
            } else {
              bulletDao.loadBulletByCloudId(userID, sourceId.toLong())
            }

            // ==========================================================================================
            // 步骤 3: 插入本地 Todo
            // ==========================================================================================
            val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
              null
            } else {
              DataStoreController.loadUserId().toLong()
            }
            val bulletID = if (relatedBullet == null) null else relatedBullet.bulletID
            val createTime =
              if (!TextUtils.isEmpty(todoBean.createTime)) {
                // A server time is parsed with the pattern "yyyy-MM-dd HH:mm:ss"; a missing or
                // empty time falls back to the current time.
                DateUtil.getTimeFromString(todoBean.createTime ?: "", "yyyy-MM-dd HH:mm:ss")
              } else {
                System.currentTimeMillis()
              }

            val sort = if (todoBean.sort == null) 0 else todoBean.sort!!.toInt()
            val title = todoBean.title ?: ""
            val reminderTime = todoBean.reminderTime ?: ""
            val reminderText = todoBean.reminderText ?: ""
            val completionTime = todoBean.completionTime ?: ""
            val completionState = if (todoBean.completionState == "1") 1 else 0
            val cloudId = if (todoBean.id == null) null else todoBean.id!!.toLong()
            val todoEntity = TodoEntity(
              0L,
              userId,
              bulletID,
              null,
              createTime,
              sort,
              title,
              reminderTime,
              reminderText,
              completionState,
              completionTime,
              cloudId,
              UploadType.NONE.type,
              true,
              true,
            )
            // The returned row ID is the local ID that gets linked into the bullet below.
            val todoId = todoDao.insert(todoEntity)

            // ==========================================================================================
            // 步骤 4: Bullet 存在时，将新的 Todo ID 添加到 Bullet 的 todoListIDs 中
            // ==========================================================================================
            if (relatedBullet != null) {
              val todoListIDs = StringBuilder()
              if (relatedBullet.todoListIDsIfExisted == null) {
                todoListIDs.append(todoId)
              } else {
                // IDs form a comma-separated string, so an existing "3,7" plus new ID 12 becomes
                // "3,7,12".
                todoListIDs.append(relatedBullet.todoListIDsIfExisted).append(",").append(todoId)
              }
              bulletDao.update(
                relatedBullet.copy(
                  todoListIDs = todoListIDs.toString(),
                ),
              )
            }
            // 成功处理一条，更新进度
            setTodoDownloadDataFinishNumber(getTodoDownloadDataFinishNumber() + 1)
          } catch (e: Exception) {
            // ==========================================================================================
            // 错误处理和进度更新：错误直接跳过
            // ==========================================================================================
            // 失败也更新进度，保证进度条完成
            setTodoDownloadDataFinishNumber(getTodoDownloadDataFinishNumber() + 1)
            // A failure on one row is reported and skipped, and the rest of the page is still
            // processed.
            BuglyController.postCatchException(e)
          }
        }
        // A successful page leaves the retry loop here; when all three attempts fail, the page is
        // skipped without storing anything and the next page is tried.
        break
      }
      // 请求成功或达到最大重试次数，进入下一页
      currentPage++
    }
  }
}
