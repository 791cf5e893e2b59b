/*
 * Holds a country, city and IP address, mapped from JSON by Gson.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Each field reads the capitalized JSON key above it; SubDivisionCode fills cityCode.
 */
data class UserCountry(
    @SerializedName("CountryCode")
    var countryCode: String? = null,
    @SerializedName("CountryName")
    var countryName: String? = null,
    @SerializedName("IP")
    var ip: String? = null,
    @SerializedName("SubDivisionCode")
    var cityCode: String? = null,
    @SerializedName("CityName")
    var cityName: String? = null,
)
