/*
 * Hosts the app's Compose UI and keeps it in step with Android lifecycle events,
 * picture-in-picture (PiP), back presses and media-notification broadcasts. State is shared
 * through `globals` (a GlobalVariables instance) and `App.instance.routeStore`. Lifecycle
 * callbacks write flags such as `isInPipMode`, `isOnVideoScreen`, `collapseSheetRequested` and
 * `stopTime`, and composables or later callbacks read them back. Most exits end the whole process
 * with `exitProcess(0)`: closing PiP, `onDestroy`, and a confirmed back press on the Main route.
 */
package com.brivotor.core

import adplugins.AdPluginImpl
import adstate.ModeState
import adstate.PlayerMode

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.webkit.WebView

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope

import auth.TokenRefreshThread

import colors.SheetColor

import com.google.android.gms.ads.MobileAds
import com.brivotor.core.ui.navigation.Screen
import com.brivotor.core.util.GlobalVariables
import com.brivotor.core.util.PodcastPlayerManager
import com.brivotor.core.util.animateScrollTo
import com.brivotor.core.util.getAppSettings
import com.brivotor.core.util.isCacheExpired
import com.brivotor.core.util.isPipModeActive
import com.brivotor.core.util.isTimeExpired
import com.brivotor.core.util.logDebug
import com.brivotor.core.util.popUpTo
import com.brivotor.core.util.responsiveDp
import com.brivotor.core.util.showMessage

import common.PlayerHolder
import common.TiakTracker
import common.TmdScaffold
import common.TmdSheetValue
import common.dateTimeFormat

import components.Container
import components.SheetDivider

import config.AppEnvironment
import config.MessageType

import java.util.Date

import kotlin.system.exitProcess

import kotlinx.coroutines.launch

import screens.videoScreensCategory

import shapes.SheetShape

import theme.LocalTmdColors
import theme.LocalTmdShapes
import theme.TmdTheme

import viewmodel.MainViewModel

class MainActivity : Hilt_MainActivity() {
    /**
     * Shared observable state that both lifecycle callbacks and composables read. It must be
     * assigned before `onCreate` reaches the debug log below, or reading it throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var globals: GlobalVariables

    /**
     * The broadcast receiver uses this directly. A notification action that arrives before it is
     * assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var podcastPlayerManager: PodcastPlayerManager

    /**
     * Read once when the activity is constructed, so `App.instance` must already exist. The other
     * methods here reach the route store through `App.instance.routeStore` instead.
     */
    val appStore = App.instance.routeStore

    @SuppressLint("StaticFieldLeak")
    var playerHolder: PlayerHolder? = null

