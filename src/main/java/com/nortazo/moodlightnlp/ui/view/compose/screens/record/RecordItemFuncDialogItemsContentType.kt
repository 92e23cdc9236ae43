/*
 * Adapts a per-item content-type function into the index-based form a lazy list builder takes,
 * using the held list.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import com.nortazo.moodlightnlp.data.model.record.RecordMediaModel

internal class RecordItemFuncDialogItemsContentType(
    private val contentType: (item: RecordMediaModel) -> Any?,
    private val items: List<RecordMediaModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
