// Stand-in for the Fabric SDK (not served by any registry): only the members this project calls.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Nothing is sent anywhere: starting kits is only logged.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
