/*
 * Keeps the current user's friend records in a local DAO and mirrors each add, edit and delete to
 * a remote friend service. Each write tries the server first and then writes the local row; a
 * failed server call leaves the row marked with an UPLOAD_* type and isUploadToServer false.
 * uploadUserFriendData later replays those pending rows by type, and downloadFriendData inserts
 * cloud records whose id matches no local cloudId. Rows are scoped by the user id from
 * DataStoreController, and a blank id is passed to the DAO as null.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.data.bean.UserFriendBean
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.RespResult
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil.showShortToast
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 用户友友
 */
@Singleton
class UserFriendUseCase @Inject constructor(
    private val application: Application,
    private val friendService: FriendService,
    private val userFriendDao: UserFriendDao,
    private val fileUploadUseCase: FileUploadUseCase
) {

    /**
     * 添加用户友友
     */
    suspend fun addUserFriend(imageUri: String?, name: String?, alias: String?, userRelationshipType: String?, personalityDescription: String?) {
        // Ends true only when the server accepted the create and returned an id that parses to a
        // Long; any other outcome saves the row as a pending add.
        var isUploadToServer = false
        var userFriendId : Long? = null
        // Only a forbidden response sets this to false, and then nothing is written locally; every
        // other failure still saves the row.
        var isRequestFinish = true
        // An exception from the avatar upload or the create call lands in the outer catch, which
        // leaves isRequestFinish true, so the friend is still stored locally for a later upload.
        try {

            //上传头像文件
            val cloudAvatarUrl = fileUploadUseCase.uploadAvatarFile(imageUri)

            //上传创建数据
            val createParamMap = HashMap<String, Any?>()
            createParamMap["name"] = name
            createParamMap["aliasName"] = alias
            createParamMap["avatar"] = cloudAvatarUrl
            createParamMap["relation"] = userRelationshipType
            createParamMap["description"] = personalityDescription
            val addUserFriendRespResult = RespUtil.responseDeal(application) { friendService.createUserFriend(createParamMap) }
            if (!RespUtil.isSuccess(addUserFriendRespResult)) {
                // Example: a network error keeps this true and the row is saved as UPLOAD_ADD; the
                // forbidden code makes it false and the method returns before the local insert.
                isRequestFinish = addUserFriendRespResult.code != RespResult.ERROR_SERVER_CALL_FORBIDDEN.code
                isUploadToServer = false
                showShortToast(addUserFriendRespResult.message)
            } else {
                try {
                    // A non-numeric id throws here and is reported below; userFriendId stays null
                    // and isUploadToServer stays false, so the row is still treated as not
                    // uploaded.
                    userFriendId = addUserFriendRespResult.data?.toLong()
                    isUploadToServer = userFriendId != null
                } catch (addUserFriendException: Exception) {
                    BuglyController.postCatchException(addUserFriendException)
                }
            }
        } catch (uploadException: Exception) {
            BuglyController.postCatchException(uploadException)
            isUploadToServer = false
        }

        // Leaves the local database untouched, so the friend exists neither locally nor remotely.
        if (!isRequestFinish){
            return
        }

        //保存本地数据
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong()
        // This is the local creation time; no server timestamp is used.
        var createTime = System.currentTimeMillis()
        // Example: the server returns "42", so the row gets NONE with cloudId 42; if the call
        // fails, it gets UPLOAD_ADD with a null cloudId and uploadUserFriendData picks it up.
        val uploadType = if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_ADD.type
        // The row stores the caller's imageUri rather than cloudAvatarUrl, and null texts become
        // empty strings.
        val localUserFriend = UserFriendEntity(
            0,
            userId,
            createTime,
            imageUri ?: "",
            name ?: "",
            alias ?: "",
            userRelationshipType ?: "",
            personalityDescription ?: "",
            false,
            userFriendId,
            uploadType,
            isUploadToServer
        )
        addLocalUserFriend(localUserFriend)
    }

    /**
     * 添加本地友友
     */
    suspend fun addLocalUserFriend(userFriend: UserFriendEntity) {
        // Used both for rows the user creates and for rows copied down from the cloud in
        // downloadFriendData.
        userFriendDao.insert(userFriend)
    }

    /**
     * 删除用户友友
     */
    suspend fun deleteUserFriend(userFriendId: Long) {
        // Looks the row up within the current user's scope; an unknown id makes the whole delete a
        // no-op.
        val localUserFriend = loadLocalUserFriend(userFriendId)
        if (localUserFriend == null) return
        // Stays false when the row never reached the server (no cloudId). The row is then marked
        // UPLOAD_DELETE, and uploadUserFriendData skips delete uploads that have a null cloudId.
        var isUploadToServer = false
        val cloudId = localUserFriend.cloudId

        //云端删除数据
        try {
            // The server delete is attempted only for rows already uploaded and holding a cloudId.
            if (localUserFriend.isUploadToServer && cloudId != null) {
                val deleteUserFriendRespResult = RespUtil.responseDeal(application) { friendService.deleteUserFriend(cloudId.toString()) }
                if (!RespUtil.isSuccess(deleteUserFriendRespResult)) {
                    isUploadToServer = false
                    showShortToast(deleteUserFriendRespResult.message)
                } else {
                    isUploadToServer = true
                }
            }
        } catch (deleteException: Exception) {
            BuglyController.postCatchException(deleteException)
            isUploadToServer = false
        }
        // A server-side success clears the pending state; any other case leaves UPLOAD_DELETE so
        // the next sync retries it.
        val uploadType = if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_DELETE.type
        //更新本地数据
        val deleteLocalUserFriend = localUserFriend.copy(
            isDeleted = true,
            uploadType = uploadType,
            isUploadToServer = isUploadToServer
        )
        // This is a soft delete: the row is updated with isDeleted true and kept;
        // deleteLocalUserFriend is the call that removes a row.
        updateLocalUserFriend(deleteLocalUserFriend)
    }

    /**
     * 删除本地友友
     */
    suspend fun deleteLocalUserFriend(userFriend: UserFriendEntity) {
        // Hard delete through the DAO; nothing is sent to the server.
        userFriendDao.delete(userFriend)
    }

    /**
     * 更新用户友友
     */
    suspend fun updateUserFriend(userFriendId: Long, imageUri: String?, name: String?, alias: String?, userRelationshipType: String?, personalityDescription: String?) {
        var isUploadToServer = false
        val localUserFriend = loadLocalUserFriend(userFriendId)
        if (localUserFriend == null) return
        var cloudId = localUserFriend.cloudId
        var isModifyAvatar = false
        // Only the forbidden response turns this false, which makes the method return without
        // changing the local row.
        var isRequestFinish = true

        //修改头像，需要保存用户修改的头像到内部存储中
        var realImageUri = imageUri
        // The avatar counts as changed only when a non-empty path differs from the stored
        // imageData; passing the stored path again skips both the copy and the upload.
        if (imageUri != null && !TextUtils.isEmpty(imageUri) && imageUri != localUserFriend.imageData) {
            isModifyAvatar = true
            val file = File(imageUri)
            val filePath = file.path
            val fileName = file.name
            // The local row keeps this uncompressed internal copy, while the server upload below
            // still reads the caller's original imageUri.
            val internalFilePath = FileUtil.copyImageFileToInternalStorageFile(application, filePath, fileName, isCompress = false)
            realImageUri = internalFilePath
        }

        //云端修改数据
        try {
            // Rows not yet on the server skip the remote edit and are saved as UPLOAD_EDIT.
            // uploadUserFriendData later sends such a row as an add when its cloudId is null.
            if (localUserFriend.isUploadToServer && cloudId != null) {
                // Set before the call and cleared on a failed response or an exception, so it
                // reflects the remote outcome.
                isUploadToServer = true

                //上传头像文件
                var cloudAvatarUrl: String? = null
                if (isModifyAvatar) {
                    cloudAvatarUrl = fileUploadUseCase.uploadAvatarFile(imageUri)
                }

                //上传编辑数据
                val editParamMap = HashMap<String, Any?>()
                editParamMap["id"] = cloudId.toString()
                editParamMap["name"] = name
                // When the avatar is unchanged, the key is left out of the request entirely
                // instead of being sent as null.
                if (cloudAvatarUrl != null) {
                    editParamMap["avatar"] = cloudAvatarUrl
                }
                editParamMap["aliasName"] = alias
                editParamMap["relation"] = userRelationshipType
                editParamMap["description"] = personalityDescription
                val editUserFriendRespResult = RespUtil.responseDeal(application) { friendService.editUserFriend(editParamMap) }

                if (!RespUtil.isSuccess(editUserFriendRespResult)) {
                    isUploadToServer = false
                    // A forbidden code stops the local update through the early return below;
                    // other failures still save the edit as pending.
                    isRequestFinish = editUserFriendRespResult.code != RespResult.ERROR_SERVER_CALL_FORBIDDEN.code
                    showShortToast(editUserFriendRespResult.message)
                }
            }
        } catch (editException: Exception) {
            BuglyController.postCatchException(editException)
            isUploadToServer = false
        }
        if (!isRequestFinish) return

        // Example: editing a row still pending as UPLOAD_ADD turns it into UPLOAD_EDIT with a null
        // cloudId, which the upload pass still creates on the server.
        val uploadType = if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_EDIT.type
        //更新本地数据
        val updateLocalUserFriend = localUserFriend.copy(
            imageData = realImageUri ?: "",
            name = name ?: "",
            alias = alias ?: "",
            userRelationshipType = userRelationshipType ?: "",
            personalityDescription = personalityDescription ?: "",
            uploadType = uploadType,
            isUploadToServer = isUploadToServer
        )
        // The update keeps the row's id, cloudId, userId and createTime from the loaded row.
        updateLocalUserFriend(updateLocalUserFriend)
    }

    /**
     * 更新本地友友
     */
    suspend fun updateLocalUserFriend(userFriend: UserFriendEntity) {
        userFriendDao.update(userFriend)
    }

    /**
     * 从本地获取所有的友友
     */
    suspend fun loadLocalUserFriendList(): List<UserFriendEntity> {
        // Reads the user id twice; a blank id queries with null.
        return userFriendDao.loadUserFriendList(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong())
    }

    /**
     * 从本地获取某个友友
     */
    suspend fun loadLocalUserFriend(userFriendId: Long?) : UserFriendEntity?{
        // A null id returns null without touching the DAO.
        if (userFriendId == null) return null
        return userFriendDao.loadUserFriendById(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(), userFriendId)
    }

    /**
     * 同步友友全部数据
     */
    suspend fun synchronizeUserFriendData() {
        // Upload runs first, so rows it assigns a cloudId to are already saved before download
        // reads the local rows it matches cloud ids against.
        uploadUserFriendData()
        downloadFriendData()
    }

    /**
     * 上传友友数据
     */
    suspend fun uploadUserFriendData() {
        //如果用户没有登录，无需执行上传数据
        if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadUserId())) return

        //获取没有上传过的友友数据集合
        val localUserFriendList = userFriendDao.loadUserFriendWithoutUploadList(DataStoreController.loadUserId().toLong())
        // A single try wraps the whole loop, so an exception on one row ends this pass for all
        // later rows; they stay pending for the next sync.
        try {
            //展开未上传过的友友数据集合
            for (localUserFriend in localUserFriendList) {
                // Rows already flagged as uploaded are skipped even if the DAO returns them.
                if (!localUserFriend.isUploadToServer) {
                    if (localUserFriend.uploadType == UploadType.UPLOAD_ADD.type) {
                        //添加数据上传
                        uploadUserFriendAddData(localUserFriend)
                    } else if (localUserFriend.uploadType == UploadType.UPLOAD_DELETE.type) {
                        //删除数据上传
                        if (localUserFriend.cloudId != null) {
                            //删除的内容需要在云端存在才可以删除
                            uploadUserFriendDeleteData(localUserFriend)
                        }
                    } else if (localUserFriend.uploadType == UploadType.UPLOAD_EDIT.type) {
                        //编辑数据上传
                        if (localUserFriend.cloudId == null) {
                            //没有cloudId的情况下添加
                            uploadUserFriendAddData(localUserFriend)
                        } else {
                            // An edit with a cloudId is sent as an edit; all its fields come from
                            // the stored row.
                            uploadUserFriendEditData(localUserFriend)
                        }
                    }
                }
            }
        } catch (uploadException: Exception) {
            // Errors are reported and swallowed, so synchronizeUserFriendData still continues to
            // the download.
            BuglyController.postCatchException(uploadException)
        }
    }

    /**
     * 上传添加数据
     */
    suspend fun uploadUserFriendAddData(userFriend: UserFriendEntity) {

        //上传头像文件
        var cloudAvatarUrl = ""
        val imageData = userFriend.imageData
        // With no local image, the avatar is sent as an empty string; an upload exception
        // propagates to the caller.
        if (!TextUtils.isEmpty(imageData)) {
            cloudAvatarUrl = fileUploadUseCase.uploadAvatarFile(imageData)
        }

        //上传创建数据
        val createParamMap = HashMap<String, Any?>()
        createParamMap["name"] = userFriend.name
        createParamMap["avatar"] = cloudAvatarUrl
        createParamMap["aliasName"] = userFriend.alias
        createParamMap["relation"] = userFriend.userRelationshipType
        createParamMap["description"] = userFriend.personalityDescription
        val addUserFriendRespResult = RespUtil.responseDeal(application) { friendService.createUserFriend(createParamMap) }
        // On failure the row is left unchanged, so it stays pending and is retried on the next
        // sync.
        if (!RespUtil.isSuccess(addUserFriendRespResult)) {
            showShortToast(addUserFriendRespResult.message)
        } else {
            // A success without data leaves the row pending, so it would be created again on the
            // next sync.
            addUserFriendRespResult.data?.let {
                //上传成功，更新本地数据
                val updateLocalUserFriend = userFriend.copy(
                    cloudId = it.toLong(),
                    uploadType = UploadType.NONE.type,
                    isUploadToServer = true
                )
                // Saving the cloudId here lets later edits and deletes target the server record.
                updateLocalUserFriend(updateLocalUserFriend)
            }
        }
    }

    /**
     * 上传删除数据
     */
    suspend fun uploadUserFriendDeleteData(userFriend: UserFriendEntity) {
        // Callers in this class reach this only with a non-null cloudId.
        val deleteUserFriendRespResult = RespUtil.responseDeal(application) { friendService.deleteUserFriend(userFriend.cloudId.toString()) }
        if (!RespUtil.isSuccess(deleteUserFriendRespResult)) {
            showShortToast(deleteUserFriendRespResult.message)
        } else {
            //上传成功，更新本地数据
            val updateLocalUserFriend = userFriend.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            )
            // The row stays soft-deleted with isDeleted true; only its pending state is cleared.
            updateLocalUserFriend(updateLocalUserFriend)
        }
    }

    /**
     * 上传编辑数据
     */
    suspend fun uploadUserFriendEditData(userFriend: UserFriendEntity) {

        //上传头像文件
        var cloudAvatarUrl = ""
        val imageData = userFriend.imageData
        if (!TextUtils.isEmpty(imageData)) {
            // Unlike updateUserFriend, a pending edit re-uploads the stored avatar every time it
            // is replayed.
            cloudAvatarUrl = fileUploadUseCase.uploadAvatarFile(imageData)
        }

        //上传编辑数据
        val editParamMap = HashMap<String, Any?>()
        editParamMap["id"] = userFriend.cloudId.toString()
        editParamMap["name"] = userFriend.name
        // Always sent, even as an empty string, so an edit replayed without an image carries an
        // empty avatar.
        editParamMap["avatar"] = cloudAvatarUrl
        editParamMap["aliasName"] = userFriend.alias
        editParamMap["relation"] = userFriend.userRelationshipType
        editParamMap["description"] = userFriend.personalityDescription
        val editUserFriendRespResult = RespUtil.responseDeal(application) { friendService.editUserFriend(editParamMap) }
        if (!RespUtil.isSuccess(editUserFriendRespResult)) {
            showShortToast(editUserFriendRespResult.message)
        } else {
            //上传成功，更新本地数据
            val updateLocalUserFriend = userFriend.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            )
            // The copy keeps every field except the pending state, so the local content stays as
            // edited.
            updateLocalUserFriend(updateLocalUserFriend)
        }
    }

    /**
     * 下载友友数据
     */
    suspend fun downloadFriendData() {
        //未登录无需请求云端数据
        if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadUserId())) return
        // The local list is read before the network call, so the duplicate check uses this
        // snapshot.
        val localUserFriendList = userFriendDao.loadUserFriendWithUploadList(DataStoreController.loadUserId().toLong())
        try {
            //获取云端的友友的数据集合
            val respResult = RespUtil.responseDeal(application) { friendService.loadUserFriendList(1, 100) }

            // On failure nothing is inserted; the cloud list is fetched again on the next sync.
            if (!RespUtil.isSuccess(respResult)) {
                showShortToast(respResult.message)
            } else {
                // A separate copy lets matched records be removed while the loop walks the
                // unmodified response list.
                val cloudUserFriendList = ArrayList<UserFriendBean>()
                cloudUserFriendList.addAll(respResult.data?.rows ?: ArrayList())

                //获取本地和云端，cloudId相同的数据，将这一部分过滤掉
                val repeatUserFriendList = respResult.data?.rows ?: ArrayList()
                for (cloudUserFriend in repeatUserFriendList) {
                    for (localUserFriend in localUserFriendList) {
                        // Matches by string form: cloud id "42" equals local cloudId 42, so that
                        // record is dropped as already stored.
                        if (cloudUserFriend.id == localUserFriend.cloudId.toString()) {
                            cloudUserFriendList.remove(cloudUserFriend)
                        }
                    }
                }

                //新增到本地数据库
                for (cloudUserFriend in cloudUserFriendList) {
                    val cloudImageUrl = cloudUserFriend.avatar
                    // Avatars containing "http" are first copied into internal storage; any other
                    // value, null included, gives a row with empty imageData.
                    if (cloudImageUrl != null && cloudImageUrl.contains("http")) {
                        // The row is built and inserted inside the callback, using the value
                        // passed to the callback as its imageData.
                        FileUtil.copyNetworkImageToInternalStorageFile(application, cloudImageUrl) {
                            val currentUserId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong()
                            val currentTime = System.currentTimeMillis()
                            // A non-numeric id throws, and the catch below stops the loop, so
                            // later cloud records are not inserted in this pass.
                            val currentCloudId = cloudUserFriend.id?.toLong()
                            val localUserFriend = UserFriendEntity(
                                0,
                                currentUserId,
                                currentTime,
                                it,
                                cloudUserFriend.name ?: "",
                                cloudUserFriend.aliasName ?: "",
                                cloudUserFriend.relation ?: "",
                                cloudUserFriend.description ?: "",
                                false,
                                currentCloudId,
                                UploadType.NONE.type,
                                true
                            )
                            addLocalUserFriend(localUserFriend)
                        }
                    } else {
                        // Same row as in the callback branch, but without an image.
                        val currentUserId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong()
                        val currentTime = System.currentTimeMillis()
                        val currentCloudId = cloudUserFriend.id?.toLong()
                        val localUserFriend = UserFriendEntity(
                            0,
                            currentUserId,
                            currentTime,
                            "",
                            cloudUserFriend.name ?: "",
                            cloudUserFriend.aliasName ?: "",
                            cloudUserFriend.relation ?: "",
                            cloudUserFriend.description ?: "",
                            false,
                            currentCloudId,
                            UploadType.NONE.type,
                            true
                        )
                        addLocalUserFriend(localUserFriend)
                    }
                }
            }
        } catch (editException: Exception) {
            // Any exception ends the download pass; rows already inserted remain.
            BuglyController.postCatchException(editException)
        }
    }
}
