/*
 * Nests exchanges inside titled periods; every field is nullable except the top-level title, which
 * defaults to empty.
 */
package com.brivotor.core.domain.model

data class ExchangePeriod(
    val periods: List<Period>?,
    val title: String = "",
    val config: Config?,

) {
    data class Period(
        val title: String?,
        val exchange: List<Exchange>?,
    ) {
        /**
         * Each exchange holds a direction, a name and a float value, any of which may be null.
         */
        data class Exchange(
            val direction: String?,
            val name: String?,
            val value: Float?
        )
    }
}
