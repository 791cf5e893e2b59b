/*
 * Bundles an ImageView with share text and a subject. Because it holds the view itself, the view
 * and its Context stay reachable as long as the event does.
 */
package tr.welvonor.event;

import android.widget.ImageView;

public class ShareGlideImageEvent {

    private ImageView image;
    private  String text;
    private String subject;

    public ShareGlideImageEvent(ImageView image, String text, String subject) {
        this.image = image;
        this.text = text;
        this.subject = subject;
    }

    public ImageView getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getSubject() {
        return subject;
    }
}
