/*
 * Interstitial settings; periodSec, type and config can be reassigned, and config may be left out.
 */
package com.brivotor.core.domain.model

data class Interstitial(
    val kvSize: String?,
    val kvCategory: String?,
    var periodSec: PeriodSec?,
    var type: String?,
    val url: Url?,
    var config: Config ?= null,
)
