/*
 * Shows cast members in a RecyclerView, each row loading the member's picture with Glide and
 * showing actor and character names. Each ViewHolder gets the adapter itself as its click
 * listener, so a row tap comes back to onListItemClicked with the row's layout position. That
 * method puts the whole list, film name, program ID and tapped index into static fields of the
 * detail activity and then starts it. Those fields must be set before startActivity runs.
 */
package tr.welvonor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.ActorSliderDetail;
import tr.welvonor.exchange.model.ProgrammeCastModel;
import tr.welvonor.listener.OnListItemClickedListener;

public class SeriesCastsAdapter extends RecyclerView.Adapter<SeriesCastsAdapter.ViewHolder>
		implements OnListItemClickedListener {
	
	/**
	 * Held by reference and indexed directly by position. It must not be null, and its size is the
	 * row count.
	 */
	private List<ProgrammeCastModel> castModelList;
	private Activity activity;
	private String filmName;
    private String programID;
	
	public SeriesCastsAdapter(Activity activity, String filmName,String programID, List<ProgrammeCastModel> castModelList) {
		this.activity = activity;
		this.castModelList = castModelList;
		this.filmName = filmName;
        this.programID = programID;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_casts_item, parent, false);
		ViewHolder vh = new ViewHolder(v, this);
		return vh;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ProgrammeCastModel castModel = castModelList.get(position);
        // Only phones set center cropping. On tablets the scale type from the layout is left
        // unchanged.
        if (!ATVApp.isTablet())
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The picture is not kept in Glide's memory cache, so a row scrolled back into view loads
		// it again.
		Glide.with(holder.itemView.getContext())
				.load(castModel.getImageUrl())
				.skipMemoryCache(true)
				.into(holder.image);

		holder.actorName.setText(castModel.getActorName());
		holder.characterName.setText(castModel.getCharacterName());

	}

	@Override
	public void onViewRecycled(ViewHolder holder) {
		// Cancels any pending load and frees the picture, so a reused row neither shows nor later
		// receives the previous member's image.
		Glide.clear(holder.image);
		super.onViewRecycled(holder);
	}

	@Override
	public int getItemCount() {
		return castModelList.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		RelativeLayout main_layout;
		ImageView image;
		TextView actorName;
		TextView characterName;
		ViewGroup textLayout;
		private OnListItemClickedListener listener;
		
		public ViewHolder(View v, final OnListItemClickedListener listener) {
			super(v);
			main_layout = (RelativeLayout) v.findViewById(R.id.main_layout); 
			image = (ImageView) v.findViewById(R.id.series_cast_image);
			actorName = (TextView) v.findViewById(R.id.series_cast_name_actor);
			characterName = (TextView) v.findViewById(R.id.series_cast_name_character);
			textLayout = (ViewGroup) v.findViewById(R.id.series_cast_text_layout);
			this.listener = listener;
			v.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			if(listener != null){
				// The layout position is the index the user saw when tapping. The adapter uses it
				// directly to look up the cast member.
				listener.onListItemClicked(this, getLayoutPosition());
			}
		}
	}
	
	@Override
	public void onListItemClicked(RecyclerView.ViewHolder holder, int position) {
		ProgrammeCastModel castModel = castModelList.get(position);

        // The detail screen reads its data from these static fields rather than from Intent
        // extras, so all four are set before the activity starts.
        ActorSliderDetail.castModelList = castModelList;
        ActorSliderDetail.filmName = filmName;
        ActorSliderDetail.programID = programID;
        ActorSliderDetail.selectedPosition = position;
        Intent i = new Intent(activity, ActorSliderDetail.class);
        activity.startActivity(i);

	}
}
