/*
 * Robolectric tests of RenterixGalleryInfinity, the screen that shows an album as one scrolling
 * list. openAlbum calls the static open method the way a caller would, builds the gallery from the
 * intent that call recorded, and waits until the list has an adapter and pending work has settled.
 * The tests rely on the local server that AppRun.server starts. The empty-album test rewrites the
 * response through AppRun.proxy and sets the host property back in finally.
 */
package com.renterix.turquazgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.welvonor.AppRun;

@RunWith(RobolectricTestRunner.class)
public class RenterixGalleryInfinityTest {

    /** Opens album 2011 as a caller does; each item the gallery reports goes into shown. */
    private static RenterixGalleryInfinity openAlbum(List<String> shown) throws Exception {
        // Robolectric does not create the manifest's content providers; Picasso takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is the callback for each item shown; it records "index title", so the
        // first photo gives "0 Otobüs durağı".
        RenterixGalleryInfinity.open(caller, "GalleryListDetail", "https://api.tmgrup.com.tr/v1/link/314?id=2011", "/ad/unit",
                "atv.com.tr", R.drawable.logo, R.color.navy, (title, url, index) -> shown.add(index + " " + title));
        // open only starts an intent on the caller; the gallery activity is built here from that
        // recorded intent.
        RenterixGalleryInfinity gallery = Robolectric.buildActivity(RenterixGalleryInfinity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        final ListView list = gallery.findViewById(R.id.listViewGalleryInfinity);
        // The adapter is set only once the album response has arrived, so the test idles until it
        // exists and then lets the remaining work settle.
        AppRun.idleUntil(() -> list.getAdapter() != null);
        AppRun.settle();
        return gallery;
    }

    @Test
    public void opensAlbumAsOneListAndSharesIt() throws Exception {
        AppRun.server();
        final List<String> shown = new ArrayList<>();
        RenterixGalleryInfinity gallery = openAlbum(shown);
        // The served album has three photos, which matches the 1/3 and 2/3 counters checked below.
        assertEquals(3, ((ListView) gallery.findViewById(R.id.listViewGalleryInfinity)).getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(gallery.getWindow().getDecorView(), texts);
        // the album's title, then its photos with their counters
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1. Bölüm kareleri", "1/3", "Elif köye varır.", "2/3")));
        assertEquals("0 Otobüs durağı", shown.get(0));

        gallery.findViewById(R.id.imageViewGalleryShare).performClick();
        // The share goes through a chooser, so the intent actually shared is the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the album title, a space, and the album's web address ending in its
        // id, 2011.
        assertEquals("1. Bölüm kareleri https://www.atv.com.tr/diziler/kayip-vadi/galeri/2011", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void albumWithoutMediaOpensEmpty() throws Exception {
        AppRun.server();
        // The start of the media array becomes an empty array, and the old items move under
        // another key, so the JSON stays valid while the album has no photos.
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.proxy("\"AlbumMedias\":[", "\"AlbumMedias\":[],\"x\":["));
        try {
            final List<String> shown = new ArrayList<>();
            RenterixGalleryInfinity gallery = openAlbum(shown);
            assertEquals(0, ((ListView) gallery.findViewById(R.id.listViewGalleryInfinity)).getAdapter().getCount());
            assertTrue(shown.isEmpty());
        } finally {
            // Points the host back at the plain server so the proxy does not reach other tests.
            System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
        }
    }
}
