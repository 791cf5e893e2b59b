/*
 * Describes a stream entry: an integer type, a stream URL and ad strings, plus the
 * ConfigStreamType enum that maps integer codes to named types. Interstitial and PreRoll have
 * getters but no setters here.
 */
package tr.welvonor.exchange.model.config;

public class Stream {

    /** Mobil yayın tipi */
    private int Type;
    /** Tv akış linki*/
    private String URL;
    /** Reklam veya preroll linki*/
    private String Interstitial;
    private String PreRoll;

    public enum ConfigStreamType {
        /** Default stream type */
        DEFAULT(0),
        /** Toocast linki mobil api config servisinden geliyorsa 1*/
        TOOCAST_FROM_MOBILE_API(1),
        /** Toocast cihaz üzeriinden çekiliyorsa 2*/
        TOOCAST_AT_DEVICE(2);

        int typeIndex;

        ConfigStreamType(int typeIndex) {
            this.typeIndex = typeIndex;
        }

        public int getTypeIndex() {
            return typeIndex;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose index matches,
         * so 2 gives TOOCAST_AT_DEVICE. Any code without a match, such as 5 or -1, falls back to
         * DEFAULT rather than null.
         */
        public static ConfigStreamType generateFromTypeIndex(int typeIndex) {
            for (int index = 0; index < values().length; index++) {
                if (values()[index].getTypeIndex() == typeIndex)
                    return values()[index];
            }

            return DEFAULT;
        }
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getPreRoll() {
        return PreRoll;
    }

    public String getInterstitial() { return Interstitial; }
}
