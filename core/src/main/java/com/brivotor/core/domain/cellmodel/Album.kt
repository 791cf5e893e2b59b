/*
 * Card model that shows its title unless the inherited showTitle is set.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

data class Album(
    val albumId: String = "",
) : CardData() {

    override val showTitle: Boolean? get() = super.showTitle ?: true
}
