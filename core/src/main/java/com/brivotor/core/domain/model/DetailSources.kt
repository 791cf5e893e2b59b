/*
 * Wraps a nullable list of DetailSource items, so a null list and an empty list stay
 * distinguishable.
 */
package com.brivotor.core.domain.model

import com.brivotor.core.domain.cellmodel.DetailSource

data class DetailSources(
    val articleSourceInfo: List<DetailSource>? = null
)
