/*
 * Card model holding one nullable blank value, with everything else from CardData.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData

data class Live(val blank: String?): CardData()
