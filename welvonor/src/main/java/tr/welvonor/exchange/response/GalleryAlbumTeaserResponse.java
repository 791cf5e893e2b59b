/*
 * Carries a list of gallery album teaser models as a GALLERY_ALBUM_TEASERS-typed API response,
 * built either from the fetched list with its request code and success flag or from a Throwable.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.GalleryAlbumTeaserModel;

public class GalleryAlbumTeaserResponse extends ApiResponse {
    public static final Type type = Type.GALLERY_ALBUM_TEASERS;

    private List<GalleryAlbumTeaserModel> response;

    public GalleryAlbumTeaserResponse(List<GalleryAlbumTeaserModel> listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The list stays null on this path.
     */
    public GalleryAlbumTeaserResponse(Throwable t) {
        super(type, t);
    }

    public List<GalleryAlbumTeaserModel> getGalleryAlbumTeaserList() {
        return response;
    }
}
