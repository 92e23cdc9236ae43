/*
 * Builds the account deletion screen: a title bar with back navigation, a numeric phone field, a
 * numeric SMS code field beside a send-code button, and a delete button. The typed text lives on
 * AccountDeleteViewModel, and every edit is forwarded to its update methods. The send-code label
 * comes from the collected uiState. The screen asks the view model to initialise once, and both
 * buttons call straight into it with no checks of their own, so validation and the request flow
 * rest with the view model.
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
import androidx.compose.runtime.getValue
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
import com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel

@Composable
fun AccountDeleteScreen(
    viewModel: AccountDeleteViewModel = hiltViewModel()
) {
    // uiState must be a StateFlow, since collectAsState is called without an initial value; any
    // new smsCodeTip emitted by the view model recomposes the send-code label.
    val uiState by viewModel.uiState.collectAsState()

    // The Unit key never changes, so initData runs once when the screen enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.initData()
    }

    // The theme wraps everything here so that every MaterialTheme.colorScheme read below resolves
    // against the app's colours.
    MoodLightNLPTheme {
        Column(
            Modifier.background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()

            // Back is handled through NavigationManager.popBackStack instead of a NavController
            // passed in, so the screen takes no navigation parameters.
            TitleBar(
                title = stringResource(R.string.setting_account_safe_account_delete_title),
                onBackPressed = { NavigationManager.popBackStack() },
            )

            // Padding comes before fillMaxSize, so the inputs and buttons sit 15dp in from each
            // side. Both input fields read their value from viewModel.phone and viewModel.smsCode
            // rather than from uiState, so each field shows only what the view model stores after
            // updatePhone or updateSmsCode.
            Column(
                Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxSize()
            ) {
                /*输入手机号*/
                GuidePageInput(
                    Modifier
                        .padding(vertical = 10.dp),
                    hint = stringResource(R.string.setting_account_safe_account_delete_phone_hint),
                    value = viewModel.phone,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    onValueChange = { viewModel.updatePhone(it) }
                )

                /*验证码框*/
                Row(
                    Modifier
                        .padding(
                            vertical = 10.dp
                        )
                        .fillMaxWidth()
                ) {
                    // weight(1f) gives the code field all the width left in the row after the send
                    // button takes its natural width.
                    GuidePageInput(
                        modifier = Modifier.weight(1f),
                        hint = stringResource(R.string.setting_account_safe_account_delete_sms_code_hint),
                        value = viewModel.smsCode,
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        onValueChange = { viewModel.updateSmsCode(it) }
                    )

                    /*发送验证码按钮*/
                    Surface(
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .clickable {
                                // The start padding is applied before clickable, so the 20dp gap
                                // is not tappable. Nothing here disables the button, so every tap
                                // reaches sendSmsCode.
                                viewModel.sendSmsCode()
                            },
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        // The fixed 44dp height keeps the button roughly level with the input
                        // beside it, whatever the label length.
                        Box(
                            Modifier.height(44.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The label is whatever smsCodeTip currently holds, so the view model
                            // alone decides what the button says after each send.
                            Text(
                                text = uiState.smsCodeTip,
                                modifier = Modifier.padding(horizontal = 20.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }
                    }
                }

                /*注销账号按钮*/
                Surface(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable {
                            // Vertical padding is applied before clickable, so the 20dp margins
                            // stay outside the tappable area. The full-width 40dp pill calls
                            // deleteAccount directly, with no confirmation step on this screen.
                            viewModel.deleteAccount()
                        },
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.error,
                ) {
                    // The label uses onBackground over the error-coloured surface, and the Box
                    // fills the pill so the text stays centred.
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                        content = {
                            Text(
                                text = stringResource(R.string.setting_account_safe_account_delete_button),
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    )
                }
            }
        }
    }
}
