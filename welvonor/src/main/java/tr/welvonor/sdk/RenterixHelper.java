package tr.welvonor.sdk;

import android.content.Context;
import android.provider.Settings;

import com.renterix.turquazvideo.SparkPlayerAcitivty;

import java.util.HashMap;

/**
 * SDK için yardımcı metodlar
 */
public class RenterixHelper {

    /**
     * Returns the ANDROID_ID secure setting as the device identifier.
     */
    public static String uuid(Context appContext) {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void renterixVideoOpen(Context context, String title, String url, String adTag) {
        SparkPlayerAcitivty.open(context, title, url, adTag);

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put(RenterixParameter.PARAMETER_TITLE, title);
        eventParams.put(RenterixParameter.PARAMETER_URL, url);
        // The event always records FROM_ANASAYFA as the source. The ad tag only reaches the player.
        eventParams.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_ANASAYFA);
        // Reported as a page view named canli-yayin. Like every event, it is dropped when
        // statistics consent is off.
        RenterixAnalitik.sendEventName(context,
                RenterixParameter.OPEN_WEBTV_DETAIL,
                RenterixParameter.VALUE_LIVESTREAM,
                eventParams,
                true);
    }


    /**
     * Versiyonlar N.N.N formatında verilir. Her parça, karşılığıyla aynı uzunluğa gelecek şekilde
     * başına 0 eklenerek birleştirilir ve oluşan sayılar karşılaştırılır.
     *
     * @param onlineVersion  = Gelen versiyon kodu
     * @param currentVersion = Şu anki versiyon kodu
     * @return gelen versiyon şu ankinden yeniyse TRUE döner
     */
    public static boolean isNewAppVersion(String onlineVersion, String currentVersion) {

        String[] onVersionDiferanceParsed = onlineVersion.toString().split("\\.");
        String[] curVersionDiferanceParsed = currentVersion.toString().split("\\.");

        String numberOnVersion = "";
        String numberCurVersion = "";

        // Only the online version's parts are walked, so extra parts in currentVersion are
        // ignored: "2.0" vs "2.0.1" gives 20 vs 20, so the result is false. Example: "1.10.2" vs
        // "1.9.3" pads 9 to 09, giving 1102 > 1093, so the result is true.
        for (int i = 0; i < onVersionDiferanceParsed.length; i++) {

            String _onLastElm = onVersionDiferanceParsed.length > i ? onVersionDiferanceParsed[i] : "0"; // Gelen versiyonun i. parçası
            String _curLastElm = curVersionDiferanceParsed.length > i ? curVersionDiferanceParsed[i] : "0"; // Şu anki versiyonun i. parçası

            // kısa olan parçanın başına, uzun olanla eşit uzunluğa gelene kadar 0 eklenir
            if (_onLastElm.length() > _curLastElm.length()) {

                int zeroDiff = _onLastElm.length() - _curLastElm.length();
                for (int ik = 0; ik < zeroDiff; ik++) {
                    _curLastElm = "0" + _curLastElm;
                }
            } else if (_curLastElm.length() > _onLastElm.length()) {
                int zeroDiff = _curLastElm.length() - _onLastElm.length();
                for (int ik = 0; ik < zeroDiff; ik++) {
                    _onLastElm = "0" + _onLastElm;
                }
            }


            numberOnVersion += _onLastElm;
            numberCurVersion += _curLastElm;

        }


        // An empty or non-numeric part, or more digits than an int holds, throws
        // NumberFormatException.
        int onVersionNumber = Integer.parseInt(numberOnVersion);
        int curVersionNumber = Integer.parseInt(numberCurVersion);
        return onVersionNumber > curVersionNumber;

    }
}
