/*
 * Builds the VIP settings section on top of SettingVipViewModel. When it enters composition it
 * loads the user's VIP info and the plan list. It then shows a status line, a benefits toggle, an
 * invite link and one card per plan. Tapping a card calls `showVipDialog` with that plan. The pay
 * dialog appears once `isShowPayDialog` is true and `selectVip` is non-null. Inside it, a pay type
 * and the agreement checkbox must both be set before `pay` is called with the current Activity.
 * Two other inputs change the UI: a global `AppInfo` flag triggers a pay-result query, and the
 * star-animation flags in the state trigger a one-shot sound.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import android.media.MediaPlayer
import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.setting.vip.PayType
import com.nortazo.moodlightnlp.data.model.setting.VipModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.findActivity

/**
 * VIP section of the settings: the current VIP state, the benefits, the plans from the server and
 * the pay dialog of the chosen plan. It starts open when [isShowVip] is true (a VIP gate sent the
 * user here); [vipFromWhichPlace] names that gate.
 */
@Composable
fun SettingVipArea(
    model: SettingVipViewModel = hiltViewModel(),
    isShowVip: Boolean,
    vipFromWhichPlace: String
) {
    // The state supplies the dialog, agreement and animation flags. VIP status, plans, pay type
    // and the selected plan are read as view model properties instead.
    val state by model.uiState.collectAsState()
    val context = LocalContext.current
    // The state and the plans are fetched once per entry into the composition.
    LaunchedEffect(Unit) {
        // The user info is requested before the plan list, both inside one coroutine.
        model.getUserInfo()
        model.loadVipList()
    }
    // WXPayEntryActivity raises this flag when WeChat reports a payment: the result is asked for as
    // after Alipay, and the flag cleared.
    LaunchedEffect(AppInfo.isQueryWeChatPayResult) {
        // The flag is cleared before querying, so a later run of this effect does not repeat the
        // query for the same payment.
        if (AppInfo.isQueryWeChatPayResult) {
            AppInfo.isQueryWeChatPayResult = false
            model.queryVipPayResult()
        }
    }
    // The star sounds follow the flags the view model raises in controlStarAnimation.
    LaunchedEffect(state.isStarAnimationPlay, state.isSadStarAnimationPlay) {
        // The happy sound wins when both flags are set. Only the sad flag plays the sad sound, and
        // neither flag plays nothing.
        if (state.isStarAnimationPlay || state.isSadStarAnimationPlay) {
            val res = if (state.isStarAnimationPlay) R.raw.staranimation else R.raw.sadstaranimation
            // `MediaPlayer.create` returns null when the player cannot be created, and then no
            // sound plays. Each play gets its own player, which releases itself when playback
            // completes.
            MediaPlayer.create(context, res)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
        }
    }
    // Every time the content is shown, `controlStarAnimation` runs, which feeds the sound effect
    // above. Collapsing the section triggers nothing.
    SettingArea(
        title = stringResource(id = R.string.setting_vip_title),
        isShow = isShowVip,
        onContentShow = { isShow ->
            if (isShow) model.controlStarAnimation()
        }
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 会员状态
            Row(
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The animation emojis take priority over the plain VIP star while either
                // animation flag is set.
                Text(
                    text = when {
                        state.isStarAnimationPlay -> "⭐"
                        state.isSadStarAnimationPlay -> "💫"
                        model.isVip -> "🌟"
                        else -> "☆"
                    },
                    fontSize = 20.sp
                )
                // Three cases: a non-VIP user sees the "not VIP" text. A VIP user with an empty
                // expiry, or with the saved plan "F", sees the forever text. Any other VIP user
                // with expiry X sees the time-limit text, a space, then X.
                Text(
                    modifier = Modifier.padding(start = 10.dp),
                    text = if (!model.isVip) {
                        stringResource(R.string.setting_vip_state_not)
                    } else if (TextUtils.isEmpty(model.vipExpirationTime) || DataStoreController.loadVipSubscriptionPlan() == "F") {
                        stringResource(R.string.setting_vip_state_forever)
                    } else {
                        stringResource(R.string.setting_vip_state_time_limit) + " " + model.vipExpirationTime
                    },
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }
            // The tip under the status line has one text for VIP users and one for everyone else.
            Text(
                text = stringResource(if (model.isVip) R.string.setting_vip_tip_vip else R.string.setting_vip_tip_vip_not),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
            // 会员权益
            VipRightArea()
            // 邀请好友
            Text(
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .clickable { NavigationManager.navigate(NavigationPathManager.Activity.INVITE) },
                text = stringResource(R.string.setting_vip_invite),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
            // 会员套餐
            model.vipList.forEach { vip ->
                VipItem(vip = vip, onClick = { model.showVipDialog(vip = vip, isShow = true) })
            }
        }
    }
    // 支付对话框
    val selectVip = model.selectVip
    // `selectVip` is copied to a local so the null check smart-casts it for the dialog call. The
    // dialog needs both the flag and a chosen plan.
    if (state.isShowPayDialog && selectVip != null) {
        VipPayDialog(model = model, vip = selectVip, isCheckAgreement = state.isCheckAgreement)
    }
}

/**
 * The benefits text saved at start (DataStore VIP_RIGHTS), shown on demand.
 */
@Composable
private fun VipRightArea() {
    // Whether the benefits text is shown. It is local to this composable and starts hidden again
    // each time the section re-enters composition.
    var isShowDetail by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.setting_vip_right_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            modifier = Modifier.clickable { isShowDetail = !isShowDetail },
            text = stringResource(if (isShowDetail) R.string.setting_vip_button_detail_hide else R.string.setting_vip_button_detail_show),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp
        )
    }
    if (isShowDetail) {
        // The benefits text is read from DataStore on every recomposition while it is shown.
        Text(
            text = DataStoreController.loadVipRights(),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp
        )
    }
}

