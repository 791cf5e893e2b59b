package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

data class Notifications(val source: String?): CardData() {

    // The description always reflects the source; assignments are ignored.
    override var description: String?
        get() = source
        set(value) {}

    /**
     * Like News, a null base value shows the title and explicit false hides it.
     */
    override val showTitle: Boolean?
        get() = super.showTitle ?: true
}
