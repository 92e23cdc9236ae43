/*
 * Backs the media preview screen. It loads a bullet's text and media from the repository into
 * LiveData, builds the position indicators, and can set one media item as the cover. bulletId,
 * index and currentDateString are plain fields that the caller must set before the matching method
 * runs. The content expansion flag is LiveData and starts expanded.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.domain.repository.RecordRepository
import com.nortazo.moodlightnlp.ui.view.activity.MediaPreviewActivity
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class MediaPreviewActivityViewModel @Inject constructor(
    private val application: Application,
    private val recordRepository: RecordRepository
) : BaseAndroidViewModel(application) {

    var bulletId: Long = 0 // Bullet ID
    var index: Int = 0 // 初始索引坐标
    var currentDateString: String = "" // 当前日期

    var content = MutableLiveData<String>() // Bullet 噪声内容
    var mediaList = MutableLiveData<List<BulletMediaEntity>>() // Bullet 中当前媒体列表
    var isContentExpand = MutableLiveData(true) // 是否展开噪声内容
    var indicatorList = MutableLiveData<List<MediaPreviewActivity.IndicatorModel>>() // 索引列表

    fun loadBulletWithMediaList() {
        launch {
            val bulletWithMediaList = recordRepository.loadBulletWithMediaList(bulletId)
            // 设置噪声内容
            content.value = bulletWithMediaList.first?.input ?: ""
            // 设置媒体列表
            mediaList.value = bulletWithMediaList.second
            // 初始化索引列表
            val indicators: MutableList<MediaPreviewActivity.IndicatorModel> = mutableListOf()
            val mediaListSize = mediaList.value?.size ?: 0
            // Builds one indicator per item and selects only the one at the starting index. For
            // example, index 0 over 2 items gives (0,true),(1,false).
            repeat(mediaListSize) { index ->
                indicators.add(
                    MediaPreviewActivity.IndicatorModel(
                        index,
                        index == this@MediaPreviewActivityViewModel.index
                    )
                )
            }
            indicatorList.value = indicators
        }
    }

    fun setBulletCover(mediaId: Long) {
        launch {
            // The cover is set by currentDateString and the media id, not by bulletId, so the date
            // field must already be filled. The toast appears only after this call returns.
            recordRepository.setBulletCover(currentDateString, mediaId)
            // Toast
            ToastUtil.showShortToast(application.resources.getString(R.string.record_media_toast_set_cover_success))
        }
    }
}
