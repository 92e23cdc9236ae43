package com.nortazo.moodlightnlp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Tracks whether the app is in the foreground, that is whether any of its activities is started.
 * MoodLightApplication registers it at start-up; screens read the flag as Compose state.
 */
object AppStateMonitor : Application.ActivityLifecycleCallbacks {

    private val appInForeground = mutableStateOf(false)
    private var startedCount = 0

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isAppInForeground(): State<Boolean> = appInForeground

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        appInForeground.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        // A configuration change stops the activity and starts its new instance at once; the app
        // stays in the foreground meanwhile.
        appInForeground.value = startedCount > 0 || activity.isChangingConfigurations
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
