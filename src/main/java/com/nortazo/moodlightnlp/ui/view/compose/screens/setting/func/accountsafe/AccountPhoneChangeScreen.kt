/*
 * Renders the screen for binding a new phone number: a phone field, an SMS code field with a send
 * button, and a confirm button, all wired to AccountPhoneChangeViewModel. Both fields read their
 * text straight from view model properties and send each edit back through its update method,
 * while the send button's label comes from the collected uiState. initData runs once when the
 * screen enters composition, and the screen itself holds no state. Sending the code and confirming
 * are passed to the view model with no arguments, so it works from the values it already holds.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.common.input.GuidePageInput
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel

@Composable
fun AccountPhoneChangeScreen(
    viewModel: AccountPhoneChangeViewModel = hiltViewModel()
) {
    // Reading state.value inside the send button's Text ties that text to uiState, so it redraws
    // on each new emission.
    val state = viewModel.uiState.collectAsState()

    // Keyed on Unit, this runs once per entry into composition. Recompositions skip it, but
    // leaving the screen and coming back runs initData again.
    LaunchedEffect(Unit){
        viewModel.initData()
    }

    MoodLightNLPTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()

            // Back pops the shared NavigationManager stack rather than a locally passed
            // controller.
            TitleBar(
                title = stringResource(id = R.string.setting_account_safe_account_bind_phone_title),
                onBackPressed = { NavigationManager.popBackStack() }
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxSize()
            ) {
                // Input flows one way: each keystroke goes to updatePhone, and the field then
                // shows whatever viewModel.phone holds.
                GuidePageInput(
                    modifier = Modifier.padding(vertical = 10.dp),
                    hint = stringResource(id = R.string.setting_account_safe_account_bind_phone_phone_hint),
                    value = viewModel.phone,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    onValueChange = { viewModel.updatePhone(it) }
                )
                Row(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .fillMaxWidth()
                ) {
                    // weight(1f) gives the code field all width left after the send button, so the
                    // button keeps its text width.
                    GuidePageInput(
                        modifier = Modifier
                            .weight(1f),
                        hint = stringResource(id = R.string.setting_account_safe_account_bind_phone_sms_code_hint),
                        value = viewModel.smsCode,
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        onValueChange = { viewModel.updateSmsCode(it) }
                    )

                    // padding comes before clickable, so the 20.dp gap to the code field stays
                    // outside the tap area.
                    Surface(
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .clickable { viewModel.sendSmsCode() },
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        Box(
                            modifier = Modifier.height(44.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The label text comes only from view model state, so any change to
                            // it, such as after sending, happens there.
                            Text(
                                text = state.value.smsCodeTip,
                                modifier = Modifier
                                    .padding(horizontal = 20.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }
                    }

                }
                // The 20.dp vertical padding sits outside clickable, so taps in those margins do
                // not call changePhone.
                Surface(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable { viewModel.changePhone() },
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.primary
                ) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = stringResource(R.string.setting_account_safe_account_bind_phone_button_confirm), color = MaterialTheme.colorScheme.onPrimary)
                    }
                }
            }
        }
    }

}
