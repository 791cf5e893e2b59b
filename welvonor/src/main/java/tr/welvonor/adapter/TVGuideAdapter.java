/*
 * Binds a list of TV guide entries to RecyclerView rows, each showing a Glide-loaded thumbnail, a
 * title and a start hour, with a highlighted layout for a live entry. Row height is fixed when a
 * holder is created, from the display width and the aspect ratio of the first entry's thumbnail
 * URL, so all rows share one height. Colors and paddings are read from resources on the first bind
 * and reused afterwards. Each holder reports clicks back to the adapter, which is its listener.
 */
package tr.welvonor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import tr.welvonor.R;
import tr.welvonor.exchange.model.TVGuideModel;
import tr.welvonor.listener.OnListItemClickedListener;
import tr.welvonor.util.Utils;

/**
 * Adapter to show TV guide items.
 */

public class TVGuideAdapter extends RecyclerView.Adapter<TVGuideAdapter.ViewHolder> implements OnListItemClickedListener {


    /**
     * Caches the row's child views once per inflated row and forwards clicks on the row to the
     * listener given at construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rootLayout;
        ImageView image;
        TextView title;
        TextView hour;
        TextView liveTextView;
        RelativeLayout titleHourContainer;
        private OnListItemClickedListener listener;

        public ViewHolder(View view, OnListItemClickedListener listener) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.tv_guide_root_layout);
            image = (ImageView) view.findViewById(R.id.tv_guide_item_image);
            title = (TextView) view.findViewById(R.id.tv_guide_item_title);
            hour = (TextView) view.findViewById(R.id.tv_guide_item_hour);
            liveTextView = (TextView) view.findViewById(R.id.tv_guide_item_live);
            titleHourContainer = (RelativeLayout) view.findViewById(R.id.tv_guide_title_hour_container);

            this.listener = listener;
            // The listener is set on the root item view, so a tap anywhere in the row counts as a
            // click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getLayoutPosition can be NO_POSITION (-1) while the layout is changing; the
                // adapter's bounds check handles that case.
                listener.onListItemClicked(this, this.getLayoutPosition());
            }
        }
    }

    private List<TVGuideModel> tvGuideModelList;

    private int listItemGap;
    private int bgLiveColor;
    private int bgDefaultColor;
    private int textPadding;
    /**
     * Becomes true on the first bind; the color and padding fields above hold meaningful values
     * only after that.
     */
    private boolean resourcesCached = false;

    public TVGuideAdapter(List<TVGuideModel> tvGuideModelList) {
        setTvGuideModelList(tvGuideModelList);
    }

    public void setTvGuideModelList(List<TVGuideModel> tvGuideModelList) {
        this.tvGuideModelList = tvGuideModelList;
        // Replacing the list redraws every row; a null list is accepted and shows zero rows
        // through getItemCount.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_guide_item, parent, false);
        // The adapter itself is the click listener, so row clicks end in onListItemClicked below.
        ViewHolder viewHolder = new ViewHolder(itemView, this);
        double width = Utils.getDisplaySize(parent.getContext()).x;
        // RecyclerView only asks for holders when getItemCount is above zero, so index 0 exists
        // here; the first entry's thumbnail ratio is applied to every row.
        double widthToHeightRatio = Utils.getUrlAspectRatio(tvGuideModelList.get(0).getThumbImageURL2());
        // For example, a 1080 px wide display and a ratio of 1.5 give a 720 px row; the int cast
        // below drops any fraction.
        double height = width / widthToHeightRatio;
        int imageHeight = (int) (height);

        // -1 is MATCH_PARENT, so the row spans the full width at the computed height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, imageHeight);
        viewHolder.rootLayout.setLayoutParams(lp);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.image.getContext();
        TVGuideModel model = tvGuideModelList.get(position);
        // Skipping the memory cache means each bind loads from the disk cache or network; the
        // placeholder shows until the image arrives and fades in.
        Glide.with(context)
                .load(model.getThumbImageURL2())
                .animate(android.R.anim.fade_in)
                .placeholder(R.drawable.atv_dummy)
                .skipMemoryCache(true)
                .into(holder.image);
        Utils.atvLog("image: " + model.getThumbImageURL2());
        holder.title.setText(model.getTitle());
        holder.hour.setText(model.getATVStartDate().getChannelHourString());

        listItemGap = (int) context.getResources().getDimension(R.dimen.list_item_gap);

        // Resource lookups run once per adapter; values from the first bound row's context are
        // kept for all later rows.
        if (!resourcesCached) {
            bgDefaultColor = ContextCompat.getColor(context, R.color.white_absolute);
            bgLiveColor = ContextCompat.getColor(context, R.color.atv_orange);
            listItemGap = (int) context.getResources().getDimension(R.dimen.list_item_gap);
            textPadding = (int) context.getResources().getDimension(R.dimen.tv_guide_text_padding);
            resourcesCached = true;
        }

        // Both branches set background, padding and badge visibility, because a recycled holder
        // may still carry the state of a differently typed entry bound earlier.
        if (model.isLive()) {
            holder.rootLayout.setBackgroundColor(bgLiveColor);
            // Live rows get the gap on left, right and bottom, so the orange background shows as a
            // frame around the content on three sides.
            holder.rootLayout.setPadding(listItemGap, 0, listItemGap, listItemGap);
            holder.liveTextView.setVisibility(View.VISIBLE);
            // Subtracting the gap offsets the root's extra left padding: with text padding 16 and
            // gap 4, the text starts at 4 + 12 = 16 px, as in a non-live row.
            holder.titleHourContainer.setPadding(textPadding - listItemGap, textPadding, textPadding, textPadding);
        } else {
            holder.rootLayout.setBackgroundColor(bgDefaultColor);
            // Non-live rows have the gap only above and below, separating neighbouring rows with
            // the white background.
            holder.rootLayout.setPadding(0, listItemGap, 0, listItemGap);
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
            holder.liveTextView.setVisibility(View.INVISIBLE);
            holder.titleHourContainer.setPadding(textPadding, textPadding, textPadding, textPadding);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels any pending load into the recycled image view so a late result cannot land in a
        // row now showing another entry, then empties Glide's memory cache.
        Glide.clear(holder.image);
        Glide.get(holder.image.getContext()).clearMemory();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tvGuideModelList == null ? 0 : this.tvGuideModelList.size();
    }

    @Override
    public void onListItemClicked(RecyclerView.ViewHolder viewHolder, int clickedPos) {
        // Rejects NO_POSITION and positions beyond a list that was replaced; a valid click only
        // logs the entry's title.
        if (clickedPos >= 0 && clickedPos < tvGuideModelList.size()) {
            Utils.atvLog("Clicked on : " + tvGuideModelList.get(clickedPos).getTitle());
            // do nothing for now
        }
    }
}
