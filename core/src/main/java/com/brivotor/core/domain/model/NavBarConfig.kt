/*
 * Holds top-bar colors for light and dark themes and the left, right and center item lists for
 * kotlinx.serialization.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to these values.
 */
@Serializable
data class NavBarConfig(
    val tintColorLight: String = "FFFFFFFF",
    val tintColorDark: String = "FFFFFFFF",
    val bgColorLight: String = "FFED1C24",
    val bgColorDark: String = "FFED1C24",
    val topBarLeftItems: List<TopBarItems> = arrayListOf(),
    val topBarRightItems: List<TopBarItems> = arrayListOf(),
    val topBarCenterItems: List<TopBarItems> = arrayListOf(),
)
