package com.melrino.daion.media3.models;

/**
 * The ad server settings of the player: the site the ads are booked for, and the player's type
 * and version.
 */
public class Dfp {

    private final String homePage;
    private final String playerType;
    private final String playerVersion;

    public Dfp(String homePage, String playerType, String playerVersion) {
        this.homePage = homePage;
        this.playerType = playerType;
        this.playerVersion = playerVersion;
    }

    public String getHomePage() {
        return homePage;
    }
}
