/*
 * Feeds a paged list of videos, mixed with medium-rectangle ad slots, into a RecyclerView, and
 * turns row, like and share taps into Otto bus events and analytics calls. Each model's
 * viewHolderType picks the row kind: 0 gives an ad holder and any other value a video holder.
 * Binding the last position asks the load-more listener for another page and sets isLoading, which
 * stays set until the owner calls notifyDataChanged. setMoreDataAvailable(false) stops further
 * requests. The video type given with the list decides how row titles are built and which spot
 * title goes with the playback event.
 */
package tr.welvonor.adapter;

import android.app.Activity;
import android.graphics.Point;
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
import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Bus;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.custom.view.GoogleAdsMediumRectangleViewHolder;
import tr.welvonor.custom.view.WatchedFrameLayout;
import tr.welvonor.event.MediaStreamEvent;
import tr.welvonor.event.ShareGlideImageEvent;
import tr.welvonor.event.VideoLikeClickedEvent;
import tr.welvonor.exchange.model.TeaserModel;
import tr.welvonor.exchange.model.VideoModel;
import tr.welvonor.exchange.model.VideoModel.VideoType;
import tr.welvonor.listener.OnLikeClickedListener;
import tr.welvonor.listener.OnListItemClickedListener;
import tr.welvonor.listener.OnShareClickedListener;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;
import tr.welvonor.util.OnLoadMoreListener;
import tr.welvonor.util.PreferencesHandler;
import tr.welvonor.util.Utils;

