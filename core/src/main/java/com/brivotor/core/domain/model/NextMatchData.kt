/*
 * Names a match by match, season and tournament IDs, each nullable and without a default.
 */
package com.brivotor.core.domain.model

data class NextMatchData(
    val matchId: Int? ,
    val seasonId: Int?,
    val tournamentId: Int?
)
