/*
 * Gson model for an info bar holding exchange entries, city lists for prayer times, weather and
 * cities, a config and an active flag, all nullable.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The active flag is read from the JSON key isActiveAndroid, not isActive.
 */
data class InfoBar(
    val exchange: List<Exchange>?,
    val prayTime: List<CityList>?,
    val weather: List<CityList>?,
    val cities: List<CityList>?,
    val config: Config?,
    @SerializedName("isActiveAndroid")
    val isActive: Boolean?
) {
    data class CityList(
        val id: Int?,
        val name: String?,
    )

    data class Exchange(
        val direction: String?,
        val name: String?,
        val ratio: String?,
        val sell: Double?,
        val value: String?
    )
}
