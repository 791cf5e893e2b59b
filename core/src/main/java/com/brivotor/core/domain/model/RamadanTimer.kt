package com.brivotor.core.domain.model

import fk.b_2

/**
 * Only isActive carries an annotation; cities and config keep their property names.
 */
data class RamadanTimer(
    val cities: List<InfoBar.CityList>?,
    val config: Config?,
    @b_2("isActiveAndroid")
    val isActive: Boolean?
)
