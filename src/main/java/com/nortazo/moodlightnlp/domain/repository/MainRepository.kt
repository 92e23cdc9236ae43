/*
 * Copies legacy local account data into the current tables, repairs rows that lack a user id, and
 * triggers uploads through the use cases. Each transform method reads the login flag and user id
 * from DataStoreController again rather than caching them. It writes entities through the DAOs and
 * use cases, binding rows with no user id to the current account and setting their upload type so
 * later sync passes send them. The synchronize methods only delegate to each use case's upload
 * routine, and word-frequency migration runs once behind a stored flag.
 */
package com.nortazo.moodlightnlp.domain.repository

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.UserEntity
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.media.AttachType
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.model.record.AttachModel
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserRelationDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletMediaUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase
import com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import com.nortazo.moodlightnlp.domain.usecase.TodoUseCase
import com.nortazo.moodlightnlp.domain.usecase.UserFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase
import com.nortazo.moodlightnlp.domain.usecase.WordFrequencyUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton, so every caller shares one set of DAOs and use cases; every field is a constructor
 * val and the class keeps no mutable state of its own, leaving all state in the database and
 * DataStoreController.
 */
@Singleton
class MainRepository @Inject constructor(
    private val application: Application,
    private val userFriendDao: UserFriendDao,
    private val aiFriendDao: AIFriendDao,
    private val recordClassifyDao: RecordClassifyDao,
    private val dayDao: DayDao,
    private val bulletDao: BulletDao,
    private val crystalDao: CrystalDao,
    private val bulletMediaDao: BulletMediaDao,
    private val userRelationDao: UserRelationDao,
    private val todoDao: TodoDao,
    private val aiFriendUseCase: AIFriendUseCase,
    private val userFriendUseCase: UserFriendUseCase,
    private val recordClassifyUseCase: RecordClassifyUseCase,
    private val bulletUseCase: BulletUseCase,
    private val dayUseCase: DayUseCase,
    private val userUseCase: UserUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase,
    private val crystalUseCase: CrystalUseCase,
    private val todoUseCase: TodoUseCase,
    private val bulletService: BulletService,
    private val wordFrequencyUseCase: WordFrequencyUseCase
) {

    /**
     * 转存User本地数据
     */
    suspend fun transformUserData() {
        // User数据
        if (!DataStoreController.loadIsLogin()) {
            // When logged out nothing is copied and no local user row is created.
            return
        }
        val userIdString = DataStoreController.loadUserId()
        // A blank stored id returns early because toLong() on an empty string would throw
        // NumberFormatException.
        if (TextUtils.isEmpty(userIdString)) {
            return
        }
        val localUser = userUseCase.loadUser(userIdString.toLong())
        // Only a missing row is built from the DataStore profile values. An existing local user is
        // left as it is, so later profile changes held in DataStore are not copied here.
        if (localUser == null) {
            val userNow = UserEntity(
                userIdString.toLong(),
                DataStoreController.loadNickname(),
                DataStoreController.loadGender(),
                DataStoreController.loadDescription(),
                DataStoreController.loadPhoneNumber()
            )
            userUseCase.addLocalUser(userNow)
        }
    }

    /**
     * 转存Friend数据
     */
    suspend fun transformFriendData() {
        // 将UserRelation同步为AIFriend和UserFriend
        val userRelationList = userRelationDao.loadAllUserRelationList()
        // Each legacy relation becomes exactly one AI friend or one user friend, chosen by
        // isAIFriend.
        for (userRelationEntity in userRelationList) {
            if (userRelationEntity.isAIFriend) {
                // userId falls back to null when no id is stored, and the binding pass below fills
                // it once logged in. Locked relations reuse relationID as the cloud id, take
                // UploadType.NONE and pass isLocked as the last flag. Unlocked ones get no cloud
                // id and UPLOAD_ADD, so they are queued for upload.
                val aiFriendEntity =
                    AIFriendEntity(
                        userRelationEntity.relationID,
                        if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                        userRelationEntity.addTimestamp,
                        userRelationEntity.imageData,
                        userRelationEntity.name,
                        userRelationEntity.voiceInfo,
                        userRelationEntity.userRelationshipType,
                        userRelationEntity.personalityDescription,
                        userRelationEntity.isLocked,
                        userRelationEntity.isRelationDeleted,
                        if (userRelationEntity.isLocked) userRelationEntity.relationID else null,
                        if (userRelationEntity.isLocked) UploadType.NONE.type else UploadType.UPLOAD_ADD.type,
                        userRelationEntity.isLocked
                    )
                aiFriendUseCase.addLocalAIFriend(aiFriendEntity)
            } else {
                // User friends never get a cloud id here, are always queued as UPLOAD_ADD with the
                // last flag false, and a null alias becomes an empty string.
                val userFriendEntity =
                    UserFriendEntity(
                        userRelationEntity.relationID,
                        if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(),
                        userRelationEntity.addTimestamp,
                        userRelationEntity.imageData,
                        userRelationEntity.name,
                        userRelationEntity.alias ?: "",
                        userRelationEntity.userRelationshipType,
                        userRelationEntity.personalityDescription,
                        userRelationEntity.isRelationDeleted,
                        null,
                        UploadType.UPLOAD_ADD.type,
                        false
                    )
                userFriendUseCase.addLocalUserFriend(userFriendEntity)
            }
        }
        // The legacy table is cleared only after the whole loop finishes. If an insert throws, the
        // relations stay and the conversion runs again on the next call.
        userRelationDao.deleteAllUserRelation()
        // AI Friend检查UserID为空的本地数据
        val aiFriendWithoutUserList = aiFriendDao.loadAIFriendWithoutUserList()
        // This runs after the conversion, so friends just created with a null userId are bound in
        // the same call. When logged out or without an id they keep null.
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            for (aiFriendEntity in aiFriendWithoutUserList) {
                aiFriendEntity.userId = DataStoreController.loadUserId().toLong()
                aiFriendUseCase.updateLocalAIFriend(aiFriendEntity)
            }
        }
        // User Friend检查UserID为空的本地数据
        val userFriendWithoutUserList = userFriendDao.loadUserFriendWithoutUserList()
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            for (userFriendEntity in userFriendWithoutUserList) {
                userFriendEntity.userId = DataStoreController.loadUserId().toLong()
                userFriendUseCase.updateLocalUserFriend(userFriendEntity)
            }
        }
    }

    /**
     * 转存Classify数据
     */
    suspend fun transformClassifyData() {
        // 检查ContentEN为空的本地数据，前16条按预设分类补全
        val configuredNoneClassifyList = recordClassifyDao.loadRecordClassifyWithoutContentEnList()
        // Every row without contentEn has its userId reset, to null when no id is stored, even if
        // it already held one. The position in the DAO's result decides whether the row is treated
        // as a preset category.
        configuredNoneClassifyList.forEachIndexed { index, configuredNoneClassify ->
            configuredNoneClassify.userId =
                if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong()
            // Example: index 0 gets its English text from RecordClassify.judge, is locked and gets
            // cloudId 1, and index 15 gets cloudId 16. Index 16 and later copy content into
            // contentEn, stay unlocked and get no cloud id.
            if (index < 16) {
                val config = RecordClassify.judge(application, configuredNoneClassify.content)
                configuredNoneClassify.contentEn = config.contentEn
                configuredNoneClassify.isLocked = true
            } else {
                configuredNoneClassify.contentEn = configuredNoneClassify.content
                configuredNoneClassify.isLocked = false
            }
            configuredNoneClassify.isDeleted = false
            configuredNoneClassify.cloudId =
                if (index < 16) (index + 1).toLong() else null
            // Rows already uploaded get NONE. Otherwise preset rows, whose cloud ids are fixed
            // above, are queued as edits, and the rest as additions. Example: index 3, not
            // uploaded, gets cloudId 4 and UPLOAD_EDIT, while index 20 gets null and UPLOAD_ADD.
            configuredNoneClassify.uploadType =
                if (configuredNoneClassify.isUploadToServer) {
                    UploadType.NONE.type
                } else {
                    if (index < 16) {
                        UploadType.UPLOAD_EDIT.type
                    } else {
                        UploadType.UPLOAD_ADD.type
                    }
                }
            recordClassifyUseCase.updateLocalRecordClassify(configuredNoneClassify)
        }
        // 检查未绑定User的本地数据
        val recordClassifyWithoutUserList =
            recordClassifyDao.loadRecordClassifyWithoutUserList()
        // Binding happens only when logged in with an id, so rows given a null userId above stay
        // unbound otherwise.
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            for (recordClassifyEntity in recordClassifyWithoutUserList) {
                recordClassifyEntity.userId = DataStoreController.loadUserId().toLong()
                recordClassifyUseCase.updateLocalRecordClassify(recordClassifyEntity)
            }
        }
        // 检查Health锁定状态
        val healthClassify =
            recordClassifyUseCase.loadLocalRecordClassifyByCloudId((RecordClassify.HEALTH.id))
        // The Health category is found by cloud id and is written only when its lock flag actually
        // changes.
        if (healthClassify != null) {
            if (!healthClassify.isLocked) {
                healthClassify.isLocked = true
                recordClassifyUseCase.updateLocalRecordClassify(healthClassify)
            }
        }
        // 删除CloudId为12652的分类
        val wrongClassify =
            recordClassifyUseCase.loadLocalRecordClassifyByCloudId(12652)
        // This check runs on every call. Once the row is gone, the lookup returns null and nothing
        // happens.
        if (wrongClassify != null) {
            recordClassifyUseCase.deleteLocalRecordClassify(wrongClassify)
        }
    }

    /**
     * 转存Record信息
     */
    suspend fun transformBulletData() {
        // 判断Day为空的本地数据
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            // Days are also marked not uploaded and requeued as additions, so the whole row is
            // sent again.
            val dayWithoutUserList = dayDao.loadDayWithoutUserList()
            for (dayEntity in dayWithoutUserList) {
                dayEntity.userId = DataStoreController.loadUserId().toLong()
                dayEntity.uploadType = UploadType.UPLOAD_ADD.type
                dayEntity.isUploadToServer = false
                dayUseCase.updateLocalDay(dayEntity)
            }
        }
        // 判断Bullet为空的本地数据
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            // Unlike days and crystals, bullets keep their current isUploadToServer value here.
            val bulletWithoutUserList = bulletDao.loadBulletWithoutUserList()
            for (bulletEntity in bulletWithoutUserList) {
                bulletEntity.userId = DataStoreController.loadUserId().toLong()
                // Bullets bound here are requeued as additions.
                bulletEntity.uploadType = UploadType.UPLOAD_ADD.type
                bulletUseCase.updateLocalBullet(bulletEntity)
            }
        }
        // 判断crystal为空的本地数据
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            // Crystals get the same treatment as days: bound, requeued as additions, and marked
            // not uploaded.
            val crystalWithoutUserList = crystalDao.loadCrystalWithoutUserList()
            for (crystalEntity in crystalWithoutUserList) {
                crystalEntity.userId = DataStoreController.loadUserId().toLong()
                crystalEntity.uploadType = UploadType.UPLOAD_ADD.type
                crystalEntity.isUploadToServer = false
                crystalUseCase.updateLocalCrystal(crystalEntity)
            }
        }
        // 判断Attach为空的本地数据
        if (DataStoreController.loadIsLogin() && !TextUtils.isEmpty(DataStoreController.loadUserId())) {
            // Media rows only get the user id. No upload fields are touched, because their images
            // travel with the bullet edit in uploadBulletData.
            val bulletMediaWithoutUserList = bulletMediaDao.loadBulletMediaWithoutUserList()
            for (bulletMediaEntity in bulletMediaWithoutUserList) {
                bulletMediaEntity.userId = DataStoreController.loadUserId().toLong()
                bulletMediaUseCase.updateLocalBulletMedia(bulletMediaEntity)
            }
        }
        // 判断Bullet触发的图片上传任务
        uploadBulletData()
    }

    /**
     * 上传Bullet的图片附件
     */
    private suspend fun uploadBulletData() {
        // 检查登录状态
        if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadUserId())) {
            // This guard is repeated because the method reads and converts the stored user id
            // itself.
            return
        }
        // Each bullet the DAO query returns for this user is handled in its own try block. A
        // failed request or conversion is reported to Bugly, and the loop moves on to the next
        // bullet.
        val bulletWithUploadAndWithoutFinishImageAttachChangeList =
            bulletDao.loadBulletWithUploadAndWithoutFinishImageAttachChangeList(
                DataStoreController.loadUserId().toLong()
            )
        for (bulletEntity in bulletWithUploadAndWithoutFinishImageAttachChangeList) {
            try {
                // 网络上传图片任务
                val bulletMediaEntityList =
                    bulletMediaDao.loadBulletMediaList(
                        DataStoreController.loadUserId().toLong(),
                        bulletEntity.bulletID
                    )
                val attachSimpleModels = ArrayList<AttachModel>()
                for (bulletMediaEntity in bulletMediaEntityList) {
                    // A null web URL is sent as an empty string. Each attachment gets the current
                    // time in milliseconds as its id string and the IMAGE type.
                    val url = bulletMediaEntity.webUrl ?: ""
                    attachSimpleModels.add(
                        AttachModel(
                            System.currentTimeMillis().toString(),
                            AttachType.IMAGE.type,
                            url
                        )
                    )
                }
                // A bullet with no media rows sends nothing and keeps its local state.
                if (attachSimpleModels.isNotEmpty()) {
                    // 网络添加记录图片
                    val editBulletRequestBody =
                        HashMap<String, Any>().apply {
                            // The request addresses the bullet by its cloud id as a string, sends
                            // the full attachment list, and sets generateFacts to false.
                            this["id"] = bulletEntity.cloudId.toString()
                            this["attachList"] = attachSimpleModels
                            this["generateFacts"] = false
                        }
                    val resp =
                        RespUtil.responseDeal(application) { bulletService.editRecord(editBulletRequestBody) }
                    // Only a successful response marks the bullet uploaded. On failure nothing is
                    // written locally.
                    if (RespUtil.isSuccess(resp)) {
                        bulletEntity.isUploadToServer = true
                        bulletUseCase.updateLocalBullet(bulletEntity)
                    }
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }
    }

    /**
     * 初始化Todo信息
     */
    suspend fun transformTodoData() {
        // 检查登录状态
        if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadUserId())) {
            return
        }
        // 检查需要绑定Bullet的待办
        val todoEntityList =
            todoDao.loadTodoWithUploadAndWithoutFinishSourceIdChangeList(
                DataStoreController.loadUserId().toLong()
            )
        for (todoEntity in todoEntityList) {
            if (todoEntity.bulletId == null) {
                continue
            }
            val bulletEntity =
                bulletDao.loadBulletById(
                    DataStoreController.loadUserId().toLong(),
                    todoEntity.bulletId!!
                )
            if (bulletEntity != null) {
                // 连接Todo与Bullet
                if (bulletEntity.cloudId == null) {
                    continue
                }
                // updateTodo receives the bullet's cloud id, not its local bulletId.
                todoUseCase.updateTodo(todoEntity.todoId, bulletEntity.cloudId!!)
            }
        }
    }

    /**
     * 同步AI朋友数据
     */
    suspend fun synchronizeAIFriendData() {
        // 同步新增信息
        aiFriendUseCase.uploadAIFriendData()
    }

    /**
     * 同步用户朋友数据
     */
    suspend fun synchronizeUserFriendData() {
        // 同步新增信息
        userFriendUseCase.uploadUserFriendData()
    }

    /**
     * 同步分类数据
     */
    suspend fun synchronizeClassifyData() {
        // 同步新增信息
        recordClassifyUseCase.uploadRecordClassifyData()
    }

    /**
     * 同步记录数据
     */
    suspend fun synchronizeRecordData() {
        // 同步新增信息
        bulletUseCase.uploadBulletData()
    }

    /**
     * 同步crystal数据
     */
    suspend fun synchronizeCrystalData() {
        // Like the other synchronize methods this is a single delegation. The repository imposes
        // no order between them.
        crystalUseCase.uploadCrystalData()
    }

    /**
     * 同步待办数据
     */
    suspend fun synchronizeTodoData() {
        // 同步新增信息
        todoUseCase.uploadTodoData()
    }

    /**
     * 词频统计迁移：只在未迁移时执行一次，统计全部历史 Bullet
     */
    suspend fun migrateWordFrequencyIfNeeded() {
        // The stored flag keeps the full-history scan from running more than once.
        if (DataStoreController.loadIsWordFrequencyMigrated()) return
        try {
            // With no stored id the bullets are loaded with a null userId.
            val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
                         else DataStoreController.loadUserId().toLong()
            val allBullets = bulletDao.loadBulletList(userId)
            // With no bullets there is nothing to count, so the flag is set right away.
            if (allBullets.isEmpty()) {
                DataStoreController.saveIsWordFrequencyMigrated(true)
                return
            }
            // Blank inputs are dropped before grouping, so a date holding only blank bullets
            // disappears. Dates use the device's current zone. Example: a bullet at 23:30 UTC
            // falls on the next calendar day in a UTC+8 zone.
            val bulletsByDate = allBullets
                .filter { it.input.isNotBlank() }
                .groupBy { entity ->
                    Instant.ofEpochMilli(entity.timestamp)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                }
                .mapValues { (_, entities) -> entities.map { it.input } }
            // The flag is saved only after the use case returns. If anything throws, the flag
            // stays unset and the migration runs again on the next call.
            wordFrequencyUseCase.migrateHistoricalData(bulletsByDate)
            DataStoreController.saveIsWordFrequencyMigrated(true)
        } catch (e: Exception) {
            // Errors are reported to Bugly and not rethrown, so callers continue normally.
            BuglyController.postCatchException(e)
        }
    }
}
