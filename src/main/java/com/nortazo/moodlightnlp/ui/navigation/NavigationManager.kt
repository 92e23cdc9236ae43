package com.nortazo.moodlightnlp.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Holds the app's one NavHostController, so screens and view models can navigate without it being
 * passed down. MoodLightNLPComposeNavigation sets [navController] before it builds the NavHost.
 */
object NavigationManager {

    lateinit var navController: NavHostController

    /**
     * Opens [route]; [builder] sets the options, such as `popUpTo(route) { inclusive = true }`.
     */
    fun navigate(route: String, builder: NavOptionsBuilder.() -> Unit = {}) {
        navController.navigate(route, builder)
    }

    /**
     * Pops the current screen off the back stack.
     */
    fun popBackStack() {
        navController.popBackStack()
    }
}