/**
 * One plan: emoji, name, description and prices; a tap opens its pay dialog.
 */
@Composable
private fun VipItem(vip: VipModel, onClick: () -> Unit) {
    // The whole card is the tap target that opens the pay dialog for this plan.
    Surface(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The emoji sits on the left, and the weighted column in the middle pushes the prices
            // to the right edge.
            Text(text = vip.iconEmoji, fontSize = 24.sp)
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .weight(1f)
            ) {
                Text(text = vip.title, color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
                Text(text = vip.describe, color = MaterialTheme.colorScheme.onBackground, fontSize = 12.sp)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(text = vip.price, color = MaterialTheme.colorScheme.primary, fontSize = 16.sp)
                // The original price is struck through and shown only when it is non-empty and
                // differs from the price. For example, a price and an original price of "30" show
                // just one line.
                if (vip.originalPrice.isNotEmpty() && vip.originalPrice != vip.price) {
                    Text(
                        text = vip.originalPrice,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }
    }
}

/**
 * Pay dialog of one plan: the pay types the plan allows, the agreement check and the pay button.
 * Paying needs the agreement checked and a pay type chosen.
 */
@Composable
private fun VipPayDialog(model: SettingVipViewModel, vip: VipModel, isCheckAgreement: Boolean) {
    // Kept to find the Activity that `pay` needs.
    val context = LocalContext.current
    // Both toast texts are read here because `stringResource` cannot be called inside the click
    // lambda.
    val notAgreeTip = stringResource(R.string.setting_vip_pay_toast_not_agree_agreement)
    val notSelectTip = stringResource(R.string.setting_vip_pay_toast_not_select_pay_type)
    // Dismissing the dialog closes it through the view model, without paying.
    PopDialog(onDismissRequest = { model.showVipDialog(isShow = false) }) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(
                    text = vip.iconEmoji + " " + vip.title,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp
                )
                Text(
                    modifier = Modifier.padding(vertical = 10.dp),
                    text = stringResource(R.string.setting_vip_price) + " " + vip.price,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                // Only the pay types this plan lists are offered. ALIPAY gets its own label, and
                // any other type gets the WeChat label.
                vip.payTypeList.forEach { type ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { model.updatePayType(type) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The row and the radio button both call `updatePayType`, so either one
                        // selects the type.
                        RadioButton(selected = model.payType == type, onClick = { model.updatePayType(type) })
                        Text(
                            text = stringResource(
                                if (type == PayType.ALIPAY) R.string.setting_vip_pay_type_alipay else R.string.setting_vip_pay_type_wechat
                            ),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checked state is hoisted into the state flow, and each toggle goes
                    // through `setIsCheckAgreement`.
                    Checkbox(checked = isCheckAgreement, onCheckedChange = { model.setIsCheckAgreement(it) })
                    Text(
                        text = stringResource(R.string.setting_vip_agreement_tip) + " " + stringResource(R.string.setting_vip_agreement_agreement),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp
                    )
                }
                // The agreement is checked first, then the pay type. For example, with neither
                // set, only the agreement toast appears.
                PrimaryButton(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.setting_vip_pay_button),
                    onClick = {
                        if (!isCheckAgreement) {
                            ToastUtil.showShortToast(notAgreeTip)
                        } else if (model.payType == null) {
                            ToastUtil.showShortToast(notSelectTip)
                        } else {
                            // The Activity is looked up from the Compose context. The trailing
                            // lambda closes the pay dialog whenever `pay` invokes it.
                            model.pay(activity = context.findActivity(), goodsCode = vip.code) {
                                model.showVipDialog(isShow = false)
                            }
                        }
                    }
                )
            }
        }
    }
}
