/*
 * Serializable wrapper holding one GemiusAndroid value, built with its defaults when absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Gemius(
    val android: GemiusAndroid = GemiusAndroid(),
)
