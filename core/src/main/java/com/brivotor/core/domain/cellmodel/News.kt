package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

data class News(val source: String?): CardData() {

    // The description always reflects the source; assignments are ignored.
    override var description: String?
        get() = source
        set(value) {}

    /**
     * A null base value shows the title; only an explicit false hides it.
     */
    override val showTitle: Boolean?
        get() = super.showTitle ?: true
}
