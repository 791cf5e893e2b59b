/*
 * Kotlinx-serializable reel settings; both integers default to zero when their keys are absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ReelsSettings(
    val watchTime: Int? = 0,
    val clearCacheTime: Int? = 0
)
