/*
 * Shows one diary day: a top bar for date and mood, an optional week strip and config bar, a lazy
 * list of the day's entries, and an input area at the bottom, with every dialog drawn after the
 * main column. All composables here share one RecordViewModel. On/off flags come from its uiState
 * flow, lists and fields are read from it directly, and taps call its methods instead of keeping
 * local copies. On first composition the screen asks the view model to load its data, and a day
 * passed in from elsewhere is applied through updateSelectDate. Entry reorders and time changes go
 * through updateRecordList, while the config bar's finish button calls updateBulletList. Limited
 * features (image OCR, speech input, new entries) first pass through isOverLimit, which may open
 * the settings page instead.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.UserMode
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.model.record.RecordModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.libsupport.alinui.SpeechRecognizerController
import com.nortazo.moodlightnlp.ui.common.DraggableItem
import com.nortazo.moodlightnlp.ui.common.WheelTimeDialog
import com.nortazo.moodlightnlp.ui.common.dialog.CommonSelectDialog
import com.nortazo.moodlightnlp.ui.common.dragContainer
import com.nortazo.moodlightnlp.ui.common.rememberDragDropState
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.permission.RecordAudioPermissionRequestDialog
import com.nortazo.moodlightnlp.ui.permission.recordAudioPermissionProcessor
import com.nortazo.moodlightnlp.ui.permission.recordAudioPermissionResultLauncher
import com.nortazo.moodlightnlp.ui.view.activity.MediaPreviewActivity
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.component.DateComponent
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.component.FuncMenu
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.component.MoodSelectMenu
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.component.OnThisDayMenu
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * Day view of the diary (main tab 0): the chosen day's entries with their AI replies and todos,
 * and the input area below them.
 *
 * @param date a day picked elsewhere (e.g. the gallery); it is selected once and cleared with
 * [updateDate].
 * @param goForward opens the AI chat on the entry's crystal.
 * @param onSkipToAIAccompanyClick opens the AI accompany screen.
 */
