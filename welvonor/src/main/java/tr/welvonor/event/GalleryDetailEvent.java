/*
 * Carries a single gallery album id, stored as given without validation.
 */
package tr.welvonor.event;

public class GalleryDetailEvent {

    private int albumId;

    public GalleryDetailEvent(int albumId) {
        this.albumId = albumId;
    }


    public int getAlbumId() {
        return albumId;
    }

}
