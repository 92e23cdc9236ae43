/*
 * Renders the screen for changing the account's bound email, with an email field, a verification
 * code field beside a send-code button, and a confirm button. Typed text goes straight to the view
 * model through updateEmail and updateEmailCode. The fields read viewModel.email and
 * viewModel.emailCode directly rather than reading uiState. Only the send-code label comes from
 * the collected uiState. initData is requested when the screen enters composition, and back
 * navigation goes through NavigationManager.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.accountsafe

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.common.input.GuidePageInput
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountEmailChangeViewModel

/**
 * The view model defaults to a Hilt-provided instance tied to the current ViewModelStoreOwner, so
 * callers normally pass nothing, while previews or tests can supply their own.
 */
@Composable
fun AccountEmailChangeScreen(
    viewModel: AccountEmailChangeViewModel = hiltViewModel<AccountEmailChangeViewModel>(),
){
    // Collecting uiState as Compose State means each new emission recomposes whatever reads state,
    // which here is only the send-code button label.
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, so initData runs once each time the screen enters composition and not on
    // recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        viewModel.initData()
    }
    MoodLightNLPTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        ) {
            StatusBar()
            // The back action pops the navigation back stack.
            TitleBar(
                stringResource(R.string.setting_account_safe_account_bind_email_title),
                onBackPressed = { NavigationManager.popBackStack() },
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxSize(),
            ) {
                // The email keyboard type only changes the soft keyboard layout and does not
                // reject any characters typed.
                GuidePageInput(
                    modifier = Modifier.padding(vertical = 10.dp),
                    hint = stringResource(R.string.setting_account_safe_account_bind_email_phone_hint),
                    value = viewModel.email,
                    onValueChange = viewModel::updateEmail,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Email
                    ),
                )
                Row(
                    modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(),
                ) {
                    // weight(1f) lets the code field take whatever width is left after the
                    // send-code button is measured. For example, a 330dp row minus a 110dp button
                    // and its 20dp gap leaves 200dp for the field.
                    GuidePageInput(
                        modifier = Modifier.weight(1f),
                        hint = stringResource(R.string.setting_account_safe_account_bind_email_sms_code_hint),
                        value = viewModel.emailCode,
                        onValueChange = viewModel::updateEmailCode,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number
                        )
                    )
                    // The padding comes before clickable, so the 20dp gap next to the code field
                    // does not respond to taps. Nothing here disables the button, so each tap
                    // calls sendSmsCode.
                    Surface(
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .clickable{ viewModel.sendSmsCode() },
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ){
                        // The height is fixed at 44dp, so the width of the smsCodeTip text sets
                        // the width of the button.
                        Box(modifier = Modifier.height(44.dp), contentAlignment = Alignment.Center){
                            Text(
                                state.smsCodeTip,
                                modifier = Modifier.padding(horizontal = 20.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                            )
                        }
                    }
                }

                // The 20dp vertical padding sits outside clickable, so only the 40dp bar responds
                // to taps. A tap calls changeEmail without any field check on this side.
                Surface(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable { viewModel.changeEmail() },
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.primary,
                ){
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // onPrimary keeps the label readable against the primary fill.
                        Text(text = stringResource(R.string.setting_account_safe_account_bind_email_button_confirm), color = MaterialTheme.colorScheme.onPrimary)
                    }
                }
            }
        }
    }
}