@Composable
fun RecordScreen(
    modifier: Modifier = Modifier,
    date: LocalDate? = null,
    updateDate: () -> Unit = {},
    goForward: (Long) -> Unit = {},
    onSkipToAIAccompanyClick: () -> Unit = {},
    viewModel: RecordViewModel = hiltViewModel()
) {
    // The flow is collected as Compose state, so every flag change in uiState recomposes the
    // screen. Plain view-model fields read below recompose the screen only if they are snapshot
    // state themselves.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // One scroll state is shared by the entry list, the drag-drop state and InputArea, which hands
    // it to SpeechListener and scrollFuncAreaToLast, so they all act on the same scroll position.
    val listState = rememberLazyListState()
    // The bullet whose todo is asked to be deleted; the view model only keeps the todo's id.
    var todoBulletId by remember { mutableLongStateOf(0L) }

    // Keyed on Unit, so this runs once each time RecordScreen enters the composition, not on every
    // recomposition; the calls start in the order written.
    LaunchedEffect(Unit) {
        viewModel.initData()
        viewModel.loadDayList()
        // A day picked elsewhere is loaded once, by updateSelectDate below.
        if (date == null) {
            viewModel.loadBulletList()
            viewModel.loadDayMood()
        }
        viewModel.getSpeechRecognizerToken()
    }
    // Keyed on date, so it reruns only when the caller passes a different value; after updateDate
    // clears it to null, the rerun does nothing and the day is not selected twice.
    LaunchedEffect(date) {
        if (date != null) {
            viewModel.updateSelectDate(date)
            updateDate()
        }
    }

    // Reordering is offered only while the config bar is open. Entries are ordered by their time,
    // so the moved list takes over the times in their previous order.
    val dragDropState = rememberDragDropState(listState) { from, to ->
        if (from in viewModel.recordList.indices && to in viewModel.recordList.indices) {
            // The times are captured before the move. Example: A(08:00), B(09:00), C(10:00)
            // dragged from 0 to 2 becomes B, C, A; B then takes 08:00, C 09:00 and A 10:00, so the
            // list stays sorted by time.
            val times = viewModel.recordList.map { it.timestamp }
            // removeAt returns the entry it removed, and add puts it at `to` in the shortened
            // list, so only that entry moves and the ones between shift by one.
            val moved = viewModel.recordList.toMutableList().apply { add(to, removeAt(from)) }
            viewModel.updateRecordList(moved.mapIndexed { i, record -> record.copy(timestamp = times[i]) })
        }
    }

    // The 15dp side padding applies to every row below, so the list, the bars and the input area
    // share the same edges.
    Column(modifier = modifier.padding(horizontal = 15.dp)) {
        // Top bar: date, "on this day", mood, back to today, config and AI accompany.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DateComponent(viewModel)
            OnThisDayMenu(viewModel)
            // The weighted spacer takes all free width, pushing the buttons after it to the right
            // end of the bar.
            Spacer(modifier = Modifier.weight(1f))
            // The button sets the selection to LocalDate.now(), which is the device's date at the
            // moment of the tap.
            if (uiState.isShowBackToToday) {
                TextButton(onClick = { viewModel.updateSelectDate(LocalDate.now()) }) {
                    Text(text = stringResource(R.string.record_record_back_today))
                }
            }
            // The Box keeps MoodSelectMenu together with the mood icon. The icon's colour comes
            // from DayMood.moodColor for the current dayMood, and a tap only asks the view model
            // to show the menu.
            Box {
                IconItem(
                    iconRes = R.drawable.ic_record_mood,
                    contentDescription = "mood",
                    tint = DayMood.moodColor(viewModel.dayMood),
                    onClick = { viewModel.showMoodSelectMenu(true) }
                )
                MoodSelectMenu(viewModel)
            }
            // Toggles using the current uiState value. While the bar is open, the list gets the
            // drag container and entry times become tappable; closing it turns both off.
            IconItem(
                iconRes = R.drawable.ic_record_adjust,
                contentDescription = "adjust",
                onClick = { viewModel.showConfigBar(!uiState.isShowConfigBar) }
            )
            IconItem(iconRes = R.drawable.ic_record_func_ask, onClick = onSkipToAIAccompanyClick)
        }

        // This flag is read straight from the view model rather than from uiState.
        if (viewModel.isShowWeekCalendar) {
            WeekBar(viewModel)
        }

        if (uiState.isShowConfigBar) {
            ConfigBar(viewModel)
        }

        // The day's entries.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .then(if (uiState.isShowConfigBar) Modifier.dragContainer(dragDropState) else Modifier),
            state = listState
        ) {
            // Items are keyed by record id, so an entry keeps its identity and drag state while
            // the order changes; LazyColumn requires unique keys, so two entries with one id would
            // fail here.
            itemsIndexed(viewModel.recordList, key = { _, record -> record.id }) { index, record ->
                DraggableItem(dragDropState, index) {
                    RecordItem(
                        viewModel = viewModel,
                        record = record,
                        isConfig = uiState.isShowConfigBar,
                        goForward = goForward,
                        onTodoDelete = { todoId ->
                            todoBulletId = record.id.toLong()
                            viewModel.showTodoDeleteDialog(true, todoId)
                        }
                    )
                }
            }
            // While a reply is being generated, one extra item after the last entry shows the view
            // model's hint text.
            if (viewModel.generatingReply) {
                item {
                    Text(
                        text = viewModel.displayReplyHintContent,
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                }
            }
        }

        // The list's weight(1f) gives it whatever height is left after the top bar, the optional
        // bars and this input area.
        InputArea(viewModel = viewModel, listState = listState)
    }

    RecordDialogs(viewModel = viewModel, todoBulletId = todoBulletId)
}

/**
 * A small tinted icon that reacts to a tap.
 */
@Composable
private fun IconItem(
    iconRes: Int,
    contentDescription: String? = null,
    tint: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit
) {
    // Padding comes before size and clickable, so the 10dp start gap lies outside the 24dp icon
    // and only the icon itself reacts to a tap.
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(start = 10.dp)
            .size(24.dp)
            .clickable { onClick() },
        colorFilter = ColorFilter.tint(tint)
    )
}

/**
 * The seven days of the chosen day's week; a dot marks days with entries.
 */
