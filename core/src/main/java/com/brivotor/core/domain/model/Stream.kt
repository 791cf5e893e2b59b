package com.brivotor.core.domain.model

/**
 * Streams are listed as cards (Data.getCardData).
 */
class Stream : CardData()
