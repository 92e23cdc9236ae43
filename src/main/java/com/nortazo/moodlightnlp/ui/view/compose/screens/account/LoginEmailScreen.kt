/*
 * Renders the email login screen: an email field, a verification code field with a send-code
 * button, an agreement checkbox with links to two web pages, and a login button. The two text
 * values and the agreement flag live in LoginEmailViewModel. The screen reads uiState for the
 * send-code label, the checkbox and the account-deleted dialog, and passes each edit and tap back
 * to the view model. The login button checks the inputs before it saves an analytics event and
 * calls loginByEmail. Both the login callback and the dialog's confirm button end in intoNextPage,
 * which picks the destination from isToMain and removes this screen from the back stack.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.account

import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginButtonClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginPageExposureEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login.LoginType
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.common.dialog.CommonSelectDialog
import com.nortazo.moodlightnlp.ui.common.input.GuidePageInput
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.theme.colorLink
import com.nortazo.moodlightnlp.ui.view.activity.WebActivity
import com.nortazo.moodlightnlp.ui.view.activity.WebType
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil

/**
 * isToMain is only handed on to intoNextPage, where it picks both the destination route and which
 * login route is popped; it has no effect on what this screen draws.
 */
@Composable
fun LoginEmailScreen(
    viewModel: LoginEmailViewModel = hiltViewModel(),
    isToMain: Boolean //是否直接进入主页面
) {

    // Because the value is delegated with by, every read of state in this function, including
    // reads inside the click lambdas, gets the latest collected value; any change in uiState
    // recomposes the screen.
    val state by viewModel.uiState.collectAsState()

    // Keyed on Unit, so initData runs once when the screen enters composition and not on
    // recomposition; it runs again only if the screen leaves the composition and comes back.
    LaunchedEffect(Unit){
        viewModel.initData()
    }

    // A separate effect with the same Unit key, so the exposure event is saved once per entry into
    // composition, independent of initData.
    LaunchedEffect(Unit) {
        //打点存储
        BurialPointController.saveBurialPointEvent(LoginPageExposureEvent(
            LoginPageExposureEvent.LoginPageType.EMAIL
        ))
    }

    MoodLightNLPTheme {

        val context = LocalContext.current
        // The hints and button text are resolved here because stringResource is composable; the
        // toasts inside the click lambda cannot call it and use context.resources.getString
        // instead.
        val emailInputHint = stringResource(R.string.account_login_input_email_hint)
        val smsCodeInputHint = stringResource(R.string.account_login_input_sms_code_hint)
        val loginButtonText = stringResource(R.string.account_login_button)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            StatusBar()

            Box(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //Logo
                    Image(
                        modifier = Modifier
                            .padding(bottom = 60.dp)
                            .size(60.dp),
                        painter = painterResource(id = R.drawable.ic_launcher),
                        contentDescription = "logo"
                    )

                    //输入框
                    GuidePageInput(
                        modifier = Modifier.padding(
                            vertical = 10.dp
                        ),
                        hint = emailInputHint,
                        value = viewModel.email,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Email
                        )
                    ) {
                        // The field shows viewModel.email rather than a local copy, so every
                        // keystroke must go through updateEmail for the text on screen to change.
                        viewModel.updateEmail(it)
                    }
                    Row(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) lets the code field take all the width left over after the
                        // send-code Surface to its right.
                        GuidePageInput(
                            modifier = Modifier.weight(1f),
                            hint = smsCodeInputHint,
                            value = viewModel.smsCode,
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType =  KeyboardType.Number
                            )
                        ) {
                            viewModel.updateSmsCode(it)
                        }

                        //获取验证码区域
                        Surface(
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .clickable {
                                    // The tap goes straight to sendSmsCode; the label below comes
                                    // from state.smsCodeTip, so the view model decides what this
                                    // button says.
                                    viewModel.sendSmsCode()
                                },
                            shape = RoundedCornerShape(20.dp),
                            color = MaterialTheme.colorScheme.background,
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                        ) {

                            Box(
                                modifier = Modifier.height(44.dp),
                                contentAlignment = Alignment.Center,
                            ) {

                                // The text is padded 20dp on each side inside a 44dp high box, so
                                // the rounded outline grows with the length of the label.
                                Text(
                                    modifier = Modifier.padding(horizontal = 20.dp),
                                    text = state.smsCodeTip,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )

                            }

                        }

                    }

                    // AgreementCheckArea makes its own hiltViewModel() call, which under the same
                    // ViewModelStoreOwner returns this screen's LoginEmailViewModel, so the flag
                    // it toggles is the same state.isCheckAgreement the login button checks.
                    AgreementCheckArea()

                    PrimaryButton(
                        text = loginButtonText
                    ) {

                        //判空处理
                        if (TextUtils.isEmpty(viewModel.email)){
                            // Checks run in the order email, code, agreement, and the first
                            // failure shows one toast and returns; TextUtils.isEmpty treats null
                            // and a zero-length string as empty, so a value made only of spaces
                            // passes.
                            ToastUtil.showShortToast(context.resources.getString(R.string.account_login_toast_email_empty))
                            return@PrimaryButton
                        }
                        if (TextUtils.isEmpty(viewModel.smsCode)){
                            ToastUtil.showShortToast(context.resources.getString(R.string.account_login_toast_sms_code_empty))
                            return@PrimaryButton
                        }
                        // The agreement flag is read at click time through the delegated state, so
                        // a tick made just before the tap counts.
                        if (!state.isCheckAgreement) {
                            ToastUtil.showShortToast(context.resources.getString(R.string.account_login_toast_agreement_not_check))
                            return@PrimaryButton
                        }

                        //打点存储
                        BurialPointController.saveBurialPointEvent(LoginButtonClickEvent(
                            LoginType.EMAIL_WITH_SMS_CODE
                        ))

                        //登录
                        viewModel.loginByEmail {
                            // Navigation happens only inside this callback, so the screen stays in
                            // place until loginByEmail invokes it.
                            intoNextPage(isToMain)
                        }

                    }
                }
            }

        }

        // The dialog stays shown as long as this flag is true. Dismissing it and cancelling the login
        // clear it; the confirm button leaves this screen after loading the user info.
        if (state.isShowAccountDeleteTipDialog) {
            //账号被删除弹窗
            CommonSelectDialog(
                title = stringResource(R.string.account_login_dialog_account_delete_tip_title),
                text = stringResource(R.string.account_login_dialog_account_delete_tip_content),
                cancelText = stringResource(R.string.account_login_dialog_account_delete_tip_button_cancel_login),
                confirmText = stringResource(R.string.account_login_dialog_account_delete_tip_button_into_app),
                onDismissRequest = {
                    //取消弹窗
                    viewModel.showAccountDeleteTipDialog(false)
                },
                onCancelButtonClick = {
                    //取消登录，并登出
                    viewModel.logout()
                    viewModel.showAccountDeleteTipDialog(false)
                },
                onConfirmButtonClick = {
                    //确认登录，进入app
                    viewModel.loadUserInfo {
                        //跳转至下一页
                        intoNextPage(isToMain)
                    }
                }
            )
        }
    }
}

