package tr.welvonor.exchange.model;

/**
 * Reply of the like service. Status is false when absent.
 */
public class LikeClickedModel {
    private boolean Status;
    private String Action;

    public boolean isStatus() {
        return Status;
    }

    public String getAction() {
        return Action;
    }

    /**
     * Kind of the liked item; the constant name is the value sent.
     */
    public enum ItemType {
        VIDEO,
        GALERI
    }

    /**
     * toString gives the value sent, the same spelling as the "d" parameter of the other
     * requests: TABLET prints "Tablet".
     */
    public enum Device {
        TABLET("Tablet"),
        PHONE("Phone");

        private String string;

        Device(String string) {
            this.string = string;
        }

        public String toString() {
            return string;
        }
    }
}
