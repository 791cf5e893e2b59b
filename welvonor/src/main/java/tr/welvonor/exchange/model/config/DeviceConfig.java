/*
 * Bundles per-device settings: a Stream, and a GoogleDFP block of ad-unit strings plus one integer
 * timing value. Every accessor just reads or replaces a field, so a caller gets back the same
 * object it stored. Callers must handle null for either member when no setter has run.
 */
package tr.welvonor.exchange.model.config;

public class DeviceConfig {

    private Stream Stream;
    /**
     * The field shares its name with the nested GoogleDFP type, and the parameter of setGoogleDFP
     * shares it too, so that setter needs this to reach the field.
     */
    private GoogleDFP GoogleDFP;

    public Stream getStream() {
        return Stream;
    }

    public void setStream(Stream stream) {
        this.Stream = stream;
    }

    public GoogleDFP getGoogleDFP() {
        return GoogleDFP;
    }

    public void setGoogleDFP(GoogleDFP GoogleDFP) {
        this.GoogleDFP = GoogleDFP;

    }

    /**
     * GoogleDFP is an inner class, not a static one, so constructing one in code needs an existing
     * DeviceConfig, as in config.new GoogleDFP().
     */
    public class GoogleDFP {

        private String SiteGeneli320x142;
        private String SiteGeneli300x250;
        private String SiteGeneliPageOverlay;
        private String SiteGeneliPageOverlay2;
        /**
         * The only member that is not a string; as an int, it is 0 rather than null when never
         * set.
         */
        private int TimeWhenPageOverlay;
        private String Video;
        private String HomePage320x142;
        private String HomePage300x250;
        /**
         * Unlike most setters here, its setter writes the field without this, relying on the case
         * difference between the parameter and field names.
         */
        private String SiteGeneliPrerollBolum;

        public String getVideo() {
            return Video;
        }

        public void setVideo(String video) {
            this.Video = video;
        }

        public String getSiteGeneliPrerollBolum() {
            return SiteGeneliPrerollBolum;
        }

        public void setSiteGeneliPrerollBolum(String siteGeneliPrerollBolum) {
            SiteGeneliPrerollBolum = siteGeneliPrerollBolum;
        }

        public String getSiteGeneliPageOverlay() {
            return SiteGeneliPageOverlay;
        }

        public void setSiteGeneliPageOverlay(String siteGeneliPageOverlay) {
            this.SiteGeneliPageOverlay = siteGeneliPageOverlay;
        }

        public int getTimeWhenPageOverlay() {
            return TimeWhenPageOverlay;
        }

        public void setTimeWhenPageOverlay(int timeWhenPageOverlay) {
            this.TimeWhenPageOverlay = timeWhenPageOverlay;
        }

        public String getSiteGeneliPageOverlay2() {
            return SiteGeneliPageOverlay2;
        }

        public void setSiteGeneliPageOverlay2(String siteGeneliPageOverlay2) {
            this.SiteGeneliPageOverlay2 = siteGeneliPageOverlay2;
        }

        public String getSiteGeneli320x142() {
            return SiteGeneli320x142;
        }

        public void setSiteGeneli320x142(String siteGeneli320x142) {
            this.SiteGeneli320x142 = siteGeneli320x142;
        }

        public String getSiteGeneli300x250() {
            return SiteGeneli300x250;
        }

        public void setSiteGeneli300x250(String siteGeneli300x250) {
            this.SiteGeneli300x250 = siteGeneli300x250;
        }

        public String getHomePage320x142() {
            return HomePage320x142;
        }

        public void setHomePage320x142(String homePage320x142) {
            this.HomePage320x142 = homePage320x142;
        }

        public String getHomePage300x250() {
            return HomePage300x250;
        }

        public void setHomePage300x250(String homePage300x250) {
            this.HomePage300x250 = homePage300x250;
        }
    }
}
