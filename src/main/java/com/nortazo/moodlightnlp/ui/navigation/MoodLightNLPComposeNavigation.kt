/*
 * Builds the app's screen graph with Compose Navigation, mapping each string route to the screen
 * composable it shows and starting at "/main/launcher". The controller created here is stored in
 * NavigationManager.navController, so the screens and other callers navigate through that shared
 * object rather than receiving one as a parameter. Routes with a query part declare typed
 * arguments, and each destination reads them back from its back stack entry's Bundle, falling back
 * to a fixed value when the Bundle is absent. Navigating to a route string that matches none of
 * these patterns cannot reach any screen here.
 */
package com.nortazo.moodlightnlp.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.nortazo.moodlightnlp.ui.view.compose.screens.accompany.AccompanyReportScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.account.LoginEmailScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.account.LoginPhoneScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.invite.ActivityInviteScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.RandomShowScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.WeeklyLetterScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.VineAnalyseScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.VineDetailScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.VineLauncherScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.gallery.GallerySettingScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.gallery.SearchScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.AIFriendSelectScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.AIReplyScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.IntroduceScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.LauncherScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.MainScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.NameInputScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.RecordInputScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.ThemeSelectScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.main.WelcomeScrees
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.SettingExtraScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.SettingMoreScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.SettingScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.accountsafe.AccountDeleteScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.accountsafe.AccountEmailChangeScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.accountsafe.AccountPhoneChangeScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.export.PdfPreviewScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback.FeedbackDetailScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback.FeedbackListScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback.FeedbackPutScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.test.MinimaxTestScreen
import com.nortazo.moodlightnlp.ui.view.compose.screens.test.TestItemListScreen

