package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

/**
 * Equality compares only source, and the description always stays equal to it.
 */
data class Source(val source: String?): CardData() {

    // The description always reflects the source; assignments are ignored.
    override var description: String?
        get() = source
        set(value) {}
}
