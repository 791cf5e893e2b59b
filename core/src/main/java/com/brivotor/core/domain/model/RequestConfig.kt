/*
 * Serializable request settings with defaults: inactive, scroll to top on, time 1000, no last
 * publish.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestConfig(
    val isActive: Boolean = false,
    val scrollToTop: Boolean = true,
    val time: Int = 1000,
    val lastPublish: LastPublish? = null
)
