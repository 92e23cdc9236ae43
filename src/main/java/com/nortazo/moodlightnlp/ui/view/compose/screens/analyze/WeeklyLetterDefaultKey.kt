package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

// Default per-item lambda: yields null for every item.
object WeeklyLetterDefaultKey : (Any?) -> Nothing? {
    /**
     * The Nothing? return type allows null as the only possible result.
     */
    override fun invoke(item: Any?): Nothing? = null
}