@Composable
private fun WeekBar(viewModel: RecordViewModel) {
    // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so stepping back value − 1 days
    // reaches that week's Monday. For example, a Thursday (4) goes back 3 days and a Monday (1)
    // stays put.
    val monday = viewModel.selectDate.minusDays((viewModel.selectDate.dayOfWeek.value - 1).toLong())
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // plusDays handles month and year ends, so a week that spans two months still lists seven
        // consecutive days.
        for (i in 0 until 7) {
            val day = monday.plusDays(i.toLong())
            val isSelect = day == viewModel.selectDate
            // Clip comes before background so the highlight has rounded corners. Clickable comes
            // before padding so the padded area also takes the tap.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (isSelect) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.background)
                    .clickable { viewModel.updateSelectDate(day) }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = day.dayOfMonth.toString(),
                    color = if (isSelect) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                // On days for which judgeDay returns null, the dot is painted in the background
                // colour rather than removed, so every column keeps the same height.
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(
                            if (viewModel.judgeDay(day) != null) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.background
                        )
                )
            }
        }
    }
}

/**
 * Display options and the finish button that saves a changed order or time.
 */
@Composable
private fun ConfigBar(viewModel: RecordViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.record_config_small_title), fontSize = 14.sp, color = MaterialTheme.colorScheme.onBackground)
        // Both switches write straight through to the view model; the bar keeps no state of its
        // own.
        Switch(
            checked = viewModel.isShowSmallTitle,
            onCheckedChange = { viewModel.updateIsShowSmallTitle(it) },
            modifier = Modifier.padding(horizontal = 5.dp)
        )
        Text(text = stringResource(R.string.record_config_classify), fontSize = 14.sp, color = MaterialTheme.colorScheme.onBackground)
        Switch(
            checked = viewModel.isShowClassify,
            onCheckedChange = { viewModel.updateIsShowClassify(it) },
            modifier = Modifier.padding(horizontal = 5.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        // Finish only calls updateBulletList; this button itself does not change isShowConfigBar.
        TextButton(onClick = { viewModel.updateBulletList() }) {
            Text(text = stringResource(R.string.record_config_button_finish))
        }
    }
}

/**
 * One entry: time, category, title, text, media, audio, AI reply and todos. A long press opens
 * the entry's menu; in config mode a tap on the time changes it.
 */
