package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.util.GlobalIntent;

/**
 * One image ("imageUrl") with its caption ("title"); the action bar's share item, shown when there
 * is an image, shares its address.
 */
public class SingleImageActivity extends CoreToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_pager_adapter);
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into((ImageView) findViewById(R.id.imgImage));
        ((TextView) findViewById(R.id.tv_infinityImageTitle)).setText(getIntent().getStringExtra("title"));
    }

    public void shareImage() {
        GlobalIntent.shareGeneral(this, getIntent().getStringExtra("imageUrl"), getIntent().getStringExtra("title"));
    }

    /**
     * Asked by the action bar while it is built, before onCreate goes on, so it reads the intent.
     */
    public boolean checkShareButton() {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        return imageUrl != null && !imageUrl.isEmpty();
    }
}
