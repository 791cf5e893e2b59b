/*
 * Describes a menu entry with nested sub-entries. Every field has a default, so Gson can build it
 * from JSON even when keys are missing.
 */
package com.brivotor.core.domain.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.gson.annotations.SerializedName

data class MenuItem(
    val title: String = "",
    val image: String = "",
    val external: String = "",
    val singleImageUrl: String = "",
    val type: String = "",
    val titleType: String = "",
    val isColorFilter: Boolean = true,
    @SerializedName("items")
    val subItems: List<MenuSubItem> = emptyList(),
    val visibilityState: MutableState<Boolean> = mutableStateOf(false),
    var openedAtTimeStamp: Long = 0
)
