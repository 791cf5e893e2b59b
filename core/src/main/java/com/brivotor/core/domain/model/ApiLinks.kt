/*
 * Groups optional string values for screens and content kinds (home, menu, detail and category
 * pages, splash, config, intro, reels) into one kotlinx.serialization model. Every property
 * defaults to null, so a decoded payload that omits a key leaves that entry null instead of
 * failing. Some properties are var and can be reassigned after decoding.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

/**
 * With no SerialName annotations, serialized keys must match the property names exactly, such as
 * detailFotohaber. Because this is a data class, equals and hashCode include the var properties
 * too, so reassigning one changes the object's hash.
 */
@Serializable
data class ApiLinks(
    val homeScreen: String? = null,
    val menu: String? = null,
    val detailGallery: String? = null,
    val detailFotohaber: String? = null,
    val detailVideo: String? = null,
    val detailNews: String? = null,
    val detailColumnist: String? = null,
    var detailPodcast:String? = null,
    val detailSearchScreen: String? = null,
    var detailSeries: String? = null,
    var detailSource: String? = null,
    val categoryVideos: String? = null,
    val categoryGallery: String? = null,
    val categoryAuthors: String? = null,
    val categorySettings: String? = null,
    val categoryNotifications: String? = null,
    val categoryLiveStream: String? = null,
    val categoryDiscover: String? = null,
    val categoryBroadcast: String? = null,
    var authorArchive: String? = null,
    val detailVideoPopup: String? = null,
    val internalPage: String? = null,
    val splashScreen: String? = null,
    var allConfig: String? = null,
    var quranPage: String? = null,
    var homeScreenPodcast: String? = null,
    var categoryPodcast: String? = null,
    var searchScreen: String? = null,
    var introScreen: String? = null,
    var introNotificationSettings: String? = null,
    var reelsScreen: String? = null

)