public class SeriesVideoAdapter extends RecyclerView.Adapter implements OnListItemClickedListener, OnLikeClickedListener, OnShareClickedListener {
	/**
	 * Video row. The adapter passes itself as all three listeners, so row, like and share taps
	 * each come back to the adapter with this holder.
	 */
	public static class SeriesVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.main_layout)
		RelativeLayout main_layout;
		@BindView(R.id.series_video_item_watched_frame)
		WatchedFrameLayout frameWatched;
		@BindView(R.id.series_video_item_image)
		ImageView image;
		@BindView(R.id.series_video_item_title)
		TextView title;
		
		@BindView(R.id.series_video_item_like)
		IconTextView likeInfo;

		/**
		 * Like count shown in this row. It is copied from the model at bind time and raised by one
		 * locally on a like, so the text updates without rebinding.
		 */
		int likeCount;

		@BindView(R.id.series_video_item_share)
		IconTextView share;

		@BindView(R.id.series_video_item_like_layout)
		ViewGroup likeLayout;
		
		private OnListItemClickedListener listener;
		
		public SeriesVideoViewHolder(View v, final OnListItemClickedListener listener, final OnLikeClickedListener likeListener, final OnShareClickedListener shareListener) {
			super(v);
			ButterKnife.bind(this, v);
			
			this.listener = listener;
			v.setOnClickListener(this);

			likeLayout.requestDisallowInterceptTouchEvent(true);
			
			likeInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (likeListener != null)
						likeListener.onLikeClicked(SeriesVideoViewHolder.this);
				}
			});

			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (shareListener != null)
						shareListener.onShareClicked(SeriesVideoViewHolder.this);
				}
			});

		}
		
		@Override
		public void onClick(View v) {
			// The layout position is forwarded unchecked. The adapter's click handler drops values
			// outside the list.
			if(listener != null){
				listener.onListItemClicked(this, getLayoutPosition());
			}
		}
	}

	private Activity mActivity;
	private String categoryID;
	private boolean isProgram;
	private String preRollTag;
	private Bus bus;
	private VideoType videoType;
	private List<VideoModel> videoModelList;

	private OnLoadMoreListener loadMoreListener;

	/**
	 * Set when a page request starts and cleared only by notifyDataChanged, so at most one request
	 * is outstanding at a time.
	 */
	boolean isLoading = false;//store the loading status

	boolean isMoreDataAvailable = true;//indicate if there is more data to load


	private SeriesVideoAdapter(Bus bus) {
		this.bus = bus;
	}

	public SeriesVideoAdapter(Activity activity, Bus bus,
                              List<VideoModel> videoModelList, VideoType videoType, boolean isProgram,
                              String preRollTag, String categoryID) {
		this(bus);
		this.isProgram = isProgram;
		this.preRollTag = preRollTag;
		this.mActivity = activity;
		this.categoryID = categoryID;
		setSeriesVideoModelList(videoModelList, videoType);
	}

	
	/**
	 * Replaces the list and video type and redraws every row. It does not clear isLoading, so
	 * after a page load the owner still needs notifyDataChanged before another request can start.
	 */
	public void setSeriesVideoModelList(List<VideoModel> videoModelList, VideoType videoType) {
		this.videoModelList = videoModelList;
		this.videoType = videoType;
		notifyDataSetChanged();
	}

	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
		this.loadMoreListener = loadMoreListener;
	}

	public void setMoreDataAvailable(boolean moreDataAvailable){
		isMoreDataAvailable = moreDataAvailable;
	}


	/**
	 * Call this when a requested page has arrived. It redraws the list and lets the next bind of
	 * the last item request another page.
	 */
	public void notifyDataChanged(){
		notifyDataSetChanged();
		isLoading = false;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// View type 0, taken from the model's viewHolderType, is the ad slot. Every other value
		// inflates a video row.
		if(viewType == 0) {
			View v = LayoutInflater.from(mActivity).inflate(R.layout.item_ads, parent, false);
			GoogleAdsMediumRectangleViewHolder rectangleViewHolder = new GoogleAdsMediumRectangleViewHolder(v, false);
			return rectangleViewHolder;
		}


		View v = LayoutInflater.from(mActivity).inflate(R.layout.series_video_item, parent, false);
		SeriesVideoViewHolder vh = new SeriesVideoViewHolder(v, this, this, this);
		return vh;
	}

	@Override
	public int getItemViewType(int position) {
		return videoModelList.get(position).viewHolderType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Binding the last item, a video or an ad slot, asks for the next page. This only happens
		// while more data is expected, no load is running and a listener is set.
		if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
			isLoading = true;
			loadMoreListener.onLoadMore();
			Utils.atvLog("onBindViewHolder: " + position);
		}

		if(holder instanceof  SeriesVideoViewHolder) {
			SeriesVideoViewHolder seriesVideoViewHolder = (SeriesVideoViewHolder) holder;
			// Row height is the display width times this ratio. For example, a 1080-pixel-wide
			// phone gets 1080 × 0.6597701149425287 ≈ 712.55, cast down to 712 pixels. Tablets use
			// half this ratio, and a third of it when getScreenOrientation returns 2.
			double ratio = 0.6597701149425287d;// yukseklik / genislik

			Point point = Utils.getDisplaySize(mActivity);

			if (ATVApp.isTablet()) {
				ratio = 0.32988505747126434;
				if(ATVApp.getScreenOrientation(mActivity) == 2)
					ratio = 0.21992337164750955;
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (point.x * ratio));
			seriesVideoViewHolder.main_layout.setLayoutParams(params);


			VideoModel videoModel = videoModelList.get(position);

			// Cancels any earlier load on this reused view before starting the new one, so an old
			// image cannot land in the new row.
			Glide.clear(seriesVideoViewHolder.image);

			Glide.with(seriesVideoViewHolder.image.getContext())
					.load(videoModel.getBestImageUrl())
					.animate(android.R.anim.fade_in)
					.placeholder(R.drawable.atv_dummy)
					.centerCrop()
					.skipMemoryCache(true)
					.into(seriesVideoViewHolder.image);


			String videoTitle = "";
			// BOLUM shows the spot, replaced by a formatted creation date when the video title
			// equals any configured program teaser's title. OZEL_VIDEO shows the title, FRAGMAN
			// adds a fixed suffix to the spot, and other types leave the title empty.
			switch (videoType) {
				case BOLUM:

					videoTitle = videoModel.getSpot();
					for (TeaserModel teaserModel : ATVApp.getConfig().getTeasersProgramlar()) {

						if (teaserModel.getTitle().toString().equals(videoModel.getTitle())){
							try {
								videoTitle = videoModel.getCreatedDate();
								// Keeps only the number inside the date string, read as
								// milliseconds since the epoch. Any other offset text, or a null
								// date, makes the parse throw, and the spot is used instead.
								videoTitle = videoTitle.replace("/Date(","");
								videoTitle = videoTitle.replace("+0300)/","");
								long dateLong = Long.valueOf(videoTitle);
								Date javaDate = new Date(dateLong);


								// Uses the device's default locale and time zone, giving day,
								// month, year and then the weekday name.
								SimpleDateFormat gmtDateFormat = new SimpleDateFormat("dd.MM.yyyy, EEEE");
								String gmtTime = gmtDateFormat.format(javaDate);
								videoTitle = gmtTime;
							} catch (Exception e){
								videoTitle = videoModel.getSpot();
							}
						}
					}
					seriesVideoViewHolder.title.setText(videoTitle);
					break;
				case OZEL_VIDEO:
					videoTitle = videoModel.getTitle();
					seriesVideoViewHolder.title.setText(videoTitle);
					break;
				case FRAGMAN:
					videoTitle = videoModel.getSpot();
					videoTitle += ATVApp.getInstance().getString(R.string.fragment_spot_appendix);
					seriesVideoViewHolder.title.setText(videoTitle);
					break;
				default:
					seriesVideoViewHolder.title.setText("");
					break;
			}


			// The watched marker appears only when the video's URL is stored as watched. Otherwise
			// the frame is hidden, so a reused row does not keep another video's marker.
			if (videoModel.getVideoURL() != null && PreferencesHandler.isVideoWatchedBefore(videoModel.getVideoURL())) {
				seriesVideoViewHolder.frameWatched.notifyVideoWatchedBefore();
			} else {
				seriesVideoViewHolder.frameWatched.setVisibility(View.GONE);
			}


			seriesVideoViewHolder.likeCount = videoModel.getLikeCount();

			// A negative like count hides the like text. Otherwise the text combines the count
			// with whether this video's URL is stored as liked.
			if (seriesVideoViewHolder.likeCount < 0)
				seriesVideoViewHolder.likeInfo.setVisibility(View.GONE);
			else {

				if (videoModel.getVideoURL() != null)
					seriesVideoViewHolder.likeInfo.setText(Utils.getIconifiedLikeString(PreferencesHandler.isVideoLikedBefore(videoModel.getVideoURL()), videoModel.getLikeCount()));

				seriesVideoViewHolder.likeCount = videoModel.getLikeCount();

				seriesVideoViewHolder.likeInfo.setVisibility(View.VISIBLE);
			}
		}else if(holder instanceof GoogleAdsMediumRectangleViewHolder){
			GoogleAdsMediumRectangleViewHolder googleAdsMediumRectangleViewHolder = (GoogleAdsMediumRectangleViewHolder) holder;
			// An ad holder that already contains a view keeps it, so each ad holder builds at most
			// one banner, however often it is rebound.
			if (googleAdsMediumRectangleViewHolder.main_layout.getChildCount() > 0)
				return;

			AdSize adsSize = new AdSize(300, 250);
			RenterixBannerAds adsView = new RenterixBannerAds(mActivity, adsSize, Utils.OTHER_BANNER_300_250, GdprPreferences.getAppHedefleme(mActivity));
			googleAdsMediumRectangleViewHolder.main_layout.addView(adsView);

		}

	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// Only video rows are handled here. Besides cancelling this row's load, the code clears
		// Glide's whole memory cache.
		if(holder instanceof  SeriesVideoViewHolder) {
			SeriesVideoViewHolder seriesVideoViewHolder = (SeriesVideoViewHolder) holder;
			Utils.atvLog("VIEW RECYCLED!!! clearing memory and image on : " + seriesVideoViewHolder.title);
			Utils.atvLog("SeriesVideoAdapter onViewRecycled Glide clear image");
			Glide.clear(seriesVideoViewHolder.image);
			Glide.get(seriesVideoViewHolder.image.getContext()).clearMemory();
			super.onViewRecycled(seriesVideoViewHolder);
		}

	}

	@Override
	public int getItemCount() {
		return videoModelList.size();
	}
	
	@Override
	public void onListItemClicked(RecyclerView.ViewHolder holder, int position) {
		// Drops positions outside the list, including -1 from a holder that is no longer laid out.
		if(position < 0 || position >= videoModelList.size())
			return;

		Utils.atvLog("Clicked on : " + videoModelList.get(position).getTitle());
		
		// Playback starts before the analytics event is sent. The cast holds because, in
		// onCreateViewHolder, only video rows are given this adapter as their click listener.
		proceedToVideo((SeriesVideoViewHolder) holder, position);
		
		HashMap<String, String> parameters = new HashMap<>();
		parameters.put(RenterixParameter.PARAMETER_TITLE, videoModelList.get(position).getTitle());
		parameters.put(RenterixParameter.PARAMETER_URL, videoModelList.get(position).getURL());
		parameters.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_DIZIPROGRAM_PAGE);

		RenterixAnalitik.sendEventName(mActivity, RenterixParameter.OPEN_WEBTV_DETAIL, "VIDEO " + videoModelList.get(position).getTitle(), parameters, true);
	}
	
	@Override
	public void onLikeClicked(RecyclerView.ViewHolder holder) {
		int position = holder.getAdapterPosition();
		//might by negative if it fails to match..
		try {

			VideoModel model = videoModelList.get(position);

			// Each stored URL can be liked only once. A like records the URL, raises the row's
			// count by one for display, and posts an event whose flag is the inverse of isProgram.
			// An out-of-range position throws inside the try, and the tap is ignored.
			if (model.getVideoURL() != null && !PreferencesHandler.isVideoLikedBefore(model.getVideoURL())) {

				PreferencesHandler.addLikedVideo(model.getVideoURL());

				// Update the view ..
				((SeriesVideoViewHolder) holder).likeInfo.setText(Utils.getIconifiedLikeString(true, ++((SeriesVideoViewHolder) holder).likeCount));

				bus.post(new VideoLikeClickedEvent(model, !isProgram));
			}
		}catch (Exception e){

		}
	}
	
	@Override
	public void onShareClicked(RecyclerView.ViewHolder holder) {
		// The adapter position can be -1 while changes are pending, and such taps are dropped.
		int position = holder.getAdapterPosition();
		if (position < 0 || position >= videoModelList.size())
			return;
		VideoModel videoModel = videoModelList.get(position);
		SeriesVideoViewHolder seriesVideoViewHolder = (SeriesVideoViewHolder) holder;
		// The share text joins the category name, the title as currently shown in the row, and a
		// site address followed by the video's relative URL.
		String textToShow = videoModel.getCategoryName() + " " + seriesVideoViewHolder.title.getText().toString() + " https://www.broadcaster.example" + videoModel.getURL();
		bus.post(new ShareGlideImageEvent(seriesVideoViewHolder.image, textToShow, videoModel.getTitle()));
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(RenterixParameter.PARAMETER_TITLE, videoModel.getTitle());
		parameters.put(RenterixParameter.PARAMETER_URL, videoModel.getURL());

		RenterixAnalitik.sendEventName(mActivity, RenterixParameter.ACTION_SOCIAL_SHARE, RenterixParameter.ACTION_SOCIAL_SHARE, parameters, false);
	}
	
	/**
	 * Does nothing for a video without a stream URL. Otherwise it marks the URL as watched,
	 * updates the row's frame at once, and posts the stream event to bus subscribers.
	 */
	private void proceedToVideo(SeriesVideoViewHolder seriesVideoViewHolder, int position){

		VideoModel videoModel = videoModelList.get(position);

		if(videoModel.getVideoURL() == null)
			return;
		
		PreferencesHandler.addWatchedVideo(videoModel.getVideoURL());
		seriesVideoViewHolder.frameWatched.notifyVideoIsAboutToGetWatched();

		String categoryName = videoModel.getCategoryName();
		String spotTitle = "";

		// BOLUM and FRAGMAN send the plain spot, without the date or suffix the row may show.
		// OZEL_VIDEO sends the title, and other types send an empty string.
		switch (videoType) {
			case BOLUM:
			case FRAGMAN:
				spotTitle = videoModel.getSpot();
				break;
			case OZEL_VIDEO:
				spotTitle = videoModel.getTitle();
				break;
			default:
				break;
		}

		bus.post(new MediaStreamEvent(videoModel.getVideoURL(), videoType, categoryID, categoryName, spotTitle, isProgram, preRollTag));
	}
}
