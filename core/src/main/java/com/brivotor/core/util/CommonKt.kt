/*
 * Collects app-wide helpers that read and write the app's shared preferences, turn click targets
 * into navigation or outside intents, size image cells from layout config, and send analytics,
 * toasts and error reports. Nearly every function reaches global state through App.getInstance(),
 * App.getCurrentActivity() or GlobalVariables, so the application and a current activity must
 * exist when they run. handleClickItem is the central dispatcher: it matches the external string
 * against ExternalType prefixes in a fixed order and then navigates, starts an intent, updates
 * podcast state or shows a toast, using isNetworkAvailable, openExternalUrl and showToast along
 * the way. Bookmarks and broadcast reminders live as plain strings in preferences, so the
 * functions that write them and those that read them must agree on the format.
 */
@file:JvmName("CommonKt")

package com.brivotor.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.webkit.WebView
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.gemius.sdk.audience.BaseEvent
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivotor.core.App
import com.brivotor.core.domain.cellmodel.ClickItemData
import com.brivotor.core.domain.model.AllConfigItem
import com.brivotor.core.domain.model.ApiLinks
import com.brivotor.core.domain.model.AppSettings
import com.brivotor.core.domain.model.BroadcastReminder
import com.brivotor.core.domain.model.Config
import com.brivotor.core.domain.model.Dimensions
import com.brivotor.core.domain.model.ErrorInfo
import com.brivotor.core.domain.model.Event
import com.brivotor.core.domain.model.Firebase
import com.brivotor.core.domain.model.FirebaseCrashlytics
import com.brivotor.core.domain.model.Interstitial
import com.brivotor.core.domain.model.Stats
import com.brivotor.core.ui.navigation.Screen

import common.AnalyticsData
import common.AppFlags
import common.DateUtils
import common.GlobalsViewModel
import common.PreferenceStore
import common.ScreenViewEvent
import common.StatsEvent

import constants.AppInfo
import constants.ExternalType
import constants.ToastMessages

import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.DebugLog

import logs.AdLogItem

import notification.NotificationViewModel

import player.PodcastItem

import resources.R
import resources.ScreenList

import toast.CustomToast
import toast.R as ToastR

import tracking.TrackingEvent

/**
 * Forwards every lifecycle event of the current lifecycle owner, together with content, to the
 * shared GlobalsViewModel. The function itself does not invoke content; it only hands it over on
 * each event.
 */
