package brivotor.general.apps.ui.constants;

public class ConstantsCommon {
    public static final int REQUEST_CODE_FOR_SAVED = 1001;
    /** nameForUrl of the home page. */
    public static final String HOMEPAGE = "anasayfa";
    /** Ad sizes as they appear in ad unit ids and in AdSize.toString(). */
    public static final String ADS_300X250 = "300x250";
    public static final String ADS_320X50 = "320x50";
    public static final String ADS_320X100 = "320x100";
}
