/*
 * Shows a podcast's details as a RecyclerView list whose first row is a header with the podcast
 * name and image, and whose remaining rows are episodes from the PodcastResponse list. The
 * constructor inserts a null placeholder at index 0 of the supplied list, so list positions equal
 * adapter positions and episode i sits at position i + 1. With pagination on, binding the last row
 * asks the listener for more data once per list size, and notifyDataSet appends the next batch.
 */
package brivotor.general.apps.ui.widget.Podcast.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.model.apimodel.Podcast.PodcastResponse;

public class PodcastDetailsAdapter extends RecyclerView.Adapter {

    /**
     * TYPE_ONE marks the header row at position 0 and TYPE_TWO marks every episode row.
     */
    private static final byte TYPE_ONE = 0;
    private static final byte TYPE_TWO = 1;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<PodcastResponse> arrayList;
    private OnDetailsListener listener;
    boolean isPagination;
    /**
     * Holds the item count minus one at the last onLoadMore call; -1 means no call has happened
     * yet.
     */
    private int loadMoreSize = -1;
    private String detailsName, detailsImageUrl;

    public PodcastDetailsAdapter(ArrayList<PodcastResponse> arrayList, Context context, String detailsName, String detailsImageUrl) {
        // With a null context nothing is stored, not even the header placeholder, and getItemCount
        // reports 0.
        if (context == null) return;
        this.detailsName = detailsName;
        this.detailsImageUrl = detailsImageUrl;
        // Placeholder for the header row
        arrayList.add(0, null);
        // Keeps the caller's own list, which now holds the null header entry, so later changes
        // made through either reference are seen by both.
        this.arrayList = arrayList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 (TYPE_ONE) inflates the header layout and any other type inflates the
        // episode layout.
        View v = inflater.inflate(viewType == 0 ? R.layout.podcast_details_item : R.layout.podcast_details_sound_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 gives the null placeholder, which only the header branch reaches.
        PodcastResponse response = arrayList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if (getItemViewType(position) == TYPE_ONE) {
            viewHolder.txtDetailsTitle.setText(detailsName);
            if (detailsImageUrl != null && !TextUtils.isEmpty(detailsImageUrl)) {
                Glide.with(context)
                        .load(detailsImageUrl)
                        .into(viewHolder.imgDetailImage);
            }

        } else {
            if (response.getTitle() != null)
                viewHolder.txtSoundTitle.setText(response.getTitle());
            // Reports the adapter position, which counts the header, so the first episode is
            // reported as 1.
            viewHolder.llSound.setOnClickListener(view -> listener.onClickDetailsItem(position));
        }

        if (isPagination)
            if (position >= getItemCount() - 1 && listener != null && loadMoreSize != getItemCount() - 1) {
                loadMoreSize = getItemCount() - 1;
                listener.onLoadMore();
            }

    }

    /**
     * One holder class serves both layouts. Views missing from the inflated layout are found as
     * null, and each branch of onBindViewHolder touches only its own layout's views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDetailsTitle, txtSoundTitle;
        ImageView imgDetailImage;
        LinearLayout llSound;

        ViewHolder(View itemView) {
            super(itemView);
            txtDetailsTitle = itemView.findViewById(R.id.txtDetailsTitle);
            txtSoundTitle = itemView.findViewById(R.id.txtSoundTitle);
            imgDetailImage = itemView.findViewById(R.id.imgDetailsImage);
            llSound = itemView.findViewById(R.id.llSound);
        }
    }

    public void notifyDataSet(ArrayList<PodcastResponse> responses, int itemCount) {
        // New rows start right after the current last row; itemCount is passed to the notification
        // as given.
        int positionStart = getItemCount();
        arrayList.addAll(responses);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ONE : TYPE_TWO;
    }

    public interface OnDetailsListener {
        void onClickDetailsItem(int position);

        void onLoadMore();
    }

    public void setOnDetailsListener(OnDetailsListener listener) {
        this.listener = listener;
    }

    public void setPagination(boolean pagination) {
        isPagination = pagination;
    }

}
