/*
 * Adds nothing to Activity and behaves as a plain Activity.
 */
package tr.welvonor.sdk;

import android.app.Activity;

public class RenterixBaseApp extends Activity {
}
