package com.melrino.daion.media3.models;

public class Dfp {
    public Dfp(String homePage, String playerType, String playerVersion) {
    }
}
