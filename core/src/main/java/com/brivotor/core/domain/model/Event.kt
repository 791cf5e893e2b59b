/*
 * Serializable model without properties, so its serialized form holds no fields.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
class Event
