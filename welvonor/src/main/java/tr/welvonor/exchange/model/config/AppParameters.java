/*
 * Holds an app identifier, a version string and a force flag as plain bean properties; nothing
 * here compares versions or acts on the flag.
 */
package tr.welvonor.exchange.model.config;

public class AppParameters {

    private String AppID;
    private String Version;
    private boolean Force;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        this.AppID = appID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public boolean isForce() {
        return Force;
    }

    public void setForce(boolean force) {
        this.Force = force;
    }
}
