/*
 * Supplies ViewPager pages, one per Response in the list, each an inflated newspaper image that
 * Glide loads from the response URL, or a fallback icon when there is no URL. instantiateItem
 * builds and attaches each page and returns the page view itself as the key object. That is why
 * isViewFromObject compares by identity and destroyItem removes that same object from the
 * container. A listener set through setSelectedListener receives the tapped page's image string.
 */
package brivotor.general.apps.ui.widget.NewsPaperSlider.NewsPaperAdapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.constants.ErrorImageType;
import brivotor.general.apps.ui.enums.SettingsTypes;
import brivotor.general.apps.ui.model.apimodel.DailyNewspaper.Response;
import brivotor.general.apps.util.Preferences;

public class NewsPaperAdapter extends PagerAdapter {

    /**
     * Backing list for the pages; getCount reports 0 when it is null.
     */
    private ArrayList<Response> mResponse;
    private Activity mContext;
    private onSelectedNewsListener selectedListener;

    public NewsPaperAdapter(Activity context, ArrayList<Response> response) {
        this.mResponse = response;
        mContext = context;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Response response = this.mResponse.get(position);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(R.layout.news_paper_item, container, false);
        ImageView news_paper = viewGroup.findViewById(R.id.img_newsPaper);
        try {
            // Glide is only given a non-empty URL. A missing response or URL shows the error icon
            // chosen from the package name instead.
            if (mContext != null && response != null && response.getUrl() != null && !TextUtils.isEmpty(response.getUrl())) {
                Glide.with(mContext)
                        .load(response.getUrl())
                        .into(news_paper);
            } else {
                news_paper.setImageResource(ErrorImageType.getIcon(mContext.getApplicationInfo().packageName,mContext));
            }

            // Sets the image height to the stored SCREEN_WIDTH value. When nothing is stored, the
            // default -1 equals MATCH_PARENT, so the image fills its parent.
            news_paper.getLayoutParams().height = Preferences.getInt(mContext, SettingsTypes.SCREEN_WIDTH.getType(), -1);
            news_paper.setOnClickListener(view -> {
                if (selectedListener != null) {
                    // Looks the item up again by position when tapped and passes its image string,
                    // not the URL used for loading.
                    selectedListener.onSelect(mResponse.get(position).getImage());
                }
            });
            // The page is attached only if every step above succeeded. On an exception the view is
            // still returned but is not added to the container.
            container.addView(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mResponse == null ? 0 : mResponse.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the index as text, for example "0" for the first page.
        return String.valueOf(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are destroyed and rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setSelectedListener(onSelectedNewsListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface onSelectedNewsListener {
        void onSelect(String url);
    }
}
