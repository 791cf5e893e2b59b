/*
 * Tab entry with a title, an external value, a current flag that defaults to false, and a
 * replaceable Config.
 */
package com.brivotor.core.domain.cellmodel

import com.brivotor.core.domain.model.Config

data class TabData(val title: String, val external: String, val isCurrent: Boolean = false, var config: Config = Config())
