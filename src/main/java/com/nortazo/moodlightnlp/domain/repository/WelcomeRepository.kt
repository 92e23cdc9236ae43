/*
 * Seeds the local database with default record categories and preset AI companions, and runs the
 * welcome-screen flow that saves what the user typed and attaches the AI's analysis and reply.
 * Both seeding methods insert only into an empty table, and they copy from the two template lists
 * that are built once when this singleton is constructed. addBullet finds or creates a day, asks
 * aiUseCase to analyse the input, stores a bullet with fallback values, then updates the day's
 * mood. aiReply needs the id that addBullet returned so it can write the reply's crystal fields
 * back onto that stored bullet.
 */
package com.nortazo.moodlightnlp.domain.repository

import android.app.Application
import android.text.TextUtils
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 欢迎页的数据（建立本地数据库后）
 */
@Singleton
class WelcomeRepository @Inject constructor(
    private val application: Application,
    private val aiUseCase: AIUseCase,
    private val dayUseCase: DayUseCase,
    private val bulletUseCase: BulletUseCase,
    private val aiFriendUseCase: AIFriendUseCase,
    private val recordClassifyUseCase: RecordClassifyUseCase,
) {

    /**
     * Templates for the seeded categories, inserted in this order; each row's cloudId is taken
     * from the enum's id.
     */
    private val classifyList = mutableListOf(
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
        RecordClassify.HEALTH,
    )

    /**
     * Built once when this singleton is created, so every addTimestamp is the construction time, not
     * the insert time, and the strings are resolved in the locale active at that moment.
     */
    private val aiFriendList = mutableListOf(
        AIFriendEntity(
            userId = null,
            addTimestamp = System.currentTimeMillis(),
            imageData = "ai_avatar_yueer",
            name = application.resources.getString(R.string.ai_friend_yueer_name),
            personalityDescription = application.resources.getString(R.string.ai_friend_yueer_description),
            userRelationshipType = application.resources.getString(R.string.ai_friend_yueer_relationship),
            voiceId = AITimbreType.ZhiXingRouHe.id,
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
            personalityDescription = application.resources.getString(R.string.ai_friend_xiaohuo_description),
            userRelationshipType = application.resources.getString(R.string.ai_friend_xiaohuo_relationship),
            voiceId = AITimbreType.AoJiaoJinChi.id,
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
            personalityDescription = application.resources.getString(R.string.ai_friend_xiaomiao_description),
            userRelationshipType = application.resources.getString(R.string.ai_friend_xiaomiao_relationship),
            voiceId = AITimbreType.QingXinRuanMen.id,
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
            personalityDescription = application.resources.getString(R.string.ai_friend_xiaozhi_description),
            userRelationshipType = application.resources.getString(R.string.ai_friend_xiaozhi_relationship),
            voiceId = AITimbreType.ChenWenJianDing.id,
            isLocked = true,
            isDeleted = false,
            cloudId = 4,
            uploadType = UploadType.NONE.type,
            isUploadToServer = true
        ),
    )

    /**
     * 建立本地数据库后，初始添加所有记录分类
     */
    suspend fun addInitialRecordClassify() {
        // Fetches the whole local category list only to test whether it is empty.
        val recordClassifyList = recordClassifyUseCase.loadLocalRecordClassifyList()
        // One existing row is enough to skip seeding entirely, so a table holding only some
        // categories is never filled in.
        if (recordClassifyList.isNotEmpty()) return

        // The user id is read per item: an empty id becomes null, and any other value must parse
        // as a Long or toLong throws NumberFormatException. content is resolved in the locale
        // active when this runs, while contentEn comes straight from the enum.
        classifyList.forEach { item ->
            recordClassifyUseCase.addLocalRecordClassify(
                RecordClassifyEntity(
                    userId =
                        if (TextUtils.isEmpty(DataStoreController.loadUserId()))
                            null
                        else
                            DataStoreController.loadUserId().toLong(),
                    emoji = item.emoji,
                    content = application.resources.getString(item.contentResId),
                    contentEn = item.contentEn,
                    cloudId = item.id,
                    isLocked = true,
                    isDeleted = false,
                    uploadType = UploadType.NONE.type,
                    isUploadToServer = true
                )
            )
        }
    }

    /**
     * 建立本地数据库后，初始添加所有自己的小伙伴
     */
    suspend fun addInitialAIFriends() {
        // Same empty-table guard as the category seeding: any existing friend row skips all
        // inserts.
        val localAIFriendList = aiFriendUseCase.loadLocalAIFriendList()
        if (localAIFriendList.isNotEmpty()) return

        // copy overrides only userId, so every inserted row keeps the template's construction-time
        // addTimestamp, its cloudId of 1 to 4 and isLocked = true.
        aiFriendList.forEach { item ->
            aiFriendUseCase.addLocalAIFriend(
                item.copy(
                    userId =
                        if (TextUtils.isEmpty(DataStoreController.loadUserId()))
                            null
                        else
                            DataStoreController.loadUserId().toLong(),
                )
            )
        }
    }

    /**
     * 保存并发送用户输入内容，记录为气泡
     */
    suspend fun addBullet(inputContent: String): Long {
        // Reuses the day record returned here when there is one.
        val dayEntity = dayUseCase.loadLocalDayByDateString()
        // When no day is found, addLocalDay creates one and its returned id links the bullet.
        val dayId = dayEntity?.dayID ?: dayUseCase.addLocalDay()

        // The analysis may be null, and every field below has a fallback, so a bullet is still
        // stored without an AI result.
        val aiContentProvide = aiUseCase.loadAIContentProvide(inputContent)
        // With no analysis this is the NORMAL emoji, and the emotion passed below is derived from
        // whichever emoji was chosen, so the two fields always agree.
        val emotionEmoji = aiContentProvide?.emotionEmoji ?: RecordEmotion.NORMAL.emotionEmoji
        // Fallbacks when analysis is missing: an empty title, a confidence of 0.5, and a null
        // eventText handed to RecordClassify.judge to choose the category.
        val bulletId = bulletUseCase.addBullet(
            dayId = dayId,
            inputContent = inputContent,
            title = aiContentProvide?.crystalBulletTitle ?: "",
            emotion = RecordEmotion.judgeByEmotion(emotionEmoji).emotion,
            emotionEmoji = emotionEmoji,
            emotionConfidence = aiContentProvide?.emotionConfidence ?: 0.5,
            classifyId = RecordClassify.judge(application, aiContentProvide?.eventText).id
        )
        // Runs only after the bullet is stored; if anything above throws, the mood is not updated,
        // although a day created above stays in place.
        dayUseCase.updateLocalDayWithMood()
        return bulletId
    }

    /**
     * 保存 AI 回复内容
     */
    suspend fun aiReply(bulletId: Long, inputContent: String): String {
        // The model may be null, and its reply text is returned whether or not a matching bullet
        // exists.
        val aiReplyModel = aiUseCase.loadAIReply(bulletId, inputContent)
        // If no bullet has this id, nothing is updated. If the model is null, both crystal fields
        // are overwritten with null.
        bulletUseCase.loadBulletById(bulletId)?.let { bulletEntity ->
            bulletUseCase.updateLocalBullet(
                bulletEntity.copy(
                    crystalIDIfExisted = aiReplyModel?.crystalID,
                    crystalCodeIfExisted = aiReplyModel?.crystalCode
                )
            )
        }
        // Callers get an empty string instead of null when no reply came back.
        return aiReplyModel?.reply ?: ""
    }

    /**
     * 读取 AI 小伙伴列表
     */
    suspend fun loadAIFriendList(): List<AIFriendModel> {
        // Builds the UI models in the order the local list returns them; no rows gives an empty
        // list.
        val list = mutableListOf<AIFriendModel>()
        // isSelect and canEdit are both the inverse of isLocked, so the preset friends, seeded
        // locked, appear neither selected nor editable. The id is the local aiFriendId turned into
        // a string, not the cloudId.
        aiFriendUseCase.loadLocalAIFriendList().forEachIndexed { index, entity ->
            list.add(
                AIFriendModel(
                    id = entity.aiFriendId.toString(),
                    avatar = entity.imageData,
                    name = entity.name,
                    userRelationship = entity.userRelationshipType,
                    description = entity.personalityDescription,
                    isSelect = !entity.isLocked,
                    canEdit = !entity.isLocked
                )
            )
        }
        return list
    }
}
