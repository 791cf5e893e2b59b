/*
 * Carries one nullable image URL, so callers must handle its absence.
 */
package com.brivotor.core.domain.model

data class IntroImageModel(
    val imageUrl: String?
)
