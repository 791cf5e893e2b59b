/*
 * Groups nullable MenuItem lists and a config, and Gson fills isActive from the JSON key
 * isActiveAndroid, which defaults to false.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class LeftMenuModel(
    @SerializedName("isActiveAndroid") val isActive: Boolean = false,
    val config: Config?,
    val leftMenu: List<MenuItem>?,
    val leftMenuSettings: List<MenuItem>?,
    val leftMenuSocial: List<MenuItem>?,
    val settings: List<MenuItem>?
)
