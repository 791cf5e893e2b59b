/*
 * Serializable flag record; isActive falls back to false when it is absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorLogging(
    val isActive: Boolean = false
)
