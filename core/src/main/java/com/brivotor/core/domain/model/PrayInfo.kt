/*
 * Holds a Gson-mapped prayer-times response: a status and message, a countdown split into hours,
 * minutes and seconds, a matching Ramadan text and countdown, and a list of named times. Every
 * field is nullable, so callers must handle keys that are absent.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class PrayInfo(
    @SerializedName("Status")
    val status: Boolean?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Timeleft")
    val timeLeft: TimeLeft?,
    @SerializedName("RamadanText")
    val messageRamadan: String?,
    @SerializedName("RamadanTimeleft")
    val timeLeftRamadan: TimeLeft?,
    @SerializedName("PrayTimes")
    val prayTimes: List<PrayTime>?
) {
    data class TimeLeft(
        @SerializedName("Hours")
        val hours: Int?,
        @SerializedName("Minutes")
        val minutes: Int?,
        @SerializedName("Seconds")
        val seconds: Int?
    )

    /**
     * When the IsActive key is missing, isCurrent ends up false.
     */
    data class PrayTime(
        @SerializedName("Text")
        val text: String?,
        @SerializedName("Date")
        val date: String?,
        @SerializedName("IsActive")
        val isCurrent: Boolean = false
    )
}
