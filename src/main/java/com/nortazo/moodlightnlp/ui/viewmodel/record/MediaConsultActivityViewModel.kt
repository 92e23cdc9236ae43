/*
 * Loads one bullet's media from the repository and publishes it as LiveData for the consult
 * screen, together with one position indicator per item. The caller sets bulletId and the starting
 * index first, then calls loadBulletWithMediaList. The index only decides which indicator starts
 * out selected.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.domain.repository.RecordRepository
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity
import javax.inject.Inject

class MediaConsultActivityViewModel @Inject constructor(
    private val application: Application,
    private val recordRepository: RecordRepository
) : BaseAndroidViewModel(application) {

    var bulletId: Long = 0 // Bullet ID
    var index: Int = 0 // 初始化索引坐标

    var mediaList = MutableLiveData<List<BulletMediaEntity>>() // Bullet 中当前媒体列表
    var indicatorList = MutableLiveData<List<MediaConsultActivity.IndicatorModel>>() // 索引列表

    fun loadBulletWithMediaList() {
        launch {
            val bulletWithMediaList = recordRepository.loadBulletWithMediaList(bulletId)
            // 设置媒体列表
            mediaList.value = bulletWithMediaList.second
            // 初始化索引列表
            val indicators: MutableList<MediaConsultActivity.IndicatorModel> = mutableListOf()
            val mediaListSize = mediaList.value?.size ?: 0
            // Marks only the item whose position equals the starting index: 3 items with index 1
            // give (0,false),(1,true),(2,false). An index outside the list marks none, and an
            // empty list gives no indicators.
            repeat(mediaListSize) { index ->
                indicators.add(
                    MediaConsultActivity.IndicatorModel(
                        index,
                        index == this@MediaConsultActivityViewModel.index
                    )
                )
            }
            indicatorList.value = indicators
        }
    }
}
