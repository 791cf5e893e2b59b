/*
 * Video card with an orientation; showTitle becomes true when the base returns null, but a base
 * false stays false.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

data class Video(val orientation: String?): CardData() {

    override val showTitle: Boolean?
        get() = super.showTitle ?: true
}
