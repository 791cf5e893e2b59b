/*
 * Serializable review settings; omitted fields decode as inactive with a zero timer.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class InAppReviewModel(
    val isActive: Boolean = false,
    val timer: Int = 0
)
