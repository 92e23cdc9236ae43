/*
 * Initialises three support controllers from a single call, passing each the same Context in a
 * fixed order: Bugly, then burial-point tracking, then phone-number auth.
 */
package com.nortazo.moodlightnlp.support.modulesupport

import android.content.Context
import com.nortazo.moodlightnlp.support.libsupport.aliauth.PhoneNumberAuthController
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController

object ModuleSupportController {

    fun init(application: Context) {
        BuglyController.init(application)
        BurialPointController.init(application)
        PhoneNumberAuthController.init(application)
    }
}
