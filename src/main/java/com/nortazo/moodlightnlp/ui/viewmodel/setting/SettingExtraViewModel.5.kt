package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import java.io.File
import kotlin.random.Random

class SettingExtraViewModel(
    private val application: Application,
    private val bulletMediaDao: BulletMediaDao,
    private val dayDao: DayDao
) : BaseAndroidViewModel() {

    /**
     * 从相册中随机挑选若干张照片，复制到应用目录、生成缩略图并关联到指定 bullet
     */
    private suspend fun attachRandomPhotos(userId: Long?, bulletId: Long, allPhotos: List<Uri>, count: Int) {
        if (allPhotos.isEmpty()) return

        // Taking at most count photos leaves nothing when count is zero, and a negative count
        // makes take throw.
        val selectedPhotos = allPhotos.shuffled().take(minOf(count, allPhotos.size))

        for (uri in selectedPhotos) {
            try {
                // 复制图片
                val mediaDir = File(application.filesDir, "media")
                if (!mediaDir.exists()) mediaDir.mkdirs()

                // The time plus a random suffix in 0..9999 keeps names from colliding within one
                // run. The thumbnail reuses the same name with a prefix.
                val fileName = "${System.currentTimeMillis()}_${Random.nextInt(10000)}.jpg"
                val file = File(mediaDir, fileName)
                val thumbFile = File(mediaDir, "thumb_$fileName")

                application.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }

                createThumbnail(file, thumbFile)

                // 创建 BulletMedia 记录
                val bulletMedia = BulletMediaEntity(
                    0L,
                    userId,
                    bulletId,
                    file.absolutePath,
                    thumbFile.absolutePath,
                    null,
                    "1", // 图片
                    "jpg",
                    ""
                )
                bulletMediaDao.insert(bulletMedia)
            } catch (_: Exception) { }
        }
    }

    private fun createThumbnail(originalFile: File, thumbFile: File) {
        try {
            // This pass only reads the dimensions into options and allocates no pixels. If the
            // file can't be decoded, outWidth stays negative and the sample size falls back to 1.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(originalFile.absolutePath, options)

            val targetWidth = 300
            // Integer division with no rounding: a 1200-px-wide photo gives 4 and a 450-px one
            // gives 1. Anything narrower than 300 px gives 0, which the clamp below raises to 1.
            val scaleFactor = options.outWidth / targetWidth

            val actualOptions = BitmapFactory.Options().apply {
                inSampleSize = maxOf(scaleFactor, 1)
            }

            val bitmap = BitmapFactory.decodeFile(originalFile.absolutePath, actualOptions) ?: return

            thumbFile.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
            }
            bitmap.recycle()
        } catch (e: Exception) {
            // If decoding or writing fails, the thumbnail becomes a full-size copy of the
            // original. If this copy also throws, the exception reaches the caller, which skips
            // the database insert for that photo.
            originalFile.copyTo(thumbFile, overwrite = true)
        }
    }

    /**
     * 获取或创建指定日期的内容实体
     */
    private suspend fun getOrCreateDayEntity(userId: Long?, dateString: String): DayEntity {
        val existingDay = dayDao.loadDayByDateString(userId, dateString)
        if (existingDay != null) return existingDay

        val emotionTypes = listOf("yellow", "green", "red")
        val emotionIndices = listOf("-1", "0", "1")
        
        val newDay = DayEntity(
            0L,
            userId,
            dateString,
            null,
            true,
            false,
            Random.nextInt(40, 100),
            emotionIndices.random(),
            emotionTypes.random(),
            false,
            "0",
            false
        )
        val id = dayDao.insert(newDay)
        // The copy carries the generated row id, so callers get the stored identity.
        return newDay.copy(id = id)
    }

    /**
     * 生成随机日记内容
     */
    private fun generateRandomDiaryContent(): String {
        val diaries = listOf(
            "今天天气很好，出门散步了一会儿，感觉心情不错。路上看到了很多花开了。",
            "工作了一整天，有点累但是完成了很多任务。晚上准备看部电影放松一下。",
            "和朋友一起吃了顿火锅，聊了很多有趣的事情，笑得很开心。",
            "今天学习了新的知识，感觉收获满满。知识就是力量，继续加油！",
            "去健身房锻炼了一个小时，出了一身汗，感觉整个人都精神了。",
            "在家做了一顿美味的晚餐，尝试了新的菜谱，味道还不错。",
            "看了一本很有意思的书，里面的故事让我深受启发。",
            "今天心情有点低落，不过听了会音乐就好多了。生活总会变好的。",
            "周末出去郊游了，大自然的风景真的很美，拍了很多照片。",
            "陪家人聊天，听他们讲以前的故事，感觉很温馨。",
            "今天遇到了一件有趣的事情，让我忍不住笑了出来。生活就是这样充满惊喜。",
            "完成了一个重要的项目，终于可以松口气了。给自己点个赞！",
            "看到了一个很棒的视频，分享给了朋友，大家都觉得很有趣。",
            "尝试了一家新开的咖啡店，环境很好，咖啡也很香。",
            "今天早起看了日出，那一刻感觉整个世界都安静了。",
            "收到了朋友送的小礼物，虽然不贵重但是心意满满，很感动。",
            "整理了一下房间，扔掉了很多不用的东西，感觉清爽多了。",
            "今天做了一个有趣的梦，醒来还记得很清楚。",
            "去公园跑步了，呼吸着新鲜空气，感觉很舒服。",
            "和同事讨论了一个新想法，大家都很认可，很有成就感。"
        )
        return diaries.random()
    }

    /**
     * 生成随机标题
     */
    private fun generateRandomTitle(): String {
        val titles = listOf(
            "美好的一天", "忙碌与充实", "小确幸", "努力的日子",
            "平凡日常", "开心时刻", "学习笔记", "生活感悟",
            "周末时光", "温馨片段", "新的发现", "工作日志",
            "轻松一刻", "美食时间", "运动打卡", "阅读时光",
            "朋友聚会", "家庭温暖", "自我提升", "心情记录"
        )
        return titles.random()
    }

    /**
     * 根据情感得分获取表情符号
     */
    private fun getEmotionEmoji(score: Double): String {
        return when {
            // A score of exactly ±0.3 falls into the outer buckets.
            score >= 0.3 -> "😊"
            score <= -0.3 -> "😢"
            else -> "😐"
        }
    }

}
