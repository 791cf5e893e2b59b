/*
 * Pairs city lists and config with an activation flag read from the JSON key isActiveAndroid.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class RamadanTimer(
    val cities: List<InfoBar.CityList>?,
    val config: Config?,
    @SerializedName("isActiveAndroid")
    val isActive: Boolean?
)
