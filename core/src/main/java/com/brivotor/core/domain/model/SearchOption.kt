/*
 * Holds nullable search flags and a config; Gson fills isActive from the JSON key isActiveAndroid.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class SearchOption(
    val searchSort: Boolean?,
    val searchFilter: Boolean?,
    @SerializedName("isActiveAndroid") val isActive: Boolean?,
    val config: Config?
)
