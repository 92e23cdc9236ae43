/*
 * Invoking this callback passes the chosen month id, which may be null, straight to the view
 * model's applyFilter.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel

private class FlipBookFilterAction (
    private val viewModel : FlipBookViewModel ,
) : (Long?) -> Unit {
    override fun invoke (filterMonthId : Long?) {
        viewModel.applyFilter(filterMonthId)
    }
}
