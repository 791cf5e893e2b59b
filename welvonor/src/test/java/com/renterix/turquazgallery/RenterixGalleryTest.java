/*
 * Robolectric test that reaches a gallery from the main screen. It opens a series through the
 * SeriesScreenFragmentTest helpers, switches to the galleries tab, taps the first item and checks
 * that the started intent is for RenterixGallery. It then builds that activity from the intent and
 * checks its ViewPager pages. The shown helper picks the page on screen by comparing each child's
 * left edge with the pager's scroll offset, because the pager also keeps neighbouring pages as
 * children.
 */
package com.renterix.turquazgallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.fragment.SeriesScreenFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class RenterixGalleryTest {

    /** The counter and photo title of the page on screen. */
    private static String shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // For example, after moving to item 1, scrollX equals the second page's left edge, so
            // that page is the one read.
            if (page.getLeft() == pager.getScrollX()) {
                TextView counter = page.findViewById(R.id.textViewGalleryCounter);
                TextView photo = page.findViewById(R.id.renterixGalleryPhotoSubTitle);
                return counter.getText() + " " + photo.getText();
            }
        }
        // No child lines up with the scroll offset, for example before layout has run.
        return null;
    }

    @Test
    public void galleryOfTheGalleriesTabOpensAsPagesOfPhotos() throws Exception {
        // a device creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = AppRun.start();
        SeriesScreenFragmentTest.tapRows(main, "Diziler", "Kayıp Vadi");
        main.findViewById(R.id.series_main_tab_3).performClick();
        AppRun.settle();
        SeriesScreenFragmentTest.item(main, 0).performClick();
        Intent[] next = new Intent[1];
        // The gallery starts only after its data loads, so the test idles until an activity was
        // started; the one-element array lets the lambda hand that intent out.
        AppRun.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RenterixGallery.class.getName(), next[0].getComponent().getClassName());

        RenterixGallery gallery = Robolectric.buildActivity(RenterixGallery.class, next[0]).setup().get();
        ViewPager pager = gallery.findViewById(R.id.container);
        // The pager gets its adapter only after the album arrives, so the test waits for it and
        // then settles pending page and image work.
        AppRun.idleUntil(() -> pager.getAdapter() != null);
        AppRun.settle();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3 Otobüs durağı", shown(pager));
        // false skips the scroll animation, so after settling the pager sits exactly on the second
        // page.
        pager.setCurrentItem(1, false);
        AppRun.settle();
        assertEquals("2/3 Konak", shown(pager));
    }
}
