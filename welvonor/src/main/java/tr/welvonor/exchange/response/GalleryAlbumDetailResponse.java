/*
 * Carries one gallery album detail model as a GALLERY_ALBUM_DETAILS-typed API response, built
 * either from a fetched model or from a Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.GalleryAlbumDetailModel;

public class GalleryAlbumDetailResponse extends ApiResponse {
    public static final Type type = Type.GALLERY_ALBUM_DETAILS;

    private GalleryAlbumDetailModel response;

    public GalleryAlbumDetailResponse(GalleryAlbumDetailModel listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The detail field is never set on this path, so getGalleryAlbumDetail returns null.
     */
    public GalleryAlbumDetailResponse(Throwable t) {
        super(type, t);
    }

    public GalleryAlbumDetailModel getGalleryAlbumDetail() {
        return response;
    }
}
