/*
 * Serializable holder for one password string, whose default is used when the field is absent from
 * the decoded input.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class DevelopmentPanel(
    val password: String = "1453",
)
