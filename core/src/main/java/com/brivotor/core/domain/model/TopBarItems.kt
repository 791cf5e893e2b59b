/*
 * Holds one top bar entry; menuItems nests entries of this same type, so an item can carry a
 * submenu.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to the defaults below.
 */
@Serializable
data class TopBarItems(
    val isActive: Boolean = true,
    val title: String = "",
    val external: String = "",
    val image: String = "",
    val imageDark: String = "",
    val imageSelected: String = "",
    val size: String = "30x30",
    val type: String = "title",
    val isColorFilter: Boolean = true,
    val isActiveTiak: Boolean = false,
    val menuItems: List<TopBarItems>? = null,
)