@Composable
private fun RecordItem(
    viewModel: RecordViewModel,
    record: RecordModel,
    isConfig: Boolean,
    goForward: (Long) -> Unit,
    onTodoDelete: (Long) -> Unit
) {
    val context = LocalContext.current
    // timestamp is a string of epoch milliseconds; a non-numeric value would throw
    // NumberFormatException in toLong. The same HH:mm text is handed to the time dialog as its
    // starting value.
    val time = DateUtil.getStringFromTime(record.timestamp.toLong(), "HH:mm")
    // The empty onClick is there only to get combinedClickable's long press. Passing null for
    // onLongClick in config mode turns the long press off.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .combinedClickable(
                onClick = {},
                // While the config bar is open a long press drags the entry instead.
                onLongClick = if (isConfig) null else ({ viewModel.showRecordItemFuncDialog(true, record) })
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = time,
                modifier = Modifier.clickable(enabled = isConfig) {
                    // Enabled only in config mode. It passes the entry id and the shown HH:mm
                    // text, and the time dialog later matches the entry through selectId.
                    viewModel.showTimeSelectDialog(true, record.id, time)
                },
                color = if (isConfig) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                fontSize = 12.sp
            )
            // The category appears only when the classify switch is on and the entry has category
            // text; the emotion emoji does not depend on any switch.
            if (viewModel.isShowClassify && record.classifyContent.isNotEmpty()) {
                Text(
                    text = "${record.classifyEmoji} ${record.classifyContent}",
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.outline,
                    fontSize = 12.sp
                )
            }
            if (record.emotionEmoji.isNotEmpty()) {
                Text(text = record.emotionEmoji, modifier = Modifier.padding(start = 10.dp), fontSize = 12.sp)
            }
        }
        // The title depends on the small-title switch, unlike the content below, which shows
        // whenever it is non-empty.
        if (viewModel.isShowSmallTitle && record.title.isNotEmpty()) {
            Text(
                text = record.title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
        if (record.content.isNotEmpty()) {
            Text(text = record.content, color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp)
        }
        // Each thumbnail opens MediaPreviewActivity with the selected day as LocalDate.toString
        // (yyyy-MM-dd), the entry id as a Long, and the tapped index.
        if (record.mediaList.isNotEmpty()) {
            LazyRow(modifier = Modifier.padding(top = 5.dp)) {
                items(record.mediaList.size) { i ->
                    Box(modifier = Modifier.clickable {
                        context.startActivity(
                            Intent(context, MediaPreviewActivity::class.java)
                                .putExtra(MediaPreviewActivity.CURRENT_DATE_STRING, viewModel.selectDate.toString())
                                .putExtra(MediaPreviewActivity.BULLET_ID, record.id.toLong())
                                .putExtra(MediaPreviewActivity.INDEX, i)
                        )
                    }) {
                        RecordItemFuncDialogItemContent(record.mediaList)(this@items, i)
                    }
                }
            }
        }
        // The play button appears only for entries flagged with user audio, and it passes the
        // entry's own audio to the view model.
        if (record.hasUserAudio) {
            IconItem(iconRes = R.drawable.ic_record_audio_play, contentDescription = "play_user_audio", onClick = { viewModel.playUserAudio(record.userAudio) })
        }
        // Tapping the reply card calls goForward only when crystalID is non-null; with a null id,
        // the tap does nothing.
        if (record.aiFriendReply.isNotEmpty()) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .clickable { record.crystalID?.let { goForward(it) } },
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                Column(modifier = Modifier.padding(10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A missing AI friend name shows as empty text, so the row keeps its
                        // layout.
                        Text(
                            text = record.aiFriendName ?: "",
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = "${stringResource(R.string.record_record_chat_round)} ${record.chatRound}",
                            color = MaterialTheme.colorScheme.outline,
                            fontSize = 12.sp
                        )
                        // The AI audio button sits at the end of the header row, after the chat
                        // round count, and appears only when the reply has audio.
                        if (record.hasAIFriendAudio) {
                            IconItem(
                                iconRes = R.drawable.ic_record_ai_call_read,
                                contentDescription = "play_ai_audio",
                                onClick = { viewModel.playAIAudio(record.aiFriendAudio) }
                            )
                        }
                    }
                    Text(text = record.aiFriendReply, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
                }
            }
        }
        if (viewModel.generatingTodo && viewModel.generatingTodoBulletId == record.id.toLong()) {
            Text(
                text = stringResource(R.string.record_generate_todo_tip),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.sp
            )
        }
        record.todoList?.forEach { todo ->
            Row(
                modifier = Modifier.combinedClickable(onClick = {}, onLongClick = { onTodoDelete(todo.id) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = todo.completionState == 1,
                    onCheckedChange = { viewModel.changeTodoStats(todo.id) }
                )
                Column {
                    Text(text = todo.title, color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
                    // The reminder line appears only when reminderTime is non-empty.
                    if (todo.reminderTime.isNotEmpty()) {
                        Text(
                            text = stringResource(R.string.record_todo_remind, todo.reminderTime),
                            color = MaterialTheme.colorScheme.outline,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * True when a non-VIP user has used up today's allowance of a limited feature; the settings page
 * then opens on the VIP card for [place].
 */
private fun isOverLimit(isLimit: Boolean, count: Int, limit: Int, place: NavigationPathManager.Setting.FromWhichPlace): Boolean {
    // Returns false, meaning allowed, for a valid VIP, for a feature this user mode does not
    // limit, or while the count is still below the limit. With a limit of 3, counts 0–2 pass and 3
    // is blocked. Only a blocked call navigates to settings, so every call site must skip its
    // action when this returns true.
    if (DataStoreController.isVipValid() || !isLimit || count < limit) return false
    NavigationManager.navigate(NavigationPathManager.Setting.settingPath(true, place.place))
    return true
}

/**
 * Text input with draft, attached media, OCR, voice entry and the send button.
 */
@Composable
private fun InputArea(viewModel: RecordViewModel, listState: LazyListState) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The user mode is read from DataStoreController on each composition of InputArea, and the
    // three limit checks below use it.
    val userMode = UserMode.judgeType(DataStoreController.loadUserMode())
    // isAudioEdit is a plain field of the view model, so the switch keeps its own state beside it.
    var isAudioEdit by remember { mutableStateOf(viewModel.isAudioEdit) }
    // Marks recording before starting, so the hold-to-talk label changes as soon as recognition
    // begins. Each start gets a new SpeechListener bound to the view model and the shared list
    // state.
    val startRecognizer = {
        viewModel.updateIsAudioRecording(true)
        SpeechRecognizerController.startRecognizer(SpeechListener(viewModel, listState))
    }
    // The launcher is created here because it is handed to the permission tip dialog at the end of
    // this function.
    val recordAudioLauncher = recordAudioPermissionResultLauncher(context = context, onAllPermissionsGranted = {})

    Column(modifier = Modifier.fillMaxWidth()) {
        // Leaving edit mode clears the input area through clearFuncArea and then reloads the day's
        // entries.
        if (uiState.isShowCancelEdit) {
            TextButton(onClick = {
                viewModel.clearFuncArea(true)
                viewModel.loadBulletList()
            }) {
                Text(text = stringResource(R.string.record_record_edit_cancel))
            }
        }
        // Tapping the attachment row opens the album preview dialog, where attachments can be
        // reordered by dragging.
        if (viewModel.mediaList.isNotEmpty()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                LazyRow(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { viewModel.showAlbumPreviewDialog(true) }
                ) {
                    items(viewModel.mediaList.size) { i -> FuncAreaItemContent(viewModel.mediaList)(this, i) }
                }
                // OCR is offered only when uiState allows it and at least one attachment is an
                // image. Uploading wins over OCR in progress, and both replace the button.
                if (uiState.isShowImageOCR && viewModel.mediaList.any { it.isImage }) {
                    when {
                        uiState.isUploadOCRImage -> Text(text = stringResource(R.string.record_ocr_image_uploading), fontSize = 12.sp)
                        uiState.isOCRImage -> Text(text = stringResource(R.string.record_ocr_image_ocring), fontSize = 12.sp)
                        else -> IconItem(iconRes = R.drawable.ic_record_ocr, contentDescription = "ocr", onClick = {
                            if (!isOverLimit(
                                    userMode.isLimitImageOCR, DataStoreController.loadTodayImageOcrCount(),
                                    userMode.limitImageOCRCount, NavigationPathManager.Setting.FromWhichPlace.RECORD_IMAGE_OCR
                                )
                            ) viewModel.ocrImage()
                        })
                    }
                }
            }
        }
        // The audio area shows the running recognition text, the release hint and the switch for
        // editing the result.
        if (uiState.isShowAudioArea) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = viewModel.audioResult,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                if (uiState.isTouchUpVoice) {
                    Text(text = stringResource(R.string.record_audio_touch_up), fontSize = 12.sp)
                }
                Text(text = stringResource(R.string.record_audio_edit), fontSize = 12.sp)
                // The switch updates both the local state, which redraws it, and the view-model
                // field, which the rest of the code reads.
                Switch(checked = isAudioEdit, onCheckedChange = {
                    isAudioEdit = it
                    viewModel.isAudioEdit = it
                })
            }
            // Press to speak, release to finish; the result comes through SpeechListener.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .pointerInput(Unit) {
                        // onPress runs once per press. isStarted is local to that press, so a
                        // press stopped by the limit check or the permission flow does nothing on
                        // release. tryAwaitRelease returns both on lift and on cancel, so either
                        // one stops a started recognizer.
                        detectTapGestures(onPress = {
                            var isStarted = false
                            if (!isOverLimit(
                                    userMode.isLimitSpeechRecognizer, DataStoreController.loadTodaySpeechRecognizerCount(),
                                    userMode.limitSpeechRecognizerCount, NavigationPathManager.Setting.FromWhichPlace.RECORD_SPEECH_RECOGNIZER
                                )
                            ) {
                                // Only onPermissionGranted sets isStarted. Asking for permission
                                // or being denied opens a dialog instead, and recognition does not
                                // start.
                                recordAudioPermissionProcessor(context = context,
                                    onPermissionRequest = { viewModel.showRecordAudioPermissionTipDialog(true) },
                                    onPermissionGranted = {
                                        isStarted = true
                                        startRecognizer()
                                    },
                                    onPermissionDenied = { viewModel.showPermissionSetDialog(true) }
                                )
                            }
                            tryAwaitRelease()
                            if (isStarted) {
                                // The recognizer is stopped first, then the recording flag is
                                // cleared, so the label goes back to its idle text.
                                SpeechRecognizerController.stopRecognizer()
                                viewModel.updateIsAudioRecording(false)
                            }
                        })
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(if (uiState.isAudioRecording) R.string.record_audio_tip else R.string.record_audio_hint),
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // heightIn(max = 150dp) lets the field grow with its text up to that height.
            OutlinedTextField(
                value = viewModel.inputContent,
                onValueChange = { viewModel.updateInputContent(it) },
                modifier = Modifier
                    .weight(1f)
                    .heightIn(max = 150.dp),
                placeholder = {
                    Text(
                        text = stringResource(
                            when (viewModel.selectDate) {
                                // Yesterday and tomorrow are worked out from the device date on
                                // each composition; any other day, today included, uses the
                                // general hint.
                                LocalDate.now().minusDays(1) -> R.string.record_record_input_hint_yesterday
                                LocalDate.now().plusDays(1) -> R.string.record_record_input_hint_tomorrow
                                else -> R.string.record_record_input_hint
                            }
                        )
                    )
                }
            )
            // FuncMenu is composed inside the same Box as the add icon, and the icon's tap only
            // asks the view model to show it.
            Box {
                IconItem(iconRes = R.drawable.ic_record_add, contentDescription = "add", onClick = { viewModel.showFuncMenu(true) })
                FuncMenu(viewModel)
            }
            IconItem(iconRes = R.drawable.ic_record_voice, contentDescription = "voice", onClick = {
                viewModel.updateIsShowAudioArea(!uiState.isShowAudioArea)
            })
            // The send button does nothing while isLoading. A blank or whitespace-only text with
            // no media shows a toast instead. Editing an entry (needEditBulletId set) skips the
            // daily limit, which applies only to new entries.
            IconItem(iconRes = R.drawable.ic_record_send, contentDescription = "send", onClick = {
                if (viewModel.isLoading) return@IconItem
                if (viewModel.inputContent.isBlank() && viewModel.mediaList.isEmpty()) {
                    ToastUtil.showShortToast(context.resources.getString(R.string.record_record_input_empty_hint))
                    return@IconItem
                }
                if (viewModel.needEditBulletId != null) {
                    viewModel.editBullet()
                } else if (!isOverLimit(
                        userMode.isLimitRecord, DataStoreController.loadTodayRecordCount(),
                        userMode.limitRecordCount, NavigationPathManager.Setting.FromWhichPlace.RECORD_INPUT
                    )
                ) {
                    // addBullet gets a callback that scrolls the list through the shared list
                    // state.
                    viewModel.addBullet { scrollFuncAreaToLast(listState, viewModel) }
                }
            })
        }
    }

    // The tip dialog receives the launcher created at the top of InputArea, so the permission
    // request starts from there.
    RecordAudioPermissionRequestDialog(
        isShow = uiState.isShowRecordAudioPermissionTipDialog,
        onDismissRequest = { viewModel.showRecordAudioPermissionTipDialog(false) },
        launcher = recordAudioLauncher
    )
}

/**
 * The entry menu, the delete confirmations, the time picker, the album preview and the AI
 * friend's call.
 */
@Composable
private fun RecordDialogs(viewModel: RecordViewModel, todoBulletId: Long) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val record = viewModel.selectRecordItem

    if (uiState.isShowRecordItemFuncDialog && record != null) {
        Dialog(onDismissRequest = { viewModel.showRecordItemFuncDialog(false) }) {
            Surface(shape = RoundedCornerShape(15.dp), color = MaterialTheme.colorScheme.background) {
                Column(modifier = Modifier.padding(15.dp)) {
                    if (record.mediaList.isNotEmpty()) {
                        LazyRow(modifier = Modifier.padding(bottom = 10.dp)) {
                            items(record.mediaList.size) { i -> RecordItemFuncDialogItemContent(record.mediaList)(this, i) }
                        }
                    }
                    val close = { viewModel.showRecordItemFuncDialog(false, record) }
                    FuncDialogItem(stringResource(R.string.record_record_item_func_copy)) {
                        copyText(context, record.content)
                        close()
                    }
                    if (record.aiFriendReply.isNotEmpty()) {
                        FuncDialogItem(stringResource(R.string.record_record_item_func_copy_ai_reply)) {
                            copyText(context, record.aiFriendReply)
                            close()
                        }
                    }
                    // Edit mode prepares the entry and then shows the cancel button in InputArea,
                    // which leads back through clearFuncArea.
                    FuncDialogItem(stringResource(R.string.record_record_item_func_edit)) {
                        close()
                        viewModel.editBulletPre(record.id.toLong())
                        viewModel.showCancelEdit(true)
                    }
                    // An entry offers either "reply" or "delete reply", never both, depending on
                    // whether it already has reply text.
                    if (record.aiFriendReply.isEmpty()) {
                        FuncDialogItem(stringResource(R.string.record_record_item_func_reply)) {
                            close()
                            viewModel.aiReply(record.id.toLong())
                        }
                    } else {
                        FuncDialogItem(stringResource(R.string.record_record_item_func_delete_reply)) {
                            close()
                            viewModel.showReplyDeleteDialog(true)
                        }
                    }
                    if (!record.todoList.isNullOrEmpty()) {
                        FuncDialogItem(stringResource(R.string.record_record_item_func_regenerate_todo)) {
                            close()
                            viewModel.regenerateTodo(record.id.toLong(), record.todoList)
                        }
                    }
                    // This only opens the confirmation. The actual deletion happens in the dialog
                    // below, which reads the same selectRecordItem.
                    FuncDialogItem(stringResource(R.string.record_record_item_func_delete_record)) {
                        close()
                        viewModel.showRecordDeleteDialog(true)
                    }
                }
            }
        }
    }

    // Confirm hides the dialog first and then deletes by the selected entry's id converted to
    // Long.
    if (uiState.isShowRecordDeleteDialog && record != null) {
        CommonSelectDialog(
            title = stringResource(R.string.record_record_item_func_delete_dialog_title),
            text = stringResource(R.string.record_record_item_func_delete_record_dialog_content),
            onDismissRequest = { viewModel.showRecordDeleteDialog(false) },
            onConfirmButtonClick = {
                viewModel.showRecordDeleteDialog(false)
                viewModel.deleteBullet(record.id.toLong())
            }
        )
    }
    if (uiState.isShowReplyDeleteDialog && record != null) {
        CommonSelectDialog(
            title = stringResource(R.string.record_record_item_func_delete_dialog_title),
            text = stringResource(R.string.record_record_item_func_delete_reply_dialog_content),
            onDismissRequest = { viewModel.showReplyDeleteDialog(false) },
            onConfirmButtonClick = {
                viewModel.showReplyDeleteDialog(false)
                viewModel.deleteReply(record.id.toLong())
            }
        )
    }
    if (uiState.isShowTodoDeleteDialog) {
        CommonSelectDialog(
            title = stringResource(R.string.record_record_item_func_delete_dialog_title),
            text = stringResource(R.string.record_record_item_func_delete_todo_dialog_content),
            onDismissRequest = { viewModel.showTodoDeleteDialog(false) },
            onConfirmButtonClick = {
                val todoId = viewModel.deleteTodoId
                viewModel.showTodoDeleteDialog(false)
                viewModel.deleteTodo(todoBulletId, todoId)
            }
        )
    }

    // The wheel starts at the HH:mm text captured when the entry's time was tapped.
    if (uiState.isShowTimeSelectDialog) {
        WheelTimeDialog(
            title = stringResource(R.string.record_record_select_time_title),
            currentTime = viewModel.selectTime,
            onConfirmClick = { selectTime ->
                // The entry keeps its day and takes the chosen hour and minute.
                val time = LocalTime.parse(selectTime)
                val timestamp = viewModel.selectDate.atTime(time)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                viewModel.updateRecordList(viewModel.recordList.map {
                    // The chosen time becomes epoch milliseconds in the device time zone, stored
                    // as a string. For example, an entry moved from 09:00 to 14:30 ends up after a
                    // 12:00 entry, because the list is re-sorted numerically. LocalTime.parse
                    // throws if the text is not in ISO HH:mm form.
                    if (it.id == viewModel.selectId) it.copy(timestamp = timestamp.toString()) else it
                }.sortedBy { it.timestamp.toLong() })
                viewModel.showTimeSelectDialog(false)
            },
            onDismissRequest = { viewModel.showTimeSelectDialog(false) }
        )
    }

    // The album preview edits the attachment list of the input area, not any saved entry's media.
    if (uiState.isShowAlbumPreviewDialog) {
        Dialog(onDismissRequest = { viewModel.showAlbumPreviewDialog(false) }) {
            Surface(shape = RoundedCornerShape(15.dp), color = MaterialTheme.colorScheme.background) {
                // The scroll state is remembered inside the dialog, so each opening starts a new
                // one.
                val albumState = rememberLazyListState()
                val albumDragDropState = rememberDragDropState(albumState) { from, to ->
                    if (from in viewModel.mediaList.indices && to in viewModel.mediaList.indices) {
                        // Same single-item move as the entry list, but attachments have no times
                        // to carry, so only their order changes.
                        viewModel.updateMediaList(viewModel.mediaList.toMutableList().apply { add(to, removeAt(from)) })
                    }
                }
                Column(modifier = Modifier.padding(vertical = 15.dp)) {
                    Text(
                        text = stringResource(R.string.record_record_album),
                        modifier = Modifier.padding(start = 20.dp, bottom = 10.dp),
                        fontWeight = FontWeight.Medium
                    )
                    // Capped at 400dp so a long attachment list scrolls inside the dialog.
                    LazyColumn(
                        modifier = Modifier
                            .heightIn(max = 400.dp)
                            .dragContainer(albumDragDropState),
                        state = albumState
                    ) {
                        items(viewModel.mediaList.size) { i ->
                            AlbumItemContent(viewModel.mediaList, albumDragDropState, viewModel)(this, i)
                        }
                    }
                }
            }
        }
    }

    // The call dialog receives the status string from uiState, and the answer button depends on
    // it.
    if (uiState.isShowAIFriendPhoneCall) {
        AIFriendPhoneCall(viewModel, uiState.aiFriendPhoneStatus)
    }
}

/**
 * The AI friend's incoming call: answer plays the spoken reply, hang up closes it.
 */
@Composable
private fun AIFriendPhoneCall(viewModel: RecordViewModel, status: String) {
    // The empty onDismissRequest means a back press or an outside tap does not close the call;
    // only its buttons act.
    Dialog(onDismissRequest = {}) {
        Surface(shape = RoundedCornerShape(15.dp), color = MaterialTheme.colorScheme.background) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.record_ai_call),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                // Hang up is always shown; answer appears only when status equals "1".
                Row(modifier = Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(40.dp)) {
                    Image(
                        painter = painterResource(R.drawable.ic_record_ai_call_switch_off),
                        contentDescription = "switch_off",
                        modifier = Modifier
                            .size(56.dp)
                            .clickable { viewModel.switchOffAICall() }
                    )
                    if (status == "1") {
                        Image(
                            painter = painterResource(R.drawable.ic_record_ai_call_switch_on),
                            contentDescription = "switch_on",
                            modifier = Modifier
                                .size(56.dp)
                                .clickable { viewModel.switchOnAICall() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * One line of the entry menu.
 */
@Composable
private fun FuncDialogItem(title: String, onClick: () -> Unit) {
    // The whole full-width row takes the tap, padding included, because clickable comes before
    // padding.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 15.sp
    )
}

/**
 * Replaces the current primary clip with plain text labelled "record"; an empty text is copied as
 * it is.
 */
private fun copyText(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("record", text))
}
