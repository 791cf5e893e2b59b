/*
 * Serializable entry pairing nullable link identifiers with a configuration that is defaulted when
 * absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class AllConfigItem(
    val linkId: String? = "",
    val linkCode: String? = "",
    val config: AllConfigModel = AllConfigModel()
)
