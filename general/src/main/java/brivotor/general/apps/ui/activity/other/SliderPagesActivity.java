/*
 * Decodes the article list from the "allArticle" JSON extra and builds a NewsPagesAdapter over it.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the page on screen is resumed. currArticle
 * follows the visible page: it is set from "position" at start, then on each page selection.
 */
package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.SliderPages.NewsPagesAdapter;

/**
 * The articles of "allArticle" (JSON) as pages to swipe, starting at "position"; each page shows
 * its article by type (NewsPagesAdapter). currArticle is the page shown, which the action bar's
 * share item shares.
 */
public class SliderPagesActivity extends CoreToolbarActivity {
    public Article currArticle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_pages);
        // The TypeToken subclass keeps the generic ArrayList<Article> type, which Gson needs to
        // build Article items.
        ArrayList<Article> allArticle = new Gson().fromJson(getIntent().getStringExtra("allArticle"), new TypeToken<ArrayList<Article>>() {
        }.getType());
        // With no "position" extra, the first page opens.
        int position = getIntent().getIntExtra("position", 0);
        imgToolbarShare.setVisibility(View.VISIBLE);

        ViewPager vpPager = findViewById(R.id.vpPager);
        vpPager.setAdapter(new NewsPagesAdapter(getSupportFragmentManager(), allArticle, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                currArticle = allArticle.get(page);
            }
        });
        // This is set directly because opening on the page already current fires no
        // onPageSelected. For example, position 0 would otherwise leave currArticle null.
        currArticle = allArticle.get(position);
        // false jumps to the page without a scroll animation.
        vpPager.setCurrentItem(position, false);
    }
}
