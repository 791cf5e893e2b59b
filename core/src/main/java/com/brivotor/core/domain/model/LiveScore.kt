/*
 * Holds nullable show flags, team and tournament ids, and a list of nested Tournament id and name
 * pairs.
 */
package com.brivotor.core.domain.model

data class LiveScore(
    val showFixture: Boolean?,
    val showLiveScore: Boolean?,
    val showStandings: Boolean?,
    val showPlayers: Boolean?,
    val teamId: Int?,
    val tournaments: List<Tournament>?,
    val tournamentId: Int?
) {
    data class Tournament(
        val id: Int?,
        val name: String?
    )
}
