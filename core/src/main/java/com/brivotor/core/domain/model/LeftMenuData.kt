/*
 * Holds optional meta and stats plus a reassignable list of LeftMenuModel entries.
 */
package com.brivotor.core.domain.model

data class LeftMenuData(
    val meta: Meta? = null,
    var data: List<LeftMenuModel>? = null,
    val stats: Stats? = null
)
