/*
 * Turns Huawei Mobile Services push callbacks into app events. For each incoming message it
 * prepares a system notification that opens MainActivity, plus a PushData record. If the app
 * process is neither foreground nor visible, it posts the notification. Otherwise it emits the
 * record on PushEvents.notificationFlow so the running UI can handle it. Non-empty tokens are
 * emitted on PushEvents.tokenFlow.
 */
package com.brivotor.services

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.brivotor.core.MainActivity

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import push.PushData
import push.PushEvents

@SuppressLint("InlinedApi")
class PushService : HmsMessageService() {

    private val channelId = "my_channel"
    private val channelName = "Channel 1"
    private val job = SupervisorJob()

    override fun onDestroy() {
        super.onDestroy()
        job.cancel(null)
    }


    @SuppressLint("RestrictedApi")
    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        try {
            val intent = Intent(
                this, MainActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // A fresh random id per message keeps notifications from replacing one another.
            val notificationId = Random.nextInt()
            val importance: Int
            // Channels exist only from Android O. Below that, the builder's channel id is ignored
            // and no importance is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelId, channelName, importance)
                notificationManager.createNotificationChannel(mChannel)
            }

            // Request code 0 with the same intent means every notification shares one
            // PendingIntent. FLAG_IMMUTABLE is required on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0, intent, PendingIntent.FLAG_IMMUTABLE
            )
            val builder = NotificationCompat.Builder(this, channelId)
            builder.setContentTitle(message?.notification?.title)
            builder.setContentText(message?.notification?.body)
            builder.setSmallIcon(applicationInfo.icon)
            builder.setAutoCancel(true)
            builder.setContentIntent(pendingIntent)
            val notification = builder.build()

            // The id comes from the "pid" data entry if present, else from messageId; a missing
            // value becomes 0. Example: pid "42" gives 42. A non-numeric string throws
            // NumberFormatException, which the outer catch logs, so nothing is posted or emitted.
            val data = PushData(
                id = if (message?.dataOfMap?.containsKey("pid") == true) message.dataOfMap["pid"]?.toLong() ?: 0L else message?.messageId?.toLong() ?: 0L,
                title = message?.notification?.title ?: "",
                description = message?.notification?.body ?: "",
                image = (if (message?.dataOfMap?.containsKey("img") == true) message.dataOfMap["img"] else message?.notification?.imageUrl?.path) ?: "",
                external = if (message?.dataOfMap?.containsKey("external") == true) message.dataOfMap["external"] else ""
            )

            // check Foreground
            val appProcessInfo = RunningAppProcessInfo()
            // Fills in this process's importance, which tells whether the user can currently see
            // the app.
            ActivityManager.getMyMemoryState(appProcessInfo)
            if (appProcessInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcessInfo.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                try {
                    // A failure to post is only logged.
                    notificationManager.notify(notificationId, notification)

                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }

            } else {
                // emit suspends, so it runs in a coroutine on the main thread.
                CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
                    PushEvents.notificationFlow.emit(data)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onNewToken(token: String) {
        // Empty tokens are dropped and never reach tokenFlow.
        if (token.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
                PushEvents.tokenFlow.emit(token)
            }
        }
        super.onNewToken(token)
    }
}
