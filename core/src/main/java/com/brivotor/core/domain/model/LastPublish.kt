/*
 * Serializable toggle plus URL that decodes as inactive with an empty URL when keys are absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LastPublish(
    val isActive: Boolean = false,
    val url: String = "",
)
