/*
 * Serializable bundle of Gdpr, Kvkk, popup and country-list strings, all defaulted when absent.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class GdprKvkk(
    val gdpr: Gdpr = Gdpr(),
    val kvkk: Kvkk = Kvkk(),
    val popupExternal: String = "",
    val popupTitle: String = "",
    val countryList: String = "",
)
