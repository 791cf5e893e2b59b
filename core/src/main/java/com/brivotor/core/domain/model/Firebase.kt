/*
 * Serializable settings model pairing an activity switch with optional event configurations, each
 * null by default.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import xp.FirebaseDefaults

@Serializable
data class Firebase(

    @SerializedName("isActiveAndroid")
    var isActive: Boolean = FirebaseDefaults.IS_ACTIVE,

    val event: Event? = null,
    var articleCompleted: EventGA4? = null,
    var screenView: EventGA4? = null,
    var videoPlay: EventGA4? = null
)
