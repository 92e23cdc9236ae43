/*
 * Keeps the current user's record classifications in a local table and tries to mirror each add,
 * edit and delete on the remote service. Every user action first calls the service, then writes
 * the row locally with uploadType and isUploadToServer showing whether the change still has to be
 * sent. synchronizeRecordClassifyData later replays those pending rows through the private upload
 * helpers and then pulls the remote list, inserting only classifications whose cloud id is not yet
 * stored. Each lookup scopes rows by the user id read from DataStoreController, using null when
 * that id is blank.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import com.nortazo.moodlightnlp.data.bean.ClassifyBean
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 记录分类数据处理类
 */
@Singleton
class RecordClassifyUseCase @Inject constructor(
    private val application: Application,
    private val bulletService: BulletService,
    private val recordClassifyDao: RecordClassifyDao
) {

    // 默认分类列表
    private val defaultClassifyList = mutableListOf(
        RecordClassify.FOOD,
        RecordClassify.TRAVEL,
        RecordClassify.STUDY,
        RecordClassify.WORK,
        RecordClassify.FAMILY,
        RecordClassify.SPORT,
        RecordClassify.LOVE,
        RecordClassify.PET,
        RecordClassify.ART,
        RecordClassify.HOBBY,
        RecordClassify.MOVIE,
        RecordClassify.MUSIC,
        RecordClassify.GAME,
        RecordClassify.KNOWLEDGE,
        RecordClassify.OTHER,
        RecordClassify.HEALTH
    )

    /**
     * 新增一个分类
     *
     * @param emoji 显示图标
     * @param content 显示内容
     */
    suspend fun addRecordClassify(emoji: String, content: String) {
        // 同步新增云端服务数据
        var success = false
        // cloudId stays null when the call fails or returns no data, so success needs a real id; a
        // reply without data counts as unsent and the row is marked UPLOAD_ADD for a later retry.
        var cloudId: Long? = null
        try {
            val param = hashMapOf<String, Any>()
            param["emoji"] = emoji
            param["content"] = content
            param["contentEn"] = content
            val response = RespUtil.responseDeal(application) {
                bulletService.createClassify(param)
            }
            if (RespUtil.isSuccess(response)) {
                cloudId = response.data?.toLong()
                success = cloudId != null
            } else {
                ToastUtil.showShortToast(response.message)
            }
        } catch (e: Exception) {
            // Any exception, including a non-numeric id failing toLong, is only reported, and the
            // local save below still runs.
            BuglyController.postCatchException(e)
        }
        // 保存分类至本地
        val userId = if (DataStoreController.loadUserId().isNullOrEmpty()) null else DataStoreController.loadUserId()?.toLong()
        // A blank stored user id gives a null userId, so the row is saved without an owner.
        val classifyEntity = RecordClassifyEntity(
            userId = userId,
            emoji = emoji,
            content = content,
            contentEn = content,
            // 未删除
            isDeleted = false,
            // 未锁定
            isLocked = false,
            cloudId = cloudId,
            uploadType = if (success) UploadType.NONE.type else UploadType.UPLOAD_ADD.type,
            isUploadToServer = success
        )
        // The row is inserted whatever the remote result was; after a failure its UPLOAD_ADD type
        // lets uploadRecordClassifyData send it again.
        addLocalRecordClassify(classifyEntity)
    }

    /**
     * 保存一条知识分类日志数据
     *
     * @param classify 知识分类日志数据
     */
    suspend fun addLocalRecordClassify(classify: RecordClassifyEntity) {
        recordClassifyDao.insert(classify)
    }

    /**
     * 删除一个分类
     *
     * @param classifyId 分类id
     */
    suspend fun deleteRecordClassify(classifyId: Long) {
        // 获取分类信息
        val classify = loadLocalRecordClassify(classifyId)
        // 已锁定和空值分类不做处理
        if (classify == null || classify.isLocked) return
        // Only rows already on the server with a cloud id trigger a remote delete; any other row
        // is just marked pending below.
        var success = false
        if (classify.isUploadToServer && classify.cloudId != null) {
            try {
                val response = RespUtil.responseDeal(application) {
                    bulletService.deleteClassify(classify.cloudId!!.toString())
                }
                if (RespUtil.isSuccess(response)) {
                    success = true
                } else {
                    ToastUtil.showShortToast(response.message)
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }
        // 本地标记删除，锁定分类
        val newClassify = classify.copy(
            isLocked = true,
            uploadType = if (success) UploadType.NONE.type else UploadType.UPLOAD_DELETE.type,
            isUploadToServer = success
        )
        // The row is never removed: setting isLocked marks it deleted, and the early return above
        // ignores later delete calls for it. Example: cloudId 42 with a server error gives
        // isLocked true, uploadType UPLOAD_DELETE and isUploadToServer false.
        updateLocalRecordClassify(newClassify)
    }

    /**
     * 删除一条知识分类日志数据
     *
     * @param classify 知识分类日志数据
     */
    suspend fun deleteLocalRecordClassify(classify: RecordClassifyEntity) {
        // Removes the row for good, unlike deleteRecordClassify, which only locks it.
        recordClassifyDao.delete(classify)
    }

    /**
     * 更新一个分类
     *
     * @param classifyId 分类id
     * @param emoji 显示图标
     * @param content 显示内容
     */
    suspend fun updateRecordClassify(classifyId: Long, emoji: String, content: String?) {
        // Returns silently when this user has no row with the given id.
        val classify = loadLocalRecordClassify(classifyId) ?: return
        // 同步修改云端服务数据
        var success = false
        // A null content keeps the stored content and contentEn; a given content replaces both
        // with the same text.
        if (classify.isUploadToServer && classify.cloudId != null) {
            try {
                val param = hashMapOf<String, Any>()
                param["id"] = classify.cloudId.toString()
                param["emoji"] = emoji
                param["content"] = content ?: classify.content
                param["contentEn"] = content ?: classify.contentEn
                val response = RespUtil.responseDeal(application) {
                    bulletService.editClassify(param)
                }
                if (RespUtil.isSuccess(response)) {
                    success = true
                } else {
                    ToastUtil.showShortToast(response.message)
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }
        // 更新数据
        val newClassify = classify.copy(
            emoji = emoji,
            content = content ?: classify.content,
            contentEn = content ?: classify.contentEn,
            uploadType = if (success) UploadType.NONE.type else UploadType.UPLOAD_EDIT.type,
            isUploadToServer = success
        )
        // The edit is stored even when the server call fails; if the row was never uploaded, its
        // UPLOAD_EDIT type is later sent as an add because it has no cloud id.
        updateLocalRecordClassify(newClassify)
    }

    /**
     * 更新一条知识分类日志数据
     *
     * @param classify 知识分类日志数据
     */
    suspend fun updateLocalRecordClassify(classify: RecordClassifyEntity) {
        recordClassifyDao.update(classify)
    }

    /**
     * 获取一个分类
     * @param classifyId 分类id
     *
     * @return 一条知识分类日志数据
     */
    suspend fun loadLocalRecordClassify(classifyId: Long?): RecordClassifyEntity? {
        // A null id returns null without touching storage.
        return if (classifyId == null) null
        else {
            val userId = if (DataStoreController.loadUserId().isNullOrEmpty()) null else DataStoreController.loadUserId()?.toLong()
            recordClassifyDao.loadRecordClassifyById(userId, classifyId)
        }
    }

    /**
     * 获取一个分类
     * @param cloudId 云端服务分类id
     *
     * @return 一条知识分类日志数据
     */
    suspend fun loadLocalRecordClassifyByCloudId(cloudId: Long): RecordClassifyEntity? {
        // The row is matched by server id within the current user's rows.
        val userId = if (DataStoreController.loadUserId().isNullOrEmpty()) null else DataStoreController.loadUserId()?.toLong()
        return recordClassifyDao.loadRecordClassifyByCloudId(userId, cloudId)
    }

    /**
     * 获取所有的分类信息
     *
     * @return 知识分类日志数据列表
     */
    suspend fun loadLocalRecordClassifyList(): List<RecordClassifyEntity> {
        val userId = if (DataStoreController.loadUserId().isNullOrEmpty()) null else DataStoreController.loadUserId()?.toLong()
        return recordClassifyDao.loadRecordClassifyList(userId)
    }

    /**
     * 获取所有的分类内容
     *
     * @return 知识分类日志内容列表
     */
    suspend fun loadLocalRecordClassifyContentList(): List<String> {
        val userId = if (DataStoreController.loadUserId().isNullOrEmpty()) null else DataStoreController.loadUserId()?.toLong()
        return recordClassifyDao.loadRecordClassifyContentList(userId)
    }

    /**
     * 同步分类数据
     */
    suspend fun synchronizeRecordClassifyData() {
        // Uploading first means rows created on the server in this pass already carry their cloud
        // id when the download compares ids.
        uploadRecordClassifyData()
        downloadRecordClassifyData()
    }

    /**
     * 上传分类数据
     */
    suspend fun uploadRecordClassifyData() {
        // Nothing is sent unless the user is logged in and has a stored id.
        if (!DataStoreController.loadIsLogin() || DataStoreController.loadUserId().isNullOrEmpty()) return
        // 获取未上传的记录列表
        val list = recordClassifyDao.loadRecordClassifyWithoutUploadList(DataStoreController.loadUserId()!!.toLong())
        // One try wraps the whole loop, so an exception stops the remaining rows for this pass;
        // they stay pending for the next sync.
        try {
            for (classify in list) {
                // Rows already marked as uploaded are skipped even if the query returned them.
                if (classify.isUploadToServer) continue
                // An uploadType of NONE or any other value matches no branch and the row is left
                // unchanged.
                when (classify.uploadType) {
                    UploadType.UPLOAD_ADD.type -> uploadRecordClassifyAddData(classify)
                    UploadType.UPLOAD_DELETE.type -> {
                        // A pending delete without a cloud id is never sent and the row stays
                        // locked locally.
                        if (classify.cloudId == null) continue
                        uploadRecordClassifyDeleteData(classify)
                    }
                    UploadType.UPLOAD_EDIT.type -> {
                        if (classify.cloudId == null) {
                            // 如果未成功上传至云端，那就以新增数据的方式上传
                            uploadRecordClassifyAddData(classify)
                        } else {
                            uploadRecordClassifyEditData(classify)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        }
    }

    /**
     * 上传新增分类数据
     */
    private suspend fun uploadRecordClassifyAddData(classify: RecordClassifyEntity) {
        // 同步新增云端服务数据
        val param = hashMapOf<String, Any>()
        param["emoji"] = classify.emoji
        param["content"] = classify.content
        param["contentEn"] = classify.contentEn
        val response = RespUtil.responseDeal(application) {
            bulletService.createClassify(param)
        }
        if (RespUtil.isSuccess(response)) {
            // On success with no data the row keeps its pending state and will be sent as an add
            // again on the next sync.
            if (response.data != null) {
                // 云端服务分类id
                val cloudId = response.data!!.toLong()
                // 更新分类
                val newClassify = classify.copy(
                    cloudId = cloudId,
                    uploadType = UploadType.NONE.type,
                    isUploadToServer = true
                )
                updateLocalRecordClassify(newClassify)
            }
        } else {
            ToastUtil.showShortToast(response.message)
        }
    }

    /**
     * 上传删除分类数据
     */
    private suspend fun uploadRecordClassifyDeleteData(classify: RecordClassifyEntity) {
        // 已锁定且未待删除的分类不做处理
        if (classify.isLocked && classify.uploadType != UploadType.UPLOAD_DELETE.type) return
        // 同步删除云端服务数据
        val response = RespUtil.responseDeal(application) {
            // The only caller checks cloudId first, so the id sent here is never the text "null".
            bulletService.deleteClassify(classify.cloudId.toString())
        }
        if (RespUtil.isSuccess(response)) {
            // 更新分类
            val newClassify = classify.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            )
            // isLocked stays true, so the row remains as a locked deleted marker after the server
            // delete.
            updateLocalRecordClassify(newClassify)
        } else {
            ToastUtil.showShortToast(response.message)
        }
    }

    /**
     * 上传编辑分类数据
     */
    private suspend fun uploadRecordClassifyEditData(classify: RecordClassifyEntity) {
        // 同步修改云端服务数据
        val param = hashMapOf<String, Any>()
        // This path is only reached when cloudId is non-null, as checked by the caller.
        param["id"] = classify.cloudId.toString()
        param["emoji"] = classify.emoji
        param["content"] = classify.content
        // contentEn is sent with the local contentEn value, as in updateRecordClassify.
        param["contentEn"] = classify.contentEn
        val response = RespUtil.responseDeal(application) {
            bulletService.editClassify(param)
        }
        if (RespUtil.isSuccess(response)) {
            // 更新分类
            val newClassify = classify.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            )
            updateLocalRecordClassify(newClassify)
        } else {
            ToastUtil.showShortToast(response.message)
        }
    }

    /**
     * 下载分类数据
     */
    suspend fun downloadRecordClassifyData() {
        // Downloading needs the same login and user id checks as uploading.
        if (!DataStoreController.loadIsLogin() || DataStoreController.loadUserId().isNullOrEmpty()) return
        // 获取已上传的记录列表
        val list = recordClassifyDao.loadRecordClassifyWithUploadList(DataStoreController.loadUserId()!!.toLong())
        // For each default classification already stored with a matching cloud id, the stored
        // content is replaced with the app's string resource text; contentEn is left as it was.
        for (defaultClassify in defaultClassifyList) {
            for (localClassify in list) {
                if (localClassify.cloudId == defaultClassify.id) {
                    // 默认分类的内容替换为本地资源中的文字
                    val classify = loadLocalRecordClassifyByCloudId(defaultClassify.id)
                    if (classify != null) {
                        val newClassify = classify.copy(
                            content = application.resources.getString(defaultClassify.contentResId)
                        )
                        updateLocalRecordClassify(newClassify)
                    }
                }
            }
        }
        try {
            val response = RespUtil.responseDeal(application) {
                // A single request is made with the arguments 100 and 1; classifications missing
                // from its response are not downloaded in this pass.
                bulletService.loadClassifyList(100, 1)
            }
            if (RespUtil.isSuccess(response)) {
                val classifyList = ArrayList<ClassifyBean>()
                // classifyList is a separate copy because the loop below walks diaryList, the
                // response's own list, while removing from classifyList; removing from the list
                // being walked would break the iteration.
                classifyList.addAll(response.data?.rows ?: ArrayList())
                val diaryList = response.data?.rows ?: ArrayList()
                // 去掉本地已存在的云端分类
                val localList = list + recordClassifyDao.loadRecordClassifyWithoutUploadList(DataStoreController.loadUserId()!!.toLong())
                // localList joins the uploaded rows read before the renaming step with the pending
                // rows, so nothing the user already has is inserted twice. Example: remote ids "5"
                // and "7" with a local cloudId of 5 leave only 7 to insert.
                for (diary in diaryList) {
                    for (classify in localList) {
                        // Ids are compared as strings, so a local row with a null cloudId becomes
                        // "null" and matches no remote id.
                        if (diary.id == classify.cloudId.toString()) {
                            classifyList.remove(diary)
                        }
                    }
                }
                // Each remaining remote classification becomes a new local row already marked as
                // uploaded, so the next upload pass skips it.
                for (collector in classifyList) {
                    val userId = if (DataStoreController.loadUserId().isNullOrEmpty()) null else DataStoreController.loadUserId()?.toLong()
                    // Remote defaults marked "Y" are stored locked, so deleteRecordClassify
                    // ignores them; a non-numeric remote id throws in toLong and stops the
                    // remaining inserts.
                    val cloudClassify = RecordClassifyEntity(
                        userId = userId,
                        emoji = collector.emoji.orEmpty(),
                        content = collector.content.orEmpty(),
                        contentEn = collector.contentEn.orEmpty(),
                        isLocked = collector.isDefault == "Y",
                        isDeleted = false,
                        cloudId = collector.id?.toLong(),
                        uploadType = UploadType.NONE.type,
                        isUploadToServer = true
                    )
                    addLocalRecordClassify(cloudClassify)
                }
            } else {
                // A failed list reply only shows its message; the default-name updates above are
                // already saved.
                ToastUtil.showShortToast(response.message)
            }
        } catch (e: Exception) {
            // Exceptions from the request or from parsing ids are reported and not rethrown, so a
            // sync never fails its caller from this step.
            BuglyController.postCatchException(e)
        }
    }

}
