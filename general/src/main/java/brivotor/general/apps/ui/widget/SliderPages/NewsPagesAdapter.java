/*
 * Supplies a view pager with one fragment per article in the list, building each page only when
 * the pager asks for it. getItem fetches the article, puts its JSON and position into a Bundle and
 * classifies it with getType. It then adds an ID or URL cut from the article's external string and
 * picks the fragment class. A null list gives zero pages.
 */
package brivotor.general.apps.ui.widget.SliderPages;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;

import brivotor.general.apps.ui.enums.ExternalTypes;
import brivotor.general.apps.ui.fragment.AlbumFragment;
import brivotor.general.apps.ui.fragment.BaseFragment;
import brivotor.general.apps.ui.fragment.ColumnistFragment;
import brivotor.general.apps.ui.fragment.InternalBrowserFragment;
import brivotor.general.apps.ui.fragment.NewsFragment;
import brivotor.general.apps.ui.fragment.VideoFragment;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

public class NewsPagesAdapter extends FragmentStatePagerAdapter {
    /**
     * Stored as passed, so every call reads the caller's current list.
     */
    private ArrayList<Article> allArticles;

    public NewsPagesAdapter(FragmentManager supportFragmentManager, ArrayList<Article> allArticles, int behavior) {
        super(supportFragmentManager, behavior);
        this.allArticles = allArticles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every branch, including a null article, gets the article JSON under "currentArticle" and
        // the page index under "cPosition".
        Bundle bundle = new Bundle();
        BaseFragment fragment;
        Article article = getArticle(position);
        bundle.putString("currentArticle",new Gson().toJson(article));
        bundle.putInt("cPosition",position);

        if (article != null) {
            String external = article.getExternal();
            ExternalTypes type = getType(article);
            Log.i("TAG", "getItem: " + type + " ----- " + external);
            // Most cases get their ID by deleting the type's marker from external, so a marker
            // followed by "123" leaves "123"; replace removes every occurrence, not only a leading
            // one.
            switch (type) {
                case NEWS: {
                    bundle.putString("newsID", external.replace(ExternalTypes.NEWS.getType(), ""));
                    fragment = NewsFragment.newInstance(bundle);
                    break;
                }
                // Uses the article's own id instead of parsing external, because getType picks
                // this case whenever a video type id is set.
                case VIDEO_WITH_ID: {
                    bundle.putString("videoID", article.getId());
                    fragment = VideoFragment.newInstance(bundle);
                    break;
                }
                case VIDEO: {
                    bundle.putString("videoID", external.replace(ExternalTypes.VIDEO.getType(), ""));
                    fragment = VideoFragment.newInstance(bundle);
                    break;
                }
                case ALBUM: {
                    // Album and photo-news both open AlbumFragment; exType tells them apart.
                    bundle.putString("exType", "album");
                    bundle.putString("galleryID", external.replace(ExternalTypes.ALBUM.getType(), ""));
                    fragment = AlbumFragment.newInstance(bundle);
                    break;
                }
                case PHOTO_NEWS: {
                    bundle.putString("exType", "photo_news");
                    bundle.putString("galleryID", external.replace(ExternalTypes.PHOTO_NEWS.getType(), ""));
                    fragment = AlbumFragment.newInstance(bundle);
                    break;
                }
                // Columnist pages get only the shared article JSON and position.
                case AUTHOR:
                case ARTICLE_SOURCE:
                    fragment = ColumnistFragment.newInstance(bundle);
                    break;
                case EXTERNAL:
                case INTERNAL: {
                    // The marker found in the string, not the case label, decides which prefix is
                    // stripped to leave the URL.
                    ExternalTypes mEx = external.contains(ExternalTypes.EXTERNAL.getType()) ? ExternalTypes.EXTERNAL : ExternalTypes.INTERNAL;
                    bundle.putString("url", external.replace(mEx.getType(), ""));
                    fragment = InternalBrowserFragment.newInstance(bundle);
                    break;
                }
                // Other types fall back to a news page without a newsID.
                default:
                    fragment = NewsFragment.newInstance(bundle);
                    break;
            }
        } else {
            fragment = NewsFragment.newInstance(bundle);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return allArticles != null ? allArticles.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }

    /**
     * No bounds check; the position is expected within 0 to getCount() minus 1.
     */
    private Article getArticle(int position) {
        return allArticles != null ? allArticles.get(position) : null;
    }

    /**
     * A video type id wins first, then a case-insensitive author marker in nameForUrl2, and only
     * then the article's own external type.
     */
    private ExternalTypes getType(Article article) {
        if (article.getVideoTypeId() != null) {
            return ExternalTypes.VIDEO_WITH_ID;
        } else {
            if (article.getNameForUrl2() != null && article.getNameForUrl2().toLowerCase().contains(ExternalTypes.AUTHOR.getType().toLowerCase())) {
                return ExternalTypes.AUTHOR;
            }
            return article.getExternalType();
        }

    }

}
