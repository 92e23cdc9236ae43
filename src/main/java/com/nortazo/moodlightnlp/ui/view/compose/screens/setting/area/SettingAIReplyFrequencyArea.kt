/*
 * Builds the settings section for AI reply behaviour. Each switch shows one flag from
 * SettingViewModel and sends the user's change to the matching update method. The reply switch
 * also gates a frequency selector and a phone call switch, which are composed only while it is on.
 * The selector makes one AIReplyFrequencyButton per AIReplyFrequency entry. Each button resolves
 * its own view model through hiltViewModel and writes the chosen frequency back to it.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.setting.aireply.AIReplyFrequency
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingItemArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingSwitchBar
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel

/**
 * 设置回复频率区域
 *
 * @param model 设置View模型
 */
@Composable
fun SettingAIReplyFrequencyArea(model: SettingViewModel = hiltViewModel()) {
    // The column is passed as the content of SettingArea, which receives the section title.
    SettingArea(
        title = stringResource(R.string.setting_ai_reply_frequency_title)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This group holds the reply switch and its dependent controls. Turning reply off only
            // removes the selector and call switch from composition. Nothing here resets
            // isAIInitiativeCall or the stored frequency.
            SettingItemArea {
                // The icon and the checked state both read isAIInitiativeReply, so the icon always
                // matches the switch.
                SettingSwitchBar(
                    res = if (model.isAIInitiativeReply)
                        R.drawable.ic_setting_ai_reply_frequency_reply
                    else
                        R.drawable.ic_setting_ai_reply_frequency_reply_not,
                    title = stringResource(R.string.setting_ai_reply_frequency_reply_title),
                    checked = model.isAIInitiativeReply,
                    onCheckedChange = { isReplyAI ->
                        model.updateIsAIInitiativeReply(isReplyAI)
                    }
                )

                // Read on each composition, so the controls below appear or disappear as soon as
                // the model reports a new value.
                if (model.isAIInitiativeReply) {
                    // A fixed 40dp height gives the buttons' fillMaxHeight a bounded height to
                    // fill.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.surfaceContainer
                    ) {
                        // The buttons are generated from AIReplyFrequency.entries. Adding or
                        // removing an entry changes the number of buttons without any edit here.
                        Row(modifier = Modifier.fillMaxSize()) {
                            AIReplyFrequency.entries.forEach {
                                // weight is only available in RowScope, so it is built here and
                                // passed down. Equal weights split the width evenly: three entries
                                // in a 300dp row give each button 100dp.
                                AIReplyFrequencyButton(modifier = Modifier.weight(1f), frequency = it)
                            }
                        }
                    }

                    SettingSwitchBar(
                        res = R.drawable.ic_setting_ai_reply_call,
                        title = stringResource(R.string.setting_ai_reply_frequency_phone_call_title),
                        checked = model.isAIInitiativeCall,
                        onCheckedChange = { isCall ->
                            model.updateIsAIInitiativeCall(isCall)
                        }
                    )
                }
            }

            // This description sits outside the gated group, so it shows even while the call
            // switch is hidden.
            Text(
                text = stringResource(id = R.string.setting_ai_reply_frequency_phone_call_describe),
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 10.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )

            // Each remaining switch gets its own SettingItemArea. None of them depends on the
            // reply switch.
            SettingItemArea {
                SettingSwitchBar(
                    res = R.drawable.ic_setting_ai_reply_frequency_todo,
                    title = stringResource(R.string.setting_ai_reply_frequency_todo),
                    checked = model.isOpenAITodo,
                    onCheckedChange = { isOpen ->
                        model.updateIsOpenAITodo(isOpen)
                    }
                )
            }

            // This switch reads isAIVoiceTouchUp and writes it through updateIsAIVoiceTouchUp.
            SettingItemArea {
                SettingSwitchBar(
                    res = R.drawable.ic_setting_ai_reply_frequency_voice_touch_up,
                    title = stringResource(R.string.setting_ai_reply_frequency_voice_touch_up),
                    checked = model.isAIVoiceTouchUp,
                    onCheckedChange = { isOpen ->
                        model.updateIsAIVoiceTouchUp(isOpen)
                    }
                )
            }

            // This switch reads isAIAccompanyShowBottom and writes it through
            // updateIsAIAccompanyShowBottom.
            SettingItemArea {
                SettingSwitchBar(
                    res = R.drawable.ic_setting_ai_reply_frequency_tab_show,
                    title = stringResource(R.string.setting_ai_reply_frequency_tab_show),
                    checked = model.isAIAccompanyShowBottom,
                    onCheckedChange = { isShow ->
                        model.updateIsAIAccompanyShowBottom(isShow)
                    }
                )
            }

            // This switch reads isAITipShow and writes it through updateIsAITipShow.
            SettingItemArea {
                SettingSwitchBar(
                    res = R.drawable.ic_setting_ai_reply_frequency_ai_tip_show,
                    title = stringResource(R.string.setting_ai_reply_frequency_ai_tip_show),
                    checked = model.isAITipShow,
                    onCheckedChange = { isShow ->
                        model.updateIsAITipShow(isShow)
                    }
                )
            }
        }
    }
}

/**
 * AI回复频率按钮
 *
 * @param model 设置View模型
 * @param frequency 回复频率
 */
@Composable
private fun AIReplyFrequencyButton(
    modifier: Modifier = Modifier,
    model: SettingViewModel = hiltViewModel(),
    frequency: AIReplyFrequency
) {
    // The whole cell is the click target, not just the label. Clicking the already selected entry
    // calls updateAIReplyFrequency again with the same value.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable {
                // The button never marks itself as selected. The highlight appears only after the
                // model's aiReplyFrequency equals this entry on a later composition.
                model.updateAIReplyFrequency(frequency)
            },
        contentAlignment = Alignment.Center
    ) {
        // Exactly one button matches the stored frequency, so it draws a raised rounded surface
        // inset by 2dp. The others draw bare text over the container colour.
        if (model.aiReplyFrequency == frequency) {
            Surface(
                modifier = Modifier.padding(2.dp),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                shadowElevation = 2.dp
            ) {
                // Filling the inset surface keeps the label centred inside the highlight rather
                // than at the surface's top-left.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(frequency.contentResId),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                }
            }
        } else {
            // The unselected label has the same text, colour and size as the selected one, so only
            // the surface behind it changes between the two states.
            Text(
                text = stringResource(frequency.contentResId),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
        }
    }
}
