package com.brivotor.core.domain.model

/**
 * Base of the cell models; a subclass may override the text it shows.
 */
open class CardData {
    open var description: String? = null
    open val showTitle: Boolean? = null
    open val title: String? = null
}
