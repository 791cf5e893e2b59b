/*
 * Bound service that hands clients a LocalBinder and owns a NotificationManagerHelper for its
 * lifetime. onCreate builds the helper and a full-mode Wi-Fi lock, and onDestroy releases the
 * helper. Start requests return START_NOT_STICKY, so the system does not recreate the service
 * after killing it.
 */
package com.brivotor.core.service

import android.app.Service
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.IBinder
import com.brivotor.core.util.PlayerHelper
import xp.NotificationManagerHelper

class PodcastPlayerService : Service() {

    /** Wi-Fi kilidi. */
    private var wifiLock: WifiManager.WifiLock? = null

    inner class LocalBinder : Binder() {}

    val binder = LocalBinder()

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var notificationManager: NotificationManagerHelper
    var playerHelper: PlayerHelper? = null


    override fun onRebind(intent: Intent?) {
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = NotificationManagerHelper(this)

        val ctx = applicationContext

        val wm: WifiManager = ctx.getSystemService(WIFI_SERVICE) as WifiManager
        // Creating the lock does not hold it; Wi-Fi stays on only between acquire and release.
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock")
    }

    override fun onDestroy() {
        notificationManager.release()
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {


        return START_NOT_STICKY
    }
}
