// Stand-in for the Gemius SDK's Config (no registry serves the SDK), for the one member the app calls:
// isLoggingEnabled(). The system property "gemius.logging" stands for the SDK's logging switch.
package com.gemius.sdk;

public final class Config {
    private Config() {}

    public static boolean isLoggingEnabled() {
        return Boolean.getBoolean("gemius.logging");
    }
}
