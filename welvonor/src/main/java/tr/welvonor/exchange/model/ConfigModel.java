/*
 * Splits configuration into tablet, phone and common parts, each filled by Gson from the JSON key
 * named in its annotation.
 */
package tr.welvonor.exchange.model;

import com.google.gson.annotations.SerializedName;

import tr.welvonor.exchange.model.config.Common;
import tr.welvonor.exchange.model.config.DeviceConfig;

public class ConfigModel {
    @SerializedName("Tablet")
    private DeviceConfig tabletConfig;

    @SerializedName("Common")
    private Common common;

    @SerializedName("Phone")
    private DeviceConfig phoneConfig;

    public DeviceConfig getTabletConfig() {
        return tabletConfig;
    }

    /**
     * Pairs with getTabletConfig; both use the tabletConfig field, which is filled from the
     * "Tablet" key.
     */
    public void setTablet(DeviceConfig tablet) {
        this.tabletConfig = tablet;
    }

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public DeviceConfig getPhoneConfig() {
        return phoneConfig;
    }

    public void setPhoneConfig(DeviceConfig phoneConfig) {
        this.phoneConfig = phoneConfig;
    }
}
