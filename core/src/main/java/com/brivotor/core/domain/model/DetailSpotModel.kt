/*
 * Holds one nullable spot string, which is null when the model is built without arguments.
 */
package com.brivotor.core.domain.model

data class DetailSpotModel(
    val spot: String? = null,
)
