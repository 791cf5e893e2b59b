/*
 * Serializable with kotlinx.serialization, and both nullable fields default to empty strings when
 * absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LiveStreamPlayerModel(
    val streamType: String? = "",
    val streamURL: String? = ""
)
