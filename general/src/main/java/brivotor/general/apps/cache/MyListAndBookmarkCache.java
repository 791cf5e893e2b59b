/*
 * Loads the saved list once, in the constructor, from a JSON string in the preferences and keeps
 * it in memory. add and remove change that list and write the whole list back at once. Each
 * instance therefore sees what was stored when it was made, plus its own changes.
 */
package brivotor.general.apps.cache;

import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.util.Preferences;

/**
 * The items the user saved (news bookmarks and followed series), newest first, kept as JSON in the
 * preferences.
 */
public class MyListAndBookmarkCache {
    private static final String KEY = "myListAndBookmark";

    private final Context context;
    private final List<Article> list;

    public MyListAndBookmarkCache(Context context) {
        this.context = context;
        // When Gson yields null because there is no usable stored JSON, the list starts empty
        // instead.
        List<Article> stored = new Gson().fromJson(Preferences.getString(context, KEY), new TypeToken<ArrayList<Article>>() {
        }.getType());
        list = stored != null ? stored : new ArrayList<>();
    }

    /**
     * Both getters hand out the live list itself. Changes made through them reach the preferences
     * only with the next add or remove.
     */
    public List<Article> getList() {
        return list;
    }

    public List<Article> getAllNewsList() {
        return list;
    }

    public boolean isLiked(String id) {
        return indexOf(id) >= 0;
    }

    /**
     * Saves the item first in the list, once.
     */
    public void add(Article article) {
        // Ids are compared with equals. An item whose id is null never matches, so it counts as
        // not saved.
        if (!isLiked(article.getId())) {
            list.add(0, article);
            save();
        }
    }

    public void remove(String id) {
        // An unknown id changes nothing and writes nothing.
        int index = indexOf(id);
        if (index >= 0) {
            list.remove(index);
            save();
        }
    }

    /**
     * Returns the first match. Since add never stores an id that is already present, that match is
     * the only one.
     */
    private int indexOf(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void save() {
        Preferences.save(context, KEY, new Gson().toJson(list));
    }
}
