/*
 * Carries an optional share title and URL, both null by default.
 */
package com.brivotor.core.domain.model

data class ShareModel(
    val title: String? = null,
    val url: String? = null,
)
