/*
 * Pairs a nullable status flag with an exchange graphics list that is null by default.
 */
package com.brivotor.core.domain.model

data class ExchangeGraphicsData(
    val status: Boolean?,
    val exchangeGraphics: List<ExchangeGraphics>? = null
)
