// Stand-in for the Spark player's L10n (not served by any registry): only the members this project calls.
package com.spark.library;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Player UI texts by "group.key", in Turkish or, for any other language, English.
 */
public class L10n {
    private static final Map<String, String> EN = new HashMap<>();
    private static final Map<String, String> TR = new HashMap<>();

    static {
        EN.put("playlist.countdown_cancel", "Cancel");
        TR.put("playlist.countdown_cancel", "İptal");
    }

    /**
     * Sets the view's text; an unknown key leaves the text as it is.
     */
    public static void set_text(TextView view, String group, String key) {
        Map<String, String> texts = "tr".equals(Locale.getDefault().getLanguage()) ? TR : EN;
        String text = texts.get(group + "." + key);
        if (text != null)
            view.setText(text);
    }
}
