/*
 * Groups page-name string constants for the Main screen, each value prefixed with "Main-".
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller

object BurialPointPageManager {
    object Main {
        const val JOURNAL = "Main-Journal"
        const val INSIGHTS = "Main-Insights"
        const val GALLERY = "Main-Gallery"
        const val FRIEND = "Main-Friend"
    }
}
