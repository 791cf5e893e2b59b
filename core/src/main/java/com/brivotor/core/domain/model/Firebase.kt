package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import xp.n_2

/**
 * Gson reads the JSON key isActiveAndroid into isActive; kotlinx serialization ignores that
 * annotation.
 */
@Serializable
data class Firebase(

    @SerializedName("isActiveAndroid")
    var isActive: Boolean = n_2.n,

    val event: Event? = null,
    var articleCompleted: EventGA4? = null,
    var screenView: EventGA4? = null,
    var videoPlay: EventGA4? = null
)
