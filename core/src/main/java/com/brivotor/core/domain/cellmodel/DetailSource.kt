/*
 * Card model whose title always comes from its source, while the description simply passes through
 * to the CardData base property.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

data class DetailSource(val source: String?, val isAgency: Boolean? = false): CardData() {

    override var description: String?
        get() = super.description
        set(value) {
            super.description = value
        }

    override val title: String?
        get() = source
}
