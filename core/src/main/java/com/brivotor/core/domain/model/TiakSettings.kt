/*
 * Serializable settings with a flag and three strings; kotlinx.serialization uses each default
 * when that field is absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TiakSettings(
    val isActive: Boolean = false,
    val channelCode: String = "11",
    val siteName: String = "atv-tr",
    val cqCode: String = "CQ_CODE_PLACEHOLDER"
)
