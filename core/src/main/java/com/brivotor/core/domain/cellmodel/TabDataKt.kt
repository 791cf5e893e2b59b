/*
 * Turns the menu of a Data into tab entries, or returns null when no menu is present.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.Data
import com.brivotor.core.domain.model.Menu

fun getTabsData(data: Data): MutableList<TabData>? {
    if (data.menu != null) {
        return (data.menu as Iterable<Menu>).map { it.toTabData() } as MutableList<TabData>
    }
    return null
}
