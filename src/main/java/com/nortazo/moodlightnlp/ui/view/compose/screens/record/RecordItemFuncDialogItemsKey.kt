/*
 * Turns a per-item key function into an index-based key lambda by reading the item at that index.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import com.nortazo.moodlightnlp.data.model.record.RecordMediaModel

internal class RecordItemFuncDialogItemsKey(
    private val key: (item: RecordMediaModel) -> Any,
    private val items: List<RecordMediaModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
