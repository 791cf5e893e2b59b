/*
 * Optional image sources for light and dark; external defaults to an empty string rather than
 * null.
 */
package com.brivotor.core.domain.model

data class SingleImage (
    val src: String? = null,
    val srcDark: String? = null,
    val external: String? = ""
)
