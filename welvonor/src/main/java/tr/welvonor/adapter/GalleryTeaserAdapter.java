/*
 * RecyclerView adapter for gallery album teasers, with a 300x250 ad slot wherever a model's
 * viewHolderType is 0. Each gallery row sizes its image from the screen width, loads the thumbnail
 * with Glide, shows the title and spot texts (hiding empty ones) and shows a like count.
 * GalleryItemViewHolder sends three taps back to this adapter: row, like and share. Each handler
 * posts an Otto event: GalleryDetailEvent, GalleryLikeClickedEvent or ShareGlideImageEvent.
 * PreferencesHandler records liked gallery IDs, so a gallery counts one like, and the holder's
 * likeCount keeps the shown number in step.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Bus;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.custom.view.GoogleAdsMediumRectangleViewHolder;
import tr.welvonor.event.GalleryDetailEvent;
import tr.welvonor.event.GalleryLikeClickedEvent;
import tr.welvonor.event.ShareGlideImageEvent;
import tr.welvonor.exchange.model.GalleryAlbumTeaserModel;
import tr.welvonor.listener.OnLikeClickedListener;
import tr.welvonor.listener.OnListItemClickedListener;
import tr.welvonor.listener.OnShareClickedListener;
import tr.welvonor.util.PreferencesHandler;
import tr.welvonor.util.Utils;

public class GalleryTeaserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnListItemClickedListener, OnLikeClickedListener,OnShareClickedListener {

    private List<GalleryAlbumTeaserModel> modelList;
    private Bus bus;
    private Activity mActivity;

    public GalleryTeaserAdapter(Activity activity, Bus bus, List<GalleryAlbumTeaserModel> modelList_) {
        mActivity = activity;
        this.bus = bus;
        setModelList(modelList_);
    }

    /**
     * Public so callers can swap the data. It replaces the reference and rebinds every row, and a
     * null list gives zero items.
     */
    public void setModelList(List<GalleryAlbumTeaserModel> modelList_) {
        modelList = modelList_;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // view type 0 is the ad slot
        if (viewType == 0) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_ads, parent, false);
            viewHolder = new GoogleAdsMediumRectangleViewHolder(view, false);
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.series_gallery_item, parent, false);
            // The adapter passes itself as the row, like and share listener, so all three
            // callbacks return to the methods below.
            viewHolder = new GalleryItemViewHolder(view, this, this,this);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return modelList.get(position).viewHolderType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GalleryItemViewHolder) {

            GalleryItemViewHolder viewHodler = (GalleryItemViewHolder) holder;

            // image height is the screen width divided by a device dependent factor
            Point size = Utils.getDisplaySize(mActivity);

            // The image height is the width divided by this factor, truncated. For example, 1080
            // px on a phone gives 682 px, and 1200 px on a tablet with factor 3.5 gives 342 px.
            Double imageFactor = 1.5813953488372092;
            if(ATVApp.isTablet()){
                imageFactor = 3.5;
            }

            int image_height = (int) ((double) size.x / imageFactor);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, image_height);
            viewHodler.image_layout.setLayoutParams(params);

            final GalleryAlbumTeaserModel item = modelList.get(position);

            // The URL is kept on the holder for the Glide load that follows.
            viewHodler.imageUrl = item.getThumbImageURL();

            // Only phones set CENTER_CROP on the view. The Glide request below applies centerCrop
            // on every device.
            if(!ATVApp.isTablet()){
                viewHodler.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            Glide.with(viewHodler.image.getContext())
                    .load(viewHodler.imageUrl)
                    .animate(android.R.anim.fade_in)
                    .placeholder(R.drawable.atv_dummy)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(viewHodler.image);
            Utils.atvLog("IMAGE URL: " + item.getThumbImageURL());

            viewHodler.descBlue.setText(item.getTitle());
            viewHodler.descOrange.setText(item.getSpot());

            // Empty texts are hidden so the row collapses. Visibility is always set again because
            // a recycled holder may have been hidden for an earlier item.
            updateVisibility(viewHodler.descBlue);
            updateVisibility(viewHodler.descOrange);

            // A negative count hides the like view. Otherwise the text shows the liked or unliked
            // icon form for this ID, with " Beğeni" appended on tablets. For example, 12 likes not
            // yet liked gives getIconifiedLikeString(false, 12).
            viewHodler.likeCount = item.getLikeCount();

            if (viewHodler.likeCount < 0) {
                viewHodler.likeInfo.setVisibility(View.GONE);
            } else {
                if(ATVApp.isTablet()){
                    viewHodler.likeInfo.setText(Utils.getIconifiedLikeString(PreferencesHandler.isGalleryLikedBefore(item.getUniqueId()), item.getLikeCount())+" Beğeni");
                }else{
                    viewHodler.likeInfo.setText(Utils.getIconifiedLikeString(PreferencesHandler.isGalleryLikedBefore(item.getUniqueId()), item.getLikeCount()));
                }

                viewHodler.likeCount = item.getLikeCount();
                viewHodler.likeInfo.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof GoogleAdsMediumRectangleViewHolder) {

            final GoogleAdsMediumRectangleViewHolder viewHolder = (GoogleAdsMediumRectangleViewHolder) holder;
            if (viewHolder.main_layout.getChildCount() > 0)
                return;

            RenterixBannerAds mAdView = new RenterixBannerAds(mActivity, new AdSize(300, 250), Utils.OTHER_BANNER_300_250, GdprPreferences.getAppHedefleme(mActivity));

            viewHolder.main_layout.addView(mAdView);
        }
    }

    private void updateVisibility(TextView view) {
        // GONE for empty text, VISIBLE otherwise. Both states are set explicitly, which resets
        // recycled views.
        view.setVisibility(view.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Each recycled gallery row cancels its image load and clears Glide's whole memory cache.
        // Ad holders are left untouched.
        if (holder instanceof GalleryItemViewHolder) {

            GalleryItemViewHolder viewHodler = (GalleryItemViewHolder) holder;

            Utils.atvLog("onViewRecycled : " + viewHodler.descOrange.getText());

            Glide.clear(viewHodler.image);
            Glide.get(viewHodler.image.getContext()).clearMemory();
            super.onViewRecycled(viewHodler);
        }
    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public void onListItemClicked(RecyclerView.ViewHolder viewHolder, int position) {
        // Taps with a stale or -1 position are dropped before the list is read.
        if (position < 0 || position >= modelList.size())
            return;

        final GalleryAlbumTeaserModel item = modelList.get(position);

        Utils.atvLog("Clicked on : " + item.getTitle());

        final GalleryDetailEvent event = new GalleryDetailEvent(item.getID());
        bus.post(event);
    }

    @Override
    public void onLikeClicked(RecyclerView.ViewHolder viewHolder) {
        // The position is read at tap time. If it is -1 or out of range, get throws and the empty
        // catch turns the tap into a no-op. An ID already liked is skipped, so repeated taps never
        // count twice. For example, a count of 12 shows 13 and the holder stores 13 for the next
        // bind.
        int position = viewHolder.getAdapterPosition();

        try {
            GalleryAlbumTeaserModel item = modelList.get(position);
            if (!PreferencesHandler.isGalleryLikedBefore(item.getUniqueId())) {

                // save this like info to shared preferences.
                PreferencesHandler.addLikedGallery(item.getUniqueId());

                String strLike;
                if(ATVApp.isTablet()){
                    strLike = Utils.getIconifiedLikeString(true, ((GalleryItemViewHolder)viewHolder).likeCount + 1) + " Beğeni";
                }else{
                    strLike = Utils.getIconifiedLikeString(true, ((GalleryItemViewHolder)viewHolder).likeCount + 1);
                }

                ((GalleryItemViewHolder)viewHolder).likeInfo.setText(strLike);

                ((GalleryItemViewHolder)viewHolder).likeCount = ((GalleryItemViewHolder)viewHolder).likeCount + 1;

                // The event carries the model item, so its listener can identify which gallery was
                // liked.
                bus.post(new GalleryLikeClickedEvent(item));
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onShareClicked(RecyclerView.ViewHolder viewHolder) {
        // Guards against a stale position before the cast and lookup below.
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= modelList.size())
            return;

        GalleryAlbumTeaserModel item = modelList.get(position);

        GalleryItemViewHolder galleryItemViewHolder = (GalleryItemViewHolder) viewHolder;

        // The share text is the category name, a space, the title currently shown in descBlue, a
        // space, then the site base address followed by the item's URL path. The ImageView is
        // passed along, so the image already loaded by Glide is what gets shared.
        ShareGlideImageEvent shareGlideImageEvent = new ShareGlideImageEvent(galleryItemViewHolder.image,item.getCategoryName() + " " + galleryItemViewHolder.descBlue.getText().toString() + " https://www.broadcaster.example" + item.getURL(),item.getTitle());
        bus.post(shareGlideImageEvent);
    }

    /**
     * Views are found with findViewById rather than bound by ButterKnife. likeCount and imageUrl
     * hold per-bind state that the like and share handlers read back.
     */
    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout image_layout;
        ImageView image;
        TextView descBlue;
        TextView descOrange;
        ViewGroup likeRootLayout;
        IconTextView likeInfo;
        IconTextView share;
        int likeCount;
        ViewGroup likeLayout;
        String imageUrl;

        private OnListItemClickedListener listener;

        public GalleryItemViewHolder(View itemView, OnListItemClickedListener listener, final OnLikeClickedListener likeListener, final OnShareClickedListener shareClickedListener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            image_layout = (RelativeLayout) itemView.findViewById(R.id.image_layout);
            image = (ImageView) itemView.findViewById(R.id.series_gallery_thumbnail);
            descBlue = (TextView) itemView.findViewById(R.id.series_gallery_item_desc_blue);
            descOrange = (TextView) itemView.findViewById(R.id.series_gallery_item_desc_orange);
            likeRootLayout = (ViewGroup) itemView.findViewById(R.id.series_gallery_item_like_root);
            likeInfo = (IconTextView) itemView.findViewById(R.id.series_gallery_item_like);
            share = (IconTextView) itemView.findViewById(R.id.series_gallery_item_share);
            likeLayout = (ViewGroup) itemView.findViewById(R.id.series_gallery_item_like_layout);
            // Asks the like layout's parents not to intercept its touches, so taps on the like
            // area reach its own views.
            likeLayout.requestDisallowInterceptTouchEvent(true);
            // The like and share handlers receive the holder itself, so the adapter resolves the
            // position when the tap happens, not when the holder was created.
            likeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeListener != null) {
                        likeListener.onLikeClicked(GalleryItemViewHolder.this);
                    }
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareClickedListener != null){
                        shareClickedListener.onShareClicked(GalleryItemViewHolder.this);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // A tap on the row opens the gallery at the holder's current layout position.
            if (listener != null)
                listener.onListItemClicked(this, getLayoutPosition());
        }
    }

}
