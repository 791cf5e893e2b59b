/*
 * Groups navbar, layout and request settings; only the navbar part may be null, the others
 * default.
 */
package com.brivotor.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class AllConfigModel(
    val navbarConfig: NavBarConfig? =null,
    val layoutConfig: LayoutConfig =LayoutConfig(),
    val requestConfig: RequestConfig=RequestConfig()
)
