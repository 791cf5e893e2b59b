/*
 * Shows a gallery fetched from a web service, one photo per page in a ViewPager, with ad pages
 * placed between photos. open stores a static Listener and starts the activity, passing the
 * service address, gallery key, ad unit id and domain as extras. onCreate reads them and calls
 * serviceStart, which fetches one page, merges its photos into renterixModelGallery and repeats
 * for each next_url. Once the last page is in, setUpAdapter builds the mixed page list.
 * SectionsPagerAdapter turns each list entry into a photo fragment or an ad fragment, and a
 * page-change listener reports the selected title and link to the Listener.
 */
package com.renterix.turquazgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.renterix.turquazgallery.model.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenterixGallery extends AppCompatActivity {


    private Activity activity;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Address of the next request; it starts as the base address from the intent and is replaced
     * at each pagination step.
     */
    private String url = "";

    /**
     * Key of the entry under "data" that holds the gallery; overwritten in onCreate from the
     * "propertyName" extra.
     */
    private String propertyName = "listGalleryHomeAndDetail";

    private String reklamKod = "";

    private String domain = "";

    /**
     * Static so open can hand it over before the activity exists; every instance shares it, and it
     * stays set until the next open call.
     */
    private static Listener listener;


    /**
     * The uid argument becomes propertyName and baseDomain becomes the first request url.
     */
    public static void open(Context context,String uid,String baseDomain,String reklamKod, String domain,Listener listener) {
        Intent intent = new Intent(context, RenterixGallery.class);

        RenterixGallery.listener = listener;
        intent.putExtra("url", baseDomain);
        intent.putExtra("propertyName",uid);

        intent.putExtra("reklamKod",reklamKod);
        intent.putExtra("domain",domain);
        context.startActivity(intent);
    }


    /**
     * Sends one request per call through RenterixApi and calls itself again from onSuccess while
     * the reply has a next_url, so pages are fetched one after another. Any exception while
     * reading the reply, such as a missing key, is shown as a long Toast instead of ending the
     * activity.
     */
    private void serviceStart(){



        new RenterixApi(new RenterixApi.Listener() {
            @Override
            public void onSuccess(String response) throws JSONException {

                try{

                    Log.d("<*>DK",response);

                JSONObject jsonObject = new JSONObject(response);

                JSONObject metaObject= jsonObject.getJSONObject("meta");

                    int status_code = metaObject.getInt("status_code");


                    // Only a status_code of 200 in meta counts as success; any other code shows
                    // meta's message.
                    if(status_code == 200)
                {

                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONObject propertyJSONObject = data.getJSONObject(propertyName);

                    boolean Status =  propertyJSONObject.getBoolean("Status");

                    if(Status)
                    {
                        JSONArray jsonArrayResponse = propertyJSONObject.getJSONArray("Response");

                        // Only the first element of the Response array is read as the gallery.
                        JSONObject propertyNameObject = jsonArrayResponse.getJSONObject(0);

                        // The first page creates the gallery, and later pages only add their
                        // photos to its list. So title and media count come from the first page.
                        if(renterixModelGallery == null)
                            renterixModelGallery =  new Gallery().jsonParse(propertyNameObject,domain);
                        else
                        {
                            Gallery renterixModelGallery2 =  new Gallery().jsonParse(propertyNameObject,domain);

                            renterixModelGallery.getAlbumMedias().addAll(renterixModelGallery2.getAlbumMedias());
                        }



                        // follow pagination until there is no next page, then show the gallery
                        if(!jsonObject.isNull("pagination")){
                            JSONObject pagination = jsonObject.getJSONObject("pagination");
                            if(!pagination.isNull("next_url"))
                            {
                                String next_url = pagination.getString("next_url");
                                // next_url is treated as a path and joined to a fixed host, not to
                                // the url passed to open.
                                url = "https://api.tmgrup.com.tr" + next_url;
                                serviceStart();
                            }else
                              setUpAdapter();
                        }else
                           setUpAdapter();

                    }else
                        {
                            showErrorMessage(metaObject.getString("Status:"+Status));
                        }
                }else
                {
                    showErrorMessage(metaObject.getString("message"));
                }

                }catch (Exception e)
                {
                showErrorMessage(e.toString());
                }

            }

            @Override
            public void onError(String error) {
                showErrorMessage(error);
            }

            private void showErrorMessage(String message)
            {
                // Uses the activity saved in onCreate, because inside this anonymous class "this"
                // is the listener.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }



        }).execute(url);

    }

    //model
    private Gallery renterixModelGallery;

    /**
     * Pages in display order, each a Gallery.Photo or a Gallery.Reklam. The adapter and the page
     * listener index into it by position, so it must be filled before the adapter is attached.
     */
    private ArrayList<Object> list;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_renterix_gallery);
        this.activity  = this;


        mViewPager = (ViewPager) findViewById(R.id.container);

        // These extras are read before serviceStart, because the request uses url and the parse
        // uses propertyName and domain.
        reklamKod = getIntent().getStringExtra("reklamKod");

        url = getIntent().getStringExtra("url");
        domain = getIntent().getStringExtra("domain");

        propertyName = getIntent().getStringExtra("propertyName");

        serviceStart();


    }

    /**
     * Runs once the last page has been merged. Worked example: with 12 photos, ads go before photo
     * indexes 5 and 10, giving 14 pages in which positions 5 and 11 are ads.
     */
    private void setUpAdapter()
    {



        // an ad page is inserted before every fifth photo
        ArrayList<Object> objectList = new ArrayList<>();

        ArrayList<Gallery.Photo> photoArrayList = renterixModelGallery.getAlbumMedias();

        for (int i = 0 ; i < photoArrayList.size() ; i++)
        {
            // The i != 0 check keeps position 0 a photo when there are photos, which the final
            // listener call relies on when it casts list.get(0) to Gallery.Photo.
            if(i % 5 == 0 && i != 0)
            {
                Gallery.Reklam reklam =  new Gallery.Reklam(reklamKod);
                objectList.add(reklam);
            }

            objectList.add(photoArrayList.get(i));

        }

        list = objectList;
        // Create the adapter that will return a fragment for each page.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("<*>DK","onPageScrolled:"+position);
            }

            @Override
            public void onPageSelected(int position) {

                Log.d("<*>DK","onPageSelected:"+position);

                if(listener != null)
                {
                    // Ad pages are recognised by their simple class name and report "reklam" as
                    // both title and description. Photo pages report the photo title and its url.
                    String className = list.get(position).getClass().getSimpleName();
                    String title = "reklam";
                    String desc = "reklam";

                    if(!className.equals("Reklam"))
                    {
                        title = ((Gallery.Photo)list.get(position)).getTitle();
                        desc =  ((Gallery.Photo)list.get(position)).getUrl();
                    }

                    listener.currentIndex(title,desc,position);



                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Reports position 0 right away, because the first page is shown without a page-change
        // event.
        if(listener != null)
        {
            listener.currentIndex(((Gallery.Photo)list.get(0)).getTitle(),((Gallery.Photo)list.get(0)).getUrl(),0);
        }


    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Counts the ad fragments this adapter has created so far; getItem uses it to turn a list
         * position into a photo number.
         */
        private int reklamCounter = 0;

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            if(list.get(position).getClass().getSimpleName().equals("Reklam"))
            {
                reklamCounter++;
                return FragmentRenterixGalleryReklam.newInstance(((Gallery.Reklam)list.get(position)).getReklamKod());

            }

            // Any entry that is not an ad is cast to Gallery.Photo.
            Gallery.Photo renterixModelPhoto = (Gallery.Photo )list.get(position);

            // Worked example, with pages created in order: position 6 follows the ad at 5, so
            // reklamCounter is 1 and the counter is (6 + 1) - 1 = 6. It is shown as "6/N", where N
            // comes from getAlbumMediaCount.
            int currentCounter = (position + 1) - reklamCounter;

            String counter = currentCounter+"/"+renterixModelGallery.getAlbumMediaCount();

            return  FragmentRenterixGalleryPhoto.newInstance(
                        renterixModelPhoto.getUrl(),
                        renterixModelPhoto.getImage(),
                        renterixModelGallery.getTitle(),
                        renterixModelPhoto.getTitle(),
                        renterixModelPhoto.getDescription(),
                        counter);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }


    /**
     * A fragment showing a single gallery photo.
     */
    public static class FragmentRenterixGalleryPhoto extends Fragment  implements  View.OnClickListener{

        private static final String ARG_URL = "ARG_URL";
        private static final String ARG_IMAGE = "ARG_IMAGE";

        private static final String ARG_TITLE = "ARG_TITLE";

        private static final String ARG_SUBTITLE = "ARG_SUBTITLE";


        private static final String ARG_DESC = "ARG_DESC";


        private static final String ARG_COUNTER = "ARG_COUNTER";

        private PhotoView photo_view;
        private ProgressBar progressBar;

        private TextView renterixGalleryPhotoTitle;
        private TextView renterixGalleryPhotoDesc;
        private TextView renterixGalleryPhotoSubTitle;
        private TextView textViewGalleryCounter;

        private ImageView imageViewShare;

        private LinearLayout bottom_sheet;

        /** Picasso holds a Target only weakly, so the fragment keeps it until the photo arrives. */
        private Target target;


        /**
         * All values travel in the argument Bundle, so the framework can recreate the fragment
         * with the same data. onCreateView and onClick read them back from there.
         */
        public static FragmentRenterixGalleryPhoto newInstance( String url, String image, String title, String subTitle,String desc,String counter) {
            FragmentRenterixGalleryPhoto fragment = new FragmentRenterixGalleryPhoto();
            Bundle args = new Bundle();

            args.putString(ARG_URL, url);
            args.putString(ARG_IMAGE, image);
            args.putString(ARG_TITLE, title);
            args.putString(ARG_SUBTITLE, subTitle);
            args.putString(ARG_DESC, desc);
            args.putString(ARG_COUNTER, counter);
            fragment.setArguments(args);
            return fragment;
        }





        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_renterix_activity_gallery, container, false);



            String image = getArguments().getString(ARG_IMAGE);

            String url = getArguments().getString(ARG_URL);
            String desc = getArguments().getString(ARG_DESC);
            String title = getArguments().getString(ARG_TITLE);
            String subTitle = getArguments().getString(ARG_SUBTITLE);
            String counter = getArguments().getString(ARG_COUNTER);




            photo_view = (PhotoView) rootView.findViewById(R.id.photo_view);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            bottom_sheet = (LinearLayout)  rootView.findViewById(R.id.bottom_sheet);


            renterixGalleryPhotoTitle = (TextView ) rootView.findViewById(R.id.renterixGalleryPhotoTitle);
            renterixGalleryPhotoSubTitle = (TextView ) rootView.findViewById(R.id.renterixGalleryPhotoSubTitle);
            renterixGalleryPhotoDesc = (TextView ) rootView.findViewById(R.id.renterixGalleryPhotoDesc);
            
            imageViewShare =  (ImageView )  rootView.findViewById(R.id.imageViewShare);
            textViewGalleryCounter = (TextView ) rootView.findViewById(R.id.textViewGalleryCounter);
            
            
            
            if(title != null)
                renterixGalleryPhotoTitle.setText(title);

            if(subTitle != null)
                renterixGalleryPhotoSubTitle.setText(subTitle);

            if(desc != null)
            {
                // The description is rendered as HTML markup rather than as plain text.
                renterixGalleryPhotoDesc.setText(Html.fromHtml(desc));
            }

            if(counter!=null)
			 textViewGalleryCounter.setText(counter);

            imageViewShare.setOnClickListener(this);

            if(title != null)
            {
                // Hides the subtitle when it is missing, empty or equal to the title, so the same
                // text is not shown twice; this is checked only when a title exists.
                if(subTitle == null || (subTitle != null && subTitle.equals("")) || (subTitle != null && title.equals(subTitle)))
                {

                    renterixGalleryPhotoSubTitle.setVisibility(View.GONE);

                }
            }



            // The progress bar stays visible until the load succeeds or fails. On failure the
            // photo view is left empty.
            Picasso.get().load(image).into(target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom a) {

                    photo_view.setImageBitmap(b);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });



            // The info sheet starts collapsed and is set not hideable, so it cannot be swiped
            // fully away; its callback does nothing.
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetBehavior.setHideable(false);

            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

            return rootView;
        }

        @Override
            public void onClick(View v) {


                if (v.getId() == R.id.imageViewShare) {

                    String titleShare = getArguments().getString(ARG_TITLE);


                    String urlShare = getArguments().getString(ARG_URL);

                    sharePhoto(titleShare,urlShare);

                }
            }

            /**
             * Opens the system share chooser with plain text made of the title, a space and the
             * url.
             */
            private void sharePhoto(String title,String url)
            {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
                startActivity(Intent.createChooser(intent, "Paylaş!"));
            }
    }
    /**
     * A fragment showing an ad page.
     */
    public static class FragmentRenterixGalleryReklam extends Fragment {

        private PublisherAdView mPublisherAdView;

        private static final String ARG_REKLAMKOD = "ARG_REKLAMKOD";

        private LinearLayout reklamLayout;





        /**
         * The ad unit id travels in the arguments and is read back in onCreateView.
         */
        public static FragmentRenterixGalleryReklam newInstance(String reklamKod) {
            FragmentRenterixGalleryReklam fragment = new FragmentRenterixGalleryReklam();
            Bundle args = new Bundle();

            args.putString(ARG_REKLAMKOD, reklamKod);
            fragment.setArguments(args);

            return fragment;
        }





        @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View rootView = inflater.inflate(R.layout.fragment_renterix_activity_gallery_reklam, container, false);

                String reklamKod = getArguments().getString(ARG_REKLAMKOD);

                reklamLayout = (LinearLayout) rootView.findViewById(R.id.reklamLayout);

                // Each time the view is built, a new AdView is created in code, sized as a medium
                // rectangle, given the ad unit id and added to the layout before the ad request is
                // sent.
                AdView mPublisherAdView = new AdView(getActivity());
                mPublisherAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mPublisherAdView.setAdUnitId(reklamKod);

                reklamLayout.addView(mPublisherAdView);

                AdRequest adRequest = new AdRequest.Builder().build();

                mPublisherAdView.loadAd(adRequest);

                return rootView;
            }
        }

        /**
         * Callback for the host. It receives the title, the description text (the photo url for
         * photos) and the page position on each page selection, and once for the first page.
         */
        public interface Listener{

        void currentIndex(String  title ,String description, int currentIndex);
    }
}
