/*
 * Holds one card with its mutable config, position and list of external strings.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.CardData
import com.brivotor.core.domain.model.Config

data class CellData(
    var config: Config = Config(),
    var position: Int = 0,
    var externalList: List<String> = listOf(),
    val cardData: CardData,
)