/**
 * Needs nothing from the caller because the view model comes from the default parameter; the row
 * shows a toggle icon, a line of lead-in text, and a second row holding the two links.
 */
@Composable
private fun AgreementCheckArea(
    model: LoginEmailViewModel = hiltViewModel()
) {

    val state by model.uiState.collectAsState()
    val context = LocalContext.current

    //是否同意法律文件
    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Tapping the icon sets the flag to the opposite of the value currently in state; the icon
        // then swaps between ic_select and ic_select_not once the new state is collected.
        Image(
            modifier = Modifier
                .padding(end = 10.dp)
                .clickable {
                    //更改同意状态
                    model.setIsCheckAgreement(!state.isCheckAgreement)
                },
            painter = painterResource(id = if (state.isCheckAgreement) R.drawable.ic_select else R.drawable.ic_select_not),
            contentDescription = "select",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            //同意文本信息
            Text(
                text = stringResource(R.string.account_login_agreement_check_agree),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                //隐私政策
                Text(
                    modifier = Modifier.clickable {
                        val intent = Intent(context, WebActivity::class.java)
                        // An enum goes through putExtra(String, Serializable), so WebActivity must
                        // read the "type" extra as a Serializable under that same key.
                        intent.putExtra("type", WebType.PRIVACY_POLICY)
                        context.startActivity(intent)
                    },
                    text = stringResource(R.string.account_login_agreement_check_privacy_policy),
                    color = colorLink,
                    fontSize = 14.sp
                )

                Text(
                    modifier = Modifier.padding(horizontal = 5.dp),
                    text = stringResource(R.string.account_login_agreement_check_and),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )

                //用户协议
                Text(
                    modifier = Modifier.clickable {
                        // Same as the privacy link except for the WebType value, so WebActivity
                        // can tell the two pages apart only by this extra.
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("type", WebType.SERVICE_AGREEMENT)
                        context.startActivity(intent)
                    },
                    text = stringResource(R.string.account_login_agreement_check_service_agreement),
                    color = colorLink,
                    fontSize = 14.sp
                )

            }

        }
    }
}

/**
 * Called from the login callback and from the dialog's confirm button. With isToMain true it goes
 * to /main, otherwise to /main/welcome/name_input. In both cases popUpTo targets the login route
 * built from the same flag, with inclusive set, so pressing Back on the next page does not return
 * to the login screen.
 */
private fun intoNextPage(isToMain: Boolean){
    //跳转至下页
    if(isToMain){
        NavigationManager.navigate("/main"){
            popUpTo(NavigationPathManager.Account.loginEmailPath(true)){
                //在跳转本页面的时候将此页面销毁
                inclusive = true
            }
        }
    }else{
        NavigationManager.navigate("/main/welcome/name_input"){
            popUpTo(NavigationPathManager.Account.loginEmailPath(false)){
                //在跳转本页面的时候将此页面销毁
                inclusive = true
            }
        }
    }
}
