/*
 * Builds each album row key by passing the index and its item from items to the supplied key
 * function.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

class AlbumItemKey(
    private val key: (index: Int, item: RecordViewModel.TempMediaModel) -> Any,
    private val items: List<RecordViewModel.TempMediaModel>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
