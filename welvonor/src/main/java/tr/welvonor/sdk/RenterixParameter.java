/*
 * Holds the string names shared by the analytics calls: event names, page-view names, source
 * values, content values and parameter keys. They are static but not final, so an assignment
 * anywhere changes the value every later reader sees.
 */
package tr.welvonor.sdk;

/**
 * Kullanılan parametreler
 */
public class RenterixParameter {
    /**
     * RenterixHelper passes OPEN_WEBTV_DETAIL from this group as the eventName of sendEventName,
     * which uses it as the event name in every analytics tool.
     */
    public static String ACTION_CLICKBUTTON = "Click_Button";
    public static String ACTION_LIVESTREAM = "Live_Stream_Open";

    public static String ACTION_SOCIAL_SHARE = "Item_Social_Share";
    public static String OPEN_WEBTV_DETAIL = "WebTV_Detail_Open";
    public static String OPEN_PUSH = "Push_Opened";
    public static String OPEN_GALLERY_DETAIL = "Gallery_Detail_Open";
    public static String OPEN_COLUMNIST_DETAIL = "Columnist_Detail_Open";
    public static String OPEN_WEBVIEW = "WebView_Open";
    public static String OPEN_BROWSER = "Browser_Open";

    /*
    SAYFA GÖRÜNTÜLEME DEĞERLERİ
     */
    public static String VIEW_HOME_PAGE = "HomePage";

    public static String VIEW_ACTORDETAIL_PAGE = "ActorDetail_Views";
    public static String VIEW_CATEGORY_PAGE = "Category_Views";
    public static String VIEW_DIZI_PROGRAM = "Dizi_Program_Views";
    public static String VIEW_GALLERY_INDEX = "Gallery_Index_Views";
    public static String VIEW_STATIC_PAGE = "Static_Views";
    public static String VIEW_NEWS = "News_Views";
    public static String VIEW_PAGING_NEWS = "Paging_News_Views";
    public static String VIEW_YAYIN_AKISI = "YayinAkisi_Views";

    /*
    PARAMETRE İÇERİK DEĞERLERİ
     */
    public static String FROM_MANSET = "HeadLine-Manset";
    /**
     * FROM_ANASAYFA has the same text, "HomePage", as VIEW_HOME_PAGE, so a from value and a page
     * name can match in reports.
     */
    public static String FROM_NEWSDETAIL = "NewsDetailPage";
    public static String FROM_ARCHIVE_POST = "ArchiveOtherPost";
    public static String FROM_LEFTMENU_HABERLER = "SolMenuHaberler";
    public static String FROM_DIZIPROGRAM_PAGE = "DiziProgramPage";
    public static String FROM_ANASAYFA = "HomePage";
    public static String FROM_NONE = "none";


    public static String VALUE_HABER_LIST = "Haberler";
    public static String VALUE_ATV_OZELVIDEOLAR = "ÖZEL_VİDEOLAR";
    /**
     * RenterixHelper uses this as the pageName of the live-stream page view, so it fills both name
     * and nameForUrl of Pages_Views.
     */
    public static String VALUE_LIVESTREAM = "canli-yayin";
    public static String VALUE_ABOUTPAGE = "Hakkımda";
    /**
     * This is copied from VIEW_HOME_PAGE when the class loads, so it reads "HomePage", and a later
     * reassignment of VIEW_HOME_PAGE does not change it.
     */
    public static String VALUE_ANASAYFA = VIEW_HOME_PAGE;

    public static String VALUE_NONE = "none";

    public static String VALUE_ATV_OYUNCULAR = "OYUNCULAR";
    public static String VALUE_ATV_FRAGMANLAR = "FRAGMANLAR";
    public static String VALUE_ATV_GALERILER = "GALERİLER";
    public static String VALUE_ATV_BOLUMLER = "BÖLÜMLER";

    public static String VALUE_YAYINAKISI = "Yayin_Akisi";

    /*
    PARAMETRE ADLARI
     */

    public static String PARAMETER_CATEGORY = "category";
    public static String PARAMETER_GALLERY_INDEX = "sortOrder";


    /**
     * These are keys in the params map. RenterixHelper fills from, url and title when a video
     * opens.
     */
    public static String PARAMETER_FROM = "from";
    public static String PARAMETER_URL = "url";
    public static String PARAMETER_TITLE = "title";
    public static String PARAMETER_DEVICE = "device";
    /*
    Sayfa görüntüleme raporunda kullanılır
     */
    public static String PARAMETER_NAME = "name";
    /**
     * This key is written with the same pageName as PARAMETER_NAME in the page-view bundle.
     */
    public static String PARAMETER_NAMEFORURL = "nameForUrl";

}
