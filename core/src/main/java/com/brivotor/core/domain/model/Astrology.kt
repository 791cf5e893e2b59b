/*
 * Nullable display fields for an astrology entry, every one defaulting to null.
 */
package com.brivotor.core.domain.model

data class Astrology(
    val icon_dark: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val external: String? = null,
    val description: String? = null,
    val startEndDateDisplay: String? = null
)
