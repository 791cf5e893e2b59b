package tr.welvonor.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import tr.welvonor.R;
import tr.welvonor.model.MovieItem;
import tr.welvonor.utility.Helper;

/**
 * Card presenter for MovieItem rows, showing a thumbnail, the title and the spot text.
 */
public class MoviePresenter extends Presenter {

    Helper helper;

    public class MovieViewHolder extends ViewHolder {
        public TextView txt_movie_name,txt_movie_detail;
        public ImageView image_thumbnail;


        public MovieViewHolder(View view) {
            super(view);
            txt_movie_name = (TextView) view.findViewById(R.id.txt_movie_name);
            txt_movie_detail = (TextView) view.findViewById(R.id.txt_movie_detail);
            image_thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_card_view, parent, false);
        // Cards must be focusable so that D-pad navigation and clicks reach them.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        helper = Helper.GetInstance();

        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        MovieViewHolder movieVH = (MovieViewHolder) viewHolder;
        MovieItem movie= (MovieItem) o;


        // Holders are recycled, so a null item leaves whatever the card showed from its previous
        // binding.
        if(movie==null)
            return;


        // Uses the first thumbnail URL and falls back to the second one. When both are null, the
        // empty default goes to Glide.
        String thumbnailUrl="";
        if(movie.getThumbImageURL()!=null)
            thumbnailUrl=movie.getThumbImageURL();
        else if(movie.getThumbImageURLV()!=null)
            thumbnailUrl=movie.getThumbImageURLV();


        Glide.with(viewHolder.view.getContext())
                .load(thumbnailUrl)
                .centerCrop()
                .into(movieVH.image_thumbnail);
        movieVH.txt_movie_name.setText(movie.getTitle());
        movieVH.txt_movie_detail.setText(movie.getSpot());





    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

}
