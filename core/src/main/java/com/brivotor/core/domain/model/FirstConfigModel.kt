/*
 * Serializable config pairing API links and settings; missing fields get defaults.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable

data class FirstConfigModel(
    val apiLinks: ApiLinks = ApiLinks(),
    val settings: AppSettings = AppSettings()
)
