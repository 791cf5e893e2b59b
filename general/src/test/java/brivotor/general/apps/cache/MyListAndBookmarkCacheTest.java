/*
 * Checks MyListAndBookmarkCache under Robolectric: adding, a repeated add, removing an unknown and
 * a known id, and that each change is visible in a fresh instance built from the same Context.
 */
package brivotor.general.apps.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

/**
 * Saving and dropping items: newest first, each once, kept across instances.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListAndBookmarkCacheTest {

    private static Article article(String id) {
        // Only Id and Title are set, taken from the JSON keys by Gson.
        return new Gson().fromJson("{\"Id\":\"" + id + "\",\"Title\":\"t" + id + "\"}", Article.class);
    }

    @Test
    public void addAndRemove() {
        Context context = RuntimeEnvironment.getApplication();
        MyListAndBookmarkCache cache = new MyListAndBookmarkCache(context);
        cache.add(article("1"));
        cache.add(article("2"));
        // Adding "1" again neither grows the list nor moves it to the front: "2" stays first.
        cache.add(article("1"));
        assertEquals(2, cache.getList().size());
        assertEquals("2", cache.getList().get(0).getId());
        // A new instance reads the stored state, so this shows the add was persisted.
        assertTrue(new MyListAndBookmarkCache(context).isLiked("1"));

        // An id that is not stored leaves both items in place.
        cache.remove("3");
        assertEquals(2, new MyListAndBookmarkCache(context).getList().size());
        cache.remove("2");
        MyListAndBookmarkCache stored = new MyListAndBookmarkCache(context);
        assertFalse(stored.isLiked("2"));
        assertEquals("1", stored.getAllNewsList().get(0).getId());
        assertEquals(1, stored.getList().size());
    }
}
