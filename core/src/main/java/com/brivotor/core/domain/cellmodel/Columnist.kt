package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

/**
 * source may be null, so description may be null too.
 */
data class Columnist(val source: String?) : CardData() {
    // The description always reflects the source; assignments are ignored
    override var description: String? get() = source
        set(value) {}
}
