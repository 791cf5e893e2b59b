/*
 * Serializable pair of an active flag and an id, both defaulting to DefaultValues constants.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable
import xp.DefaultValues

@Serializable
data class GemiusAndroid(
  var isActive: Boolean = DefaultValues.IS_ACTIVE,
  var id: String = DefaultValues.ID,
)
