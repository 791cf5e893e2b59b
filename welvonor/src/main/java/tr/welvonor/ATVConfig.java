/*
 * One instance per process, reached through ATVApp.getConfig(), filled by setters as the startup
 * downloads arrive, while isInitialized reports when all six parts are present. The list getters
 * hand back a fresh empty list for null, so anything added to that list is lost. The stream
 * getters pick the tablet or phone device config by isTablet, which is false until setIsTablet
 * runs, so the phone config is used before then. isNewVersionAvailable, hasExtraMenuItem and the
 * stream getters dereference configModel, so it must be set before they are called.
 */
package tr.welvonor;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import tr.welvonor.exchange.model.AnnouncementModel;
import tr.welvonor.exchange.model.ConfigModel;
import tr.welvonor.exchange.model.HomeCategoryModel;
import tr.welvonor.exchange.model.TeaserModel;
import tr.welvonor.exchange.model.config.DeviceConfig;
import tr.welvonor.exchange.model.config.Stream;
import tr.welvonor.sdk.RenterixHelper;

/**
 * Holds what SplashActivity downloads at start: the config, the three teaser lists, the home
 * categories and the announcements. Lists are never null.
 */
public class ATVConfig {

    private boolean isTablet;
    private ConfigModel configModel;
    private List<TeaserModel> teasersDiziler;
    private List<TeaserModel> teasersKlasikDiziler;
    private List<TeaserModel> teasersProgramlar;
    private List<HomeCategoryModel> homeCategoryList;
    private List<AnnouncementModel> announcementList;

    public void setIsTablet(boolean isTablet) {
        this.isTablet = isTablet;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    public void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }

    public void setTeasersWithCategoryRef(List<TeaserModel> teasers, TeaserModel.CategoryRef categoryRef) {
        // A null categoryRef throws NullPointerException in this switch. A null teasers list
        // leaves its getter returning an empty list and isInitialized false.
        switch (categoryRef) {
            case DIZILER:
                teasersDiziler = teasers;
                break;
            case KLASIK_DIZILER:
                teasersKlasikDiziler = teasers;
                break;
            case PROGRAMLAR:
                teasersProgramlar = teasers;
                break;
        }
    }

    public List<TeaserModel> getTeasersDiziler() {
        return nonNull(teasersDiziler);
    }

    public List<TeaserModel> getTeasersKlasikDiziler() {
        return nonNull(teasersKlasikDiziler);
    }

    public List<TeaserModel> getTeasersProgramlar() {
        return nonNull(teasersProgramlar);
    }

    public List<HomeCategoryModel> getHomeCategoryList() {
        return nonNull(homeCategoryList);
    }

    public void setHomeCategoryList(List<HomeCategoryModel> homeCategoryList) {
        this.homeCategoryList = homeCategoryList;
    }

    public void setAnnouncementList(List<AnnouncementModel> announcementList) {
        this.announcementList = announcementList;
    }

    /** True once every part of the startup download has arrived. */
    public boolean isInitialized() {
        // Reads the raw fields rather than the getters, so an arrived empty list counts as set but
        // a null never does.
        return configModel != null && teasersDiziler != null && teasersKlasikDiziler != null
                && teasersProgramlar != null && homeCategoryList != null && announcementList != null;
    }

    /** The interstitial of this device type's stream config. */
    public String getInterstitial() {
        Stream stream = getStream();
        return stream == null ? null : stream.getInterstitial();
    }

    /** The live stream of this device type's stream config. */
    public String getStreamUrl() {
        Stream stream = getStream();
        return stream == null ? null : stream.getURL();
    }

    public boolean isNewVersionAvailable() {
        ATVApp app = ATVApp.getInstance();
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // The server's version goes first and the installed versionName second;
            // NameNotFoundException can only come from looking up this app's own package.
            return RenterixHelper.isNewAppVersion(configModel.getCommon().getAppParameters().getVersion(), versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean hasExtraMenuItem() {
        // The null check must come first, since isStatus is called on the same item.
        return configModel.getCommon().getExtraMenuItem() != null && configModel.getCommon().getExtraMenuItem().isStatus();
    }

    public Stream.ConfigStreamType getConfigStreamType() {
        Stream stream = getStream();
        // With no stream config, type index 0 is passed.
        return Stream.ConfigStreamType.generateFromTypeIndex(stream == null ? 0 : stream.getType());
    }

    private Stream getStream() {
        // Either device config may be null, and then getInterstitial and getStreamUrl return null.
        DeviceConfig deviceConfig = isTablet ? configModel.getTabletConfig() : configModel.getPhoneConfig();
        return deviceConfig == null ? null : deviceConfig.getStream();
    }

    private static <T> List<T> nonNull(List<T> list) {
        // A new list on each null read, so writes to it never reach this config.
        return list == null ? new ArrayList<T>() : list;
    }
}
