/*
 * Version-check data for kotlinx.serialization, where defaults let absent keys decode.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckVersion(
    val marketVersion: Int = 0,
    val minSdk: Int = 0,
    val isForce: Boolean = false,
    val title: String = "",
    val message: String = "",
    val whatsNew: List<WhatsNew>? = emptyList()

) {
    /**
     * Annotated too, since whatsNew elements need their own serializer.
     */
    @Serializable
    data class WhatsNew(
        val featured: String = ""
    )
}
