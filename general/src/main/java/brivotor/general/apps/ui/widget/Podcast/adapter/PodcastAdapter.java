/*
 * Binds a list of podcast Response items into RecyclerView rows that show title, description and
 * image, and reports row taps by position to an OnSelectListener. When setFav(true) has been
 * called, each row also shows a favourite toggle whose state is read from and written to FavCache
 * by response id. The flag is read only while a row is bound, but the listener is read when a row
 * is tapped.
 */
package brivotor.general.apps.ui.widget.Podcast.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.model.apimodel.Podcast.Response;
import brivotor.general.apps.ui.widget.Podcast.util.FavCache;

public class PodcastAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Response> responseList;
    private OnSelectListener onSelectListener;
    /**
     * Off by default, in which case the favourite button gets no icon change and no click handler.
     */
    private boolean isFav = false;

    public PodcastAdapter(ArrayList<Response> responseList, Context context) {
        // With a null context nothing is stored, so responseList stays null and getItemCount
        // reports 0.
        if (context == null) return;
        this.responseList = responseList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.podcast_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return responseList == null ? 0 : responseList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Response response = responseList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            if (response.getTitle() != null)
                viewHolder.txtTitle.setText(response.getTitle());
            if (response.getDescription() != null)
                viewHolder.txtDesc.setText(response.getDescription() + "");
            // Clearing Glide's target when there is no image stops a recycled row from still
            // showing the previous item's picture.
            if (response.getPrimaryImage() != null && !TextUtils.isEmpty(response.getPrimaryImage())) {
                Glide.with(context)
                        .load(response.getPrimaryImage())
                        .into(viewHolder.imgPodcast);
            } else {
                Glide.with(context).clear(viewHolder.imgPodcast);
            }

            if (isFav) {
                // The icon reflects the stored state for this id: filled when faved, empty
                // otherwise.
                if (new FavCache(context).isFaved(response.getId())) {
                    viewHolder.btnFav.setImageResource(R.drawable.pc_fav_fill);
                } else {
                    viewHolder.btnFav.setImageResource(R.drawable.pc_fav_empty);
                }

                viewHolder.btnFav.setOnClickListener(view -> {
                    // Checks the cache again at tap time rather than trusting the icon, then flips
                    // the stored state and the icon together. For example, tapping a faved row
                    // removes the id and shows the empty icon.
                    if (new FavCache(context).isFaved(response.getId())) {
                        new FavCache(context).removeFav(response.getId());
                        viewHolder.btnFav.setImageResource(R.drawable.pc_fav_empty);
                    } else {
                        new FavCache(context).addFav(response.getId());
                        viewHolder.btnFav.setImageResource(R.drawable.pc_fav_fill);
                    }
                });

            }

            viewHolder.framePodcastItem.setOnClickListener(view -> {
                // Passes the position captured when the row was bound.
                onSelectListener.onClickPostItem(position);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDesc;
        ImageView imgPodcast;
        ImageButton btnFav;
        FrameLayout framePodcastItem;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            imgPodcast = itemView.findViewById(R.id.imgPodcast);
            btnFav = itemView.findViewById(R.id.btnFav);
            framePodcastItem = itemView.findViewById(R.id.framePodcastItem);
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their state until they
     * are rebound.
     */
    public void setFav(boolean fav) {
        this.isFav = fav;
    }

    public interface OnSelectListener {
        void onClickPostItem(int position);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
