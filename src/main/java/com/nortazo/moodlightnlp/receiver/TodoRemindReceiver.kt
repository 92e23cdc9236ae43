package com.nortazo.moodlightnlp.receiver

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

class TodoRemindReceiver: BroadcastReceiver() {

    //定义通道id
    private val channelId = "1001"

    /**
     * The channel is created on every broadcast so that the builder's channelId always exists;
     * creating a channel that already exists only refreshes its name and description.
     */
    override fun onReceive(context: Context, intent: Intent) {
        //用来判断是否有通知权限，没有权限则直接return
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED || !DataStoreController.loadIsOpenTodoNotification()
        ) {
            return
        }
        // Either extra is null when the sender leaves it out, and the notification then shows no
        // title or no text.
        val title = intent.getStringExtra(TITLE)
        val reminderText = intent.getStringExtra(REMINDER_TEXT)
        //Android 8.0 以上必须给通知提供渠道的参数
        val channel = NotificationChannel(
            //定义通道id，与channelId相同即可
            channelId,
            //定义通道名称，用户界面显示的内容
            context.getString(R.string.notification_channel_name_todo_remind),
            //定义通道重要性
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description =
            context.getString(R.string.notification_channel_description_todo_remind)
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)

        //点击通知直接打开app
        // Named by class name so that this receiver (and TodoUseCase, which schedules it) does not
        // need the activity class, which needs every screen, to compile.
        val appIntent = Intent().setClassName(context, "com.nortazo.moodlightnlp.ui.view.activity.MainActivity")
        // NEW_TASK is required to start an activity from a receiver's context; adding CLEAR_TASK
        // drops the app's existing task, so a tap always starts MainActivity as the root.
        appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK;
        val pendingIntent =
            PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher)//左侧小图标
            .setContentTitle(title)//主标题
            .setContentText(reminderText)//主内容
            .setPriority(NotificationCompat.PRIORITY_HIGH)//设置优先级
            .setGroup("todo")//设置分组，当前类型的通知将会集中在一个Group里
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            // Because the id comes from the clock, each reminder posts a separate notification
            // instead of replacing the previous one.
            notify(generateUniqueNotificationId(), builder.build())
        }


    }

    /**
     * 根据当前系统时间ms生成通知id
     */
    private fun generateUniqueNotificationId(): Int {
        // The remainder always fits in Int and is non-negative for a positive clock, e.g.
        // 1700000000000 % 2147483647 = 1340435223.
        return (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
    }

    companion object {
        /**
         * Extra keys the scheduling side must use when putting the title and text into the
         * broadcast intent.
         */
        const val TITLE = "title"
        const val REMINDER_TEXT = "reminder_text"
    }
}
