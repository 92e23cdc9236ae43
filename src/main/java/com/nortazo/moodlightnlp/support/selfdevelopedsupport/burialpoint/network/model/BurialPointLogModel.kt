/*
 * Top-level log record grouping user, event, application and system sections; each section is
 * nullable, so any subset may be sent.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.model

data class BurialPointLogModel(
    val user: BurialPointLogUserModel?,
    val event: BurialPointLogEventModel?,
    val application: BurialPointLogApplicationModel?,
    val system: BurialPointLogSystemModel?,
)
