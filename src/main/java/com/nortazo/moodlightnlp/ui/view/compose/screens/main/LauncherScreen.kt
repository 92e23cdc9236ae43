/*
 * Shows the launch screen: on first composition it asks the view model to load data and config,
 * and the config callback routes the user onward through intoApp. The view model's uiState flags
 * decide whether the update dialog, the privacy agreement dialog, both or neither appear over an
 * otherwise empty background. The agreement dialog stores the user's choice in DataStoreController
 * and routes on. The update dialog either records a skipped version and fetches user info before
 * routing, or hands off to viewModel.updateApp(). intoApp is the single exit: welcome, main or
 * login, chosen from stored flags.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.modulesupport.ModuleSupportController
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.theme.colorLink
import com.nortazo.moodlightnlp.ui.view.activity.WebActivity
import com.nortazo.moodlightnlp.ui.view.activity.WebType
import com.nortazo.moodlightnlp.ui.viewmodel.main.LauncherViewModel
import com.nortazo.moodlightnlp.utils.local.LoginUtil

@Composable
fun LauncherScreen(
    viewModel: LauncherViewModel = hiltViewModel()
) {
    // Collected as Compose state, so each new uiState emission recomposes this screen and
    // re-checks both dialog flags below.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition; initData is called before getConfig, and routing happens only if the view
    // model invokes the getConfig callback.
    LaunchedEffect(Unit) {
        viewModel.initData()
        viewModel.getConfig {
            intoApp()
        }
    }

    // The theme wraps the dialogs as well as the column, so they use the same color scheme.
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The column holds only the status bar; the screen shows nothing else until a dialog
            // appears or navigation leaves it.
            StatusBar()
        }

        // 版本更新弹窗
        if (uiState.isShowUpdateDialog) {
            UpdateDialog()
        }

        // 隐私协议弹窗
        if (uiState.isShowAgreementDialog) {
            AgreementDialog()
        }
    }
}

/** 隐私协议弹窗 */
@Composable
private fun AgreementDialog(
    viewModel: LauncherViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Back press and outside taps are disabled, so the dialog is left only through its agree or
    // refuse actions.
    val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)

    // The dismiss callback clears the agreement flag in the view model, but with the properties
    // above neither back press nor an outside tap triggers it.
    Dialog(
        onDismissRequest = remember(viewModel) { { viewModel.showAgreementDialog(false) } },
        properties = properties
    ) {
        Surface(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colorScheme.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.guide_launcher_dialog_agreement_title),
                    modifier = Modifier
                        .padding(vertical = 10.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                AgreementText()
                // Agree marks the dialog as shown and the agreement as accepted before
                // ModuleSupportController.init(context) runs, then routes with intoApp; the lambda
                // is remembered per context so it captures the current one.
                Surface(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable(
                            onClick = remember(context) {
                                {
                                    DataStoreController.saveIsFirstShowAgreementDialog(false)
                                    DataStoreController.saveIsAgreeAgreement(true)
                                    ModuleSupportController.init(context)
                                    intoApp()
                                }
                            }
                        ),
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.primary
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(R.string.guide_launcher_dialog_agreement_button_agree),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // Refuse also marks the dialog as shown but stores the agreement as not accepted,
                // skips the module init done on agree, and still routes into the app.
                Box(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable(
                            onClick = remember {
                                {
                                    DataStoreController.saveIsFirstShowAgreementDialog(false)
                                    DataStoreController.saveIsAgreeAgreement(false)
                                    intoApp()
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                         text = stringResource(R.string.guide_launcher_dialog_agreement_button_refuse),
                         color = MaterialTheme.colorScheme.onPrimaryContainer,
                         fontSize = 16.sp,
                         fontWeight = FontWeight.Medium
                     )
                }
            }
        }
    }
}

/**
 * Builds the agreement body as three stacked paragraphs; the middle one carries two tappable words
 * that open WebActivity, each with a different WebType under the "type" extra.
 */
@Composable
private fun AgreementText() {
    val context = LocalContext.current

    val pageFirst = stringResource(R.string.guide_launcher_dialog_agreement_content_page_first)
    val pageSecond = stringResource(R.string.guide_launcher_dialog_agreement_content_page_second)

    val wordPrivacyPolicy = stringResource(R.string.guide_launcher_dialog_agreement_content_word_privacy_policy)
    val wordAnd = stringResource(R.string.guide_launcher_dialog_agreement_content_word_and)
    val wordServiceAgreement = stringResource(R.string.guide_launcher_dialog_agreement_content_word_service_agreement)
    val wordFullStop = stringResource(R.string.guide_launcher_dialog_agreement_content_word_ful_stop)

    val pageThird = stringResource(R.string.guide_launcher_dialog_agreement_content_page_third)

    // The middle paragraph is concatenated as pageSecond + privacy word (link) + wordAnd + service
    // word (link) + full stop, so only the two words are styled and clickable.
    val builderContent = buildAnnotatedString {
        append(pageSecond)
        val linkStyle = TextLinkStyles(
            style = SpanStyle(
                color = colorLink,
                fontSize = 14.sp
            )
        )
        // A Clickable annotation whose tag is the privacy word text; tapping it runs the listener
        // rather than opening any address.
        withLink(
            link = LinkAnnotation.Clickable(
                tag = wordPrivacyPolicy,
                styles = linkStyle,
                linkInteractionListener = remember(context) {
                    LinkInteractionListener {
                        // WebActivity is told which page to show only through the "type" extra,
                        // here WebType.PRIVACY_POLICY.
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("type", WebType.PRIVACY_POLICY)
                        context.startActivity(intent)
                    }
                }
            )
        ) {
            append(wordPrivacyPolicy)
        }
        append(wordAnd)
        // A Url annotation whose url is the service agreement word text; because a listener is
        // supplied, Compose calls it on tap instead of opening the url through the UriHandler.
        withLink(
            link = LinkAnnotation.Url(
                url = wordServiceAgreement,
                styles = linkStyle,
                linkInteractionListener = remember(context) {
                    LinkInteractionListener {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("type", WebType.SERVICE_AGREEMENT)
                        context.startActivity(intent)
                    }
                }
            )
        ) {
            append(wordServiceAgreement)
        }
        append(wordFullStop)
    }
    // All three paragraphs share the same size, line height and color, so the linked middle
    // paragraph differs only through the link style.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = pageFirst,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        Text(
            text = builderContent,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        Text(
            text = pageThird,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }
}

/** 版本更新弹窗 */
@Composable
private fun UpdateDialog(
    viewModel: LauncherViewModel = hiltViewModel()
) {
    // The dialog collects uiState itself to read newVersion, updateContent and
    // isShowForceUpdateButton.
    val uiState by viewModel.uiState.collectAsState()
    // Back press and outside taps are disabled here as well, so the onDismissRequest below is not
    // triggered by them.
    val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)

    Dialog(
        onDismissRequest = remember(viewModel) { { viewModel.showUpdateDialog(false) } },
        properties = properties
    ) {
        Surface(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colorScheme.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title string is formatted with newVersion, so the version appears inside the
                // localized title.
                Text(
                    text = stringResource(R.string.guide_launcher_dialog_update_title, uiState.newVersion),
                    modifier = Modifier
                        .padding(vertical = 10.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = uiState.updateContent,
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // When the force flag is true the skip button is left out, and the update
                    // button, with weight 1, takes the whole row by itself.
                    if (!uiState.isShowForceUpdateButton) {
                        // Both buttons use weight 1, so when both show they split the row evenly,
                        // with a 10 dp gap at the end of this one.
                        Button(
                            modifier = Modifier
                                .weight(1F)
                                .padding(end = 10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.surfaceContainer
                            ),
                            onClick = remember(uiState, viewModel) {
                                {
                                    // The skipped version is stored before user info is fetched;
                                    // routing happens only when getUserInfo invokes its callback.
                                    DataStoreController.saveJumpVersion(uiState.newVersion)
                                    viewModel.getUserInfo {
                                        intoApp()
                                    }
                                }
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.guide_launcher_dialog_update_button_skip),
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                    Button(
                        modifier = Modifier
                            .weight(1F),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer
                        ),
                        onClick = remember(viewModel) { { viewModel.updateApp() } }
                    ) {
                        Text(
                            text = stringResource(R.string.guide_launcher_dialog_update_button_update),
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    }
                }
            }
        }
    }
}

/**
 * Chooses where the launcher goes from two stored flags, checked in order: first launch beats
 * login state. For example, first-into-app true goes to welcome whatever the login flag;
 * first-into-app false and login true goes to main; both false goes to login.
 */
private fun intoApp() {
    if (DataStoreController.loadIsFirstIntoApp()) {
        // popUpTo with inclusive = true removes the launcher route from the back stack, so back
        // from welcome does not return here.
        NavigationManager.navigate("/main/welcome") {
            popUpTo("/main/launcher") {
                inclusive = true
            }
        }
        return
    }
    if (DataStoreController.loadIsLogin()) {
        // The same inclusive pop applies on the logged-in path to main.
        NavigationManager.navigate("/main") {
            popUpTo("/main/launcher") {
                inclusive = true
            }
        }
        return
    }
    // Reached only when neither flag is set; this branch does not pop the launcher route.
    LoginUtil.toLogin(true)
}
