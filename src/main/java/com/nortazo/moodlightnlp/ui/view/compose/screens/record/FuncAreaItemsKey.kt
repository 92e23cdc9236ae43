/*
 * Turns a per-item key function into an index-based key lambda by reading the item at that index
 * from the held list.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

internal class FuncAreaItemsKey(
    private val key: (item: RecordViewModel.TempMediaModel) -> Any,
    private val items: List<RecordViewModel.TempMediaModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
