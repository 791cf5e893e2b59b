/*
 * Describes a share request: a target social client, a title and a text. Each client constant
 * carries a display name and a profile link.
 */
package tr.welvonor.event;

public class ShareEvent {
    private ClientType type;
    private String title;
    private String text;

    public ShareEvent(ClientType type, String title, String text) {
        this.type = type;
        this.title = title;
        this.text = text;
    }

    /**
     * The getter name differs from the field, which is called type.
     */
    public ClientType getClientType() {return type;}
    public String getTitle() {
        return title;
    }
    public String getText() {
        return text;
    }

    /**
     * Each constant pairs a human-readable client name with the link that getAtvSocialLink
     * returns.
     */
    public enum ClientType {
        FACEBOOK("Facebook", "http://www.facebook.com/examplechannel"),
        TWITTER("Twitter", "https://twitter.com/examplechannel"),
        INSTAGRAM("Instagram", "https://instagram.com/examplechannel/"),
        GPLUS("Google+", "https://plus.google.com/000000000000000000000/about");

        String name;
        String atvSocialLink;

        ClientType(String name, String atvSocialLink) {
            this.name = name;
            this.atvSocialLink = atvSocialLink;
        }

        public String getName() {
            return name;
        }

        public String getAtvSocialLink() {
            return atvSocialLink;
        }
    }
}
