/*
 * RecyclerView adapter for home categories that mixes category image rows with 300x250 ad slots.
 * Each model's viewHolderType chooses the row kind: 0 gives an ad slot, any other value a category
 * row. Category rows are sized to half the screen width and filled with Glide. A tap travels from
 * CategoryViewHolder to onListItemClicked, which posts a SeriesScreenEvent on the Otto bus. Ad
 * holders receive a banner once and keep it across rebinds.
 */
package tr.welvonor.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.squareup.otto.Bus;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.custom.view.GoogleAdsMediumRectangleViewHolder;
import tr.welvonor.event.SeriesScreenEvent;
import tr.welvonor.exchange.model.HomeCategoryModel;
import tr.welvonor.listener.OnListItemClickedListener;
import tr.welvonor.util.Utils;

public class CategoryAdapter extends RecyclerView.Adapter implements OnListItemClickedListener {

    private List<HomeCategoryModel> homeCategoryModelList;
    private Bus bus;
    private Activity mActivity;

    public CategoryAdapter(Activity activity, Bus bus, List<HomeCategoryModel> items) {
        this.bus = bus;
        this.mActivity = activity;
        setHomeCategoryModelList(items);
    }

    /**
     * Stores the given list reference and refreshes every row. A null list gives a count of zero.
     */
    private void setHomeCategoryModelList(List<HomeCategoryModel> items) {
        this.homeCategoryModelList = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHodler;
        View view;
        // view type 0 is the ad slot
        if (viewType == 0) {

            view = LayoutInflater.from(mActivity).inflate(R.layout.item_ads, parent, false);
            viewHodler = new GoogleAdsMediumRectangleViewHolder(view, true);

        } else {

            view = LayoutInflater.from(mActivity).inflate(R.layout.category_item, parent, false);
            viewHodler = new CategoryViewHolder(view, this);
        }

        return viewHodler;
    }

    @Override
    public int getItemViewType(int position) {
        // This value drives onCreateViewHolder, so every model needs viewHolderType set: 0 for an
        // ad slot, anything else for a category row.
        return homeCategoryModelList.get(position).viewHolderType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CategoryViewHolder) {

            CategoryViewHolder viewHodler = (CategoryViewHolder) holder;

            // picture height is half of the screen width
            Point size = Utils.getDisplaySize(mActivity);

            // For example, a 1080 px wide screen gives rows 540 px high.
            int picture_height = (int) ((double) size.x * .5);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, picture_height);
            viewHodler.main_layout.setLayoutParams(params);

            // Because of skipMemoryCache, each bind fetches the image again instead of taking it
            // from Glide's memory cache. The placeholder covers the gap while it loads.
            Glide.with(viewHodler.image.getContext())
                    .load(homeCategoryModelList.get(position).getImageUrl())
                    .animate(android.R.anim.fade_in)
                    .placeholder(R.drawable.atv_dummy)
                    .skipMemoryCache(true)
                    .into(viewHodler.image);

        } else if (holder instanceof GoogleAdsMediumRectangleViewHolder) {

            final GoogleAdsMediumRectangleViewHolder viewHolder = (GoogleAdsMediumRectangleViewHolder) holder;
            // A recycled ad holder still contains its earlier banner. This check keeps one banner
            // per holder instead of adding another on every bind.
            if (viewHolder.main_layout.getChildCount() > 0)
                return;


            RenterixBannerAds mAdView = new RenterixBannerAds(mActivity, new AdSize(300, 250), Utils.HOMEPAGE_BANNER_300_250, GdprPreferences.getAppHedefleme(mActivity));
            viewHolder.main_layout.addView(mAdView);

        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CategoryViewHolder) {

            CategoryViewHolder viewHodler = (CategoryViewHolder) holder;
            super.onViewRecycled(holder);
            Utils.atvLog("CategoryAdapter : onViewRecycled");
            Glide.clear(viewHodler.image);
        }
    }

    @Override
    public int getItemCount() {
        return homeCategoryModelList == null ? 0 : homeCategoryModelList.size();
    }

    @Override
    public void onListItemClicked(RecyclerView.ViewHolder viewHolder, int position) {

        // The layout position can be -1 or stale while the list changes, so out-of-range taps are
        // ignored.
        if (position < 0 || position >= homeCategoryModelList.size())
            return;

        HomeCategoryModel item = homeCategoryModelList.get(position);

        Utils.atvLog("Clicked on : " + item.getName());

        String imageULR = item.getSmallImageUrl();

        // Tablets pass the full image URL. Phones keep the small image URL.
        if(ATVApp.isTablet()){
            imageULR = item.getImageUrl();
        }

        SeriesScreenEvent event = new SeriesScreenEvent(item.getID(), imageULR, item.getName(), item.isProgram(), item.getPushTopicName(), item.getSocial(), item.getPreRollTag());
        bus.post(event);

    }

    /**
     * The fields are package-visible so the generated binding class can assign them.
     * ButterKnife.bind must run before the fields are used.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.category_item_image)
        ImageView image;
        @BindView(R.id.main_layout)
        LinearLayout main_layout;

        private OnListItemClickedListener listener;

        public CategoryViewHolder(View itemView, OnListItemClickedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is the adapter, which receives the row's current layout position.
            if (listener != null)
                listener.onListItemClicked(this, getLayoutPosition());
        }
    }
}
