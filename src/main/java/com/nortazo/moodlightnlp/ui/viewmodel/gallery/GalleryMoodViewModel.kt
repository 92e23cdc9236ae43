/*
 * Builds a month-keyed calendar of day-mood entries loaded from the gallery repository. The result
 * is exposed as Compose state that is swapped in whole once grouping is done, so it stays empty
 * until loadCalendarList completes. judgeDay picks the entry for one date out of a single month's
 * list.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.model.gallery.DayMoodModel
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository
import java.time.LocalDate
import javax.inject.Inject

class GalleryMoodViewModel @Inject constructor(
    private val galleryRepository: GalleryRepository
) : BaseViewModel() {

    /**
     * Keys are "year-month" with an unpadded month, for example "2024-3". Each list keeps the
     * repository's order.
     */
    var calendarMap by mutableStateOf<Map<String, List<DayMoodModel>>>(emptyMap())
        private set

    fun loadCalendarList() {
        launch {
            //日历表，这里只是临时构建，不用mutableStateOf定义
            val calendarMap = mutableMapOf<String, MutableList<DayMoodModel>>()

            //日历表坑位数据
            val dayMoodList = galleryRepository.loadDayMoodList()
            dayMoodList.forEach {
                //由年月组成的key，用于绑定日历表
                val key = it.date.year.toString() + "-" + it.date.monthValue
                // Only months that have at least one entry get a key.
                if (calendarMap[key] == null) {
                    calendarMap[key] = mutableListOf()
                }
                //给日历表填充数据
                calendarMap[key]?.add(it)
            }

            // "this@GalleryMoodViewModel." targets the property shadowed by the local map (inside
            // launch a plain "this" is the coroutine scope). One assignment means one UI refresh.
            this@GalleryMoodViewModel.calendarMap = calendarMap
        }
    }

    /**
     * Returns the first entry whose date matches. It returns null when the list is empty or no
     * entry has that date.
     */
    fun judgeDay(date: LocalDate, dayList: List<DayMoodModel>): DayMoodModel? {
        dayList.forEach {
            if (it.date == date) return it
        }
        return null
    }

}
