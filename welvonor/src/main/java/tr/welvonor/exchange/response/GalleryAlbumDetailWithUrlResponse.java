/*
 * Carries a gallery album detail model under the GALLERY_ALBUM_DETAILS_WITH_URL type; it holds the
 * same model type as GalleryAlbumDetailResponse, so only the type constant passed to the
 * superclass tells the two apart.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.GalleryAlbumDetailModel;

public class GalleryAlbumDetailWithUrlResponse extends ApiResponse {
    public static final Type type = Type.GALLERY_ALBUM_DETAILS_WITH_URL;

    private GalleryAlbumDetailModel response;

    public GalleryAlbumDetailWithUrlResponse(GalleryAlbumDetailModel listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The detail field stays null here.
     */
    public GalleryAlbumDetailWithUrlResponse(Throwable t) {
        super(type, t);
    }

    public GalleryAlbumDetailModel getGalleryAlbumDetail() {
        return response;
    }
}
