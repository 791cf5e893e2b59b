/*
 * Sends one analytics event to Crashlytics Answers, Firebase Analytics, Flurry and Gemius, but
 * only when the stored GDPR statistics preference allows it. The caller's params are copied into
 * each tool's own carrier. A page-view flag switches the Gemius event type and adds a separate
 * Firebase page-view event.
 */
package tr.welvonor.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renterix.turquazgdpr.GdprPreferences;

import java.util.HashMap;
import java.util.Map;

import tr.welvonor.ATVApp;

/**
 * Analitik raporlama yapmak için kullanılan sınıf
 */
public class RenterixAnalitik {
    /**
     * Extra Gemius parameter key under which the event name itself is sent, alongside the caller's
     * params.
     */
    private static final String EVENT_NAME = "event_name";

    /**
     * Firebase event name for the page-view report, logged only when isPageView is true.
     */
    private static final String VIEW_PAGE = "Pages_Views";

    /**
     * NOT :
     * BU FONKSİYONUN ÖNEMLİ BİR ÖZELLİĞİ, EĞER İSTENİRSE SAYFA GÖRÜNTÜLEME MESAJI DA GÖNDERİYOR
     *
     * @param appContext
     * @param eventName
     * @param pageName
     * @param params
     * @param isPageView
     */
    public static void sendEventName(final Context appContext,
                                     final String eventName,
                                     final String pageName,
                                     final HashMap<String, String> params,
                                     final Boolean isPageView) {

        // Consent is checked before any SDK object is built, so when it is off nothing is created
        // or sent, and only the OFF line is logged.
        if (!GdprPreferences.getAppIstatistik(appContext)) {
            Log.e("ANALYTIC MODE -->", "OFF");
            return; // kullanıcı izin vermemişse analitik raporlaması yapılmaz
        } else {
            Log.e("ANALYTIC MODE -->", "ON");
        }

        FirebaseAnalytics mFirebaseAnalytics;

        Bundle bundle;


        String firebaseLog = eventName + " => [";

        AudienceEvent gemiusEvent = new AudienceEvent(appContext);

        ATVApp.isTablet();
        String SCRIPT_IDENT = "YOUR_GEMIUS_SCRIPT_IDENTIFIER";
        gemiusEvent.setScriptIdentifier(SCRIPT_IDENT);

        // isPageView is unboxed here, so it must be non-null. True gives a full page view and
        // false gives an action.
        gemiusEvent.setEventType(isPageView ? BaseEvent.EventType.FULL_PAGEVIEW : BaseEvent.EventType.ACTION);
        gemiusEvent.addExtraParameter(EVENT_NAME, eventName);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        bundle = new Bundle();

        CustomEvent crashlitycsEvent = new CustomEvent(eventName);

        // params must be non-null because its entries are iterated. Each pair goes to the Answers
        // attributes, the Gemius extras, the Firebase bundle and the debug string, so with an
        // empty map every tool still gets the bare event name.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            crashlitycsEvent = crashlitycsEvent.putCustomAttribute(entry.getKey().toString(), entry.getValue().toString());
            gemiusEvent.addExtraParameter(entry.getKey().toString(), entry.getValue().toString());
            bundle.putString(entry.getKey().toString(), entry.getValue().toString());
            firebaseLog += entry.getKey().toString() + " -> " + entry.getValue().toString() + ",";
        }

        Answers.getInstance().logCustom(crashlitycsEvent);
        mFirebaseAnalytics.logEvent(eventName, bundle);

        String log_viewPage = eventName + " => [";

        // isPageView true ise sayfa görüntüleme de raporlansın
        if (isPageView) {
            Bundle viewBundle = new Bundle();
            // pageName fills both keys. For example, pageName "canli-yayin" logs Pages_Views with
            // name and nameForUrl both set to "canli-yayin".
            viewBundle.putString(RenterixParameter.PARAMETER_NAME, pageName);
            viewBundle.putString(RenterixParameter.PARAMETER_NAMEFORURL, pageName);

            mFirebaseAnalytics.logEvent(VIEW_PAGE, viewBundle);
            log_viewPage += RenterixParameter.PARAMETER_NAME + " -> " + pageName + ",";
            log_viewPage += RenterixParameter.PARAMETER_NAMEFORURL + " -> " + pageName + ",";
            log_viewPage += "]";
        }

        FlurryAgent.logEvent(eventName, params);

        gemiusEvent.sendEvent();

        Log.d("<*>TurquazSDK", firebaseLog + "]");
        Log.d("<*>TurquazSDK2", log_viewPage);
    }

    public static void coreAnalitik() {
    }

}
