/*
 * Keeps gallery settings as Compose state backed by DataStoreController. The two sort flags are
 * read from storage when the view model is built, and each update writes them back at once. Tab
 * visibility works differently. initTabData splits the stored tabs into visible and gone lists.
 * setTabVisible, setTabGone and updateTabVisibleList edit only the in-memory lists. Nothing
 * reaches storage until saveTab is called. initTabData should run before any tab edits, because
 * the lists start empty.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject

class GallerySettingViewModel @Inject constructor() : BaseViewModel() {

    var isCalendarSortReverse by mutableStateOf(DataStoreController.loadIsGalleryCalendarSortReverse())
        private set

    fun updateIsCalendarSortReverse(isReverse: Boolean) {
        // The state is updated first so the UI reflects the change; the stored value follows in
        // the next call.
        isCalendarSortReverse = isReverse
        DataStoreController.saveIsGalleryCalendarSortReverse(isReverse)
    }

    var isMoodSortReverse by mutableStateOf(DataStoreController.loadIsGalleryMoodSortReverse())
        private set

    fun updateIsMoodSortReverse(isReverse: Boolean) {
        isMoodSortReverse = isReverse
        DataStoreController.saveIsGalleryMoodSortReverse(isReverse)
    }

    var tabVisibleList by mutableStateOf<List<GalleryTabModel>>(mutableListOf())
        private set
    var tabGoneList by mutableStateOf<List<GalleryTabModel>>(mutableListOf())
        private set

    fun initTabData() {
        val visibleList = mutableListOf<GalleryTabModel>()
        val goneList = mutableListOf<GalleryTabModel>()
        val tabList = DataStoreController.loadGalleryTab()
        // Each list keeps the stored order of its tabs.
        tabList.forEach {
            if (it.isShow) visibleList.add(it)
            else goneList.add(it)
        }
        tabVisibleList = visibleList
        tabGoneList = goneList
    }

    /**
     * Takes a complete new visible list, such as a reordered one. The gone list is unchanged.
     */
    fun updateTabVisibleList(tabList: List<GalleryTabModel>) {
        tabVisibleList = tabList
    }

    fun setTabVisible(tab: GalleryTabModel) {
        // New lists are built and assigned because changing the current list in place would not
        // notify the state. The tab is appended at the end, marked shown.
        val visibleList = mutableListOf<GalleryTabModel>()
        visibleList.addAll(tabVisibleList)
        visibleList.add(tab.copy(isShow = true))
        tabVisibleList = visibleList

        val goneList = mutableListOf<GalleryTabModel>()
        goneList.addAll(tabGoneList)
        // remove matches by equals against the tab as passed in. If nothing matches, the gone list
        // stays the same while the visible list still gains the tab.
        goneList.remove(tab)
        tabGoneList = goneList
    }

    fun setTabGone(tab: GalleryTabModel) {
        val visibleList = mutableListOf<GalleryTabModel>()
        visibleList.addAll(tabVisibleList)
        // The tab must equal its visible entry, which has isShow true, or it stays visible while
        // still being added to the gone list.
        visibleList.remove(tab)
        tabVisibleList = visibleList

        val goneList = mutableListOf<GalleryTabModel>()
        goneList.addAll(tabGoneList)
        goneList.add(tab.copy(isShow = false))
        tabGoneList = goneList
    }

    /**
     * Visible tabs are written first, then gone ones. This keeps the visible order for the next
     * initTabData split.
     */
    fun saveTab() {
        val tabList = mutableListOf<GalleryTabModel>()
        tabList.addAll(tabVisibleList)
        tabList.addAll(tabGoneList)
        DataStoreController.saveGalleryTab(tabList)
    }

}
