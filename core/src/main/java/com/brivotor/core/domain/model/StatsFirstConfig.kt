/*
 * Two serializable flags: webview stats default on, manual events default off.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class StatsFirstConfig(
    val webviewStatsIsActive: Boolean = true,
    val sendManuelEvent: Boolean = false
)
