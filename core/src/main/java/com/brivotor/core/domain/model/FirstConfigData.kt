/*
 * Wraps nullable metadata with a reassignable, nullable first-config payload.
 */
package com.brivotor.core.domain.model

data class FirstConfigData(
    val meta: Meta?,
    var data: FirstConfigModel?
)
