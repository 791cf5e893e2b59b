/*
 * Serializable page dimensions with nullable strings that default to empty, except platform, which
 * defaults to android. Only page_location can be reassigned after construction.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Dimensions(
    var page_location: String? = "",
    val page_title: String? = "",
    val page_type: String? = "",
    val platform: String? = "android",
    val reference: String? = ""
)
