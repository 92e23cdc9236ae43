/*
 * Builds the visible gallery tab list from DataStoreController settings, marking the stored
 * selected tab as checked, and lets the UI replace that list whole.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.enums.GalleryTab
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject

class GalleryViewModel @Inject constructor() : BaseViewModel() {

    @Stable
    data class GalleryTabModel(
        val tab: GalleryTab,
        val isChecked: Boolean,
    )

    var tabList by mutableStateOf<List<GalleryTabModel>>(mutableListOf())
        private set

    /**
     * 初始化 标签页 信息
     */
    fun initTabData() {
        tabList = mutableListOf<GalleryTabModel>().apply {
            // Tabs whose isShow is false are skipped. The selected tab is read again for each
            // shown tab, and if no tabId matches it, no tab is checked.
            DataStoreController.loadGalleryTab().forEach { tab ->
                if (tab.isShow) {
                    add(
                        GalleryTabModel(
                            tab = GalleryTab.judge(tab.tabId),
                            isChecked = (DataStoreController.loadSelectGalleryTab().id == tab.tabId)
                        )
                    )
                }
            }
        }
    }

    /**
     * 更新 tabList
     *
     * @param tabList 需要更新的值
     */
    fun updateTabList(tabList: List<GalleryTabModel>) {
        // The list is taken as given, with no check on how many tabs are checked.
        this.tabList = tabList
    }
}
