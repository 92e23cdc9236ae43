/*
 * Adapts a per-item content-type function into the index-based form a lazy list builder takes, by
 * looking up the item at that index.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

internal class FuncAreaItemsContentType(
    private val contentType: (item: RecordViewModel.TempMediaModel) -> Any?,
    private val items: List<RecordViewModel.TempMediaModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
