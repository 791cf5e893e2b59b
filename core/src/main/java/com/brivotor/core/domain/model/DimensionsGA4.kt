/*
 * Carries ten nullable strings that can be serialized, each defaulting to an empty string.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

/**
 * The odd-numbered cd fields and screenClass are var, so they can be reassigned after
 * construction.
 */
@Serializable
data class DimensionsGA4(
    var cd1 : String? = "",
    val cd2 : String? = "",
    var cd3 : String? = "",
    val cd4 : String? = "",
    var cd5 : String? = "",
    val cd6 : String? = "",
    var cd7 : String? = "",
    val cd8 : String? = "",
    var screenClass : String? = "",
    val screenName : String? = ""
)
