package com.nortazo.moodlightnlp.domain.usecase

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.TodoSourceType
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.receiver.TodoRemindReceiver
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.ui.view.compose.screens.gallery.TodoState
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance is injected and it holds only constructor dependencies, so all state lives
 * in the DAO, the data store, the alarm service and the calendar provider.
 */
@Singleton
class TodoUseCase @Inject constructor(
    private val application: Application,
    private val todoDao: TodoDao,
    private val bulletUseCase: BulletUseCase,
    private val bulletService: BulletService
) {

    /**
     * Returns the generated local row id. bulletCouldId is the owning bullet's server id, sent as
     * sourceId, while bulletId is the local link kept in the row. The reminders are set only after
     * the insert because both are keyed by that generated id.
     */
    suspend fun addTodo(
        source: String = TodoSourceType.DIARY.type,
        bulletId: Long,
        bulletCouldId: Long,
        sort: Int,
        timestamp: Long,
        title: String?,
        reminderTime: String?,
        reminderText: String?,
        completionTime: String?,
        completionState: Int
    ): Long {
        var isUpload = false
        var cloudId: Long? = null
        // Any exception is reported and swallowed so the local insert still happens; the row then
        // keeps isUpload false and is queued as UPLOAD_ADD.
        try {
            val createTodoRequest = HashMap<String, Any?>()
            createTodoRequest["source"] = source
            createTodoRequest["sourceId"] = bulletCouldId
            createTodoRequest["sort"] = sort
            createTodoRequest["title"] = title
            createTodoRequest["reminderTime"] = reminderTime
            createTodoRequest["reminderText"] = reminderText
            createTodoRequest["completionTime"] = completionTime
            createTodoRequest["completionState"] = completionState

            val response = RespUtil.responseDeal(application) { bulletService.createTodo(createTodoRequest) }
            if (RespUtil.isSuccess(response)) {
                // A success response without data leaves cloudId null, which counts as not
                // uploaded, so the row is later retried as an add.
                cloudId = response.data?.toLong()
                isUpload = cloudId != null
            } else {
                ToastUtil.showShortToast(response.message)
            }
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        }
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong()
        // uploadType is NONE when the server returned an id and UPLOAD_ADD otherwise.
        // isFinishSourceIdChange starts true because sourceId was already part of the create
        // request. Null texts are stored as empty strings.
        val todo = TodoEntity(
            userId = userId,
            bulletId = bulletId,
            calendarEventId = null,
            timestamp = timestamp,
            sort = sort,
            title = title ?: "",
            reminderTime = reminderTime ?: "",
            reminderText = reminderText ?: "",
            completionState = completionState,
            completionTime = completionTime ?: "",
            cloudId = cloudId,
            uploadType = (if (isUpload) UploadType.NONE else UploadType.UPLOAD_ADD).type,
            isUploadToServer = isUpload,
            isFinishSourceIdChange = true
        )

        val localTodoId = addLocalTodo(todo)
        // The two switches are read independently, so a to-do can get an alarm, a calendar event,
        // both or neither. Each helper also returns early when reminderTime is empty.
        if (DataStoreController.loadIsOpenTodoNotification()) {
            setTodoRemindAlarm(localTodoId, reminderText, reminderTime)
        }
        if (DataStoreController.loadIsOpenTodoCalendar()) {
            setTodoRemindCalendar(localTodoId, title, reminderText, reminderTime)
        }
        return localTodoId
    }

    /**
     * Schedules one exact wake-up broadcast at reminderTime. On Android 12 and later it returns
     * silently when the alarm service is missing or exact alarms are not permitted.
     */
    private fun setTodoRemindAlarm(todoId: Long, reminderText: String?, reminderTime: String?) {
        if (!TextUtils.isEmpty(reminderTime)) {
            val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (alarmManager == null || !alarmManager.canScheduleExactAlarms())) {
                return
            }
            val intent = Intent(application, TodoRemindReceiver::class.java)
            intent.setAction("com.nortazo.todo_remind")
            // The notification title joins the current AI friend name, a fixed word and the user's
            // nickname.
            intent.putExtra("title", DataStoreController.loadCurrentAIFriendName() + "提醒" + DataStoreController.loadNickname() + "：")
            intent.putExtra("reminder_text", reminderText)
            // The request code is the local id converted to Int, so id 42 gives code 42.
            // deleteTodoRemindAlarm rebuilds an intent with the same component, action and code.
            // Extras are not part of PendingIntent matching, so that rebuilt intent matches this
            // alarm and can cancel it.
            val pendingIntent = PendingIntent.getBroadcast(application, todoId.toInt(), intent, PendingIntent.FLAG_MUTABLE)

            val calendar = Calendar.getInstance()
            // reminderTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds,
            // which is the time base RTC_WAKEUP expects.
            calendar.setTimeInMillis(DateUtil.getTimeFromString(reminderTime ?: "", "yyyy-MM-dd HH:mm:ss"))
            // setExactAndAllowWhileIdle fires even while the device is idle, and a time already in
            // the past fires at once.
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
        }
    }

    /**
     * Creates a one-hour calendar event for the reminder and stores the returned event id on the
     * local row. Both calendar permissions must be granted and the calendar switch must be on, and
     * it is checked again here. Otherwise the method returns without effect.
     */
    private suspend fun setTodoRemindCalendar(todoId: Long, title: String?, reminderText: String?, reminderTime: String?) {
        if (TextUtils.isEmpty(reminderTime)) return
        if (ActivityCompat.checkSelfPermission(application, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if (!DataStoreController.loadIsOpenTodoCalendar()) return

        val calendarId = getWritableCalendarId() ?: return
        val startMillis = DateUtil.getTimeFromString(reminderTime ?: "", "yyyy-MM-dd HH:mm:ss")
        // The event lasts one hour: 60 * 60 * 1000 = 3,600,000 ms after startMillis.
        val endMillis = startMillis + 60 * 60 * 1000

        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, reminderText)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.DTEND, endMillis)
            // The calendar provider requires EVENT_TIMEZONE when inserting an event; the device
            // default zone is used here.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }

        // Any insert failure ends the method, and the to-do keeps a null calendarEventId.
        val eventUri = try {
            application.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        } catch (e: Exception) {
            return
        }
        // The inserted URI ends with the new event id. A missing or non-numeric segment stores
        // null.
        val eventIdString = eventUri?.lastPathSegment
        val eventId = eventIdString?.toLongOrNull()
        // Only the id is passed in, so the row is reloaded; copy changes calendarEventId alone.
        val todo = loadLocalTodo(todoId)
        if (todo != null) {
            updateLocalTodo(todo.copy(calendarEventId = eventId))
        }
    }

    /**
     * Returns the _ID, read from column 0 of the projection, of the visible calendar with the
     * highest access level at or above the writable threshold. It returns null when no calendar
     * qualifies or the query yields no cursor.
     */
    private fun getWritableCalendarId(): Long? {
        val uri = CalendarContract.Calendars.CONTENT_URI
        val projection = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)
        val selection = "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ? AND ${CalendarContract.Calendars.VISIBLE} = 1"
        // 500 及以上（CAL_ACCESS_CONTRIBUTOR）表示可写入的日历
        val cursor = application.contentResolver.query(uri, projection, selection, arrayOf("500"), "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} DESC")
        // use closes the cursor even when the method returns early from inside the block.
        cursor?.use {
            if (it.moveToFirst()) {
                return it.getLong(0)
            }
        }
        return null
    }

    /**
     * Returns the id produced by the DAO insert; addTodo uses it as the key for the alarm and the
     * calendar event.
     */
    suspend fun addLocalTodo(todo: TodoEntity): Long {
        return todoDao.insert(todo)
    }

    /**
     * The server copy is deleted only for rows that were uploaded and have a cloud id. A failed or
     * throwing server call is reported, but the local cleanup still runs, so the server copy can
     * remain. A missing row ends the method before anything is touched.
     */
    suspend fun deleteTodo(todoId: Long) {
        val todo = loadLocalTodo(todoId) ?: return
        if (todo.isUploadToServer && todo.cloudId != null) {
            try {
                val response = RespUtil.responseDeal(application) { bulletService.deleteTodo(todo.cloudId.toString()) }
                if (!RespUtil.isSuccess(response)) {
                    ToastUtil.showShortToast(response.message)
                }
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }
        // The alarm and calendar entry are removed before the row because deleteTodoRemindCalendar
        // reloads the row by id to read calendarEventId.
        deleteTodoRemindAlarm(todoId)
        deleteTodoRemindCalendar(todoId)
        deleteLocalUserFriend(todo)
    }

    /**
     * Cancels by rebuilding a PendingIntent that matches the one from setTodoRemindAlarm; when no
     * alarm was set, the cancel has no effect.
     */
    private fun deleteTodoRemindAlarm(todoId: Long) {
        val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(application, TodoRemindReceiver::class.java)
        intent.setAction("com.nortazo.todo_remind")
        val pendingIntent = PendingIntent.getBroadcast(application, todoId.toInt(), intent, PendingIntent.FLAG_MUTABLE)
        alarmManager?.cancel(pendingIntent)
    }

    /**
     * Removes the event by its stored id. The id on the row is cleared only when the provider
     * reports at least one deleted row.
     */
    private suspend fun deleteTodoRemindCalendar(todoId: Long) {
        val todo = loadLocalTodo(todoId) ?: return
        todo.calendarEventId ?: return
        val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, todo.calendarEventId)
        val deleted = application.contentResolver.delete(eventUri, null, null)
        if (deleted > 0) {
            updateLocalTodo(todo.copy(calendarEventId = null))
        }
    }

    /**
     * Removes the given to-do row through the DAO; deleteTodo calls it as its last step.
     */
    suspend fun deleteLocalUserFriend(todo: TodoEntity) {
        todoDao.delete(todo)
    }

    /**
     * Sets completion state and time. The server is tried only for rows already uploaded with a
     * cloud id. Otherwise, or when that call fails, the row is marked UPLOAD_EDIT and not
     * uploaded, so that uploadTodoData resends it. A missing row makes the method return without
     * writing.
     */
    suspend fun updateTodo(todoId: Long, completionState: Int, completionTime: String?) {
        val todo = loadLocalTodo(todoId)?.let { todoEntity ->
            var isUpload = false
            if (todoEntity.isUploadToServer && todoEntity.cloudId != null) {
                try {
                    val editTodoRequest = HashMap<String, Any?>()
                    editTodoRequest["id"] = todoEntity.cloudId.toString()
                    editTodoRequest["completionTime"] = completionTime
                    editTodoRequest["completionState"] = completionState
                    val response = RespUtil.responseDeal(application) { bulletService.editTodo(editTodoRequest) }
                    if (RespUtil.isSuccess(response)) {
                        isUpload = true
                    } else {
                        ToastUtil.showShortToast(response.message)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                }
            }
            // The stored completion time is non-null, so an empty string stands for "not
            // completed".
            val todoNew = todoEntity.copy(
                completionState = completionState,
                completionTime = completionTime ?: "",
                uploadType = (if (isUpload) UploadType.NONE else UploadType.UPLOAD_EDIT).type,
                isUploadToServer = isUpload
            )
            todoNew
        } ?: return
        updateLocalTodo(todo)
    }

    /**
     * Sends a new bullet server id as sourceId for an uploaded to-do. Only isFinishSourceIdChange
     * is written: true on success, false otherwise, including rows that were never uploaded.
     */
    suspend fun updateTodo(todoId: Long, bulletCloudId: Long) {
        val todo = loadLocalTodo(todoId)?.let { todoEntity ->
            var isUpload = false
            if (todoEntity.isUploadToServer && todoEntity.cloudId != null) {
                try {
                    val editTodoRequest = HashMap<String, Any?>()
                    editTodoRequest["id"] = todoEntity.cloudId.toString()
                    editTodoRequest["sourceId"] = bulletCloudId
                    val response = RespUtil.responseDeal(application) { bulletService.editTodo(editTodoRequest) }
                    if (RespUtil.isSuccess(response)) {
                        isUpload = true
                    } else {
                        ToastUtil.showShortToast(response.message)
                    }
                } catch (e: Exception) {
                    BuglyController.postCatchException(e)
                }
            }
            val todoNew = todoEntity.copy(
                isFinishSourceIdChange = isUpload
            )
            todoNew
        } ?: return
        updateLocalTodo(todo)
    }

    suspend fun updateLocalTodo(todo: TodoEntity) {
        todoDao.update(todo)
    }

    suspend fun loadLocalTodo(todoId: Long?): TodoEntity? {
        if (todoId == null) return null
        return todoDao.loadTodoById(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(), todoId)
    }

    suspend fun updateTodoCompletionState(todoId: Long) {
        val todo = loadLocalTodo(todoId) ?: return
        // Toggles completion: state 0 becomes 1 with the current time in yyyy-MM-dd HH:mm:ss. Any
        // other state becomes 0 with an empty completion time, so 1 gives 0 and "".
        updateTodo(todo.todoId, if (todo.completionState == 0) 1 else 0, if(todo.completionState == 0) DateUtil.getStringFromTime(pattern = "yyyy-MM-dd HH:mm:ss") else "")
    }

    suspend fun loadLocalTodoList(state: TodoState): List<TodoEntity> {
        return when (state) {
            TodoState.ALL -> {
                todoDao.loadTodoList(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong())
            }
            TodoState.NOT_FINISH -> {
                todoDao.loadTodoList(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(), 0)
            }
            TodoState.FINISH -> {
                todoDao.loadTodoList(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong(), 1)
            }
        }
    }

    /**
     * Counts to-dos for the current user id, or for null when no id is stored.
     */
    suspend fun loadTodoCount() : Int {
        return todoDao.loadTodoCount(if (TextUtils.isEmpty(DataStoreController.loadUserId())) null else DataStoreController.loadUserId().toLong())
    }

    suspend fun synchronizeTodoData() {
        // 上传任何未同步的待办事项数据
        uploadTodoData()
    }

    /**
     * 上传尚未上传服务器的待办事项
     */
    suspend fun uploadTodoData() {
        // Requires a login and a stored user id, because the pending rows are queried by numeric
        // user id.
        if (!DataStoreController.loadIsLogin() || TextUtils.isEmpty(DataStoreController.loadUserId())) {
            return
        }
        val localTodoList = todoDao.loadTodoWithoutUploadList(DataStoreController.loadUserId().toLong())
        // The try wraps the whole loop, so an exception on one row stops the remaining rows for
        // this run; they stay pending for the next call.
        try {
            for (todo in localTodoList) {
                if(!todo.isUploadToServer){
                    // Rows with any other uploadType are skipped. An UPLOAD_EDIT row without a
                    // cloud id never reached the server, for example one added offline and then
                    // completed, so it is sent as a create.
                    when(todo.uploadType){
                        UploadType.UPLOAD_ADD.type -> {
                            uploadTodoAddData(todo)
                        }
                        UploadType.UPLOAD_EDIT.type -> {
                            if(todo.cloudId == null){
                                uploadTodoAddData(todo)
                            } else {
                                uploadTodoEditData(todo)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
        }
    }

    /**
     * 上传添加
     */
    private suspend fun uploadTodoAddData(todo: TodoEntity) {
        // Rows whose non-empty completionTime does not parse in this format are skipped and stay pending.
        if (todo.completionTime.isNotEmpty() && !DateUtil.isValidDate(todo.completionTime, "yyyy-MM-dd HH:mm:ss")) return
        // The server sourceId comes from the bullet's cloud id. A missing bulletId looks up id 0,
        // and a missing bullet or cloud id sends 0.
        val bulletEntity = bulletUseCase.loadBulletById(todo.bulletId ?: 0L)
        val createTodoRequest = HashMap<String, Any?>()
        createTodoRequest["source"] = TodoSourceType.DIARY.type
        createTodoRequest["sourceId"] = bulletEntity?.cloudId ?: 0L
        createTodoRequest["sort"] = todo.sort
        createTodoRequest["title"] = todo.title
        createTodoRequest["reminderTime"] = todo.reminderTime
        createTodoRequest["reminderText"] = todo.reminderText
        createTodoRequest["completionTime"] = todo.completionTime
        createTodoRequest["completionState"] = todo.completionState

        val response = RespUtil.responseDeal(application) { bulletService.createTodo(createTodoRequest) }
        if (RespUtil.isSuccess(response)) {
            // A success without data returns early and leaves the row pending.
            val cloudId = response.data?.toLong() ?: return
            val todoNew = todo.copy(
                cloudId = cloudId,
                uploadType = UploadType.NONE.type,
                isUploadToServer = true,
                isFinishSourceIdChange = true
            )
            updateLocalTodo(todoNew)
        } else {
            ToastUtil.showShortToast(response.message)
        }
    }

    /**
     * 上传修改
     */
    private suspend fun uploadTodoEditData(todo: TodoEntity) {
        // Applies the same completionTime format check as uploadTodoAddData; rows that fail it
        // stay pending.
        if (todo.completionTime.isNotEmpty() && !DateUtil.isValidDate(todo.completionTime, "yyyy-MM-dd HH:mm:ss")) return
        val bulletEntity = bulletUseCase.loadBulletById(todo.bulletId ?: 0L)
        val editTodoRequest = HashMap<String, Any?>()
        // cloudId is non-null here because uploadTodoData sends rows without one to
        // uploadTodoAddData. The whole record is sent, unlike the updateTodo overloads, which send
        // only the changed fields.
        editTodoRequest["id"] = todo.cloudId.toString()
        editTodoRequest["source"] = TodoSourceType.DIARY.type
        editTodoRequest["sourceId"] = bulletEntity?.cloudId ?: 0L
        editTodoRequest["sort"] = todo.sort
        editTodoRequest["title"] = todo.title
        editTodoRequest["reminderTime"] = todo.reminderTime
        editTodoRequest["reminderText"] = todo.reminderText
        editTodoRequest["completionTime"] = todo.completionTime
        editTodoRequest["completionState"] = todo.completionState

        val response = RespUtil.responseDeal(application) { bulletService.editTodo(editTodoRequest) }
        if (RespUtil.isSuccess(response)) {
            // cloudId is kept unchanged; only the sync flags are reset.
            val todoNew = todo.copy(
                uploadType = UploadType.NONE.type,
                isUploadToServer = true,
                isFinishSourceIdChange = true
            )
            updateLocalTodo(todoNew)
        } else {
            ToastUtil.showShortToast(response.message)
        }
    }

    suspend fun downloadTodoData() {

    }
}
