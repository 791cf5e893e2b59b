/*
 * Reads the gallery model from the "gallery" extra as JSON and the type from "exType". It fetches
 * the album article from the model's gallery api plus its id, then fills a ViewPager with the
 * album's photos and keeps a 1-based counter in step with the selected page. album is set only
 * when that load succeeds, and shareGallery reads it. The request is disposed in onDestroy.
 */
package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.enums.ExternalTypes;
import brivotor.general.apps.ui.fragment.AlbumFragment;
import brivotor.general.apps.ui.fragment.BaseFragment;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.apimodel.InfinityGalleryModel.ShowGalleryModel;
import brivotor.general.apps.util.GlobalIntent;
import io.reactivex.disposables.Disposable;

/**
 * The photos of an album or photo news ("gallery": ShowGalleryModel as JSON; "exType") to swipe,
 * with a counter; the album's name and cover go in the icon bar under the action bar. Photo news
 * shows each photo's caption.
 */
public class GalleryActivity extends CoreToolbarActivity {
    private ShowGalleryModel galleryModel;
    private ExternalTypes exType;
    private Article album;
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        galleryModel = new Gson().fromJson(getIntent().getStringExtra("gallery"), ShowGalleryModel.class);
        // valueOf needs the exact name of an ExternalTypes constant. Any other text throws
        // IllegalArgumentException, and a missing extra throws NullPointerException.
        exType = ExternalTypes.valueOf(getIntent().getStringExtra("exType"));
        contentView = findViewById(R.id.llContainer);
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        mLoadStatus.setOnLoadTryAgain(this::loadGallery);
        loadGallery();
    }

    private void loadGallery() {
        request = BaseFragment.load(ApiClient.getClientApi(this).create(RestInterface.class)
                        .getArticle(galleryModel.getGalleryApi() + galleryModel.getId()),
                prgLoading, mLoadStatus, this::showGallery);
    }

    private void showGallery(Article loaded) {
        album = loaded;
        setGalleryToolBar(album.getPrimaryImage(), album.getTitle(), true);
        // An album without photos gets an empty list, so the pager has zero pages instead of
        // failing on null.
        List<Article> photos = album.getPhotos() != null ? album.getPhotos() : new ArrayList<>();
        TextView counter = findViewById(R.id.tv_infinityCounter);
        ViewPager vpPager = findViewById(R.id.vpPager);
        // Each page is a plain view and also serves as its own key. instantiateItem adds it and
        // returns it, destroyItem removes that same object, and isViewFromObject matches by
        // identity, so all three must keep treating the page view as the key.
        vpPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The last argument is true only for PHOTO_NEWS, which is the case where each
                // photo's caption is shown.
                View page = AlbumFragment.photoView(container, photos.get(position), exType == ExternalTypes.PHOTO_NEWS);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five photos (position 2) reads "3 / 5".
                counter.setText((position + 1) + " / " + photos.size());
            }
        });
        // onPageSelected does not fire for the page shown first, so the counter is set here. An
        // empty album shows nothing rather than "1 / 0".
        counter.setText(photos.isEmpty() ? "" : "1 / " + photos.size());
        sendAnalytics(album.getTitle(), album, true);
    }

    /**
     * Shares the album's web address: the domain of the gallery model followed by its url.
     */
    public void shareGallery() {
        // Works only after showGallery has set album. The domain and url are joined as they stand,
        // e.g. "site" and "/album/7" give "site/album/7".
        GlobalIntent.shareGeneral(this, galleryModel.getDomain() + album.getUrl(), album.getTitle());
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
