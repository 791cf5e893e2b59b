/*
 * Turns a reminder broadcast into either a system notification or an in-app event. onReceive reads
 * the show's title, id, image and "external" extra, builds a notification whose tap reopens
 * MainActivity with the same "external" value, and registers the "broadcast_reminder" channel on
 * Oreo and later. With notification permission granted, a background process posts the system
 * notification, while a foreground or visible one emits a ShowNotification to _flow instead. In
 * both cases the reminder for showId is then removed. Without permission it asks for it through
 * globals on Android 13 and later.
 */
package com.brivotor.core.receiver

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.brivotor.core.App
import com.brivotor.core.MainActivity
import com.brivotor.core.R
import com.brivotor.core.util.removeBroadcastReminder
import com.brivotor.core.util.logDebug
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xn.GlobalsEntryPoint
import yp.ShowNotification
import yp._flow
import kotlin.random.Random

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, oldIntent: Intent) {

        try {
            // Fetched through the application-level Hilt entry point; globals is used later only
            // for the permission request.
            val globals = EntryPointAccessors.fromApplication(
                context.applicationContext, GlobalsEntryPoint::class.java
            ).globals()

            logDebug("GlobalVariables broadcast ${globals}")

            // Broadcast'tan gelen Bundle veya Intent extras
            val showTitle = oldIntent.getStringExtra("SHOW_TITLE") ?: ""
            // A missing SHOW_ID falls back to a random integer string, so removeBroadcastReminder
            // still receives a non-null id.
            val showId = oldIntent.getStringExtra("SHOW_ID") ?: Random.nextInt().toString()
            val showImage = oldIntent.getStringExtra("SHOW_IMAGE") ?: ""
            val externalString = oldIntent.getStringExtra("external") ?: ""

            // Bildirime tıklanınca MainActivity'yi açan Intent
            val contentIntent = Intent(context, MainActivity::class.java).apply {
                putExtra("external", externalString)
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the task,
                // handing it this intent instead of stacking a new instance.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            // Rastgele bildirim ID'si oluştur
            val notificationId: Int = Random.nextInt()

            // Bildirim yöneticisi
            val notificationHelper = NotificationManagerCompat.from(context)

            // The random notificationId doubles as the request code, so each reminder gets its own
            // PendingIntent rather than replacing an earlier one with different extras.
            val pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                contentIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            // The channel id must match the one registered below; on Oreo and later the channel's
            // IMPORTANCE_DEFAULT governs delivery rather than this builder priority.
            val builder = NotificationCompat.Builder(context, "broadcast_reminder").apply {
                setSmallIcon(R.drawable.ic_stat_name)
                setContentTitle("Hatırlatma")
                setContentText("$showTitle Ornekkanal'da Başlıyor!")
                priority = NotificationCompat.PRIORITY_HIGH
                setAutoCancel(true) // Tıklandığında bildirimi otomatik olarak kapatır
                setContentIntent(pendingIntent) // Bildirime tıklanınca açılacak Intent
            }


            val notification = builder.build()

            // Android Oreo ve üzeri için bildirim kanalı oluşturma
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(
                    "broadcast_reminder", "Hatırlatma", importance
                )
                mChannel.description = "Hatırlatma Notification"

                // Creating a channel whose id already exists leaves the user's settings for it
                // unchanged, so this can run on every broadcast.
                notificationHelper.createNotificationChannel(mChannel)
            }

            if (ContextCompat.checkSelfPermission(
                    App.get(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {



                val msgContent = "$showTitle Ornekkanal'da Başlıyor!"

                // The id here is fixed at 4 for every in-app event, unlike the random id of the
                // system notification.
                val unwrappedData = ShowNotification(
                    title = showTitle,
                    message = msgContent,
                    image = showImage,
                    hls = externalString,
                    id = 4
                )

                val appProcessInfo = ActivityManager.RunningAppProcessInfo()
                // Fills importance for this process, which picks the route below.
                ActivityManager.getMyMemoryState(appProcessInfo)

                // Uygulama ön planda ya da görünür değilse sistem bildirimi, aksi halde uygulama içi akışa gönder
                if (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                ) {
                    // Bildirimi göster
                    notificationHelper.notify(notificationId, notification)
                } else {
                    CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) { _flow.emit(unwrappedData) }
                }

                // Runs after either route, but is skipped when permission is missing.
                removeBroadcastReminder(showId)

            } else {
                // İzin yoksa bildirim izni iste
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // ✅ Android 13+ kontrolü
                    // The null-safe call does nothing when globals holds no launcher.
                    globals.requestNotificationPermission?.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the steps above is only printed, so the broadcast ends without
            // crashing the app.
            e.printStackTrace()
        }

    }

}
