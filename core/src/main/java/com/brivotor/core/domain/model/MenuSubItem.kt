/*
 * Describes one nested entry in a MenuItem's list, with a default for every field.
 */
package com.brivotor.core.domain.model

data class MenuSubItem(
    val title: String = "",
    val image: String = "",
    val external: String = "",
    val type: String = "",
    val isColorFilter: Boolean = true,
    val titleType: String = ""
)
