/*
 * Holds a team roster response parsed by Gson: a status flag and a widget with a title and a
 * player list, mapped to capitalized JSON keys via SerializedName.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class TeamPlayers(
    @SerializedName("Status")
    val status: Boolean?,
    @SerializedName("PlayersWidget")
    val playersWidget: PlayersWidget?
) {
    data class PlayersWidget(
        @SerializedName("Title")
        val title: String?,
        @SerializedName("Players")
        val players: List<Player>?
    ) {
        /**
         * Every property is nullable, so a key missing from the JSON leaves that property null.
         */
        data class Player(
            @SerializedName("JerseyNumber")
            val jerseyNumber: Int?,
            @SerializedName("Name")
            val name: String?,
            @SerializedName("Position")
            val position: String?,
            @SerializedName("PositionShort")
            val positionShort: String?,
            @SerializedName("Id")
            val id: Int?
        )
    }
}
