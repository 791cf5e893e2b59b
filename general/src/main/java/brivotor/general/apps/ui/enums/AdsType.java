package brivotor.general.apps.ui.enums;

/**
 * Ad slots: banner sizes, and the video rolls per content kind (bölüm, fragman, özel video, canlı
 * yayın).
 */
public enum AdsType {
    ADS_320x142,
    ADS_300x250,
    ADS_320x50,
    ADS_320x100,
    ADS_CUSTOM_BOX,
    ADS_STICKY,
    ADS_PREROLL_BOLUM,
    ADS_PREROLL_FRAGMAN,
    ADS_PREROLL_OZELVIDEO,
    ADS_PREROLL_CANLIYAYIN,
    ADS_MIDROLL_BOLUM,
    ADS_MIDROLL_FRAGMAN,
    ADS_MIDROLL_OZELVIDEO,
    ADS_POSTROLL_BOLUM,
    ADS_POSTROLL_FRAGMAN,
    ADS_POSTROLL_OZELVIDEO,
    ADS_OVERLAY_BOLUM,
    ADS_OVERLAY_FRAGMAN,
    ADS_OVERLAY_OZELVIDEO
}
