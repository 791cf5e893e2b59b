/*
 * Holds one cast entry pairing an actor name with a character name, with plain getters and setters
 * and a one-time apostrophe cleanup.
 */
package tr.welvonor.exchange.model;

import tr.welvonor.util.Utils;

public class ProgrammeCastModel {
    private String ActorName;
    private String CharacterName;
    private String Description;
    /**
     * ID is an int here, while some other models in this package keep their ID as a String.
     */
    private int ID;
    private String ImageUrl;
    private String SerieNames;

    /**
     * Raised on the first fixApostrophe call so that later calls leave the text as it is.
     */
    private boolean apostropheFixed = false;

    /**
     * Rewrites ActorName, CharacterName and Description through Utils.replaceFaultyApostrophe.
     * SerieNames and ImageUrl are left as they are, and values set afterwards are not rewritten.
     */
    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            ActorName = Utils.replaceFaultyApostrophe(ActorName);
            CharacterName = Utils.replaceFaultyApostrophe(CharacterName);
            Description = Utils.replaceFaultyApostrophe(Description);
        }
    }

    public String getActorName() {
        return ActorName;
    }

    public void setActorName(String actorName) {
        ActorName = actorName;
    }

    public String getCharacterName() {
        return CharacterName;
    }

    public void setCharacterName(String characterName) {
        CharacterName = characterName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getSerieNames() {
        return SerieNames;
    }

    public void setSerieNames(String serieNames) {
        SerieNames = serieNames;
    }
}
