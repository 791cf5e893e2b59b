/*
 * Serializable flag with title and description; defaults to active with empty texts when keys are
 * missing.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Kvkk(
    val isActive: Boolean=true,
    val title: String = "",
    val description: String = ""
)