@Composable
fun MoodLightNLPComposeNavigation() {
    // rememberNavController keeps one controller instance across recompositions, so repeated runs
    // reassign the same object. The assignment comes before NavHost so that any screen reading
    // NavigationManager.navController during composition sees the controller that hosts it.
    NavigationManager.navController = rememberNavController()
    NavHost(
        navController = NavigationManager.navController,
        startDestination = "/main/launcher"
    ) {
        // The registration order of destinations does not matter for matching; only
        // startDestination picks the first screen shown.
        composable("/main/launcher") {
            LauncherScreen()
        }
        composable("/main/welcome") {
            WelcomeScrees()
        }
        composable("/main/welcome/name_input") {
            NameInputScreen()
        }
        composable("/main/welcome/select_theme") {
            ThemeSelectScreen()
        }
        composable("/main/welcome/record") {
            RecordInputScreen()
        }
        // Both values come from the query string, for example
        // "/main/welcome/ai_replay?bullet_id=42&input_content=hi" gives bulletId 42L and
        // inputContent "hi".
        composable(
            "/main/welcome/ai_replay?bullet_id={bullet_id}&input_content={input_content}",
            arguments = listOf(
                navArgument("bullet_id") { type = NavType.LongType },
                navArgument("input_content") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val bulletId = backStackEntry.arguments?.getLong("bullet_id") ?: 0L
            // input_content is free text inside a query string, so a caller must percent-encode
            // it; an unencoded '&' would end the value early and start another parameter.
            val inputContent = backStackEntry.arguments?.getString("input_content") ?: ""
            AIReplyScreen(bulletId = bulletId, inputContent = inputContent)
        }
        composable("/main/welcome/ai_friend_select") {
            AIFriendSelectScreen()
        }
        composable("/main/welcome/introduce") {
            IntroduceScreen()
        }

        // The phone and email login routes parse is_to_main the same way, so a change to one
        // should usually be mirrored in the other.
        composable("/account/login/phone?is_to_main={is_to_main}",
            arguments = listOf(
                navArgument("is_to_main") { type = NavType.BoolType },
            ) ) { backStackEntry ->
            val isToMain = backStackEntry.arguments?.getBoolean("is_to_main", false) ?: false
            // getBoolean with a default of false covers a missing key, and the elvis covers a
            // missing Bundle, so isToMain is false unless the route carries is_to_main=true.
            LoginPhoneScreen(isToMain = isToMain)
        }
        composable("/account/login/email?is_to_main={is_to_main}",
            arguments = listOf(
                navArgument("is_to_main") { type = NavType.BoolType },
            ) ) { backStackEntry ->
            val isToMain = backStackEntry.arguments?.getBoolean("is_to_main", false) ?: false
            LoginEmailScreen(isToMain = isToMain)
        }
        composable("/main") {
            MainScreen()
        }
        composable("/accompany/report") {
            AccompanyReportScreen()
        }
        composable("/gallery/search") {
            SearchScreen()
        }
        composable("/gallery/setting") {
            GallerySettingScreen()
        }
        // Unlike the other destinations, vip_from_which_place has no fallback and reaches
        // SettingScreen as null when absent. Only isShowVip is defaulted, and that happens at the
        // call below.
        composable("/setting/setting?is_show_vip={is_show_vip}&vip_from_which_place={vip_from_which_place}",
            arguments = listOf(
                navArgument("is_show_vip") { type = NavType.BoolType },
                navArgument("vip_from_which_place") { type = NavType.StringType }
            )) { backStackEntry ->
            val isShowVip = backStackEntry.arguments?.getBoolean("is_show_vip",false)
            val vipFrom = backStackEntry.arguments?.getString("vip_from_which_place")
            SettingScreen(isShowVip = isShowVip ?: false , vipFromWhichPlace = vipFrom)
        }
        // For example, "/setting/setting_more?is_show_notification=true" passes true positionally
        // to SettingMoreScreen; without the parameter it is false.
        composable("/setting/setting_more?is_show_notification={is_show_notification}",
            arguments = listOf(
                navArgument("is_show_notification") { type = NavType.BoolType }
            )) { backStackEntry ->
            val isShowNotification =
                backStackEntry.arguments?.getBoolean("is_show_notification",false) ?: false
            SettingMoreScreen(isShowNotification)
        }
        composable("/setting/setting_extra") {
            SettingExtraScreen()
        }
        composable("/setting/pdf_preview?file_path={file_path}",
        arguments = listOf(
        navArgument("file_path") { type = NavType.StringType }
        )){
                backStackEntry ->
            val filePath =
                backStackEntry.arguments?.getString("file_path") ?: ""
            // file_path is decoded once by navigation before PdfPreviewScreen gets it, so callers must
            // percent-encode the path into the route (pdfPreviewPath does). A raw path containing
            // reserved characters would arrive changed.
            PdfPreviewScreen(filePath)
        }
        composable("/account/delete") {
            AccountDeleteScreen()
        }
        composable("/account/change_phone") {
            AccountPhoneChangeScreen()
        }
        composable("/account/change_email") {
            AccountEmailChangeScreen()
        }
        composable("/setting/feedback_put") {
            FeedbackPutScreen()
        }
        composable("/setting/feedback_list") {
            FeedbackListScreen()
        }
        // feedback_id is declared as a string, so an id is passed through as text and
        // FeedbackDetailScreen receives "" when it is missing.
        composable("/setting/feedback_detail?feedback_id={feedback_id}", arguments = listOf(
            navArgument("feedback_id") { type = NavType.StringType }
        )) { backStackEntry ->
            val feedbackId = backStackEntry.arguments?.getString("feedback_id") ?: ""
            FeedbackDetailScreen(feedbackId = feedbackId)
        }

        composable("/analyze/vine/launcher") {
            VineLauncherScreen()
        }

        // Only result has a declared defaultValue in this route. The same "0" is used as the
        // Bundle fallback below, so a missing result always reaches VineDetailScreen as "0".
        composable("/analyze/vine/detail?event_id={event_id}&is_into_analyse={is_into_analyse}&result={result}", arguments = listOf(
            navArgument("event_id") { type = NavType.LongType },
            navArgument("is_into_analyse") { type = NavType.BoolType },
            navArgument("result") { type = NavType.StringType
                defaultValue = "0"}
        )) { backStackEntry ->
            val eventId = backStackEntry.arguments?.getLong("event_id") ?: 0L
            // Bundle.getBoolean without a default yields false for a missing key, so
            // is_into_analyse behaves as false unless it is given.
            val isIntoAnalyse = backStackEntry.arguments?.getBoolean("is_into_analyse") ?: false
            val result = backStackEntry.arguments?.getString("result") ?: "0"
            VineDetailScreen(eventId = eventId, isIntoAnalyse = isIntoAnalyse , result = result)
        }

        // This route carries five values, all of which a caller must place in the query string.
        // event_id and create_time must be whole numbers because they are declared as LongType.
        composable("/analyze/vine/analyze?event_id={event_id}&result={result}&profiles_id={profiles_id}&profiles_like={profiles_like}&create_time={create_time}", arguments = listOf(
            navArgument("event_id") { type = NavType.LongType },
            navArgument("result") { type = NavType.StringType },
            navArgument("profiles_id") { type = NavType.StringType },
            navArgument("profiles_like") { type = NavType.StringType },
            navArgument("create_time") { type = NavType.LongType }
        )) { backStackEntry ->
            val eventId = backStackEntry.arguments?.getLong("event_id") ?: 0L
            // The fallback for result here is "", not the "0" used by the detail route, so the two
            // screens can receive different values when result is absent.
            val result = backStackEntry.arguments?.getString("result") ?: ""
            val profilesId = backStackEntry.arguments?.getString("profiles_id") ?: ""
            val profilesLike = backStackEntry.arguments?.getString("profiles_like") ?: ""
            // Bundle.getLong returns 0 for a missing key, so createTime is 0L both when the key is
            // absent and when the Bundle is null.
            val createTime = backStackEntry.arguments?.getLong("create_time") ?: 0L
            VineAnalyseScreen(eventId = eventId,
                result = result ,
                profilesId = profilesId,
                profilesLike = profilesLike,
                createTime = createTime
            )
        }
        // The "/test" routes are registered like every other destination, so they can be reached
        // by any caller that navigates to their paths.
        composable("/test/item_list") {
            TestItemListScreen()
        }

        composable("/test/minimax") {
            MinimaxTestScreen()
        }
        composable("/analyze/weekly_mail"){
            WeeklyLetterScreen()
        }
        composable("/analyze/random_show") {
            RandomShowScreen()
        }
        composable("/analyze/flip_book") {
            // FlipBookScreen is the only screen here that gets its back action as a lambda. That
            // lambda pops the shared controller, which removes FlipBookScreen and returns to
            // whatever destination pushed it.
            FlipBookScreen(onBackClick = {
                NavigationManager.navController.popBackStack()
            })
        }
        // Like most routes here, this one takes no arguments, so the screen must obtain its data
        // elsewhere.
        composable("/activity/invite") {
            ActivityInviteScreen()
        }
    }
}
