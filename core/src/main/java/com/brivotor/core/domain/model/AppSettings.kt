/*
 * Groups the app's settings sections into one serializable data class whose every section has a
 * default, so AppSettings() builds a complete object.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Keys absent from decoded input take these defaults; only reels, shortcuts and video may become
 * null.
 */
@Serializable
data class AppSettings(
    val ads: Ads = Ads(),
    val checkVersion: CheckVersion = CheckVersion(),
    val checkVersionHms: CheckVersion = CheckVersion(),
    val contactUs: ContactUs = ContactUs(),
    val developmentPanel: DevelopmentPanel = DevelopmentPanel(),
    val errorLogging: ErrorLogging = ErrorLogging(),
    val gdprkvkk: GdprKvkk = GdprKvkk(),
    val inAppReview: InAppReviewModel = InAppReviewModel(),
    val reels: ReelsSettings? = ReelsSettings(),
    val shortcuts: List<Shortcuts>? = listOf(),
    val stats: StatsFirstConfig = StatsFirstConfig(),
    val tiak: TiakSettings = TiakSettings(),
    val video: VideoSettings? = VideoSettings()
)