    /**
     * Time in milliseconds of the last back press on the Main route. It starts at zero, so the
     * first press can never count as a double press, because 0 + 2000 is far below the current
     * time.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Dispatches on the "actionname" extra. A null intent, null extras or an unknown action falls
     * through the `when` and does nothing.
     */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.extras?.getString("actionname")) {
                "PLAY_PAUSE" -> {
                    val playerManager = podcastPlayerManager
                    // Toggles on the player's current state: a playing player is paused and a
                    // paused one is resumed.
                    if (playerManager.player.isPlaying) playerManager.player.pause() else playerManager.player.play()
                }

                "NEXT" -> podcastPlayerManager.next()
                "PREVIOUS" -> podcastPlayerManager.previous()
                "CLOSE" -> podcastPlayerManager.close()
                "SEEK_TO" -> {
                    // `Bundle.getLong` returns 0 for a missing key, so a `SEEK_TO` broadcast
                    // without "position" seeks to the start.
                    val seekPosition =
                        intent?.extras?.getLong("position") ?: 0L
                    podcastPlayerManager.player.seekTo(
                        intent?.extras?.getLong("position") ?: 0L,
                    )
                    // The progress value is not overwritten while the user is dragging the slider,
                    // so the drag is not yanked back to the seek position.
                    if (!podcastPlayerManager.isUserSeeking.value) {
                        podcastPlayerManager.progressPosition.longValue = seekPosition // UI progress sync
                    }
                    // Runs after both the player seek and the UI progress update, so it sees the
                    // new position.
                    podcastPlayerManager.syncRepository()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // WebView does not allow two processes to share one data directory, so each secondary
        // process gets its process name as a suffix. The main process, whose name equals the
        // package name, keeps the default directory. The suffix has to be set before any WebView
        // is created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var processName = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        try {
            // An initialization failure is only printed, so ads cannot stop startup. The
            // completion callback is empty.
            MobileAds.initialize(this) { }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) actionBar?.hide()
        // The preferences file name depends on the environment ("sp_" plus the environment's
        // name). A missing dev-mode flag reads as false and is passed on to `AppRoot`.
        val sp = App.instance.getSharedPreferences("sp_" + AppEnvironment.current().name, Context.MODE_PRIVATE)
        val isDevActive = sp.getBoolean("SETTINGS_DEV_MODE_IS_ACTIVE", false)

        // Set before the permission check below, which calls
        // `shouldShowRequestPermissionRationale` through this reference.
        App.mainActivity = this
        logDebug("GlobalVariables $globals")
        // On Android 13 and later, POST_NOTIFICATIONS is a runtime permission.
        // `registerForActivityResult` must be called before the activity is started, which is why
        // it happens here. The result callback ignores whether the permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            globals.notificationPermissionLauncher =
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                ) { isGranted ->
                }
            val g = globals
            // The `when` has only an `else` branch, so this block always runs. The permission
            // request is launched only when the permission is not yet granted and no rationale is
            // due.
            when (g.notificationPermissionLauncher) {
                else -> {
                    if (ContextCompat.checkSelfPermission(App.instance, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        logDebug("")
                    } else if (App.mainActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        logDebug("")
                    } else {
                        g.notificationPermissionLauncher?.launch(
                            Manifest.permission.POST_NOTIFICATIONS,
                        )
                    }
                }
            }
        }

        setContent {
            val viewModel: MainViewModel = hiltViewModel()
            // Any exception from the cache check counts as expired, so a token refresh still
            // happens. `TokenRefreshThread` runs off the main thread and calls `onTokenRefreshed`
            // on the view model when it finishes.
            val shouldRefresh = try {
                isCacheExpired(24, "TOKEN_TIME_CACHE")
            } catch (e: Exception) {
                true
            }
            if (shouldRefresh) {
                TokenRefreshThread(App.instance) { viewModel.onTokenRefreshed() }
                    .start()
            }
            // The current route is reset to Splash before the UI is composed, so route checks
            // start from the splash screen.
            App.instance.routeStore.currentRoute = Screen.Splash.route
            Container {
                SystemBarsSetup()
            }
            TmdTheme {
                AppRoot(
                    this@MainActivity,
                    isDevActive = isDevActive,
                    viewModel = viewModel,
                )
            }
        }
    }

    /**
     * Builds two nested scaffolds. The outer one owns the bottom sheet that holds `ComplexPlayer`.
     * The inner one provides the top bar, uses the sheet peek as its bottom bar, and docks the
     * floating player as a FAB. `effectScope` runs the collapse animation, and `sheetScope` is
     * handed to the peek and floating-player composables.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Composable
    fun ScreenContent() {
        val effectScope = rememberCoroutineScope()
        val sheetScope = rememberCoroutineScope()
        val sheetPeek: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.background(SheetColor, RectangleShape),
                shape = LocalTmdShapes.current.sheet,
                color = LocalTmdColors.current.sheetSurface,
                shadowElevation = responsiveDp(2.5f),
            ) {
                SheetPeekContent(sheetScope, this@MainActivity)
            }
        }
        Container {
            // This is the other half of `onBackPressed`'s collapse request. That method sets the
            // flag to true. The effect minimizes the sheet and resets the flag to false, which
            // restarts the effect as a no-op. The reset lets the next back press trigger the
            // effect again.
            val collapseRequested = globals.collapseSheetRequested.value
            LaunchedEffect(collapseRequested) {
                if (collapseRequested) {
                    effectScope.launch { globals.scaffoldState.bottomSheetState.minimize() }
                    globals.collapseSheetRequested.value = false
                }
            }
        }
        val sheetColor = SheetColor
        val backgroundColor = LocalTmdColors.current.background

        TmdScaffold(
            modifier = globals.scaffoldModifier.value,
            scaffoldState = globals.scaffoldState,
            sheetContent = {
                Container {
                    ComplexPlayer(this@MainActivity)
                }
            },
            sheetGesturesEnabled = true,
            sheetShape = SheetShape(),
            sheetElevation = 0.dp,
            sheetBackgroundColor = sheetColor,
            sheetContentColor = sheetColor,
            sheetScrimColor = sheetColor,
            backgroundColor = backgroundColor,
        ) {
            Container {
                ActivityEffects(this@MainActivity)
            }
            val contentBackgroundColor = globals.contentBackgroundColor
            val fabPosition = globals.scaffoldConfig.fabPosition
            TmdScaffold(
                modifier = Modifier.graphicsLayer {
                    // While PiP is active, the inner scaffold is drawn fully transparent (alpha
                    // 0f) but stays in the layout.
                    alpha = if (globals.isInPipMode.value) 0f else 1f
                },
                topBar = { AppTopBar(this@MainActivity) },
                bottomBar = { sheetPeek() },
                floatingActionButton = { FloatingPlayer(sheetScope, this@MainActivity) },
                floatingActionButtonPosition = fabPosition,
                isFloatingActionButtonDocked = true,
                backgroundColor = contentBackgroundColor,
            ) {
                SurfaceContent(this@MainActivity)
            }
            SheetDivider()
            Container {
                GlobalDialogs(this@MainActivity)
            }
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than portrait, including landscape and undefined, stores false.
        globals.isPortrait.value = newConfig.orientation == ORIENTATION_PORTRAIT
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later `getIntent()` calls see the newest launch intent
        // instead of the original one.
        setIntent(intent)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // If a video player exists, PiP continues only when the OS version is O or later, the
        // device has the PiP feature, `isPipAllowed` is true and the `isActivePipModeDaion`
        // setting is true. Otherwise the player is paused and the method returns.
        if (globals.videoPlayerManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE,
                ) &&
                globals.isPipAllowed &&
                (getAppSettings().video?.isActivePipModeDaion ?: false)
            ) {
                lifecycleScope.launch {
                    // Scrolls the home list back to the top before the window shrinks.
                    GlobalVariables.homeListState?.let { animateScrollTo(it, 0) }
                }
            } else {
                globals.videoPlayerManager?.pause()
                return
            }
        }
        if (globals.jwPlayerManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE,
                ) &&
                globals.isPipAllowed
            ) {
                // The JW player is paused and its controls are disabled before the checks below.
                // They stay that way even if one of those checks returns early.
                if (globals.jwPlayerManager?.isPlaying == true) globals.jwPlayerManager?.pause()
                globals.jwPlayerManager?.setControlsEnabled(false)
                // Returns when `isPipModeActive()` is false. It also returns when `isPipSupported`
                // is explicitly false; a null value lets the method continue.
                if (!isPipModeActive()) {
                    return
                } else if (globals.jwPlayerManager?.isPipSupported == false) {
                    return
                }

                lifecycleScope.launch {
                    GlobalVariables.homeListState?.let { animateScrollTo(it, 0) }
                }
            } else {
                return
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE,
            )
        ) {
            // The PiP window is always 16:9. The video rectangle is used only as a source hint.
            // For example, 1920×1080 gives about 1.78, which is in range, so it becomes the hint.
            // A 3000×1000 rectangle gives 3.0, which is out of range, so no hint is set. A
            // zero-width or zero-height rectangle is skipped, which also avoids dividing by zero.
            val aspectRatio = Rational(16, 9)
            val videoRect =
                globals.videoRect // Video dikdörtgeni
            var sourceRect: Rect? = null
            if (videoRect.width() > 0 && videoRect.height() > 0) {
                val ratio = videoRect.width().toFloat() / videoRect.height()
                if (ratio in 0.41841f..2.39f) { // Geçerli bir aspect ratio 0.41841 <= videoAspectRatio <= 2.39
                    sourceRect = videoRect
                }
            }

            val pipParams =
                if (sourceRect != null) {
                    PictureInPictureParams
                        .Builder()
                        .setSourceRectHint(
                            sourceRect,
                        ) // Videonun bulunduğu alanı belirt
                        .setAspectRatio(aspectRatio)
                        .build()
                } else {
                    PictureInPictureParams
                        .Builder()
                        .setAspectRatio(aspectRatio)
                        .build()
                }
            // Portrait is forced before PiP is entered. The previous orientation and
            // `isOnVideoScreen` are restored only if `enterPictureInPictureMode` throws.
            val previousOrientation = App.mainActivity.requestedOrientation
            App.mainActivity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // PiP is entered only when a video player manager exists. When only a JW player is
            // present, the parameters are built but PiP is not entered from here.
            if (globals.videoPlayerManager != null) {
                val wasOnVideoScreen = globals.isOnVideoScreen.value
                globals.isOnVideoScreen.value = false
                try {
                    enterPictureInPictureMode(
                        pipParams,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    globals.isOnVideoScreen.value = wasOnVideoScreen
                    App.mainActivity.requestedOrientation = previousOrientation
                }
            }
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // This flag drives the transparency in `ScreenContent` and the process exit in `onStop`.
        globals.isInPipMode.value = isInPictureInPictureMode

        if (isInPictureInPictureMode) {
            globals.isOnVideoScreen.value = false
        } else {
            // On leaving PiP, `isOnVideoScreen` is recomputed from whether the current route
            // belongs to `videoScreensCategory`.
            globals.isOnVideoScreen.value =
                videoScreensCategory.any { it.route == App.instance.routeStore.currentRoute }
        }
        globals.videoPlayerManager?.playerView?.hideController()

        // The new mode is pushed into the ad controller. In PiP, both the IMA and VPAID overlay
        // views are hidden. On return, the IMA view is shown only if an ad break exists at the ad
        // player's current position and the overlay's own mode is Default. The VPAID view is shown
        // only if that break's config type equals "single", ignoring case, and its mode state is
        // Default.
        globals.videoPlayerManager?.adController?.let {
            val mode = if (isInPictureInPictureMode) PlayerMode.Pip else PlayerMode.Default
            it.modeState.mode = mode
            val adPlayer = it.session.adPlayer
            if (adPlayer != null) {
                val plugin = adPlayer.plugin
                if (plugin != null) {
                    val position = adPlayer.currentPosition()
                    // The plugin must be an `AdPluginImpl`; any other type throws
                    // `ClassCastException` here.
                    val t = plugin as AdPluginImpl
                    // IMA Eklentisi için düzenlemeler
                    val imaPlugin = t.imaOverlay
                    if (imaPlugin != null) {
                        if (mode == PlayerMode.Pip) {
                            (imaPlugin.view as View?)?.visibility = View.GONE
                        } else if (t.adBreakAt(position) != null) {
                            // Reklam varsa ve PIP açık değilse, UI'ı göster
                            val view = imaPlugin.view as View?
                            if (view != null && (imaPlugin.state as ModeState).mode == PlayerMode.Default) {
                                view.visibility = View.VISIBLE
                            }
                        }
                    }
                    // IVPAID Eklentisi için düzenlemeler
                    t.vpaidOverlay?.let { ivpaidPlugin ->
                        if (mode == PlayerMode.Pip) {
                            // PIP modu aktifse, reklam UI'ını gizle
                            ivpaidPlugin.view?.visibility = View.GONE
                        } else {
                            val pluginConfig =
                                t.adBreakAt(position)
                            pluginConfig?.let { adBreak ->
                                val adsConfig = adBreak.config()
                                val view = ivpaidPlugin.view
                                // Config uyumluluğunu ve PIP modunu kontrol et
                                if (view != null &&
                                    "single".equals(
                                        adsConfig.type,
                                        ignoreCase = true,
                                    ) && ivpaidPlugin.modeState.mode == PlayerMode.Default
                                ) {
                                    // Uyumluysa ve PIP kapalıysa, UI'ı göster
                                    view.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            GlobalVariables.homeListState?.let { animateScrollTo(it, 0) }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The PiP change is forwarded to the JW player on Android O and later.
            globals.jwPlayerManager?.player?.onPictureInPictureModeChanged(
                isInPictureInPictureMode,
                newConfig,
            )
        }
    }

    override fun onResume() {
        super.onResume()

        val actualRoute = App.instance.routeStore.currentRoute
        // Only on the DetailSlider route, the time since `stopTime` is checked against
        // `cacheDurationHours` through `isTimeExpired`. Any exception, whether from the conversion
        // or from the check, counts as expired. On expiry, every stored WebView is destroyed, the
        // list is cleared, and navigation pops back toward Main.
        if (actualRoute == Screen.DetailSlider().route) {
            // Listeye yuklenen WebMedia kontrolleri
            globals.stopTime?.let { startDateString ->
                globals.cacheDurationHours?.let { contentId ->
                    val isExpired =
                        try {
                            isTimeExpired(contentId.toInt(), startDateString)
                        } catch (e: Exception) {
                            true
                        }
                    if (isExpired) {
                        globals.webMediaItems.forEach { (it.webView as WebView).destroy() }
                        globals.webMediaItems.clear()
                        popUpTo(
                            Screen.Main,
                            4,
                        )
                    }
                }
            }
            // Cleared after the check so a later resume does not reuse an old stop time. On other
            // routes `stopTime` is left as it was.
            globals.stopTime = null
        }
    }

    override fun onStop() {
        super.onStop()

        // Being stopped while in PiP means the PiP window went away. Both players are paused, the
        // main thread sleeps 500 ms, and then the process ends.
        if (globals.isInPipMode.value) {
            globals.jwPlayerManager?.pause()
            globals.videoPlayerManager?.pause()
            Thread.sleep(500)
            exitProcess(0)
        }
        globals.videoPlayerManager?.pause()

        val actualRoute = App.instance.routeStore.currentRoute
        // The JW player is paused only when the current route is Categories. The video player is
        // paused on every stop.
        if (actualRoute == Screen.Categories().route) {
            globals.jwPlayerManager?.pause()
        }
        // Recorded on every stop that does not exit, and read by `onResume` to decide whether web
        // media has gone stale.
        globals.stopTime = dateTimeFormat.format(Date())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every destroy ends the whole process, so no in-memory state carries over to a new
        // activity instance.
        exitProcess(0)
    }

    /**
     * Handles back presses in this order: hide the overlay; if the sheet is open, request a
     * collapse and stop; on any route other than Main, record the time and fall through to default
     * back handling. On Main, the "KVKK_IS_FIRST_SHOW" flag (true when absent) either takes
     * default back when `consentText` is non-empty or exits at once when it is empty. Otherwise a
     * double press exits the app.
     */
    override fun onBackPressed() {
        globals.isOverlayVisible.value = false
        if (globals.scaffoldState.bottomSheetState.swipeableState.currentValue.value == TmdSheetValue.Open) {
            globals.collapseSheetRequested.value = true
            return
        }
        if (App
                .instance
                .routeStore
                .currentRoute != Screen.Main
                .route
        ) {
            if (App.instance.routeStore.currentRoute == Screen.WebView(null).route) {
            }
            val app = App.instance
            app.routeStore.lastBackPressedAt =
                System.currentTimeMillis()
            super.onBackPressed()
            return
        }
        val sp = App.instance.getSharedPreferences("sp_" + AppEnvironment.current().name, Context.MODE_PRIVATE)
        val isKvkkFirstShow = sp.getBoolean("KVKK_IS_FIRST_SHOW", true)
        if (isKvkkFirstShow) {
            if (globals.consentText.value.isNotEmpty()) {
                val app = App.instance
                app.routeStore.lastBackPressedAt =
                    System.currentTimeMillis()
                super.onBackPressed()
                return
            } else {
                exitProcess(0)
            }
        }
        // Example: a press at 10000 ms stores 10000. A second press at 11500 ms exits, because
        // 12000 > 11500. A second press at 12500 ms does not exit; it shows the message again and
        // stores 12500.
        if (lastBackPressTime + 2 * 1000 > System.currentTimeMillis()) { // 2sn
            // The tracker is torn down only when its setting is active. Any failure is only
            // printed, so the exit still happens.
            if (getAppSettings().tiak.isActive) {
                try {
                    TiakTracker.stop()
                    TiakTracker.springStreams?.unload()
                    TiakTracker.springStreams = null
                    TiakTracker.currentPosition = 0
                    TiakTracker.duration = 0
                    TiakTracker.isTracking = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            globals.isAppRunning = false
            globals.isOnVideoScreen.value = false
            exitProcess(0)
        } else {
            showMessage(MessageType.PRESS_BACK_AGAIN)
        }
        // Reached only after the message is shown, because `exitProcess` never returns.
        lastBackPressTime = System.currentTimeMillis()
    }
}
