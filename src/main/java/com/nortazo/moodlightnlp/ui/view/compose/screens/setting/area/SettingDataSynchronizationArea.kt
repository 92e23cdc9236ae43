/*
 * Renders the data-synchronization section of the settings screen inside a SettingArea:
 * explanatory tips, a bordered card of per-category download progress, a recover button and a
 * delete-all action. The composable gets its SettingDataSynchronizationViewModel from Hilt by
 * default. It collects uiState to learn whether a recovery is running, and it reads the finished
 * and total counters for each category straight from the model. Taps flow back to the model: the
 * button calls synchronizeData unless a recovery is already in progress, and the red text calls
 * deleteData through a private helper.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil

/**
 * 数据同步的设置区域
 *
 */
@Composable
fun SettingDataSynchronizationArea(
    model: SettingDataSynchronizationViewModel = hiltViewModel()
) {

    // collectAsState without an initial value works on a StateFlow, so uiState is a StateFlow
    // here; each emission recomposes the parts that read state.value, namely the button label, its
    // alpha and the click guard.
    val state = model.uiState.collectAsState()

    // The context is captured during composition because the click lambda below is not composable
    // and cannot call stringResource, so the toast text is resolved through context.resources
    // instead.
    val context = LocalContext.current

    // Everything passed in the trailing lambda becomes the body of the shared settings section
    // under the localized title; the children are laid out in the order written, tip first and
    // delete action last.
    SettingArea(
        title = stringResource(R.string.setting_data_synchronization_title)
    ) {
        // tip
        Text(
            modifier = Modifier.padding(
                vertical = 10.dp,
                horizontal = 30.dp
            ).alpha(0.5f),
            text = stringResource(R.string.setting_data_synchronization_tip),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )

        // 数据显示卡片
        Surface(
            modifier = Modifier
                .padding(
                    vertical = 10.dp,
                    horizontal = 15.dp
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(size = 10.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.outline)
        ) {
            // The progress rows, the recover button and the recover tip share this column and its
            // 15 dp padding; rows whose total is not positive are left out entirely, so the card
            // can hold just the button and tip.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
            ) {
                // ai friends
                if (model.aiFriendDownloadDataTotalNumber > 0) {
                    // Shown only when the AI-friend total is above zero; a total of 0 hides the
                    // row instead of showing 0/0, and the counters are read from the model rather
                    // than from uiState.
                    Row(
                        modifier = Modifier
                            .padding(
                                vertical = 2.dp
                            )
                    ) {
                        // The row is four separate Text pieces placed side by side: title,
                        // finished count, a slash and total; with finished 3 and total 10 it reads
                        // as the title followed by 3/10.
                        Text(
                            text = stringResource(R.string.setting_data_synchronization_download_ai_friend_title),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.aiFriendDownloadDataFinishNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = "/",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.aiFriendDownloadDataTotalNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                // user friends
                if (model.userFriendDownloadDataTotalNumber > 0) {
                    // Same layout as the AI-friend row, driven by the user-friend finished and
                    // total counters and hidden while that total is zero or below.
                    Row(
                        modifier = Modifier
                            .padding(
                                vertical = 2.dp
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.setting_data_synchronization_download_user_friend_title),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.userFriendDownloadDataFinishNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = "/",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.userFriendDownloadDataTotalNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                // 心迹分类
                if (model.classifyDownloadDataTotalNumber > 0) {
                    // Progress row for the record classification data, built from the classify
                    // finished and total counters and shown only for a positive total.
                    Row(
                        modifier = Modifier
                            .padding(
                                vertical = 2.dp
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.setting_data_synchronization_download_record_classify_title),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.classifyDownloadDataFinishNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = "/",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.classifyDownloadDataTotalNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                // 气泡
                if (model.bulletDownloadTotalNumber > 0) {
                    // Bullet progress row; the total property here is bulletDownloadTotalNumber,
                    // without the Data part that the finished counter and the other totals carry,
                    // so keep the two names as they stand when editing.
                    Row(
                        modifier = Modifier
                            .padding(
                                vertical = 2.dp
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.setting_data_synchronization_download_bullet_title),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.bulletDownloadDataFinishNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = "/",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.bulletDownloadTotalNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                // ai 回复
                if (model.crystalDownloadDataTotalNumber > 0) {
                    // Progress row for AI replies, fed by the crystal counters; the resource title
                    // and the model property use different names for the same row.
                    Row(
                        modifier = Modifier
                            .padding(
                                vertical = 2.dp
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.setting_data_synchronization_download_ai_reply_title),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.crystalDownloadDataFinishNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = "/",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.crystalDownloadDataTotalNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                // todo
                if (model.todoDownloadDataTotalNumber > 0) {
                    Row(
                        modifier = Modifier
                            .padding(
                                vertical = 2.dp
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.setting_data_synchronization_download_todo_title),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.todoDownloadDataFinishNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = "/",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Text(
                            text = model.todoDownloadDataTotalNumber.toString(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                // The whole 40 dp rounded surface is the tap target for starting a recovery; it
                // stays clickable while a recovery runs, and the guard inside the lambda decides
                // what a tap does.
                Surface(
                    modifier = Modifier
                        .padding(
                            top = 10.dp
                        )
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable {
                            // state.value is read when the tap happens, not when the lambda was
                            // built, so a recovery that started after the last recomposition is
                            // still caught here.
                            if (state.value.isRecoveringData) {
                                // Tells the user a recovery is already running; the string is
                                // looked up through the captured context because composable
                                // resource helpers cannot be used in a click handler.
                                ToastUtil.showShortToast(context.resources.getString(R.string.setting_data_synchronization_toast_recovering_data_tip))
                                // Returning early keeps a second tap during a recovery from
                                // calling synchronizeData again.
                                return@clickable
                            }
                            // Reached only when no recovery is running; the model is expected to
                            // flip isRecoveringData through uiState, which then changes the label
                            // and the alpha below.
                            model.synchronizeData()
                        },
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.primary
                ) {
                    // Centers the label both ways inside the fixed-height button surface.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Alpha drops to 0.5 only for the text while recovering, so the button
                        // looks disabled even though the surface keeps its click handler.
                        Text(
                            modifier = Modifier.alpha(if (state.value.isRecoveringData) 0.5f else 1f),
                            text = if (state.value.isRecoveringData) {
                                // Label shown while isRecoveringData is true; it switches back to
                                // the recover label as soon as uiState reports false.
                                stringResource(R.string.setting_data_synchronization_button_recovering_data)
                            } else {
                                stringResource(R.string.setting_data_synchronization_button_recover_data)
                            },
                            fontSize = 16.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                // Centered tip under the button; align works here because it sits directly in the
                // Column scope.
                Text(
                    modifier = Modifier
                        .padding(
                            vertical = 10.dp,
                            horizontal = 30.dp
                        )
                        .align(Alignment.CenterHorizontally)
                        .alpha(0.5f),
                    text = stringResource(R.string.setting_data_synchronization_recover_tip),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                )
            }
        }

        // tip
        Text(
            modifier = Modifier.padding(
                vertical = 10.dp,
                horizontal = 30.dp
            ).alpha(0.5f),
            text = stringResource(R.string.setting_data_synchronization_other_tip),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
        // Red delete-all action placed outside the card; the tap goes through the private
        // deleteData helper below and nothing in this composable checks isRecoveringData first.
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp, horizontal = 30.dp)
                .clickable { deleteData(model) },
            text = stringResource(R.string.setting_data_synchronization_delete_all_data),
            color = MaterialTheme.colorScheme.error,
            fontSize = 14.sp
        )
    }
}

/**
 * 删除数据
 */
private fun deleteData(model: SettingDataSynchronizationViewModel) {
    // Forwards straight to the view model's deleteData with no checks or extra steps of its own;
    // any confirmation or ordering rules would have to live in the model or be added here.
    model.deleteData()
}
