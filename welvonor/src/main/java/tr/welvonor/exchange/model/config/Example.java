/*
 * Root object combining one Common block with separate DeviceConfig settings for phone and tablet.
 * setPhone and setTablet take parameters named iPhone and iPad but store them in Phone and Tablet.
 */
package tr.welvonor.exchange.model.config;

public class Example {
    private Common Common;
    private DeviceConfig Phone;
    private DeviceConfig Tablet;

    public Common getCommon() {
        return Common;
    }

    public void setCommon(Common Common) {
        this.Common = Common;
    }

    public DeviceConfig getPhone() {
        return Phone;
    }

    public void setPhone(DeviceConfig iPhone) {
        this.Phone = iPhone;
    }

    public DeviceConfig getTablet() {
        return Tablet;
    }

    public void setTablet(DeviceConfig iPad) {
        this.Tablet = iPad;
    }
}
