/*
 * Shows a news feed in which article rows and ad rows are interleaved in one caller-supplied list.
 * Every position gets its own view type, so onCreateViewHolder can read the item at that index and
 * pick the article or ad layout by class name. onBindViewHolder repeats the class-name check to
 * cast the holder. Article rows load an image through Glide and report taps back to the adapter,
 * which posts a NewsArticleEvent on the bus. Ad rows get a banner view added once per holder.
 */
package tr.welvonor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.squareup.otto.Bus;
import com.renterix.turquazapi.RenterixModel;
import com.renterix.turquazapi.RenterixReklamModel;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.util.List;

import tr.welvonor.R;
import tr.welvonor.custom.view.GoogleAdsMediumRectangleViewHolder;
import tr.welvonor.event.NewsArticleEvent;
import tr.welvonor.listener.OnListItemClickedListener;
import tr.welvonor.util.Utils;

/**
 * Mixes news rows (RenterixModel) and ad rows (RenterixReklamModel) in one list. The row kind is
 * told by the item's simple class name.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnListItemClickedListener {
    /**
     * Holds both item kinds and is read but never changed here, so its size and order at each
     * callback decide rows and view types.
     */
    private List<Object> renterixModelList;
    private Bus bus;
    private Activity mActivity;

    public NewsFeedAdapter(Activity mActivity, Bus bus, List<Object> renterixModelList) {
        this.bus = bus;
        this.renterixModelList = renterixModelList;
        this.mActivity = mActivity;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a distinct view type. A holder is therefore only
        // reused for the same position, and onCreateViewHolder can treat viewType as a list index.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type is the item position
        String className = renterixModelList.get(viewType).getClass().getSimpleName();
        View view;
        // Must agree with the class-name checks in onBindViewHolder, which cast the holder created
        // here.
        if (className.equals("RenterixModel")) {
            view =
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.news_feed_item, parent, false);
            holder = new NewsFeedViewHolder(view, this);
        } else if (className.equals("RenterixReklamModel")) {
            view =
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.item_ads, parent, false);
            holder = new GoogleAdsMediumRectangleViewHolder(view, false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String className = renterixModelList.get(position).getClass().getSimpleName();
        if (className.equals("RenterixModel")) {
            NewsFeedViewHolder viewHolder = (NewsFeedViewHolder) holder;

            // Row height is the display width times a fixed ratio, truncated. On a 1080 px wide
            // screen, 1080 × 0.6597701149425287 ≈ 712.55, so the layout is full width and 712 px
            // tall.
            Double x_axi = Utils.getDisplaySize(mActivity).x * 0.6597701149425287;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, x_axi.intValue());
            viewHolder.main_layout.setLayoutParams(params);

            RenterixModel renterixModel = (RenterixModel) renterixModelList.get(position);
            // Cancels any earlier request on this reused ImageView before the new load. The
            // placeholder shows until the image fades in, and the image is kept out of Glide's
            // memory cache.
            Glide.clear(viewHolder.image);
            Glide.with(viewHolder.image.getContext())
                    .load(renterixModel.getPrimaryImage())
                    .animate(android.R.anim.fade_in)
                    .placeholder(R.drawable.atv_dummy)
                    .skipMemoryCache(true)
                    .into(viewHolder.image);
            viewHolder.title.setText(renterixModel.getTitle());
        } else if (className.equals("RenterixReklamModel")) {
            RenterixReklamModel renterixReklamModel = (RenterixReklamModel) renterixModelList.get(position);
            GoogleAdsMediumRectangleViewHolder googleAdsMediumRectangleViewHolder = (GoogleAdsMediumRectangleViewHolder) holder;

            // A holder that already contains an ad view is left as it is, so binding the same row
            // again adds no second banner.
            if (googleAdsMediumRectangleViewHolder.main_layout.getChildCount() > 0) {
                return;
            }

            // Ad types other than RECTANGLE and BANNER leave the container empty.
            if (renterixReklamModel.getReklamType() == RenterixReklamModel.ReklamType.RECTANGLE) {
                // The two branches differ only in size and ad unit constant. The targeting value
                // is read from GDPR preferences when the banner is created.
                AdSize adSize = new AdSize(300, 250);
                RenterixBannerAds renterixBannerAds = new RenterixBannerAds(mActivity, adSize, Utils.OTHER_BANNER_300_250, GdprPreferences.getAppHedefleme(mActivity));
                googleAdsMediumRectangleViewHolder.main_layout.addView(renterixBannerAds);
            } else if (renterixReklamModel.getReklamType() == RenterixReklamModel.ReklamType.BANNER) {
                AdSize adSize = new AdSize(320, 142);
                RenterixBannerAds renterixBannerAds = new RenterixBannerAds(mActivity, adSize, Utils.OTHER_BANNER_320_142, GdprPreferences.getAppHedefleme(mActivity));
                googleAdsMediumRectangleViewHolder.main_layout.addView(renterixBannerAds);
            }
        }
    }

    @Override
    public int getItemCount() {
        return renterixModelList.size();
    }

    @Override
    public void onListItemClicked(RecyclerView.ViewHolder holder, int position) {
        // Only NewsFeedViewHolder registers this listener, so clicks come only from RenterixModel
        // rows.
        bus.post(new NewsArticleEvent((RenterixModel) renterixModelList.get(position)));
    }

    /**
     * ButterKnife.bind fills the three annotated fields through the
     * NewsFeedAdapter$NewsFeedViewHolder_ViewBinding class. The adapter is passed in as the click
     * listener.
     */
    public static class NewsFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.main_layout)
        RelativeLayout main_layout;

        @BindView(R.id.news_feed_item_image)
        ImageView image;

        @BindView(R.id.news_feed_item_title)
        TextView title;

        private OnListItemClickedListener listener;

        public NewsFeedViewHolder(View itemView, OnListItemClickedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The layout position indexes renterixModelList, which onListItemClicked reads and
                // casts to RenterixModel.
                listener.onListItemClicked(this, this.getLayoutPosition());
            }
        }
    }
}
