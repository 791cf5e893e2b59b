/*
 * open() packs the title, URL and ad tag into intent extras and starts this activity. onCreate
 * reads them back under the same keys and queues a single item on a player that fills the window.
 * Playback starts as soon as the player is ready.
 */
package com.renterix.turquazvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.spark.player.PlayItem;
import com.spark.player.SparkPlayer;

/**
 * Plays one video or live stream full screen, with the pre-roll of the given ad tag.
 */
public class SparkPlayerAcitivty extends Activity {

    /**
     * open() and onCreate share these keys, so renaming one side breaks the hand-off.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_AD_TAG = "adTag";

    public static void open(Context context, String title, String url, String adTag) {
        Intent intent = new Intent(context, SparkPlayerAcitivty.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AD_TAG, adTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The player loads the com.spark.library modules itself; they need this Activity as its
        // context.
        SparkPlayer player = new SparkPlayer(this);
        setContentView(player);

        Intent intent = getIntent();
        // An extra missing from the intent reads as null, so starting this activity without open()
        // hands nulls to the item.
        player.queue(new PlayItem(intent.getStringExtra(EXTRA_AD_TAG), intent.getStringExtra(EXTRA_URL),
                null, intent.getStringExtra(EXTRA_TITLE)));
        player.setPlayWhenReady(true);
    }
}
