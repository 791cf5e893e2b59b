/*
 * Groups three serializable stats settings, each falling back to its no-argument default.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Stats(
    val firebase: Firebase = Firebase(),
    val gemius: Gemius = Gemius(),
    val tiak: Tiak = Tiak()
)
