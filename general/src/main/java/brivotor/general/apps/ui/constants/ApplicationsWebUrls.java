package brivotor.general.apps.ui.constants;

import brivotor.general.apps.ui.enums.AllFlavors;

/**
 * Each flavor's web site, which prefixes the shared content paths.
 */
public class ApplicationsWebUrls {
    public static String getDomain(String packageName) {
        return AllFlavors.fromPackageName(packageName) == AllFlavors.ASPOR ? "https://www.channel-two.example" : "https://www.channel-one.example";
    }
}
