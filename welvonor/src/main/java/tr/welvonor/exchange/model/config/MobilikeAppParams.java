/*
 * Stores an app token and three on/off flags for video, interstitial and footer. The setters
 * assign directly without this, since each parameter differs from its field only in letter case.
 */
package tr.welvonor.exchange.model.config;

public class MobilikeAppParams {
    private String AppToken;
    /**
     * Primitive booleans, so every flag reads false until its setter runs.
     */
    private boolean VideoStatus;
    private boolean InterstitialStatus;
    private boolean FooterStatus;

    public String getAppToken() {
        return AppToken;
    }

    public void setAppToken(String appToken) {
        AppToken = appToken;
    }

    public boolean isFooterStatus() {
        return FooterStatus;
    }

    public void setFooterStatus(boolean footerStatus) {
        FooterStatus = footerStatus;
    }

    public boolean isInterstitialStatus() {
        return InterstitialStatus;
    }

    public void setInterstitialStatus(boolean interstitialStatus) {
        InterstitialStatus = interstitialStatus;
    }

    public boolean isVideoStatus() {
        return VideoStatus;
    }

    public void setVideoStatus(boolean videoStatus) {
        VideoStatus = videoStatus;
    }
}
