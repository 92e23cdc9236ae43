/*
 * Renders the year entry at a given index as a TimeLineYearItem and passes along the
 * onJumpToRecord callback held since construction.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.nortazo.moodlightnlp.data.model.gallery.TimeLineYearModel

class GalleryTimeLineScreenItemsDefault4 {

    private val items: List<TimeLineYearModel>

    /**
     * Handed unchanged to each TimeLineYearItem; this class never calls it itself.
     */
    private val onJumpToRecord: Function1<TimelineModel, Unit>

    constructor(
        items: List<TimeLineYearModel>,
        onJumpToRecord: Function1<TimelineModel, Unit>
    ) : super() {

        this.items = items
        this.onJumpToRecord = onJumpToRecord
    }

    @Composable
    fun invoke(item: LazyItemScope, index: Int) {

        // The LazyItemScope argument is unused, and only index selects the item.
        val TimeLineYearModel_item: TimeLineYearModel = (items.get(index))
        TimeLineYearItem(
            TimeLineYearModel_item,
            onJumpToRecord
        )
    }
}
