/*
 * Groups shared settings: an ExtraMenuItem, a slider flag and five further settings objects, each
 * stored and returned as given with no copying or checks.
 */
package tr.welvonor.exchange.model.config;

public class Common {
    private ExtraMenuItem extraMenuItem;
    private boolean mobileSliderStatus;

    /**
     * These fields reuse their type names as field names. Java keeps type and field names in
     * separate namespaces, so getAPlus still declares the APlus type as its return.
     */
    private APlus APlus;
    private ZTK ZTK;
    private ElmaKurdu ElmaKurdu;
    private AppParameters AppParameters;
    private Gdprkvkk gdprkvkk;

    public AppParameters getAppParameters() {
        return AppParameters;
    }

    public void setAppParameters(AppParameters appParameters) {
        this.AppParameters = appParameters;
    }

    public ElmaKurdu getElmaKurdu() {
        return ElmaKurdu;
    }

    /**
     * No this prefix is needed here because the parameter elmaKurdu differs in case from the field
     * ElmaKurdu.
     */
    public void setElmaKurdu(ElmaKurdu elmaKurdu) {
        ElmaKurdu = elmaKurdu;
    }

    public ZTK getZTK() {
        return ZTK;
    }

    public void setZTK(ZTK ZTK) {
        this.ZTK = ZTK;
    }

    public APlus getAPlus() {
        return APlus;
    }

    public void setAPlus(APlus APlus) {
        this.APlus = APlus;
    }

    public ExtraMenuItem getExtraMenuItem() {
        return extraMenuItem;
    }

    public void setExtraMenuItem(ExtraMenuItem extraMenuItem) {
        this.extraMenuItem = extraMenuItem;
    }

    public boolean isMobileSliderStatus() {
        return mobileSliderStatus;
    }

    public void setMobileSliderStatus(boolean mobileSliderStatus) {
        this.mobileSliderStatus = mobileSliderStatus;
    }

    public Gdprkvkk getGdprkvkk() {
        return gdprkvkk;
    }

    public void setGdprkvkk(Gdprkvkk gdprkvkk) {
        this.gdprkvkk = gdprkvkk;
    }
}
