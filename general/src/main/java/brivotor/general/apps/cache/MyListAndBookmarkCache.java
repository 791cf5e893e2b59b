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
        List<Article> stored = new Gson().fromJson(Preferences.getString(context, KEY), new TypeToken<ArrayList<Article>>() {
        }.getType());
        list = stored != null ? stored : new ArrayList<>();
    }

    public List<Article> getList() {
        return list;
    }

    public List<Article> getAllNewsList() {
        return list;
    }

    public boolean isLiked(String id) {
        for (Article article : list) {
            if (article.getId() != null && article.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
