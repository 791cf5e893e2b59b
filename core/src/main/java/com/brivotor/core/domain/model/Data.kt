/*
 * Holds one decoded response payload whose many optional sections are all nullable, and turns
 * whichever content section is present into a flat list of CardData for display. Field names match
 * the JSON keys except isActive, which reads "isActiveAndroid". genericMenu nests further Data
 * objects of the same shape.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName
import com.brivotor.core.domain.cellmodel.Album
import com.brivotor.core.domain.cellmodel.Columnist
import com.brivotor.core.domain.cellmodel.Live
import com.brivotor.core.domain.cellmodel.News
import com.brivotor.core.domain.cellmodel.Notifications
import com.brivotor.core.domain.cellmodel.Source
import com.brivotor.core.domain.cellmodel.Video

/**
 * Every property defaults to null, so a key missing from the response leaves its section null
 * rather than empty, and getCardData relies on that null to tell absent sections from empty ones.
 */
data class Data(
    @SerializedName("isActiveAndroid") val isActive: Boolean? = null,
    val config: Config? = null,
    val adUnit: AdUnit? = null,
    val advertorial: AdUnit? = null,
    val albums: List<Album>? = null,
    val articleSource: Source? = null,
    val articleSources: List<Source>? = null,
    val astrology: List<Astrology>? = null,
    val columnists: List<Columnist>? = null,
    val exchange: List<InfoBar.Exchange>? = null,
    val exchangePeriod: ExchangePeriod? = null,
    val exchangeGraphics: List<ExchangeGraphics>? = null,
    val genericMenu: List<Data>? = null,
    val infoBar: List<InfoBar>? = null,
    val listenArticle: ArticleSound? = null,
    val live: List<Live>? = null,
    val liveScore: LiveScore? = null,
    val liveStreamPlayer: List<LiveStreamPlayerModel>? = null,
    val teamInfo: TeamInfo? = null,
    val todayOnTv: List<TodayOnTvData>? = null,
    val menu: List<Menu>? = null,
    val menuSearch: List<MenuSearch>? = null,
    val menuStream: List<MenuStream>? = null,
    val news: List<News>? = null,
    val nextMatch: NextMatchData? = null,
    val notifications: List<Notifications>? = null,
    val privacy: Static? = null,
    val ramadanTimer: List<RamadanTimer>? = null,
    val suggestedSearchList: List<SuggestedSearchItem>? = null,
    val searchOptions: List<SearchOption>? = null,
    val share: ShareModel? = null,
    val singleImage: SingleImage? = null,
    val sourcesInfo: DetailSources? = null,
    val stories: List<Stories>? = null,
    val streams: List<Stream>? = null,
    val webView: WebViewData? = null,
    val videoPlayer: VideoPlayerModel? = null,
    val videos: List<Video>? = null,
    val detailImage: DetailImageModel? = null,
    val detailTitle: DetailTitleModel? = null,
    val detailDate: DetailDateModel? = null,
    val detailSpot: DetailSpotModel? = null,
    val detailDescription: DetailDescriptionModel? = null,
    val detailAlbum: DetailAlbumMediasModel? = null,
    val intro: List<IntroImageModel>? = null,
    val categories: List<IntroNotificationModel>? = null
) {
    // The branch order sets the priority: a payload carrying news = [] and videos = [v] yields an
    // empty list, not [v]. Sections such as config, menu or stories are never checked, so a
    // payload holding only those returns null.
    fun getCardData(): List<CardData>? {
        // The first non-null content list wins; a present sourcesInfo ends the search even if it has no items
        return when {
            // These branches copy into a new mutable list, so a caller can change the result
            // without touching this object.
            news != null -> news.toMutableList()
            videos != null -> videos.toMutableList()
            live != null -> live.toMutableList()
            albums != null -> albums.toMutableList()
            columnists != null -> columnists.toMutableList()
            articleSources != null -> articleSources.toMutableList()
            // A lone source is wrapped as a one-element read-only list, unlike the copied lists in
            // the other branches.
            articleSource != null -> listOf(articleSource)
            sourcesInfo != null -> sourcesInfo.articleSourceInfo?.toMutableList()
            notifications != null -> notifications.toMutableList()
            // Each Stream element is cast one by one, and an element that is not a CardData throws
            // ClassCastException here.
            streams != null -> streams.map { it as CardData }.toMutableList()
            else -> null
        }
    }
}
