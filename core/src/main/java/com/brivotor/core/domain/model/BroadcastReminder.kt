/*
 * Title and start time have no defaults; thumbnail and id default to empty.
 */
package com.brivotor.core.domain.model

data class BroadcastReminder(
    val title: String?,
    val startTime: String?,
    val thumbnailImage: String? = "",
    val id: String? = ""
)
