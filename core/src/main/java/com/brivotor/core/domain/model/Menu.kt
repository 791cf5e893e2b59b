/*
 * Holds a menu entry's title, external value and current flag, and copies them field by field into
 * TabData.
 */
package com.brivotor.core.domain.model

import com.brivotor.core.domain.cellmodel.TabData

data class Menu(
    val isCurrent: Boolean = false,
    val external: String = "",
    val title: String = ""
) {
    fun toTabData(): TabData {
        return TabData(title = title, external = external, isCurrent = isCurrent)
    }
}
