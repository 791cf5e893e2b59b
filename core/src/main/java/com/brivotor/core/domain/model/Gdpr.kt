/*
 * Serializable flags plus title and description; absent keys decode to these defaults.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Gdpr(
    val isActive: Boolean = true,
    val isGoogleGdpr: Boolean = false,
    val title: String = "",
    val description: String = "",
)
