/*
 * Keeps the current user's AI friends in a local DAO table and mirrors each add, edit and delete
 * to a remote friend service. Each user-facing operation tries the server first, then writes
 * locally: uploadType NONE with isUploadToServer true on success, or a pending UPLOAD_ADD,
 * UPLOAD_EDIT or UPLOAD_DELETE type otherwise. For add and edit, a reply carrying the
 * call-forbidden code skips the local write entirely. synchronizeAIFriendData later replays
 * pending rows through the private upload helpers, then pulls server rows not yet known locally.
 * Local lookups are scoped by the user id from DataStoreController, or null when none is stored.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.bean.AIFriendBean
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.data.RespResult
import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope

/**
 * A single injected instance builds defaultAIFriendList once, from string resources, when it is
 * constructed.
 */
@Singleton
class AIFriendUseCase @Inject constructor(
    private val application: Application,
    private val friendService: FriendService,
    private val aiFriendDao: AIFriendDao,
    private val fileUploadUseCase: FileUploadUseCase
) {
    /**
     * Four preset friends with cloudIds 1 to 4, all locked and marked as already on the server.
     * Only downloadAIFriendData reads this list. It matches entries by cloudId and copies just
     * name, relationship and description onto stored rows; avatar, voice and timestamp here are
     * never written.
     */
    private val defaultAIFriendList: MutableList<AIFriendEntity> = mutableListOf(
        AIFriendEntity(
            userId = null,
            addTimestamp = System.currentTimeMillis(),
            imageData = "ai_avatar_yueer",
            name = application.resources.getString(R.string.ai_friend_yueer_name),
            voiceId = AITimbreType.ZhiXingRouHe.id,
            userRelationshipType = application.resources.getString(R.string.ai_friend_yueer_relationship),
            personalityDescription = application.resources.getString(R.string.ai_friend_yueer_description),
            isLocked = true,
            isDeleted = false,
            cloudId = 1,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        ),
        AIFriendEntity(
            userId = null,
            addTimestamp = System.currentTimeMillis(),
            imageData = "ai_avatar_xiaohuo",
            name = application.resources.getString(R.string.ai_friend_xiaohuo_name),
            voiceId = AITimbreType.AoJiaoJinChi.id,
            userRelationshipType = application.resources.getString(R.string.ai_friend_xiaohuo_relationship),
            personalityDescription = application.resources.getString(R.string.ai_friend_xiaohuo_description),
            isLocked = true,
            isDeleted = false,
            cloudId = 2,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        ),
        AIFriendEntity(
            userId = null,
            addTimestamp = System.currentTimeMillis(),
            imageData = "ai_avatar_xiaomiao",
            name = application.resources.getString(R.string.ai_friend_xiaomiao_name),
            voiceId = AITimbreType.QingXinRuanMen.id,
            userRelationshipType = application.resources.getString(R.string.ai_friend_xiaomiao_relationship),
            personalityDescription = application.resources.getString(R.string.ai_friend_xiaomiao_description),
            isLocked = true,
            isDeleted = false,
            cloudId = 3,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        ),
        AIFriendEntity(
            userId = null,
            addTimestamp = System.currentTimeMillis(),
            imageData = "ai_avatar_xiaozhi",
            name = application.resources.getString(R.string.ai_friend_xiaozhi_name),
            voiceId = AITimbreType.ChenWenJianDing.id,
            userRelationshipType = application.resources.getString(R.string.ai_friend_xiaozhi_relationship),
            personalityDescription = application.resources.getString(R.string.ai_friend_xiaozhi_description),
            isLocked = true,
            isDeleted = false,
            cloudId = 4,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        )
    )

    /**
     * 新增AI好友
     */
    suspend fun addAIFriend(
        avatar: String,
        name: String,
        timbreId: String,
        relationShip: String,
        description: String
    ) {
        // These flags decide how the row is saved. A non-null cloudId means the server accepted
        // the friend, and isCallForbidden is set only for one specific error code.
        var cloudId: Long? = null
        var isUploadToServer = false
        var isCallForbidden = false

        //第1步，上传到服务器
        try {
            //第1.1步，上传头像，获取Url
            val fileUrl = fileUploadUseCase.uploadAvatarFile(avatar)
            //第1.2步，传入好友信息和头像的Url，调用创建AI好友接口
            val params = hashMapOf<String, Any>()
            params["agentName"] = name
            params["avatar"] = fileUrl
            params["personalityDescription"] = description
            params["relation"] = relationShip
            params["recommendReason"] = ""
            // timbreId must be a numeric string, for example "3" becomes 3. A non-numeric value
            // throws inside the try, so the friend is still saved locally as a pending add.
            params["voiceConfig"] = timbreId.toInt()
            params["remark"] = ""
            // The create call runs inside RespUtil.responseDeal. Its result is judged only by
            // RespUtil.isSuccess below.
            val result = RespUtil.responseDeal(application = application) {
                friendService.createAIFriend(params = params)
            }
            if (RespUtil.isSuccess(result)) {
                //把AI好友服务器端返回的ID保存到本地
                cloudId = result.data?.toLong()
                // A success with null data leaves cloudId null, so the row is saved as UPLOAD_ADD
                // and re-created on the next sync. Non-numeric data throws and ends up the same
                // way.
                isUploadToServer = cloudId != null
            } else {
                // Only the forbidden code blocks the local save. Any other failure still stores
                // the friend as pending.
                isCallForbidden = result.code == RespResult.ERROR_SERVER_CALL_FORBIDDEN.code
                ToastUtil.showShortToast(result.message)
            }
        } catch (e: Exception) {
            // Failures in the avatar upload, parameter building or the call are reported and
            // swallowed. The flags keep their defaults, so the friend is saved as a pending add.
            BuglyController.postCatchException(e)
        }
        //服务器禁止调用时不保存到本地
        if (isCallForbidden) return

        //第2步，保存到本地
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
        else DataStoreController.loadUserId().toLong()
        // Example: the server returns id 42, giving cloudId 42, NONE, true. A failure gives null,
        // UPLOAD_ADD, false. User-created friends are never locked, and imageData keeps the local
        // avatar path rather than the uploaded URL.
        val aiFriendEntity = AIFriendEntity(
            userId = userId,
            addTimestamp = System.currentTimeMillis(),
            imageData = avatar,
            name = name,
            voiceId = timbreId,
            userRelationshipType = relationShip,
            personalityDescription = description,
            isLocked = false,
            isDeleted = false,
            cloudId = cloudId,
            uploadType = if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_ADD.type,
            isUploadToServer = isUploadToServer
        )
        addLocalAIFriend(aiFriendEntity)
    }

    /**
     * 新增AI好友到本地
     */
    suspend fun addLocalAIFriend(aiFriend: AIFriendEntity) {
        // Plain insert. The DAO is expected to assign aiFriendId, which deleteAIFriend later reads
        // back.
        aiFriendDao.insert(aiFriend)
    }

    /**
     * 删除AI好友
     */
    suspend fun deleteAIFriend(aiFriendId: Long): String {
        // The lookup is scoped to the current user. If nothing matches, no row is changed, but the
        // current-friend logic below still runs.
        val aiFriendEntity = loadLocalAIFriendById(aiFriendId)
        if (aiFriendEntity != null) {
            // Stays false unless the server delete succeeds. Rows never uploaded, or lacking a
            // cloudId, skip the call and are marked UPLOAD_DELETE; sync later drops them silently
            // when cloudId is null.
            var isUploadToServer = false
            //第1步，删除服务器端的AI好友信息
            if (aiFriendEntity.isUploadToServer && aiFriendEntity.cloudId != null) {
                try {
                    //第1.1步，传入好友的ID，调用删除AI好友接口
                    val result = RespUtil.responseDeal(application = application) {
                        friendService.deleteAIFriend(aiFriendEntity.cloudId.toString())
                    }
                    if (RespUtil.isSuccess(result)) {
                        isUploadToServer = true
                    } else {
                        ToastUtil.showShortToast(result.message)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                }
            }

            //第2步，把本地的AI好友进行逻辑删除
            val deletedAIFriendEntity = aiFriendEntity.copy(
                isDeleted = true,
                uploadType = if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_DELETE.type,
                isUploadToServer = isUploadToServer
            )
            // The delete is logical: the row remains with isDeleted true, so a pending server
            // delete can be replayed by uploadAIFriendData.
            updateLocalAIFriend(deletedAIFriendEntity)
        }

        // The stored current id must parse as a Long, or this throws. Example: current "5",
        // deleting 7, returns "5". Deleting 5 switches selection to the first listed friend and
        // returns its id.
        val currentAIFriendId =
            if (DataStoreController.loadCurrentAIFriendId().toLong() != aiFriendId) {
                DataStoreController.loadCurrentAIFriendId()
            } else {
                // The list must be non-empty, or [0] throws. The chosen friend's name, avatar,
                // description and relationship are copied into DataStoreController along with its
                // id.
                val firstAIFriend = loadLocalAIFriendList()[0]
                DataStoreController.saveCurrentAIFriendId(firstAIFriend.aiFriendId.toString())
                DataStoreController.saveCurrentAIFriendName(firstAIFriend.name)
                DataStoreController.saveCurrentAIFriendAvatar(firstAIFriend.imageData)
                DataStoreController.saveCurrentAIFriendDescription(firstAIFriend.personalityDescription)
                DataStoreController.saveCurrentAIFriendUserRelationship(firstAIFriend.userRelationshipType)
                firstAIFriend.aiFriendId.toString()
            }
        return currentAIFriendId
    }

    /**
     * 从本地删除AI好友
     */
    suspend fun deleteLocalAIFriend(aiFriend: AIFriendEntity) {
        // Physical removal through the DAO, unlike the logical delete in deleteAIFriend, so no
        // pending server delete is recorded.
        aiFriendDao.delete(aiFriend)
    }

    /**
     * 编辑AI好友
     */
    suspend fun updateAIFriend(
        aiFriendId: Long,
        avatar: String,
        name: String,
        timbreId: String,
        relationShip: String,
        description: String
    ) {
        // Returns silently when the id does not resolve for the current user.
        val aiFriendEntity = loadLocalAIFriendById(aiFriendId) ?: return

        //第1步，编辑服务器端的AI好友信息
        // An empty avatar means it was not changed: the stored path is kept.
        var fileFullPath = if (TextUtils.isEmpty(avatar)) aiFriendEntity.imageData else avatar
        // fileUrl stays null unless a changed avatar is uploaded, so the edit call then omits the
        // avatar key.
        var fileUrl: String? = null
        var isUploadToServer = false
        var isFireEditEvent = false
        var isCallForbidden = false

        // The file is copied only when a non-empty avatar differs from the stored path.
        if (!TextUtils.isEmpty(avatar) && avatar != aiFriendEntity.imageData) {
            //头像参数有传递，编辑包含头像，图片文件拷贝到内部存储空间，上传到服务器
            val file = File(avatar)
            // The local row stores the path of this internal copy, while the server upload at 254
            // still reads the original avatar path.
            fileFullPath = FileUtil.copyImageFileToInternalStorageFile(
                context = application,
                imageFilePath = file.path,
                name = file.name,
                isCompress = false
            )
            isFireEditEvent = true
        }

        // Only rows already on the server with a cloudId are edited remotely. Others are saved as
        // UPLOAD_EDIT, which sync sends as an add when cloudId is null.
        if (aiFriendEntity.isUploadToServer && aiFriendEntity.cloudId != null) {
            try {
                //先判断用户是否编辑了头像，有则进行上传获取Url，否则传null
                if (isFireEditEvent) {
                    // Upload happens only when the avatar changed. Otherwise the existing server
                    // avatar is left out of the request.
                    fileUrl = fileUploadUseCase.uploadAvatarFile(avatar)
                }

                //第1.1步，传入好友信息和头像的Url，调用编辑AI好友接口
                val params = hashMapOf<String, Any>()
                params["id"] = aiFriendEntity.cloudId.toString()
                params["agentName"] = name
                fileUrl?.let { params["avatar"] = it }
                params["personalityDescription"] = description
                params["relation"] = relationShip
                params["recommendReason"] = ""
                // A non-numeric timbreId throws here and is caught, leaving the edit stored
                // locally as pending.
                params["voiceConfig"] = timbreId.toInt()
                params["remark"] = ""
                val result = RespUtil.responseDeal(application = application) {
                    friendService.editAIFriend(params = params)
                }
                if (RespUtil.isSuccess(result)) {
                    isUploadToServer = true
                } else {
                    // As in addAIFriend, only the forbidden code prevents the local save.
                    isCallForbidden = result.code == RespResult.ERROR_SERVER_CALL_FORBIDDEN.code
                    ToastUtil.showShortToast(result.message)
                }
            } catch (e: Exception) {
                // Caught failures leave isUploadToServer false, so the edit is saved as
                // UPLOAD_EDIT.
                BuglyController.postCatchException(e)
            }
        }
        //服务器禁止调用时不保存到本地
        if (isCallForbidden) return

        //第2步，保存到本地
        val newAIFriendEntity = aiFriendEntity.copy(
            imageData = fileFullPath,
            name = name,
            voiceId = timbreId,
            userRelationshipType = relationShip,
            personalityDescription = description,
            uploadType = if (isUploadToServer) UploadType.NONE.type else UploadType.UPLOAD_EDIT.type,
            isUploadToServer = isUploadToServer
        )
        // copy keeps aiFriendId, cloudId, isLocked and isDeleted. A friend still pending add that
        // is edited offline becomes UPLOAD_EDIT with a null cloudId, and sync then turns it into
        // an add.
        updateLocalAIFriend(newAIFriendEntity)
    }

    /**
     * 更新本地AI好友
     */
    suspend fun updateLocalAIFriend(aiFriend: AIFriendEntity) {
        // The DAO update matches the row carried in aiFriend, so callers pass copies of loaded
        // entities.
        aiFriendDao.update(aiFriend)
    }

    /**
     * 从本地加载AI好友列表
     */
    suspend fun loadLocalAIFriendList(): List<AIFriendEntity> {
        // A missing user id is passed as null, so signed-out rows with a null userId are the ones
        // queried.
        return aiFriendDao.loadAIFriendList(
            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
            else DataStoreController.loadUserId().toLong()
        )
    }

    /**
     * 根据ID从本地加载AI好友
     */
    suspend fun loadLocalAIFriendById(aiFriendId: Long?): AIFriendEntity? {
        // A null id returns null without touching the DAO.
        if (aiFriendId == null) return null
        return aiFriendDao.loadAIFriendById(
            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
            else DataStoreController.loadUserId().toLong(),
            id = aiFriendId
        )
    }

    /**
     * 根据cloudId从本地加载AI好友
     */
    suspend fun loadLocalAIFriendByCloudId(cloudId: Long?): AIFriendEntity? {
        // Same null short-circuit as loadLocalAIFriendById, keyed on the server id instead.
        if (cloudId == null) return null
        return aiFriendDao.loadAIFriendByCloudId(
            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
            else DataStoreController.loadUserId().toLong(),
            cloudId = cloudId
        )
    }

    /**
     * 同步AI好友数据
     */
    suspend fun synchronizeAIFriendData() {
        // Uploads run first so newly created server ids are stored locally. Download then
        // recognises those rows and does not insert duplicates.
        uploadAIFriendData()
        downloadAIFriendData()
    }

    /**
     * 上传AI好友数据
     */
    suspend fun uploadAIFriendData() {
        // Does nothing unless the user is logged in and a user id is stored.
        if (!DataStoreController.loadIsLogin() ||
            TextUtils.isEmpty(DataStoreController.loadUserId())
        ) return
        // Pending rows are read once, before any upload, so rows changed during the loop are
        // handled on a later sync.
        val uploadList =
            aiFriendDao.loadAIFriendWithoutUploadList(DataStoreController.loadUserId().toLong())
        try {
            // Rows are processed one after another. An exception from any helper stops the
            // remaining rows and is reported by the catch below.
            coroutineScope {
                if (uploadList.isNotEmpty()) {
                    uploadList.forEach { aiFriend ->
                        when (aiFriend.uploadType) {
                            UploadType.UPLOAD_ADD.type -> {
                                // A successful add stores the returned cloudId and clears the
                                // pending flags.
                                uploadAIFriendAddData(aiFriend = aiFriend)
                            }

                            UploadType.UPLOAD_DELETE.type -> {
                                // Without a cloudId the server never had the friend: nothing to delete.
                                if (aiFriend.cloudId != null) uploadAIFriendDeleteData(aiFriend = aiFriend)
                            }

                            UploadType.UPLOAD_EDIT.type -> {
                                // Without a cloudId the server never had the friend: it is sent as an add.
                                if (aiFriend.cloudId == null) uploadAIFriendAddData(aiFriend = aiFriend)
                                else uploadAIFriendEditData(aiFriend = aiFriend)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Unprocessed rows keep their pending type and are retried on the next sync.
            BuglyController.postCatchException(e)
        }
    }

    /**
     * 上传AI好友_新增数据
     */
    private suspend fun uploadAIFriendAddData(aiFriend: AIFriendEntity) {
        //第1步，上传到服务器
        //第1.1步，上传头像，获取Url
        val fileUrl = fileUploadUseCase.uploadAvatarFile(aiFriend.imageData)
        //第1.2步，传入好友信息和头像的Url，调用创建AI好友接口
        val params = hashMapOf<String, Any>()
        params["agentName"] = aiFriend.name
        params["avatar"] = fileUrl
        params["personalityDescription"] = aiFriend.personalityDescription
        params["relation"] = aiFriend.userRelationshipType
        params["recommendReason"] = ""
        // voiceId must parse as an Int, or the exception ends the whole upload loop.
        params["voiceConfig"] = aiFriend.voiceId.toInt()
        params["remark"] = ""
        val result = RespUtil.responseDeal(application = application) {
            friendService.createAIFriend(params = params)
        }
        if (RespUtil.isSuccess(result)) {
            //把AI好友服务器端返回的ID保存到本地
            val cloudId = result.data?.toLong() ?: return
            // Only cloudId and the two upload flags change. An UPLOAD_EDIT row with a null cloudId
            // lands here too, so its current fields are what gets created.
            aiFriend.copy(
                cloudId = cloudId,
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            ).let {
                updateLocalAIFriend(it)
            }
        } else {
            // On failure the row keeps its pending type.
            ToastUtil.showShortToast(result.message)
        }
    }

    /**
     * 上传AI好友_删除数据
     */
    private suspend fun uploadAIFriendDeleteData(aiFriend: AIFriendEntity) {
        //第1步，删除服务器端的AI好友信息
        //第1.1步，传入好友的ID，调用删除AI好友接口
        val result = RespUtil.responseDeal(application = application) {
            // The caller only reaches this with a non-null cloudId.
            friendService.deleteAIFriend(aiFriend.cloudId.toString())
        }
        if (RespUtil.isSuccess(result)) {
            //上传成功后更新标志位
            aiFriend.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            ).let {
                // isDeleted stays true; only the pending flags are cleared.
                updateLocalAIFriend(it)
            }
        } else {
            ToastUtil.showShortToast(result.message)
        }
    }

    /**
     * 上传AI好友_编辑数据
     */
    private suspend fun uploadAIFriendEditData(aiFriend: AIFriendEntity) {
        //第1步，编辑服务器端的AI好友信息
        //第1.1步，上传头像，获取Url
        val fileUrl = fileUploadUseCase.uploadAvatarFile(aiFriend.imageData)
        //第1.2步，传入好友信息和头像的Url，调用编辑AI好友接口
        val params = hashMapOf<String, Any>()
        // Unlike updateAIFriend, the replayed edit always uploads imageData and sends the
        // resulting avatar URL.
        params["id"] = aiFriend.cloudId.toString()
        params["agentName"] = aiFriend.name
        params["avatar"] = fileUrl
        params["personalityDescription"] = aiFriend.personalityDescription
        params["relation"] = aiFriend.userRelationshipType
        params["recommendReason"] = ""
        params["voiceConfig"] = aiFriend.voiceId.toInt()
        params["remark"] = ""
        val result = RespUtil.responseDeal(application = application) {
            friendService.editAIFriend(params = params)
        }
        if (RespUtil.isSuccess(result)) {
            //上传成功后更新标志位
            aiFriend.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true
            ).let {
                // Marks the edit done so the next sync skips this row.
                updateLocalAIFriend(it)
            }
        } else {
            // On failure the row stays UPLOAD_EDIT and is retried later.
            ToastUtil.showShortToast(result.message)
        }
    }

    /**
     * 下载AI好友数据
     */
    suspend fun downloadAIFriendData() {
        // The same login and user-id guard as uploadAIFriendData.
        if (!DataStoreController.loadIsLogin() ||
            TextUtils.isEmpty(DataStoreController.loadUserId())
        ) return
        // Rows whose changes already reached the server. Defaults are refreshed against these, and
        // later they are merged into localList.
        val uploadedList =
            aiFriendDao.loadAIFriendWithUploadList(DataStoreController.loadUserId().toLong())
        //已上传的默认AI好友，用当前资源中的名称、关系和描述刷新本地数据
        defaultAIFriendList.forEach { aiFriendDefault ->
            uploadedList.forEach { aiFriendUpload ->
                if (aiFriendDefault.cloudId == aiFriendUpload.cloudId) {
                    // Example: default cloudId 2 matches a stored row with cloudId 2, so that
                    // row's three text fields take the current resource strings. This runs before
                    // the server fetch and outside the try.
                    loadLocalAIFriendByCloudId(aiFriendDefault.cloudId)?.let {
                        updateLocalAIFriend(
                            it.copy(
                                name = aiFriendDefault.name,
                                userRelationshipType = aiFriendDefault.userRelationshipType,
                                personalityDescription = aiFriendDefault.personalityDescription
                            )
                        )
                    }
                }
            }
        }
        try {
            //第1步，从服务器端获取AI好友信息
            val result = RespUtil.responseDeal(application = application) {
                // Only the first page of at most 100 friends is fetched. Server rows beyond that
                // are never downloaded.
                friendService.loadAIFriendList(pageNum = 1, pageSize = 100, isDefault = null)
            }
            // On failure, the message is shown and nothing is inserted.
            if (!RespUtil.isSuccess(result)) {
                ToastUtil.showShortToast(result.message)
                return
            }

            // downloadList holds the server rows whose id matches no local cloudId, uploaded or with
            // a change still pending. The ids are compared as strings, so a local null cloudId
            // becomes "null" and matches nothing.
            val downloadList = mutableListOf<AIFriendBean>()
            downloadList.addAll(result.data?.rows ?: mutableListOf())
            // Pending rows are included, so a friend awaiting delete or edit is not downloaded
            // again.
            val localList = uploadedList + aiFriendDao.loadAIFriendWithoutUploadList(DataStoreController.loadUserId().toLong())
            (result.data?.rows ?: mutableListOf()).forEach { aiFriendRespBean ->
                localList.forEach { aiFriendLocalBean ->
                    if (aiFriendRespBean.id == aiFriendLocalBean.cloudId.toString()) {
                        // Example: server ids "1", "2", "9" against local cloudIds 1 and 2 leave
                        // only "9" to insert.
                        downloadList.remove(aiFriendRespBean)
                    }
                }
            }

            // Avatars containing "http" are first saved to internal storage, and the friend is
            // inserted from the callback with that local path.
            downloadList.forEach { aiFriendRespBean ->
                if (aiFriendRespBean.avatar?.contains("http") == true) {
                    //先把服务器的头像下载下来保存到本地，然后再把ImageData字段赋值到AIFriend对象中
                    FileUtil.copyNetworkImageToInternalStorageFile(
                        context = application,
                        imageUrl = aiFriendRespBean.avatar ?: ""
                    ) { imageData ->
                        addLocalAIFriend(
                            AIFriendEntity(
                                imageData = imageData,
                                userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
                                else DataStoreController.loadUserId().toLong(),
                                addTimestamp = System.currentTimeMillis(),
                                name = aiFriendRespBean.agentName ?: "",
                                voiceId = aiFriendRespBean.voiceConfig ?: "",
                                personalityDescription = aiFriendRespBean.personalityDescription
                                    ?: "",
                                userRelationshipType = aiFriendRespBean.relation ?: "",
                                isLocked = aiFriendRespBean.isDefault == "Y",
                                isDeleted = false,
                                cloudId = aiFriendRespBean.id?.toLong(),
                                uploadType = UploadType.NONE.type,
                                isUploadToServer = true
                            )
                        )
                    }
                } else {
                    // Without a usable avatar URL, the friend is stored with an empty imageData.
                    addLocalAIFriend(
                        AIFriendEntity(
                            imageData = "",
                            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
                            else DataStoreController.loadUserId().toLong(),
                            addTimestamp = System.currentTimeMillis(),
                            name = aiFriendRespBean.agentName ?: "",
                            voiceId = aiFriendRespBean.voiceConfig ?: "",
                            personalityDescription = aiFriendRespBean.personalityDescription ?: "",
                            userRelationshipType = aiFriendRespBean.relation ?: "",
                            isLocked = aiFriendRespBean.isDefault == "Y",
                            isDeleted = false,
                            cloudId = aiFriendRespBean.id?.toLong(),
                            uploadType = UploadType.NONE.type,
                            isUploadToServer = true
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // A non-numeric server id makes toLong throw, which stops the remaining inserts; they
            // are reported here.
            BuglyController.postCatchException(e)
        }
    }
}
