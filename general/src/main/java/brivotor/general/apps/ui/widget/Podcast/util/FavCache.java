/*
 * Keeps the favourite podcast ids in memory and writes the whole list back to Preferences as JSON
 * after every change. The list is read once, in the constructor, so two instances do not see each
 * other's later changes.
 */
package brivotor.general.apps.ui.widget.Podcast.util;

import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.util.Preferences;

/**
 * The ids of the podcasts the user marked as favourite, kept as JSON in the preferences.
 */
public class FavCache {
    private static final String KEY = "podcastFavs";

    private final Context context;
    private final List<String> ids;

    public FavCache(Context context) {
        this.context = context;
        List<String> stored = new Gson().fromJson(Preferences.getString(context, KEY), new TypeToken<ArrayList<String>>() {
        }.getType());
        // When Gson yields null for the stored value, the cache starts with an empty list.
        ids = stored != null ? stored : new ArrayList<>();
    }

    public boolean isFaved(String id) {
        return ids.contains(id);
    }

    public void addFav(String id) {
        // Skips an id that is already there, so the list never holds duplicates.
        if (!ids.contains(id)) {
            ids.add(id);
            save();
        }
    }

    public void removeFav(String id) {
        // Saves only when the id was actually there, avoiding a write when nothing changed.
        if (ids.remove(id)) {
            save();
        }
    }

    private void save() {
        // Rewrites the full list on each change, replacing the earlier JSON.
        Preferences.save(context, KEY, new Gson().toJson(ids));
    }
}
