/*
 * Holds one flag, which Gson reads from isActiveAndroid and kotlinx.serialization reads as
 * isActive.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Tiak(
    @SerializedName("isActiveAndroid")
    val isActive: Boolean = false
)
