/*
 * Picks the base URL for one of two API hosts from a process-wide environment switch, checks for
 * an active network connection, and shows a dialog that reports which of its two buttons was
 * pressed. All members are static, and get() reads apiType on every call, so setting apiType
 * before lookups redirects all of them.
 */
package com.renterix.turquazapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class RenterixApiController {

    private static final String MOBILEAPI = "https://mobileapi.mediagroup.example";
    private static final String MOBILEAPI_QA = "http://mobileapi-qa.dev.example";
    private static final String MOBILEAPI_TEST = "http://mobileapi-test.dev.example";

    private static final String YENIAPI = "https://api.mediagroup.example";
    private static final String YENIAPI_QA = "http://api-qa.dev.example";
    private static final String YENIAPI_TEST = "http://api-test.dev.example";


    public static ApiType apiType = ApiType.NORMAL;


    //burayı değiştirme NORMAL-QA-TEST olarak değişebilir bu ortamlara göre değiştirebilirsin
    public enum ApiType {
        NORMAL, QA, TEST
    }


    public enum ApiHost {
        MOBILEAPI, NEWAPI
    }

    /**
     * Set from the production constants at class load; get() never reads these, so they keep
     * production values when apiType changes.
     */
    public static String URLMOBILEAPI = MOBILEAPI;
    public static String URLYENIAPI = YENIAPI;


    // dokunma
    public static String get(ApiHost host) {
        // Each branch matches one host and environment pair, for example MOBILEAPI with QA returns
        // the MOBILEAPI_QA constant.
        if (host == ApiHost.NEWAPI && apiType == ApiType.NORMAL) {
            return YENIAPI;
        } else if (host == ApiHost.NEWAPI && apiType == ApiType.QA) {
            return YENIAPI_QA;

        } else if (host == ApiHost.NEWAPI && apiType == ApiType.TEST) {
            return YENIAPI_TEST;

        } else if (host == ApiHost.MOBILEAPI && apiType == ApiType.NORMAL) {
            return MOBILEAPI;
        } else if (host == ApiHost.MOBILEAPI && apiType == ApiType.QA) {
            return MOBILEAPI_QA;
        } else if (host == ApiHost.MOBILEAPI && apiType == ApiType.TEST) {
            return MOBILEAPI_TEST;
        } else {
            // Reached only when host or apiType is null, since the branches above cover every enum
            // pair; it falls back to the NEWAPI production address.
            return YENIAPI;
        }
    }


    //dokunma
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, and it counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as online, not only a fully established
        // one.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    //dokunma
    public static void showInternetAlert(Context context, String okeyButtonText, String cancelButtonText, final AlertListener listener) {
        AlertDialog.Builder alertDialog;
        // API 21 and up use the Material alert theme; older levels use the context's default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= 21)
            alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        else
            alertDialog = new AlertDialog.Builder(context);


        // The back key and outside taps don't close the dialog, so it ends through a button and
        // that button's listener method.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Uyarı");
        alertDialog.setMessage("Lütfen internet bağlantınızı kontrol ediniz.");
        alertDialog.setPositiveButton(okeyButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("<*>DK", "showInternetAlert OK");
                // listener must be non-null, or this click throws a NullPointerException.
                listener.okey();
            }
        });
        alertDialog.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("<*>DK", "showInternetAlert CANCEL");
                listener.cancel();
            }
        });
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }


    public interface AlertListener {
        void okey();

        void cancel();
    }

}
