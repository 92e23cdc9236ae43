package com.nortazo.moodlightnlp.domain.repository

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.data.model.gallery.DayCoverModel
import com.nortazo.moodlightnlp.data.model.gallery.DayMoodModel
import com.nortazo.moodlightnlp.data.model.record.RecordMediaModel
import com.nortazo.moodlightnlp.data.model.record.RecordModel
import com.nortazo.moodlightnlp.data.model.record.RecordTodoModel
import com.nortazo.moodlightnlp.domain.event.ToastEvent
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletMediaUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletMetaUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase
import com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import com.nortazo.moodlightnlp.domain.usecase.TodoUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record.RecordAddBusinessEvent
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaModel
import com.nortazo.moodlightnlp.utils.DateUtil
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

/**
 * Singleton, so every caller shares one instance and, through it, the same use cases and day
 * mutex.
 */
@Singleton
class RecordRepository @Inject constructor(
    private val aiUseCase: AIUseCase,
    private val dayUseCase: DayUseCase,
    private val bulletUseCase: BulletUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase,
    private val crystalUseCase: CrystalUseCase,
    private val aiFriendUseCase: AIFriendUseCase,
    private val recordClassifyUseCase: RecordClassifyUseCase,
    private val todoUseCase: TodoUseCase,
    private val fileUploadUseCase: FileUploadUseCase,
    private val bulletMetaUseCase: BulletMetaUseCase,
) {
    suspend fun loadRecordClassifyList(): List<RecordClassifyEntity> {
        // A mutable copy is needed because reverse() works in place.
        val recordClassifyList = recordClassifyUseCase.loadLocalRecordClassifyList().toMutableList()
        recordClassifyList.reverse()
        // sortedWith is stable, so entries the comparator ranks equal stay in the reversed order;
        // removing the reverse() would flip their relative order.
        val sortBulletList = recordClassifyList.sortedWith(RecordRepositoryLoadRecordClassifyListComparator())
        return sortBulletList
    }

    suspend fun setBulletCover(dateString: String, mediaId: Long) {
        // Does nothing when no day row exists for the date, so a cover can only be set on a day
        // that already has records.
        dayUseCase.loadLocalDayByDateString(dateString)?.let { dayEntity ->
            val newDay = dayEntity.copy(pickedImageID = mediaId)
            dayUseCase.updateLocalDay(newDay)
        }
    }

    /**
     * Holds the shared dayMoodMutex so a user-picked mood cannot interleave with other mood writes
     * that use the same lock and be overwritten halfway.
     */
    suspend fun updateDayForDayMoodByUserUpdate(date: LocalDate, dayMood: DayMood): Unit = dayUseCase.dayMoodMutex.withLock {
        // A missing day is skipped silently; no day is created here.
        dayUseCase.loadLocalDayByDateString(date)?.let { dayEntity ->
            val newDay = dayEntity.copy(
                moodSorting = dayMood.mood,
                selectedColor = dayMood.color,
                isUserUpdatedMood = true,
                moodIndex = 70,
                isMoodAutoDetected = false
            )
            dayUseCase.updateLocalDay(newDay)
        }
    }

    suspend fun loadDay(date: LocalDate): DayMoodModel? {
        val dayEntity = dayUseCase.loadLocalDayByDateString(date) ?: return null
        val dayId = dayEntity.dayID
        val dateString = dayEntity.dateString
        // LocalDate.parse expects ISO yyyy-MM-dd text, such as 2024-03-05, and throws
        // DateTimeParseException on any other form.
        val dateLocalDate = LocalDate.parse(dateString)
        val isUserUpdatedMood = dayEntity.isUserUpdatedMood
        val isMoodAutoDetected = dayEntity.isMoodAutoDetected
        // DayMood.judge maps the stored sort value back to the enum.
        val dayMood = DayMood.judge(dayEntity.moodSorting)
        return DayMoodModel(
            id = dayId,
            date = dateLocalDate,
            isMoodAutoDetected = isMoodAutoDetected,
            isUserUpdatedMood = isUserUpdatedMood,
            dayMood = dayMood,
            opacity = 1f
        )
    }

    suspend fun loadDayList(): List<DayCoverModel> {
        val dayCoverList = ArrayList<DayCoverModel>()
        val dayEntityList = dayUseCase.loadLocalDayList()
        dayEntityList.forEach { dayEntity ->
            val dayId = dayEntity.dayID
            val dateString = dayEntity.dateString
            val date = LocalDate.parse(dateString)
            val imageId = dayEntity.pickedImageID
            // The cover stays null when no image was picked or when the picked media row no longer
            // exists.
            val coverUrl = imageId?.let {
                // Only the thumbnail path is used for the gallery cover, not the original file.
                bulletMediaUseCase.loadLocalBulletMedia(it)?.thumbImageFilePath
            }
            val dayCover = DayCoverModel(
                id = dayId,
                date = date,
                image = coverUrl
            )
            dayCoverList.add(dayCover)
        }
        return dayCoverList
    }

    suspend fun aiVoiceTouchUp(result: String): String {
        return aiUseCase.touchUpContent(result)
    }

    suspend fun addBullet(date: LocalDate, inputContent: String, metaIsAudioFilePath: String, audioDuration: Int): Long {
        val dayEntity = dayUseCase.loadLocalDayByDateString(date)
        // Creates the day row on first use, so a bullet always has a day ID to belong to.
        val dayId = dayEntity?.dayID ?: dayUseCase.addLocalDay(date)
        val newBulletId = bulletUseCase.addBullet(
            date = date,
            dayId = dayId,
            inputContent = inputContent,
            isMetaAttached = true,
        )
        val bulletMeta = BulletMetaEntity(
            userId = if (TextUtils.isEmpty(DataStoreController.loadUserId()))
                null else DataStoreController.loadUserId().toLong(),
            bulletId = newBulletId,
            isRecordingAdded = true,
            recordingData = metaIsAudioFilePath,
            recordingLength = audioDuration,
        )
        bulletMetaUseCase.addLocalBulletMeta(bulletMeta)
        // Runs after the bullet and meta are saved so the recomputed cover and mood include the
        // new record.
        dayUseCase.updateLocalDayWithCoverAndMood(date)
        return newBulletId
    }

    /**
     * Text and media variant; unlike the audio variant it writes no meta row and passes an
     * explicit timestamp.
     */
    suspend fun addBullet(date: LocalDate, time: Long, inputContent: String,
                          mediaList: List<MediaModel>): Long {
        val dayEntity = dayUseCase.loadLocalDayByDateString(date)
        val dayId = dayEntity?.dayID ?: dayUseCase.addLocalDay(date)
        val bulletId = bulletUseCase.addBullet(date, dayId, time, inputContent, mediaList)
        dayUseCase.updateLocalDayWithCoverAndMood(date)
        return bulletId
    }

    suspend fun loadAIReplyByStream(bulletId: Long, hasAIFriendCall: Boolean,
                                    onComplete: (Long?, String?) -> Unit
    ): Flow<AIUseCase.AIReplyStreamByDiaryInMemoryData> {
        // Pass-through; the stream and the onComplete callback are both supplied by AIUseCase.
        return aiUseCase.loadAIReplyByStream(bulletId, hasAIFriendCall, onComplete)
    }

    fun judgeBulletAIDeal(onDealWithBullet: (Boolean) -> Unit) {
        val isVip = DataStoreController.isVipValid()
        var isAIReplyDeal = true
        if (!isVip) { // vip不设置aI频率限制
            val userMode = DataStoreController.loadUserMode()
            val userModeType = UserMode.judgeType(userMode)
            // A mode with a limit blocks replies once today's AI count reaches the limit, e.g. a
            // limit of 3 blocks once 3 replies have been counted.
            if (userModeType.isLimitAIReply && DataStoreController.loadTodayAICount() >= userModeType.limitAICount) {
                isAIReplyDeal = false
            }
        }
        var isCallback = false
        var isContentProvide = false
        if (isAIReplyDeal && DataStoreController.loadIsAIInitiativeReply()) {
            // nextInt(1, n) returns 1..n-1, and the check below passes only when that value equals
            // n-1. So a reply happens with chance 1/(n-1): with a frequency of 5 the value is 1..4
            // and only 4 passes, a 1 in 4 chance.
            val aIActiveRandom = Random.nextInt(1, DataStoreController.loadAIReplyFrequency())
            if (aIActiveRandom % (DataStoreController.loadAIReplyFrequency() - 1) == 0) {
                isCallback = true
                if (DataStoreController.loadIsAIInitiativeCall()) {
                    // Same pattern with fixed bounds: 1..3, and only 3 passes, so a
                    // content-provide reply is chosen 1 time in 3 among replies.
                    val callActiveRandom = Random.nextInt(1, 4)
                    if (callActiveRandom % 3 == 0) {
                        isContentProvide = true
                    }
                }
            }
        }
        // onDealWithBullet is called at most once, and not at all when the random check fails.
        // Callers get no call with false for "no reply".
        if (isCallback) {
            onDealWithBullet.invoke(isContentProvide)
        }
    }

    suspend fun judgeBulletContentProvide(bulletId: Long, date: LocalDate, onDealWithBullet: () -> Unit) {
        val bulletEntity = bulletUseCase.loadBulletById(bulletId)
        var isAITodoDeal = false
        val isOpenAITodo = DataStoreController.loadIsOpenAITodo()
        if (isOpenAITodo) {
            // Keyword checks run in order and stop at the first match, so input containing several
            // keywords still triggers the callback only once here.
            if (bulletEntity?.input?.contains("待办") == true) {
                isAITodoDeal = true
                onDealWithBullet.invoke()
            } else if (bulletEntity?.input?.contains("提醒") == true) {
                isAITodoDeal = true
                onDealWithBullet.invoke()
            } else if (bulletEntity?.input?.contains("todo") == true) {
                isAITodoDeal = true
                onDealWithBullet.invoke()
            }
        }
        // A VIP always gets the AI analysis; other users get it only when their mode has no
        // info-completion limit. Otherwise the result is null and the defaults below apply.
        val aIContentResult = if (DataStoreController.isVipValid()) {
                // A missing bullet still calls the AI with empty input.
                aiUseCase.loadAIContentProvide((bulletEntity?.input?: ""))
            } else {
                val userMode = DataStoreController.loadUserMode()
                val userModeType = UserMode.judgeType(userMode)
                if (userModeType.isLimitInfoCompletion) { // Vip 取消限制
                    null
                } else {
                    aiUseCase.loadAIContentProvide((bulletEntity?.input?: ""))
                }
            }
        if (isOpenAITodo) {
            // isAITodoDeal stops onDealWithBullet from running a second time when a keyword already
            // triggered it. So it runs at most once per bullet.
            if (aIContentResult?.recordType == 1 && !isAITodoDeal) {
                onDealWithBullet.invoke()
            }
        }
        val recordClassifyList = recordClassifyUseCase.loadLocalRecordClassifyList()
        // The AI's event text is matched exactly against the stored classify names; no match falls
        // back to the bullet's current classify and then to OTHER.
        val localBulletClassify = recordClassifyList.firstOrNull { it.content == aIContentResult?.eventText }
        bulletUseCase.updateBulletWithoutContent(
            bulletId,
            bulletEntity?.timestamp ?: System.currentTimeMillis(),
            aIContentResult?.crystalBulletTitle ?: "",
            localBulletClassify?.id ?: bulletEntity?.classifyId ?: RecordClassify.OTHER.id,
            aIContentResult?.emotionConfidence ?: 0.5,
            aIContentResult?.emotionEmoji?: RecordEmotion.NORMAL.emotionEmoji,
            true,
        )
        // Only the mood is recomputed here, since classification does not change the day's cover
        // image.
        dayUseCase.updateLocalDayWithMood(date)

        // Reloaded after the update so the event reads the saved state; if the bullet is gone, no
        // event is logged.
        val bullet = bulletUseCase.loadBulletById(bulletId) ?: return
        val loadLocalBulletMediaWithBulletIdList =
            bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bulletId)

        val mediaType = when {
            bullet.isMetaAttached -> RecordAddBusinessEvent.MediaType.VOICE
            loadLocalBulletMediaWithBulletIdList.isNotEmpty() -> RecordAddBusinessEvent.MediaType.IMAGE
            !TextUtils.isEmpty(bullet.todoListIDsIfExisted) -> RecordAddBusinessEvent.MediaType.TODO
            else -> RecordAddBusinessEvent.MediaType.OTHER
        }

        BurialPointController.saveBurialPointEvent(
            RecordAddBusinessEvent(
                mediaType,
                bullet.cloudId?.toString() ?: "",
                bullet.timestamp
            )
        )
    }

    suspend fun updateBulletWithTodo(date: LocalDate, bulletId: Long) {
        val bullet = bulletUseCase.loadBulletById(bulletId)
        // A missing bullet is sent with ID 0, cloud ID 0 and empty text rather than aborting.
        val todo = aiUseCase.loadTodo(date, bullet?.bulletID?: 0L, bullet?.cloudId?: 0L, bullet?.input?: "")
        // Failure only posts a toast event; the bullet is still updated with the empty result on
        // the next line.
        if (TextUtils.isEmpty(todo)) {
            EventBus.getDefault().post(ToastEvent("生成待办失败"))
        }
        bulletUseCase.updateBulletWithTodo(bulletId, todo)
    }

    suspend fun deleteTodo(bulletId: Long, todoId: Long) {
        todoUseCase.deleteTodo(todoId)
        val bulletEntity = bulletUseCase.loadBulletById(bulletId)
        val todoIds = bulletEntity?.todoListIDsIfExisted?.split(",")?.toMutableList()
        todoIds?.remove(todoId.toString())
        val newTodoIds = (todoIds?: listOf()).joinToString(",").ifEmpty { null }
        bulletUseCase.updateBulletWithTodo(bulletId, newTodoIds)
    }

    suspend fun updateTodoCompletionState(todoId: Long) {
        todoUseCase.updateTodoCompletionState(todoId)
    }

    suspend fun loadAIPhoneCall(crystalID: Long, content: String): String {
        // The stored current AI friend ID must parse as a Long; the friend's voiceId picks the
        // timbre, and a missing friend passes null to judgeId.
        val aiFriend = aiFriendUseCase.loadLocalAIFriendById(DataStoreController.loadCurrentAIFriendId().toLong())
        val timbre = AITimbreType.judgeId(aiFriend?.voiceId)
        val call = aiUseCase.loadAIPhoneCall(content, timbre)
        // The generated call is saved onto the crystal only if the crystal exists; it is returned
        // either way.
        crystalUseCase.loadLocalCrystal(crystalID)?.let {
            val newCrystal = it.copy(
                crystalVoiceData = call,
                isCrystalVoiceAttached = true
            )
            crystalUseCase.updateLocalCrystal(newCrystal)
        }
        return call
    }

    suspend fun updateBulletContent(date: LocalDate, bulletId: Long, inputContent: String,
                                    mediaList: List<MediaModel>) {
        val bulletEntity = bulletUseCase.loadBulletById(bulletId)
        // Classification is redone only when the text changed; a missing bullet also counts as
        // changed.
        val isUpdateClassify = bulletEntity?.input != inputContent
        val dayEntity = dayUseCase.loadLocalDayByDateString(date)
        // The target date may differ from the bullet's old date, which moves the bullet to another
        // day that is created if needed.
        val dayId = dayEntity?.dayID ?: dayUseCase.addLocalDay(date)

        bulletUseCase.updateBulletWithContent(date, dayId, bulletId, inputContent, mediaList, isUpdateClassify)

        // After a move, the old day is checked and deleted outright once it has no bullets left.
        val oldDay = dayUseCase.loadLocalDayById(bulletEntity?.dayID)
        if (oldDay != null) {
            val bulletList = bulletUseCase.loadBulletList(oldDay.dateString)
            if (bulletList.isEmpty()) {
                dayUseCase.deleteLocalDay(oldDay)
            }
        }
        // Cover and mood are recomputed only for the new date.
        dayUseCase.updateLocalDayWithCoverAndMood(date)
    }

    suspend fun updateBulletList(date: LocalDate, recordList: List<RecordModel>) {
        recordList.forEach {
            // IDs and timestamps come in as strings and must parse as Long; the final argument is
            // false here but true in judgeBulletContentProvide.
            bulletUseCase.updateBulletWithoutContent(
                it.id.toLong(), it.timestamp.toLong(),
                it.title, it.classifyId,
                it.emotionConfidence, it.emotionEmoji, false)
        }
        // One mood recompute after the whole batch, not one per record.
        dayUseCase.updateLocalDayWithMood(date)
    }

    suspend fun deleteBullet(date: LocalDate, bulletId: Long) {
        val bulletEntity = bulletUseCase.loadBulletById(bulletId)
        bulletEntity?.todoListIDsIfExisted?.split(",")?.forEach {
            todoUseCase.deleteTodo(it.toLong())
        }
        // The crystal reply is removed before the bullet itself.
        crystalUseCase.deleteRecordCrystal(bulletId)
        bulletUseCase.deleteBullet(bulletId)
        val bulletList = bulletUseCase.loadBulletList(date)
        if (bulletList.isNotEmpty()) {
            // A day that still has bullets gets its cover and mood recomputed without the deleted
            // one.
            dayUseCase.updateLocalDayWithCoverAndMood(date)
        } else {
            val dayEntity = dayUseCase.loadLocalDayByDateString(date)
            dayEntity?.let {
                // An emptied day is only flagged isDeleted and its row is kept, unlike
                // updateBulletContent, which deletes the old day.
                val newDay = it.copy(isDeleted = true)
                dayUseCase.updateLocalDay(newDay)
            }
        }
    }

    suspend fun deleteReply(bulletId: Long) {
        crystalUseCase.deleteRecordCrystal(bulletId)
    }

    suspend fun loadBulletWithMediaList(bulletId: Long): Pair<BulletEntity?, List<BulletMediaEntity>> {
        val bullet = bulletUseCase.loadBulletById(bulletId)
        // A missing bullet yields a null entity with an empty media list instead of failing.
        val bulletMediaList = bullet?.let {
            bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(it.bulletID)
        } ?: listOf()
        return Pair(bullet, bulletMediaList)
    }

    suspend fun loadBulletList(date: LocalDate): List<RecordModel> {
        val bulletList = ArrayList<RecordModel>()
        bulletUseCase.loadBulletList(date).forEach { bullet ->
            val mediaList = bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bullet.bulletID).map {
                RecordMediaModel(
                    it.originalMediaFilePath,
                    it.thumbImageFilePath,
                    it.mediaType == MediaType.VIDEO.type
                )
            }
            val crystalEntity = crystalUseCase.loadLocalCrystal(bullet.crystalIDIfExisted)
            val aiFriendEntity = aiFriendUseCase.loadLocalAIFriendById(crystalEntity?.aiFriendRelationID)
            // classifyId 0 counts as unclassified. It is resolved once from the stored event text,
            // and the result is saved with emotion and emotionEmoji cleared, so later loads take
            // the else branch.
            val localBulletClassify = if (bullet.classifyId == 0L) {
                val recordClassifyList = recordClassifyUseCase.loadLocalRecordClassifyList()
                val localBulletClassify = recordClassifyList.firstOrNull { it.content == bullet.eventText }
                bulletUseCase.updateLocalBullet(bullet.copy(
                    emotion = "",
                    emotionEmoji = "",
                    classifyId = localBulletClassify?.id ?: RecordClassify.OTHER.id
                ))
                // May be null when no classify matched; the model then shows OTHER with an empty
                // emoji and name.
                localBulletClassify
            } else {
                recordClassifyUseCase.loadLocalRecordClassify(bullet.classifyId)
            }
            // The recording path is read from the meta row only for voice bullets.
            val recordingData: String? = if (bullet.isMetaAttached) {
                val bulletMetaEntity = bulletMetaUseCase.loadLocalBulletMetaBuBulletId(bullet.bulletID)
                bulletMetaEntity?.recordingData
            } else {
                null
            }
            val todoList = ArrayList<RecordTodoModel>()
            val todoIDS = bullet.todoListIDsIfExisted?.split(",")?: ArrayList<String>()
            todoIDS.forEach {
                val todo = todoUseCase.loadLocalTodo(it.toLong())
                todoList.add(RecordTodoModel(
                    id = it.toLong(),
                    title = todo?.title?: "",
                    reminderText = todo?.reminderText?: "",
                    reminderTime = if (TextUtils.isEmpty(todo?.reminderTime))
                         ""
                    else
                        DateUtil.conversionDateDisplay(
                            DateUtil.getTimeFromString(todo?.reminderTime?: "", "yyyy-MM-dd HH:mm:ss")),
                    completionState = todo?.completionState?: 0,
                    completionTime = todo?.completionTime?: ""
                ))
            }
            bulletList.add(
                RecordModel(
                id = bullet.bulletID.toString(),
                timestamp = bullet.timestamp.toString(),
                title = bullet.crystalBulletTitle,
                content = bullet.input,
                classifyId = localBulletClassify?.id ?: RecordClassify.OTHER.id,
                classifyEmoji = localBulletClassify?.emoji ?: "",
                classifyContent = localBulletClassify?.content ?: "",
                emotion = bullet.emotion,
                emotionEmoji = bullet.emotionEmoji,
                emotionConfidence = bullet.emotionConfidence,
                mediaList = mediaList,
                crystalID = bullet.crystalIDIfExisted,
                crystalCode = bullet.crystalCodeIfExisted,
                todoList = if (todoList.isEmpty()) { null } else { todoList },
                aiFriendId = aiFriendEntity?.aiFriendId,
                aiFriendAvatar = aiFriendEntity?.imageData,
                aiFriendName = aiFriendEntity?.name,
                aiFriendDescription = aiFriendEntity?.personalityDescription,
                aiFriendUserRelationship = aiFriendEntity?.userRelationshipType,
                aiFriendReply= crystalEntity?.response?: "",
                chatRound= crystalEntity?.chatRound?: 1,
                hasAIFriendAudio= crystalEntity?.isCrystalVoiceAttached == true,
                aiFriendAudio = crystalEntity?.crystalVoiceData,
                hasUserAudio= bullet.isMetaAttached,
                userAudio = recordingData
            )
            )
        }
        // The list is built in storage order and sorted only once, at the end.
        val sortBulletList = bulletList.sortedWith(RecordRepositoryLoadBulletListComparator())
        return sortBulletList
    }

    suspend fun uploadImageList(filePathList: List<String>): List<String> {
        val list = ArrayList<String>()
        filePathList.forEach {
            list.add(it)
        }
        // The list is passed on as a separate copy of the given paths, together with the flag
        // true.
        return fileUploadUseCase.uploadImageFileList(true, list)
    }

    suspend fun imageOCR(selectDate: LocalDate, imageUrlList: List<String>): String {
        // OCR runs on URLs; uploadImageList appears to supply them, as it returns a list of
        // strings from the upload.
        return aiUseCase.loadImageOCR(selectDate, imageUrlList)
    }

    /**
     * Reports an exception raised while saving or editing a record to the crash reporter.
     */
    fun exceptionRecord(application: Application, e: Exception) {
        // The application argument is not used; only the exception is forwarded.
        BuglyController.postCatchException(e)
    }

    suspend fun loadOnThisDayYears(date: LocalDate): List<Int> {
        // Pass-through to DayUseCase; the query that picks which years match is done there.
        return dayUseCase.loadOnThisDayYears(date)
    }
}
