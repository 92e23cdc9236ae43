/*
 * Gives each album row a content type, which is always null, though items[index] still throws on a
 * bad index.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

class AlbumItemContentType(
    private val items: List<RecordViewModel.TempMediaModel>
) : (Int) -> Any? {
    override fun invoke(index: Int) = items[index].run { null }
}
