/*
 * Gson maps the meta, data and utc JSON keys onto nullable fields that default to null.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class LastPublishDate(
    @SerializedName("meta") val meta: Meta? = null,
    @SerializedName("data") val data: String? = null,
    @SerializedName("utc") val utc: String? = null
)
