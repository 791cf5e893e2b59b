/*
 * Holds one day's entry: the day number, day and month names, external value and start date.
 */
package com.brivotor.core.domain.model

data class MenuStream(
    val dayInt: Int = 0,
    val external: String = "",
    val dayName: String = "",
    val monthName: String = "",
    val startDate: String = ""
)
