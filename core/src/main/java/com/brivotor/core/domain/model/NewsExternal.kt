/*
 * Holds a mutable, nullable status flag and external string, defaulting to false and empty.
 */
package com.brivotor.core.domain.model

data class NewsExternal(
    var status: Boolean? = false,
    var external: String? = "",
)
