/*
 * Holds a search menu entry: its title, external value, current flag and type id.
 */
package com.brivotor.core.domain.model

data class MenuSearch(
    val isCurrent: Boolean = false,
    val external: String = "",
    val title: String = "",
    val typeId: String = ""
)
