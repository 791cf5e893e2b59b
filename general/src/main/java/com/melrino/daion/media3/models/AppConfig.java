package com.melrino.daion.media3.models;

/**
 * Contains the configuration of the client application.
 */
public class AppConfig {

    /**
     * Both values are kept exactly as given, including null.
     */
    private final String applicationId;
    private final String appVersion;

    /**
     * Create a configuration by passing the
     * application version and the package name of the client app.
     * @param applicationId the package name of the client that implements this SDK
     * @param appVersion the version name of the client that implements this SDK
     * */
    public AppConfig(String applicationId, String appVersion) {
        this.applicationId = applicationId;
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
