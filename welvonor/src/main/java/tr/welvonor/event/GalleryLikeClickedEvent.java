/*
 * Wraps the album teaser model being liked. It keeps the passed reference, so later changes to
 * that object show through the getter.
 */
package tr.welvonor.event;

import tr.welvonor.exchange.model.GalleryAlbumTeaserModel;

public class GalleryLikeClickedEvent {
    private GalleryAlbumTeaserModel galleryAlbumTeaserModel;
    public GalleryLikeClickedEvent (GalleryAlbumTeaserModel galleryAlbumTeaserModel){
        this.galleryAlbumTeaserModel=galleryAlbumTeaserModel;
    }
    public GalleryAlbumTeaserModel getGalleryAlbumTeaserModel() {
        return galleryAlbumTeaserModel;
    }
}
