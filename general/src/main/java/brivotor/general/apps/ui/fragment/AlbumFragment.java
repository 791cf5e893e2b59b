/*
 * newInstance stores the bundle as arguments. onCreateView inflates the layout, wires retry to
 * loadAlbum and starts the first load. loadAlbum asks for the gallery detail URL followed by
 * "galleryID", using the fragment's progress bar and load status. On success it sets the title and
 * rebuilds the photo list with one photoView per photo. photoView is static and uses the same
 * gallery_pager_adapter layout as SingleImageActivity.
 */
package brivotor.general.apps.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.SuccessOrErrorBar.LoadStatus;

/**
 * An album or photo news page of the slider: "galleryID" from the gallery detail API, its photos
 * one under the other; photo news ("exType" photo_news) shows each photo's caption.
 */
public class AlbumFragment extends BaseFragment {
    /**
     * The root is kept so the load callback and retry can reach child views after onCreateView
     * returns.
     */
    private View view;

    public static AlbumFragment newInstance(Bundle bundle) {
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        ((LoadStatus) view.findViewById(R.id.loadStatus)).setOnLoadTryAgain(this::loadAlbum);
        // loadAlbum reads view, so it runs only after view is assigned.
        loadAlbum();
        return view;
    }

    private void loadAlbum() {
        // If no content URLs are stored, getApi gives "" and the request address is just the id.
        request = load(ApiClient.getClientApi(getContext()).create(RestInterface.class)
                        .getArticle(ApiListEnums.DETAILS_GALLERY.getApi(getContext()) + getArguments().getString("galleryID")),
                view.findViewById(R.id.prgLoading), view.findViewById(R.id.loadStatus), album -> {
                    ((TextView) view.findViewById(R.id.txtTitle)).setText(album.getTitle());
                    ViewGroup photos = view.findViewById(R.id.llContainer);
                    // Clearing first keeps a retry or reload from adding a second set of photos.
                    photos.removeAllViews();
                    // With no photos, only the title is shown.
                    if (album.getPhotos() != null) {
                        for (Article photo : album.getPhotos()) {
                            // Captions show only when "exType" is exactly "photo_news". A missing
                            // exType gives false, since equals is called on the literal.
                            photos.addView(photoView(photos, photo, "photo_news".equals(getArguments().getString("exType"))));
                        }
                    }
                });
    }

    /**
     * One photo (gallery_pager_adapter) for the parent: the image and, when asked, its caption.
     */
    public static View photoView(ViewGroup parent, Article photo, boolean withCaption) {
        // attachToRoot is false because the caller adds the page; the parent still supplies its
        // layout params.
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_pager_adapter, parent, false);
        Glide.with(parent).load(photo.getPrimaryImage()).into((ImageView) page.findViewById(R.id.imgImage));
        TextView caption = page.findViewById(R.id.tv_infinityImageTitle);
        caption.setText(photo.getTitle());
        // GONE rather than INVISIBLE, so a hidden caption takes no space.
        caption.setVisibility(withCaption ? View.VISIBLE : View.GONE);
        return page;
    }
}
