/*
 * Groups the day-cover entries from the gallery repository into per-month buckets and publishes
 * them as one Compose state map. The map is replaced as a whole, so observers recompose once per
 * load. Until loadCalendarList's coroutine finishes, the map is empty. The UI can then pass one
 * month's list to judgeDay to find the entry for a given date.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.model.gallery.DayCoverModel
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository
import java.time.LocalDate
import javax.inject.Inject

class GalleryCalendarViewModel @Inject constructor(
    private val galleryRepository: GalleryRepository
) : BaseViewModel() {

    //日历表，以年月为key，定义为mutableStateOf，整体替换时刷新UI
    var calendarMap by mutableStateOf<Map<String, List<DayCoverModel>>>(emptyMap())
        private set

    fun loadCalendarList() {
        launch {
            //日历表，这里只是临时构建，不用mutableStateOf定义
            val calendarMap = mutableMapOf<String, MutableList<DayCoverModel>>()
            val dayCoverList = galleryRepository.loadDayCoverList()

            dayCoverList.forEach {

                //由年月组成的key，用于绑定日历表
                val key = it.date.year.toString() + "-" + it.date.monthValue
                // The bucket is created on the first entry of a month, so months without entries
                // have no key at all.
                if (calendarMap[key] == null) {
                    calendarMap[key] = mutableListOf()
                }

                //给日历表填充数据
                calendarMap[key]?.add(it)
            }
            // The local map shadows the property, and inside launch "this" is the coroutine scope,
            // so "this@GalleryCalendarViewModel." is needed. Assigning the finished map once gives a
            // single UI refresh.
            this@GalleryCalendarViewModel.calendarMap = calendarMap
        }
    }

    /**
     * Linear scan that returns the first entry whose date equals the given date. If several match,
     * the earliest in the list wins. It returns null for an empty list or when no date matches.
     */
    fun judgeDay(date: LocalDate, dayList: List<DayCoverModel>): DayCoverModel? {
        dayList.forEach {
            if (it.date == date) return it
        }
        return null
    }

}
