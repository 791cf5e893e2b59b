/*
 * Carries data for a clicked item: title, external values, flags such as isLive and
 * isVideoPlaylist, and optional post parameters, playlist items and story parameters.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.StoryScreenParams
import playlist.PlaylistItem

data class ClickItemData(
    var title: String? = "",
    var external: String? = "",
    var externalList: List<String>? = null,
    val isActiveTiak: Boolean = false,
    val isComeFromNotify: Boolean? = false,
    var isLive: Boolean? = false,
    var postParams: Map<String, String>? = null,
    var playList: List<PlaylistItem>? = null,
    var storyParams: StoryScreenParams? = null,
    var isVideoPlaylist: Boolean = false,
)