@Composable
fun GlobalsVmEffect(
    content: @Composable () -> Unit
) {
    val globalsVM = hiltViewModel<GlobalsViewModel>()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner removes the old observer in onDispose and registers a
    // fresh one, leaving exactly one observer per owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            globalsVM.onLifecycleEvent(event, content)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Bookmarks are one string of quoted ids, each followed by a comma, e.g. "12","34",. When isExist
 * is true the entry is removed, otherwise it is appended: with "12","34", and external 56 the
 * result is "12","34","56",. Appending an id that is already present stores it twice.
 */
fun toggleBookmark(external: String, isExist: Boolean) {
    val oldList = PreferenceStore.preferences().getString(
        "BOOKMARK_AGENDA_NEW", ""
    ) as String

    // replace removes every occurrence of the quoted, comma-terminated entry, and the quotes keep
    // a short id from matching inside a longer one: 3 does not match "34",.
    val existValue = oldList.replace(""""$external",""", "")
    val nonExistValue = """$oldList"$external","""

    val newList = if (isExist) existValue else nonExistValue

    PreferenceStore.putString(
        "BOOKMARK_AGENDA_NEW", newList, PreferenceStore.preferences()
    )

}

/**
 * Returns the stored reminder list, or an empty list when nothing is stored (Gson returns null for
 * an empty string) or when the JSON cannot be parsed.
 */
fun broadcastReminders(): List<BroadcastReminder> {
    val defaultList = emptyList<BroadcastReminder>()
    val sp = App.getInstance().getSharedPreferences("sp_" + AppInfo.getAppType().name, 0)

    val json = sp.getString(
        "REMIND_ME_NOTIFICATION_LIST", ""
    ) as String

    return try {
        // The anonymous TypeToken subclass keeps the generic element type so Gson builds
        // BroadcastReminder objects and not plain maps.
        val type = object : TypeToken<List<BroadcastReminder>>() {}.type
        Gson().fromJson<List<BroadcastReminder>>(json, type) ?: defaultList
    } catch (e: Exception) {
        defaultList
    }
}

/**
 * Picks one action from the prefix of data.external and returns at once if external is null.
 * Branches test startsWith in order, so an input that begins with an earlier branch's prefix is
 * handled there and never reaches a later one. Most navigations pop back to index 6; only the
 * SELECTED branch uses 2. Branches that need the network show a toast when offline.
 */
fun handleClickItem(data: ClickItemData) {

    val external = data.external ?: return

    if (external.startsWith(ExternalType.NEWS.prefix) || external.startsWith(ExternalType.ALBUM.prefix) || external.startsWith(
            ExternalType.FOTO_HABER.prefix
        ) || external.startsWith(ExternalType.VIDEO.prefix) || external.startsWith(
            ExternalType.ARTICLE_SOURCE.prefix
        )
    ) {

        // Video links open the media screen; in playlist mode each entry of externalList loses the
        // video prefix (entries without it stay unchanged), and a null list stays null.
        if (external.startsWith(ExternalType.VIDEO.prefix)) {
            val newsDetail = external.removePrefix(ExternalType.VIDEO.prefix)

            val externalList = if (data.isVideoPlaylist) {
                data.externalList?.map { it.removePrefix(ExternalType.VIDEO.prefix) }
            } else {
                listOf(external.removePrefix(ExternalType.VIDEO.prefix))
            }

            navigate(
                Screen.MediaDetail(4, newsDetail, data.isActiveTiak, externalList),
                popUpToIndex = 6
            )
            return
        }

        // Unlike the video case, the prefix is kept here, and a null or empty list falls back to a
        // one-element list holding the clicked item.
        val externalList = data.externalList?.takeIf { it.isNotEmpty() } ?: listOf(external)
        navigate(
            Screen.NewsDetail(4, external, externalList),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.API_LINK.prefix)) {
        val newDetail = external.removePrefix(ExternalType.API_LINK.prefix)
        // postParams is passed as a JSON string when present, otherwise as null.
        navigate(
            Screen.ApiLink(
                newDetail,
                data.title ?: "",
                data.postParams?.let { Gson().toJson(it) }
            ), popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.REELS.prefix)) {
        // The screen-view event is sent before navigating, so it is recorded even if navigation
        // does not complete.
        sendAnalyticsEvent(ScreenViewEvent("reels_first_view"))
        navigate(Screen.Reels, popUpToIndex = 6)
    } else if (external.startsWith(ExternalType.EDITOR.prefix)) {
        val newDetail = external.removePrefix(ExternalType.EDITOR.prefix)
        navigate(
            Screen.Editor(newDetail, data.title),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.SEARCH.prefix)) {
        val newDetail = external.removePrefix(ExternalType.SEARCH.prefix)
        navigate(
            Screen.Search(newDetail),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.SEARCH_DETAIL.prefix)) {
        val search = external.removePrefix(ExternalType.SEARCH_DETAIL.prefix)
        navigate(
            Screen.SearchDetail(search),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.BOOKMARK_ARTICLE.prefix)) {
        // The stored bookmark string is wrapped in brackets to form the ids value, e.g. "12","34",
        // becomes ["12","34",]; with no bookmarks the value is a single semicolon. The map is then
        // serialized by Gson, so that value travels as an escaped JSON string.
        val sp = App.getInstance().getSharedPreferences("sp_" + AppInfo.getAppType().name, 0)
        val ids = sp.getString("BOOKMARK_AGENDA_NEW", "") as String
        val body = mapOf("ids" to if (ids.isEmpty()) ";" else "[$ids]")

        navigate(
            Screen.BookmarkArticle(
                external.removePrefix(ExternalType.BOOKMARK_ARTICLE.prefix),
                data.title ?: "",
                Gson().toJson(body),
            ), popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.PDCATEGORY.prefix)) {

        val screenId = external.removePrefix(ExternalType.PDCATEGORY.prefix)

        navigate(
            Screen.PodcastCategory(screenId, data.title ?: ""),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.PODCAST.prefix)) {
        val screenId = external.removePrefix(ExternalType.PODCAST.prefix)

        navigate(
            Screen.Podcast(screenId, data.title ?: ""),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.MP3.prefix)) {
        // Position of the clicked item in externalList: 0 when the list is null, -1 when the item
        // is absent.
        val externalIndex = data.externalList?.indexOf(external) ?: 0

        // Clicking the item at the current index only sets isPaused to true; any other index
        // becomes the new current index, with -1 mapped to 0.
        GlobalVariables.podcastState.value = if (
            externalIndex == GlobalVariables.currentPodcastState().currentIndex
        ) GlobalVariables.currentPodcastState().copy(
            isPaused = true
        ) else GlobalVariables.currentPodcastState().copy(
            currentIndex = externalIndex.takeIf { it != -1 } ?: 0
        )

        // State is read again after the write above, so the play list is copied onto the updated
        // index or pause flag instead of overwriting it with stale values.
        val player = GlobalVariables.currentPodcastState()
        val mediaItems = ArrayList<PodcastItem>()
        // A null play list becomes an empty list in a fresh ArrayList.
        mediaItems.addAll(data.playList ?: listOf())

        GlobalVariables.podcastState.value = player.copy(playList = mediaItems)
    } else if (external.startsWith(ExternalType.ARTICLE_SOURCE_DETAIL.prefix)) {
        val id = external.removePrefix(ExternalType.ARTICLE_SOURCE_DETAIL.prefix)
        navigate(
            Screen.ArticleSourceDetail(id, data.title),
            popUpToIndex = 6
        )
    } else if (external.startsWith(ExternalType.INTERNAL.prefix)) {
        if (isNetworkAvailable()) {
            val newDetail = external.removePrefix(ExternalType.INTERNAL.prefix)
            navigate(Screen.WebPage(newDetail), popUpToIndex = 6)
        } else showToast(ToastMessages.NO_CONNECTION)
    } else if (external.startsWith(ExternalType.EXTERNAL.prefix)) {
        openExternalUrl(
            external.removePrefix(ExternalType.EXTERNAL.prefix)
        )
    } else if (external.startsWith(ExternalType.MAIL_TO.prefix)) {
        if (isNetworkAvailable()) {
            try {
                val uri = Uri.parse(external)
                val emailAddress = uri.schemeSpecificPart.substringBefore("?")
                val query = uri.query
                val params = mutableMapOf<String, String>()

                // Only pairs with exactly one equals sign are kept: a=b=c and a bare flag are
                // dropped. Keys and values are URL-decoded, so a plus sign becomes a space.
                query?.split("&")?.forEach {
                    val pair = it.split("=")

                    if (pair.size == 2) {
                        params[URLDecoder.decode(
                            pair[0],
                            "UTF-8"
                        )] = URLDecoder.decode(pair[1], "UTF-8")
                    }
                }

                // Subject and body come from the parsed params and are null when absent; a missing
                // mail app or any other failure ends in the mail-error toast.
                with(Intent(Intent.ACTION_SENDTO)) {
                    type = "text/plain"
                    // Set after the type, which it clears: mail apps answer a bare mailto: send-to.
                    this.data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                    putExtra(Intent.EXTRA_SUBJECT, params["subject"])
                    putExtra(Intent.EXTRA_TEXT, params["body"])
                    // Needed because the activity is started from the application context, not
                    // from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    App.getInstance().startActivity(this)
                }
            } catch (_: Exception) {
                showToast(ToastMessages.MAIL_ERROR)
            }
        } else showToast(ToastMessages.NO_CONNECTION)
    } else if (external.startsWith(ExternalType.POPUP_VIDEO.prefix)) {
        if (isNetworkAvailable()) {
            val newDetail = external.removePrefix(ExternalType.POPUP_VIDEO.prefix)
            navigate(Screen.PopupVideo(newDetail), popUpToIndex = 6)
        } else showToast(ToastMessages.NO_CONNECTION)
    } else if (external.startsWith(ExternalType.PAGE.prefix)) {
        when (external.removePrefix(ExternalType.PAGE.prefix)) {
            "settings" -> navigate(
                Screen.Settings,
                popUpToIndex = 6
            )
        }

    } else if (external.startsWith(ExternalType.DEEP_LINK.prefix)) {
        // Deep links have the form link/#site. For a/b/name/#instagram, link is a/b/name and site
        // is instagram, which yields the profile URI with username name. Without a /# separator,
        // first and last are both the whole string, so it falls to the plain view intent.
        val deepLink = external.removePrefix(ExternalType.DEEP_LINK.prefix)

        if (isNetworkAvailable()) {
            try {
                val link = deepLink.split("/#").first()
                val site = deepLink.split("/#").last()

                val intent = when (site) {
                    "twitter" -> Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    "youtube" -> Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    "instagram" -> Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("instagram://user?username=${link.split("/").last()}")
                    )

                    "facebook" -> Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("fb://facewebmodal/f?href=$link")
                    )

                    else -> Intent(Intent.ACTION_VIEW, Uri.parse(link))
                }

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                // When no installed app handles the intent, the link opens through openExternalUrl
                // instead, with the EXTERNAL prefix stripped if it has one.
                if (intent.resolveActivity(App.getInstance().packageManager) != null) {
                    App.getInstance().startActivity(intent)
                } else openExternalUrl(link.removePrefix(ExternalType.EXTERNAL.prefix))

            } catch (e: Exception) {
                showToast(ToastMessages.LINK_ERROR)
            }
        } else showToast(ToastMessages.NO_CONNECTION)

    } else if (external.startsWith(ExternalType.IMAGE.prefix)) {
        if (isNetworkAvailable()) {

            val detail = external.removePrefix(ExternalType.IMAGE.prefix)
            // An image link with nothing after the prefix does nothing.
            if (detail.isNotEmpty()) navigate(
                Screen.ImageDetail(detail),
                popUpToIndex = 6
            )
        } else showToast(ToastMessages.NO_CONNECTION_IMAGE)
    } else if (external.startsWith(ExternalType.ERROR.prefix)) {
        val error = external.removePrefix(ExternalType.ERROR.prefix)

        navigate(
            Screen.ErrorScreen(error),
            popUpToIndex = 6
        )
    } else {
        // The prefixes below are only tested after every earlier branch has failed to match.
        if (external.startsWith(ExternalType.LIVE_STREAM.prefix)) {
            // No navigation happens while the current route is jwPlayerScreen.
            if (App.getInstance().navigation.currentRoute() != "jwPlayerScreen") {
                if (isNetworkAvailable()) {
                    val detail = external.removePrefix(ExternalType.LIVE_STREAM.prefix)
                    navigate(
                        Screen.MediaDetail(2, detail, data.isActiveTiak, null),
                        popUpToIndex = 6
                    )
                } else showToast(ToastMessages.NO_CONNECTION)
            }
        } else if (external.startsWith(ExternalType.HTTP.prefix)) {
            // Plain web links are passed on whole, prefix included.
            openExternalUrl(external)
        } else if (external.startsWith(ExternalType.TIMECODE.prefix)) {
            try {
                // Writes the seconds or position number into the shared seek state; a non-numeric
                // value throws, is printed, and leaves the state unchanged.
                GlobalVariables.seekPosition.intValue =
                    external.removePrefix(ExternalType.TIMECODE.prefix).toInt()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (external.startsWith(ExternalType.STORY.prefix)) {
            // Story params go to the route as a JSON string; without params nothing happens.
            data.storyParams?.let { storyParams ->

                val encodedUrl = Gson().toJson(storyParams)
                navigate(
                    Screen.Story(
                        encodedUrl
                    ), popUpToIndex = 6
                )
            }
        } else if (external.startsWith(ExternalType.SELECTED.prefix)) {
            try {
                // Navigates to every screen whose route equals the text after the prefix, popping
                // back to index 2 instead of 6.
                ScreenList.screens.forEach {
                    if (it.route == external.removePrefix(ExternalType.SELECTED.prefix)) {
                        navigate(it, popUpToIndex = 2)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}

/**
 * Width of a cell spanning imageWeight of imageWidthCount equal slots, after subtracting the
 * widget and image left and right paddings from the width screenWidthPx gives for ratio 1.
 * Example: 1080 px width, paddings that convert to 40 px, 4 slots, weight 2: (1080 - 40) / 4 * 2 =
 * 520.
 */
fun calculateCellWidth(config: Config, imageWidthCount: Int, imageWeight: Int): Float {
    val itemSeparatorPadding = config.widget.padding

    val imagePadding = config.image.padding
    val screenWidth = screenWidthPx(1F)

    // The four dp paddings are summed first and converted to pixels once.
    val totalPaddings = dpToPx(
        itemSeparatorPadding.left + itemSeparatorPadding.right + imagePadding.left + imagePadding.right
    )

    val width = (screenWidth - totalPaddings) / imageWidthCount.toFloat()
    return imageWeight.toFloat() * width
}

/**
 * Image width is image.weight times the screen width for cell.ratio, minus up to three pixel
 * terms, each zero unless its condition holds: widget padding for headline templates, image
 * padding when the weight is exactly 1 and the template is not headline, and widget padding plus
 * spacers between columns for vertical widgets with more than one column. Example: weight 1, width
 * 1080, non-headline, image padding of 48 px, a vertical widget with 3 columns, widget padding 24
 * px, spacer 12 px: 1080 - 48 - (24 + 12 * 2) = 984.
 */
fun calculateImageWidth(config: Config): Float {

    val configRow = config.widget.columnCount
    val itemSeparatorPadding = config.widget.padding
    val imagePadding = config.image.padding
    val spacer = dpToPx(
        config.cell.spacer
    )

    // columnCount and maxWidth both hold 0f and act as the value of a term that does not apply.
    val columnCount = 0f

    val headlineTemplate = config.widget.template.contains("headline")
    // The pixel sums are wrapped in Dp and read back through .value, so no unit conversion
    // happens; Dp only carries the float.
    val headlinePadding = if (headlineTemplate) Dp(
        (dpToPx(itemSeparatorPadding.left) + dpToPx(itemSeparatorPadding.right))
    ) else Dp(columnCount)

    val totalWidth = (headlinePadding).value + columnCount

    // Exact float comparison: a weight of 0.999 counts as weighted and drops the image padding
    // term.
    val isWeightDisabled = config.image.weight == 1F && !config.widget.template.contains("headline")

    val paddings = if (isWeightDisabled) Dp(
        (dpToPx(
            imagePadding.left
        ) + dpToPx(imagePadding.right))
    ) else Dp(columnCount)

    val totalPadding = totalWidth + (paddings).value

    val weightDisabled = config.widget.type == "vertical"
    val maxWidth = columnCount
    val multipleImages = configRow > 1

    // With n columns there are n - 1 spacers, e.g. 3 columns add two spacer widths.
    val multipleImagePadding = if (multipleImages) Dp(
        (dpToPx(itemSeparatorPadding.left) + dpToPx(itemSeparatorPadding.right)) + spacer * (configRow - 1))
    else Dp(maxWidth)

    // Column paddings and spacers only count for vertical widgets
    val isWeightDisabledLast = if (weightDisabled) multipleImagePadding else Dp(maxWidth)

    val totalPaddingLast = totalPadding + isWeightDisabledLast.value

    val screenWidth = screenWidthPx(config.cell.ratio)

    return (config.image.weight * screenWidth) - totalPaddingLast
}

/**
 * The secure Android ID serves as the user GUID for notification calls and as part of the
 * error-report key.
 */
@SuppressLint("HardwareIds")
fun getAndroidId(): String {
    return Settings.Secure.getString(App.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Treats a device as a tablet when its shorter side is at least 600 dp, using the current
 * activity's metrics. Example: 1200 x 1920 px at density 2 gives 600 dp, so true.
 */
fun isTablet(): Boolean {
    val displayMetrics = App.getCurrentActivity().resources.displayMetrics
    val width = displayMetrics.widthPixels
    val height = displayMetrics.heightPixels

    // Smallest screen side in dp
    val smallestWidth = if (width > height) height else width
    return smallestWidth / displayMetrics.density >= 600
}

/**
 * Pixel size of the whole display from system resources, formatted as width x height, e.g.
 * 1080x2340.
 */
fun getScreenSize(): String = "${Resources.getSystem().displayMetrics.widthPixels}x${Resources.getSystem().displayMetrics.heightPixels}"

/**
 * Only the exact value Dark gives true; Light and any unknown or empty value give false.
 */
fun isDarkTheme():Boolean  {
    return when(App.getThemeState().value) {
        "Dark" -> true
        "Light" -> false
        else -> false
    }
}

/**
 * Parses both hex strings, so an invalid value in either throws NumberFormatException whichever
 * theme is active. takeLast(8) keeps an alpha that was given: #801E88E5 becomes FF801E88E5, cut
 * back to 801E88E5. The value goes through Long because opaque colors exceed Int.MAX_VALUE, and
 * toInt keeps the bit pattern.
 */
fun getColorTheme(dark: String, light: String): Color {
    val isDark = isDarkTheme()
    // Hex colors without alpha get an opaque FF prefix
    val darkColor = Color(("FF" + dark.trim().removePrefix("#")).takeLast(8).toLong(16).toInt())
    val lightColor = Color(("FF" + light.trim().removePrefix("#")).takeLast(8).toLong(16).toInt())
    return if (isDark) darkColor else lightColor
}

/**
 * These three getters read the application's loaded config each time they are called; nothing is
 * cached here.
 */
fun getAllConfigItems(): ArrayList<AllConfigItem> = App.getInstance().allConfigItems

fun getApiLinks(): ApiLinks = App.getInstance().appConfig.apiLinks

fun getAppSettings(): AppSettings = App.getInstance().appConfig.settings

/**
 * Gets the SIM operator name from OperatorNameText and hands it to ContactUsContent with the other
 * arguments.
 */
@Composable
fun BaseUrlContent(baseUrl: String, pid: String, token: String) {
    OperatorNameText { operatorName ->
        ContactUsContent(baseUrl, pid, token, operatorName)
    }
}

/**
 * Returns true whenever ConnectivityManager reports an active network, without checking its
 * capabilities; it reads the service from the current activity.
 */
@SuppressLint("NewApi")
fun isNetworkAvailable(): Boolean {
    var isConnected = false // Initial Value
    val connectivityManager =
        App.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    if (activeNetwork != null) {
        isConnected = true
        val type = activeNetwork.type
    }
    return isConnected
}

/**
 * Picks a label from the active network's transports, testing cellular, then Wi-Fi, then Ethernet;
 * the first match wins. No active network, or one with none of these transports, gives the
 * contact_us_internet_non string.
 */
@Composable
fun InternetStatusText(content: @Composable (text: String) -> Unit) {
    val context = LocalContext.current
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkCapabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    val statusText = if (networkCapabilities != null) {
        when {
            networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) -> stringResource(R.string.contact_us_internet_mobile)

            networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) -> stringResource(R.string.contact_us_internet_wifi)

            networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            ) -> stringResource(R.string.contact_us_internet_mobile)

            else -> stringResource(R.string.contact_us_internet_non)
        }
    } else {
        stringResource(R.string.contact_us_internet_non)
    }

    content(statusText)
}

/**
 * Uses the SIM operator name, or the contact_us_operator_non string when it is empty.
 */
@Composable
fun OperatorNameText(content: @Composable (text: String) -> Unit) {
    val context = LocalContext.current
    val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager

    val operatorName = telephonyManager.simOperatorName.ifEmpty {
        stringResource(R.string.contact_us_operator_non)
    }
    content(operatorName)
}

/**
 * Adds the app reference and the Android ID before handing the request to the view model.
 */
fun sendTimedNotification(
    us: String?,
    ts: Long,
    viewModelNotify: NotificationViewModel
) {
    val appRef = AppInfo.getAppRef()
    val userGuid = getAndroidId()

    viewModelNotify.sendTimedNotification(appRef, userGuid, us, ts)
}

/**
 * API 33 and later need the PackageInfoFlags overload; older versions take the int flags. Flags of
 * 0 request no extra package details.
 */
fun getPackageInfoCompat(): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        App.getInstance().packageManager.getPackageInfo(
            App.getInstance().packageName, PackageManager.PackageInfoFlags.of(0)
        )!!
    } else {
        App.getInstance().packageManager.getPackageInfo(App.getInstance().packageName, 0)!!
    }
}

/**
 * With useSharedText the global shareTitle and shareText are shared instead of the arguments. The
 * text is the subject, a blank line, then the body; the chooser uses the subject as its title and
 * needs NEW_TASK because it starts from the application context.
 */
fun shareContent(title: String = "", text: String = "", useSharedText: Boolean = false) {
    val subject = if (useSharedText) shareTitle else title
    val body = if (useSharedText) shareText else text

    val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, subject + "\n\n" + body)
        type = "text/plain"
    }

    val shareIntent = Intent.createChooser(sendIntent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    App.getInstance().startActivity(shareIntent)
}

/**
 * Shows nothing if the current activity is finishing or destroyed. With followsSystemTheme on API
 * 29 and later, light mode passes defaultTextColor then normalColor and night mode swaps them;
 * otherwise API 27 and later use the first order and older versions the swapped one. Any failure
 * falls back to a plain Toast under the same activity check, and a second failure is only printed.
 */
fun showToast(message: String) {
    try {
        val activity = App.getCurrentActivity()
        if (!activity.isFinishing && !activity.isDestroyed) {
            val app = App.getInstance()
            val toast = if (CustomToast.followsSystemTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if ((app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    CustomToast.create(
                        app, message, app.getColor(ToastR.color.defaultTextColor),
                        app.getColor(ToastR.color.normalColor)
                    )
                } else {
                    CustomToast.create(
                        app, message, app.getColor(ToastR.color.normalColor),
                        app.getColor(ToastR.color.defaultTextColor)
                    )
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                CustomToast.create(
                    app, message, app.getColor(ToastR.color.defaultTextColor),
                    app.getColor(ToastR.color.normalColor)
                )
            } else {
                CustomToast.create(
                    app, message, app.getColor(ToastR.color.normalColor),
                    app.getColor(ToastR.color.defaultTextColor)
                )
            }
            toast.show()
        }
    } catch (e: Exception) {
        try {
            val activity = App.getCurrentActivity()
            if (!activity.isFinishing && !activity.isDestroyed) {
                Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

/**
 * Offline it only shows the no-connection toast. Online it records a stats event with the URL and
 * click action external, then opens the URL in a view intent. The event is sent first, so it is
 * recorded even if no app can open the link and the link-error toast appears.
 */
fun openExternalUrl(
    url: String
) {
    try {
        if (isNetworkAvailable()) {
            sendAnalyticsEvent(
                StatsEvent(
                    Stats(
                        Firebase(
                            event = Event(
                                dimensions = Dimensions()
                            )
                        )
                    ).apply {
                        // Replaces the empty Dimensions created above with one holding the URL and
                        // click action.
                        firebase.event?.dimensions = Dimensions(url = url, clickAction = "external")
                    }
                )
            )

            val newsDetail1Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            newsDetail1Intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            App.getInstance().startActivity(newsDetail1Intent)
        } else showToast(ToastMessages.NO_CONNECTION)

    } catch (_: Exception) {
        showToast(ToastMessages.LINK_ERROR)
    }
}

/**
 * Font size is a stored level with default 3; the offset is two per level away from 3, e.g. 5
 * gives 4 and 1 gives -4.
 */
fun getFontSizeOffset(): Int {
    val fontSize =
        App.getInstance().getSharedPreferences("sp_" + AppInfo.getAppType().name, 0).getInt(
            "SETTINGS_FONT_SIZE", 3
        )
    val standardFontSize = 3
    return (fontSize - standardFontSize) * 2
}

fun getFontSize(): Int = App.getInstance().getSharedPreferences("sp_" + AppInfo.getAppType().name, 0).getInt(
    "SETTINGS_FONT_SIZE", 3
)

/**
 * Adds the app reference and the Android ID, then passes the comma or list string through
 * unchanged.
 */
fun syncSeriesNotifications(token: String, idListStr: String, viewModelNotify: NotificationViewModel) {
    val appRef = AppInfo.getAppRef()
    val userGuid = getAndroidId()

    viewModelNotify.syncSeriesNotifications(appRef, userGuid, token, idListStr)
}

/**
 * Always syncs saved notifications; series sync follows only when a series list is stored.
 */
fun syncSavedNotifications(token: String, viewModelNotify: NotificationViewModel) {
    val appRef = AppInfo.getAppRef()
    val userGuid = getAndroidId()

    viewModelNotify.syncNotifications(appRef, userGuid, token)

    if ((PreferenceStore.preferences().getString("NOTIFICATION_SERIES_LIST", "") as String)
            .isNotEmpty()
    ) {
        val pushId = PreferenceStore.preferences().getString("NOTIFICATION_SERIES_LIST", "0") as String
        syncSeriesNotifications(token, pushId, viewModelNotify)
    }

}

/**
 * Returns the title of the last screen whose route matches, or an empty string when none does.
 */
fun getRouteTitle(route: String): String {
    var title =""
    ScreenList.screens.forEach {
        if (it.route == route) title = it.title
    }
    return title
}

/**
 * Global share text read by shareContent when useSharedText is true; it must be set before that
 * call.
 */
var shareTitle: String = ""
var shareText: String = ""

/**
 * One shared state instance, so a write here is seen by every reader.
 */
val emptyStringState: MutableState<String> = mutableStateOf("")

/**
 * Runs only when the intent carries a shortcut_title extra; a missing shortcut_external leaves
 * external null and handleClickItem returns at once.
 */
fun handleShortcutIntent(intent: Intent?) {
    intent?.let {
        if (intent.extras != null && intent.extras!!.getString("shortcut_title") != null) {

            handleClickItem(
                ClickItemData(
                    title = intent.extras?.getString("shortcut_title"),
                    external = intent.extras?.getString("shortcut_external")
                )
            )
            // Removing the title means a later call with the same intent fails the check above and
            // does nothing.
            intent.removeExtra("shortcut_title")
        }
    }
}

/**
 * Null data ends the call silently; an empty event name is only logged.
 */
fun sendAnalyticsEvent(event: TrackingEvent) {

    val data = event.data as AnalyticsData? ?: return

    val isBgProcess = event.isBackground
    val eventName = data.eventName

    if (eventName.isNotEmpty()) {
        // Gemius is sent only for foreground events with Gemius enabled, as a full page view or an
        // action, and any exception from it is swallowed.
        if (!isBgProcess) {
            if (data.isGemiusEnabled) {
                try {
                    data.audienceEvent.addExtraParameter("event_name", eventName)
                    if (data.isPageView) {
                        data.audienceEvent.setEventType(BaseEvent.EventType.FULL_PAGEVIEW)
                    } else {
                        data.audienceEvent.setEventType(BaseEvent.EventType.ACTION)
                    }
                    data.audienceEvent.sendEvent()
                    logDebug("T.Analytic: ---------- GEMIUS COMPLETED ----------")
                } catch (e: Exception) {
                }
            }
        }

        // This block runs for background events too; onEvent fires only when enabled, while the
        // completed log appears whenever its event name is not blank.
        data.hmsData.apply {
            if (this.eventName.isNotBlank()) {
                if (isEnabled) {
                    analytics.onEvent(this.eventName, bundle)
                    DebugLog.log("T.Analytic: [HMS] Success:-> {EventName->${this.eventName},  PageView->$isPageView}")
                }
                DebugLog.log("T.Analytic: ---------- HMS COMPLETED ----------")
            }
        }
    } else logDebug("T.Analytic: EventName cannot be empty!")
}

/**
 * The tag includes the current time in milliseconds, so each call uses a different tag; the return
 * value is that of Log.d.
 */
fun logDebug(log: String): Int = Log.d("${System.currentTimeMillis()}::TMD_CORE_V2", log)

/**
 * Appends a text entry with type, height and URL to the in-memory ad log; a null URL is printed as
 * null.
 */
fun logAdEvent(height: Int, url: String?, type: String) {
    GlobalVariables.adLogs.add(
        AdLogItem(
            "" +
                    " ** REKLAM YÜKLENDİ **\n" +
                    "Tip = $type" +
                    " - Yükseklik = $height" +
                    " \n" +
                    "Url = $url", url
        )
    )
}

/**
 * Runs only when error reporting is enabled, and skips empty messages and messages containing the
 * no-connection toast text. Each report is written under the fixed child, then the date, then the
 * Android ID plus time, so two reports with the same ID and time string land on the same node and
 * the later write replaces the earlier. Failures are printed.
 */
fun logNavigationError(msg: String) {
    if (!AppFlags.isErrorReportingEnabled) return

    try {
        if (msg.isNotEmpty() && !msg.contains(
                ToastMessages.NO_CONNECTION
            )
        ) {
            val message = "navigateWithArg destroyed - navhost"
            val error = ErrorInfo(message, 0, msg)

            val reference = FirebaseDatabase.getInstance().reference.child("android-221")
            val userTime = getAndroidId() + " " + DateUtils.timeFormat.format(DateUtils.now())
            val date = DateUtils.dateFormat.format(DateUtils.now())

            reference.child(date).child(userTime).setValue(
                FirebaseCrashlytics(error)
            )
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Clears history and cache, loads a blank page and drops child views before destroy, which comes
 * last because the WebView cannot be used after it.
 */
fun destroyWebView(webView: WebView) {
    webView.clearHistory()
    webView.clearCache(true)
    webView.loadUrl("about:blank")
    webView.removeAllViews()
    webView.destroyDrawingCache()
    webView.destroy()

    logDebug("destroyWebView çalıştı")
}

/**
 * Three modes: a screenId with index -1 destroys every WebView of that screen, a screenId with an
 * index destroys only that one, and an empty screenId destroys the first entry whose url matches.
 * In each mode the WebViews are destroyed before their entries are removed from the shared list.
 */
fun destroyWebViews(url: String = "", screenId: String = "", index: Int = -1, globalsVM: GlobalsViewModel) {
    val globals = globalsVM.globals
    if (screenId.isNotEmpty()) {
        if (index == -1) {
            globals.webViews.filter { it.screenId == screenId }.forEach {
                destroyWebView(it.webView as WebView)
            }
            globals.webViews.removeAll { it.screenId == screenId }
            return
        }
        globals.webViews.filter { it.screenId == screenId && it.index == index }.forEach {
            destroyWebView(it.webView as WebView)
        }
        globals.webViews.removeAll { it.screenId == screenId && it.index == index }
        return
    }

    val item = globals.webViews.firstOrNull { it.url == url }
    if (item != null) {
        destroyWebView(item.webView as WebView)
        globals.webViews.remove(item)
    }
}

/**
 * Truncates the fraction and splits into hours, minutes and seconds: 3725.9 gives 01:02:05. Hours
 * are not capped, so 100 hours prints as 100:00:00.
 */
fun formatDuration(d: Double): String {
    val totalSeconds = d.toInt()
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return String.format(DateUtils.locale, "%02d:%02d:%02d", hours, minutes, seconds)
}

/**
 * When ads are active the counter grows on every call, detail pages included, but only a
 * non-detail page at or above AppFlags.interstitialFrequency with a URL triggers a show. The
 * counter is not reset here, and the main-dispatcher scope is not kept anywhere.
 */
fun showInterstitialAd(isDetailPage: Boolean, interstitial: Interstitial?, globalsVM: GlobalsViewModel) {
    if (isAdsActive()) {
        globalsVM.globals.interstitialCounter++

        if (!isDetailPage && globalsVM.globals.interstitialCounter >= AppFlags.interstitialFrequency) {
            if (interstitial != null && interstitial.url != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    globalsVM.showInterstitial(interstitial)
                }
            }
        }
    }
}

/**
 * Ads count as active unless the setting was stored as false.
 */
fun isAdsActive() = App.getInstance().getSharedPreferences("sp_" + AppInfo.getAppType().name, Context.MODE_PRIVATE)
        .getBoolean(
            "SETTINGS_ADS_IS_ACTIVE", true
        )

/**
 * Image sizing counts as off unless the setting was stored as true.
 */
fun isImageSizeActive() = App.getInstance().getSharedPreferences("sp_" + AppInfo.getAppType().name, Context.MODE_PRIVATE)
        .getBoolean(
            "SETTINGS_IMAGE_SIZE_IS_ACTIVE", false
        )

/**
 * Removes every reminder with the id; an unreadable stored list turns into an empty one before
 * writing, and storage errors are swallowed.
 */
fun removeBroadcastReminder(id: String) {
    val list = broadcastReminders().toMutableList().apply {
        removeIf { it.id == id }
    }
    val json = Gson().toJson(list)
    try {
        PreferenceStore.putString(
            "REMIND_ME_NOTIFICATION_LIST", json, PreferenceStore.preferences()
        )
    } catch (_: Exception) {
    }
}

/**
 * Only switches the status and navigation bar icons between dark and light from the colors'
 * luminance; it does not set the bar colors. Example: white has luminance 1, above 0.25, so light
 * appearance with dark icons.
 */
fun setSystemBarsAppearance(
    window: Window,
    systemBarsColor: Color,
    statusBarColor: Color,
) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = statusBarColor.luminance() > 0.25f
        isAppearanceLightNavigationBars = systemBarsColor.luminance() > 0.25f
    }
}

/**
 * Missing video settings count as picture-in-picture off.
 */
fun isPipModeActive(): Boolean =
    getAppSettings().video?.isActivePipMode ?: false
