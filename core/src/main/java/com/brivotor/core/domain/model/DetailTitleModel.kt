/*
 * Pairs a nullable title with a nullable url, both defaulting to null.
 */
package com.brivotor.core.domain.model

data class DetailTitleModel(
    val title: String? = null,
    val url: String? = null
)
