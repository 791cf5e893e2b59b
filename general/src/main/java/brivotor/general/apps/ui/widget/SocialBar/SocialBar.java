package brivotor.general.apps.ui.widget.SocialBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import brivotor.general.apps.R;

/**
 * The row of social network buttons (Facebook, Twitter, Instagram, YouTube).
 */
public class SocialBar extends LinearLayout {
    private socialMediaClickListener listener;

    public SocialBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.social_bar_layout, this, true);
        findViewById(R.id.imvFacebook).setOnClickListener(view -> {
            if (listener != null) listener.onClickFacebook();
        });
        findViewById(R.id.imvTwitter).setOnClickListener(view -> {
            if (listener != null) listener.onClickTwitter();
        });
        findViewById(R.id.imvInstagram).setOnClickListener(view -> {
            if (listener != null) listener.onClickInstagram();
        });
        findViewById(R.id.imvYoutube).setOnClickListener(view -> {
            if (listener != null) listener.onClickYouTube();
        });
    }

    public void setSocialMediaClickListener(socialMediaClickListener listener) {
        this.listener = listener;
    }

    public interface socialMediaClickListener {
        void onClickFacebook();

        void onClickTwitter();

        void onClickInstagram();

        void onClickYouTube();
    }
}
