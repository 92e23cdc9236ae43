/*
 * Builds the phone login screen, which offers two ways to sign in: typing a phone number and SMS
 * code, or the carrier one-tap flow run through PhoneNumberAuthController. Three one-shot effects
 * load the ViewModel data, register the one-tap callbacks and run the carrier check, and record a
 * page-exposure event. The login button checks the phone, then the code, then the agreement flag,
 * in that order, before calling the ViewModel. Every successful path ends in intoNextPage, which
 * removes this screen from the back stack. AgreementCheckArea gets its own hiltViewModel(), and
 * the checkbox flag reaches the login button because both calls resolve the same
 * LoginPhoneViewModel from the same ViewModelStoreOwner.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.account

import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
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
import com.nortazo.moodlightnlp.support.libsupport.aliauth.PhoneNumberAuthController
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
import com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil

/**
 * 手机号码+验证码登录（手机登录界面）
 *
 * @param isToMain true.跳转至主页面；false，跳转资料输入界面
 */
@Composable
fun LoginPhoneScreen(
    viewModel: LoginPhoneViewModel = hiltViewModel(),
    isToMain: Boolean
) {
    // Collecting the flow as state makes the screen recompose whenever uiState changes. The screen
    // reads smsCodeTip, isCheckAgreement and isShowAccountDeleteTipDialog from it. The phone
    // number and SMS code are not in uiState; they are read directly from the ViewModel's phone
    // and smsCode properties.
    val uiState by viewModel.uiState.collectAsState()
    // The one-tap listener, the toasts and the agreement links all use this context.
    val context = LocalContext.current

    // 初始化
    LaunchedEffect(Unit) {
        // With a Unit key, this runs once when the screen enters composition, not on each
        // recomposition. It runs again only if the screen leaves composition and comes back.
        viewModel.initData()
    }

    // The listener is registered before checkEnvAvailable in the same coroutine, so the callbacks
    // are in place before the carrier check starts. On a token, the screen logs in with it and,
    // only on success, closes the one-tap page and then navigates. Choosing another login way only
    // closes the one-tap page, which leaves the user on this SMS form.
    LaunchedEffect(Unit) {
        // 设置授权登录回调
        PhoneNumberAuthController.setAuthListener(
            context = context,
            onGetTokenSuccess = { phoneNumberAuthToken ->
                // 使用一键登录中获取的 token 登录
                viewModel.loginByPhoneNumberAuth(
                    token = phoneNumberAuthToken
                ) {
                    // 登录成功
                    PhoneNumberAuthController.quitLoginPage()
                    // 跳转到下一个界面
                    intoNextPage(isToMain)
                }
            },
            onLoginByOtherWay = {
                // 点击其他登录方式
                PhoneNumberAuthController.quitLoginPage()
            }
        )
        // 检验运营商环境是否可用
        PhoneNumberAuthController.checkEnvAvailable()
    }

    // 埋点：登录页曝光
    LaunchedEffect(Unit) {
        // One PHONE exposure event is saved each time the screen enters composition.
        // Recompositions do not save another.
        BurialPointController.saveBurialPointEvent(
            LoginPageExposureEvent(
                type = LoginPageExposureEvent.LoginPageType.PHONE
            )
        )
    }

    // The app theme wraps both the form and the account-deletion dialog below it, so both use the
    // same colorScheme.
    MoodLightNLPTheme {
        // This full-screen column paints the background colour and centres its children
        // horizontally; the status bar sits on top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 沉浸式状态栏
            StatusBar()

            // The 40dp top padding puts the form below the status bar, and the centre alignment
            // places the narrower inner column in the middle.
            Box(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The 30dp side padding sets the width for the inputs, the agreement row and the
                // button. Children stack from the top.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // LOGO
                    Image(
                        painter = painterResource(R.drawable.ic_launcher),
                        contentDescription = "logo",
                        modifier = Modifier
                            .padding(bottom = 60.dp)
                            .size(60.dp)
                    )
                    // 输入手机号
                    GuidePageInput(
                        modifier = Modifier.padding(vertical = 10.dp),
                        hint = stringResource(R.string.account_login_input_phone_hint),
                        value = viewModel.phone,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number
                        ),
                        onValueChange = { newValue ->
                            viewModel.updatePhone(newValue)
                        }
                    )
                    // 输入验证码和获取验证码
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .fillMaxWidth()
                    ) {
                        // 输入验证码
                        GuidePageInput(
                            modifier = Modifier.weight(1f),
                            hint = stringResource(R.string.account_login_input_sms_code_hint),
                            value = viewModel.smsCode,
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number
                            ),
                            onValueChange = { newValue ->
                                viewModel.updateSmsCode(newValue)
                            }
                        )
                        // 获取验证码
                        Surface(
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .clickable {
                                    // 发送验证码
                                    viewModel.sendSmsCode()
                                },
                            shape = RoundedCornerShape(20.dp),
                            color = MaterialTheme.colorScheme.background,
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                        ) {
                            // The fixed 44dp height keeps the send-code button the same size while
                            // its label changes. The clickable on the Surface has no guard, so
                            // whether a repeated tap sends another code is decided inside
                            // sendSmsCode.
                            Box(
                                modifier = Modifier.height(44.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The label comes from uiState, so the ViewModel, not this screen,
                                // decides what text the send-code button shows.
                                Text(
                                    text = uiState.smsCodeTip,
                                    modifier = Modifier.padding(horizontal = 20.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }

                    // 同意协议结合区
                    AgreementCheckArea()
                    // 登录按钮
                    PrimaryButton(
                        text = stringResource(R.string.account_login_button),
                        onClick = {
                            // 判断手机号是否为空
                            if (!TextUtils.isEmpty(viewModel.phone)) {
                                // 判断验证码是否为空
                                if (!TextUtils.isEmpty(viewModel.smsCode)) {
                                    // 判断是否勾选同意协议
                                    if (uiState.isCheckAgreement) {
                                        // 埋点：点击登录按钮
                                        BurialPointController.saveBurialPointEvent(
                                            LoginButtonClickEvent(
                                                type = LoginType.PHONE_WITH_SMS_CODE
                                            )
                                        )
                                        // 调用登录方法
                                        viewModel.loginByPhone {
                                            // 跳转到下一个界面
                                            intoNextPage(isToMain)
                                        }
                                    } else {
                                        // Reached only when both fields are filled but the
                                        // agreement is unchecked. No click event is recorded and
                                        // no login is attempted. The click event above is saved
                                        // only when all three checks pass, just before
                                        // loginByPhone.
                                        ToastUtil.showShortToast(
                                            context.resources.getString(
                                                R.string.account_login_toast_agreement_not_check
                                            )
                                        )
                                    }
                                } else {
                                    // The phone is checked first, so this toast appears only when
                                    // a phone number is present. For example, a filled phone with
                                    // an empty code shows this message. TextUtils.isEmpty treats
                                    // only null or zero length as empty, so a single space passes.
                                    ToastUtil.showShortToast(
                                        context.resources.getString(
                                            R.string.account_login_toast_sms_code_empty
                                        )
                                    )
                                }
                            } else {
                                // This toast is shown when the phone field is empty, even if the
                                // code field is also empty, because the phone check comes first.
                                ToastUtil.showShortToast(
                                    context.resources.getString(
                                        R.string.account_login_toast_phone_empty
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }

        // 显示账号注销提示弹窗
        if (uiState.isShowAccountDeleteTipDialog) {
            // The dialog stays visible as long as the flag is true. Dismissing it only clears the
            // flag. The negative button logs out, clears the flag and stays on this screen. The
            // positive button loads user info and then runs the same navigation as a normal login.
            CommonSelectDialog(
                title = stringResource(
                    R.string.account_login_dialog_account_delete_tip_title
                ),
                text = stringResource(
                    R.string.account_login_dialog_account_delete_tip_content
                ),
                cancelText = stringResource(
                    R.string.account_login_dialog_account_delete_tip_button_cancel_login
                ),
                confirmText = stringResource(
                    R.string.account_login_dialog_account_delete_tip_button_into_app
                ),
                onDismissRequest = {
                    viewModel.showAccountDeleteTipDialog(false)
                },
                onCancelButtonClick = {
                    // 退出登录，返回到登录界面
                    viewModel.logout()
                    viewModel.showAccountDeleteTipDialog(false)
                },
                onConfirmButtonClick = {
                    // 登录，跳转到首页主界面
                    viewModel.loadUserInfo {
                        // 跳转到下一个界面
                        intoNextPage(isToMain)
                    }
                }
            )
        }
    }
}

/**
 * 同意协议勾选区
 */
@Composable
private fun AgreementCheckArea(
    viewModel: LoginPhoneViewModel = hiltViewModel()
) {
    // This reads the same uiState flow as the screen, so the icon and the login button's agreement
    // check always see the same flag.
    val uiState by viewModel.uiState.collectAsState()
    // The context is used to start WebActivity for the two document links.
    val context = LocalContext.current

    // The checkbox icon and four text pieces sit in one row, centred vertically. Only the icon and
    // the two link texts respond to taps.
    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 是否同意
        Image(
            painter = painterResource(
                if (uiState.isCheckAgreement) {
                    // A true isCheckAgreement shows the selected icon. Both icons are tinted with
                    // the primary colour by the colorFilter.
                    R.drawable.ic_select
                } else {
                    // Shown while isCheckAgreement is false.
                    R.drawable.ic_select_not
                }
            ),
            contentDescription = "select",
            modifier = Modifier
                .padding(end = 10.dp)
                .clickable {
                    // The new value is the negation of the currently collected flag, so a tap on
                    // false sets true and the next tap sets false. The icon only updates after the
                    // ViewModel emits the new state.
                    viewModel.setIsCheckAgreement(!uiState.isCheckAgreement)
                },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
        // 我已阅读并同意
        Text(
            text = stringResource(R.string.account_login_agreement_check_agree),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        // 隐私政策
        Text(
            text = stringResource(R.string.account_login_agreement_check_privacy_policy),
            modifier = Modifier.clickable {
                // 打开隐私政策界面
                val intent = Intent(context, WebActivity::class.java)
                // Both links start the same activity class, so this "type" extra is the only value
                // that makes this the privacy policy page.
                intent.putExtra("type", WebType.PRIVACY_POLICY)
                // Starting the document page does not change the login state. Returning leaves the
                // form and the checkbox as they were.
                context.startActivity(intent)
            },
            color = colorLink,
            fontSize = 14.sp
        )
        // 和
        Text(
            text = stringResource(R.string.account_login_agreement_check_and),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        // 服务协议
        Text(
            text = stringResource(R.string.account_login_agreement_check_service_agreement),
            modifier = Modifier.clickable {
                // 打开服务协议界面
                val intent = Intent(context, WebActivity::class.java)
                // Same launch as the privacy link, except the extra holds SERVICE_AGREEMENT.
                intent.putExtra("type", WebType.SERVICE_AGREEMENT)
                // Like the privacy link, this only opens the page. It does not change the
                // agreement flag.
                context.startActivity(intent)
            },
            color = colorLink,
            fontSize = 14.sp
        )
    }
}

/**
 * 跳转到下一个界面
 *
 * @param isToMain true.跳转至主页面；false，跳转资料输入界面
 */
private fun intoNextPage(isToMain: Boolean) {
    // 跳转到下一个界面
    if (isToMain) {
        // 跳转到主界面，同时将手机登录界面移出路由栈
        NavigationManager.navigate("/main") {
            // With inclusive = true, this pops the login route built with true, and the route
            // itself, before "/main" is shown, so Back cannot return to login. The route passed
            // must match the one this screen was opened with, or the pop does not find it.
            popUpTo(NavigationPathManager.Account.loginPhonePath(true)) { inclusive = true }
        }
    } else {
        // 跳转到资料输入界面，同时将手机登录界面移出路由栈
        NavigationManager.navigate("/main/welcome/name_input") {
            // For isToMain false, the pop uses loginPhonePath(false), the route that matches this
            // case, before showing the name-input page. Both branches use the same pop so that
            // login never stays under the next screen.
            popUpTo(NavigationPathManager.Account.loginPhonePath(false)) { inclusive = true }
        }
    }
}
