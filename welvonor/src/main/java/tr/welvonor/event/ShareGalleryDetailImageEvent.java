/*
 * Carries one int position in the gallery detail view, stored without range checks.
 */
package tr.welvonor.event;

public class ShareGalleryDetailImageEvent {

    private int currPosition;

    public ShareGalleryDetailImageEvent(int currPosition) {
        this.currPosition = currPosition;
    }

    public int getCurrPosition() {
        return currPosition;
    }
}
