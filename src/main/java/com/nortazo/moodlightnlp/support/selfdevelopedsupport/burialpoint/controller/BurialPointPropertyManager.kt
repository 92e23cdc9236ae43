package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller

/**
 * Groups property-key string constants in one nested object per event type.
 */
object BurialPointPropertyManager {
    object TabSwitchedClickEvent {
        const val SWITCHED_TAB = "switched_tab"
    }
}
