/*
 * Plain JUnit check that PushModel.setTypestr turns each type name into its PushType. The
 * lower-case "videodetay" and the empty name both give UNDEFINED, so the matching is exact and
 * case-sensitive.
 */
package com.renterix.turquazpush;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PushModelTest {

    @Test
    public void typeNamesMapToScreensExactly() {
        String[] names = {"HaberDetay", "GaleriDetay", "FotohaberDetay", "YazarDetay", "WebView", "CanliYayin", "VideoDetay", "videodetay", ""};
        PushType[] types = {PushType.NEWS, PushType.GALLERY, PushType.FOTOHABER, PushType.YAZAR, PushType.BROWSER,
                PushType.LIVESTREAM, PushType.VIDEO, PushType.UNDEFINED, PushType.UNDEFINED};
        PushModel model = new PushModel();
        for (int i = 0; i < names.length; i++) {
            model.setTypestr(names[i]);
            // The name is the assertion message, so a failure shows which name mapped wrongly.
            assertEquals(names[i], types[i], model.getTypestr());
        }
    }
}
