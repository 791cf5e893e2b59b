/*
 * Shows a scrolling photo gallery screen whose items come from a paged JSON service, with ad slots
 * mixed in. open() stores a static listener and puts the settings into the intent; onCreate reads
 * them, styles the toolbar and calls serviceStart(). serviceStart() fetches one page, merges its
 * photos into renterixModelGallery and calls itself with the next page url until no next page
 * remains, then setUpAdapter() builds the row list. The adapter draws photo, ad and header rows. A
 * scroll callback reports the first visible row to the listener, and the share icons send a title
 * and link through a chooser.
 */
package com.renterix.turquazgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.renterix.turquazgallery.model.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the toolbar back and share icons both route to onClick.
 */
public class RenterixGalleryInfinity extends AppCompatActivity implements View.OnClickListener {

    // Gallery variables
    private Activity activity;
    /**
     * Rows for the list: Gallery.Photo and Gallery.Reklam objects mixed together, told apart by
     * simple class name.
     */
    private ArrayList<Object> list;
    private ListView listViewGalleryInfinity;
    /**
     * Address of the next page to fetch; serviceStart() overwrites it for each page.
     */
    private String url = "";
    /**
     * Key under the response's data object that holds the gallery; onCreate replaces this default
     * with the intent extra.
     */
    private String propertyName = "listGalleryHomeAndDetail";
    /**
     * Ad unit id given to every Gallery.Reklam row.
     */
    private String reklamKod = "";
    private String domain = "";
    private Gallery renterixModelGallery;
    private InfinityGalleryAdapter infinityGalleryAdapter;
    private ImageView imageViewGalleryBack, imageViewGalleryShare, imageViewAppLogo;
    private LinearLayout customActionBar;
    private int toolbarBackColor, logoID;
    /**
     * Static because an intent cannot carry a callback object; each open() call replaces it.
     */
    private static Listener listener;

    /**
     * Listener and settings must be set here before the activity starts, since onCreate reads them
     * from the intent and the static field.
     */
    public static void open(Context context, String propertyName, String url, String reklamKod, String domain, int logoID, int toolbarBackColor, Listener listener) {
        Intent intent = new Intent(context, RenterixGalleryInfinity.class);
        RenterixGalleryInfinity.listener = listener;
        intent.putExtra("url", url);
        intent.putExtra("propertyName", propertyName);
        intent.putExtra("reklamKod", reklamKod);
        intent.putExtra("domain", domain);
        intent.putExtra("logoID", logoID);
        intent.putExtra("toolbarBackColor", toolbarBackColor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renterix_gallery_infinity);

        activity = this;

        // Gallery view initilaze
        listViewGalleryInfinity = findViewById(R.id.listViewGalleryInfinity);
        imageViewGalleryBack = findViewById(R.id.imageViewGalleryBack);
        imageViewGalleryBack.setOnClickListener(this);
        imageViewGalleryShare = findViewById(R.id.imageViewGalleryShare);
        imageViewGalleryShare.setOnClickListener(this);
        customActionBar = findViewById(R.id.customActionBar);
        imageViewAppLogo = findViewById(R.id.imageViewAppLogo);

        // Bundles parsing
        reklamKod = getIntent().getStringExtra("reklamKod");
        url = getIntent().getStringExtra("url");
        domain = getIntent().getStringExtra("domain");
        propertyName = getIntent().getStringExtra("propertyName");
        // A missing logo or color extra falls back to 0.
        logoID = getIntent().getIntExtra("logoID", 0);
        toolbarBackColor = getIntent().getIntExtra("toolbarBackColor", 0);

        // Update view
        customActionBar.setBackgroundColor(activity.getResources().getColor(toolbarBackColor));
        imageViewAppLogo.setImageResource(logoID);

        // Runs last because it reads url, domain and propertyName, which are set above.
        serviceStart();
    }

    /**
     * Fetches the page at url and handles it in the callback; pages are fetched one after another,
     * each from the previous page's callback.
     */
    private void serviceStart() {
        RenterixApi api = new RenterixApi(new RenterixApi.Listener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                try {
                    Log.d("<*>DK", result);
                    JSONObject jsonObjectService = new JSONObject(result);
                    JSONObject jsonObjectMeta = jsonObjectService.getJSONObject("meta");
                    int status_code = jsonObjectMeta.getInt("status_code");
                    // A non-200 status shows the meta message in a toast instead.
                    if (status_code == 200) {
                        JSONObject jsonObjectData = jsonObjectService.getJSONObject("data");
                        JSONObject jsonObjectProperty = jsonObjectData.getJSONObject(propertyName);
                        boolean status = jsonObjectProperty.getBoolean("Status");
                        if (status) {
                            JSONArray jsonArrayResponse = jsonObjectProperty.getJSONArray("Response");
                            // Only the first element of Response is parsed per page.
                            JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(0);

                            // The first page creates the model, so the title, description and
                            // share link come from page one.
                            if (renterixModelGallery == null) {
                                renterixModelGallery = new Gallery().jsonParse(jsonObjectResponse, domain);
                            } else {
                                // Later pages are parsed into a throwaway model, and their photos
                                // are appended to the list returned by the first model's
                                // getAlbumMedias().
                                Gallery renterixModelGallery2 = new Gallery().jsonParse(jsonObjectResponse, domain);
                                renterixModelGallery.getAlbumMedias().addAll(renterixModelGallery2.getAlbumMedias());
                            }

                            // With no pagination object, or a null next_url, the list is built
                            // from what has been gathered so far.
                            if (!jsonObjectService.isNull("pagination")) {
                                // next page control and recall service
                                JSONObject jsonObjectPagination = jsonObjectService.getJSONObject("pagination");
                                if (!jsonObjectPagination.isNull("next_url")) {
                                    String next_url = jsonObjectPagination.getString("next_url");
                                    // next_url is relative, so it is joined to a fixed host before
                                    // the next fetch.
                                    url = "https://api.media.example" + next_url;
                                    serviceStart();
                                } else {
                                    setUpAdapter();
                                }

                            } else {
                                setUpAdapter();
                            }

                        } else {
                            String message = jsonObjectMeta.getString("Status:" + status);
                            showErrorMessage(message);
                        }
                    } else {
                        String message = jsonObjectMeta.getString("message");
                        showErrorMessage(message);
                    }

                } catch (Exception e) {
                    // Any parse or cast failure, such as a missing key, ends the chain with a
                    // toast of the exception text.
                    showErrorMessage(e.toString());
                }
            }

            @Override
            public void onError(String error) {
                showErrorMessage(error);
            }

            private void showErrorMessage(String error) {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        });
        // Runs the request for the current url field, so recursive calls pick up the page address
        // set just before.
        api.execute(url);
    }

    /**
     * Rebuilds the row list from all gathered photos, adds an ad row before every fifth photo, and
     * then attaches the adapter and scroll listener.
     */
    private void setUpAdapter() {
        list = new ArrayList<>();
        ArrayList<Gallery.Photo> albumMedias = renterixModelGallery.getAlbumMedias();

        // Insert an ad entry before every fifth photo
        for (int i = 0; i < albumMedias.size(); i++) {
            // Example: with 12 photos, ads go before photos 5 and 10, giving p0 to p4, ad, p5 to
            // p9, ad, p10, p11, which is 14 rows. Row 0 is never an ad.
            if (i != 0 && i % 5 == 0) {
                list.add(new Gallery.Reklam(reklamKod));
            }
            list.add(albumMedias.get(i));
        }


        // The adapter keeps this same list object, so positions in onScroll and getView refer to
        // the same rows.
        infinityGalleryAdapter = new InfinityGalleryAdapter(activity, R.id.listViewGalleryInfinity, list, renterixModelGallery);
        listViewGalleryInfinity.setAdapter(infinityGalleryAdapter);
        listViewGalleryInfinity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("<*>DK", "onPageSelected:" + firstVisibleItem);
                // An album without media has no item to report.
                if (listener != null && !list.isEmpty()) {
                    String title = "reklam";
                    String url = "reklam";
                    if (!list.get(firstVisibleItem).getClass().getSimpleName().equals("Reklam")) {
                        title = ((Gallery.Photo) list.get(firstVisibleItem)).getTitle();
                        url = ((Gallery.Photo) list.get(firstVisibleItem)).getUrl();
                    }
                    listener.currentIndex(title, url, firstVisibleItem);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageViewGalleryBack) {
            activity.finish();
        } else if (id == R.id.imageViewGalleryShare) {
            // Sharing does nothing until the first page has produced a model.
            if (renterixModelGallery != null) {
                String title = renterixModelGallery.getTitle();
                String url = renterixModelGallery.getUrl();
                if (!url.contains("http") && !url.contains(domain)) {
                    url = domain + url;
                }
                sharePhoto(title, url);
            }
        }
    }

    /**
     * Sends "title url" as plain text and wraps the intent in a chooser so the user picks the
     * target app.
     */
    private void sharePhoto(String title, String url) {
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("text/plain");
        intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intentShare.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        startActivity(Intent.createChooser(intentShare, "Paylaş!"));
    }

    // Gallery adapter - view
    public class InfinityGalleryAdapter extends ArrayAdapter<Object> {

        // Data attributes
        private ArrayList<Object> list;
        private Gallery renterixModelGallery;
        private int reklamCounter = 0;

        // Constructor for ListAdapter
        public InfinityGalleryAdapter(Context context, int resID, ArrayList<Object> list, Gallery renterixModelGallery) {
            super(context, resID, list);
            this.list = list;
            this.renterixModelGallery = renterixModelGallery;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is used for newly inflated views; a recycled view brings back the
            // holder stored in its tag. Child views are still looked up again on every call.
            ViewHolder viewHolder = new ViewHolder();
            String model = list.get(position).getClass().getSimpleName();

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_infinitygallery, parent, false);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.layoutGaleriPhoto = convertView.findViewById(R.id.layoutGaleriPhoto);
            viewHolder.layoutGaleriReklam = convertView.findViewById(R.id.layoutGaleriReklam);
            // Layout gallery head
            viewHolder.layoutGaleriHead = convertView.findViewById(R.id.layoutGaleriHead);
            // The header is hidden first because a recycled row may have shown it at position 0.
            viewHolder.layoutGaleriHead.setVisibility(View.GONE);
            // Row 0 is always a photo, so the photo branch below makes the photo layout visible
            // again. The first row therefore shows the header and the first photo together.
            if (position == 0) {
                viewHolder.layoutGaleriHead.setVisibility(View.VISIBLE);
                viewHolder.layoutGaleriPhoto.setVisibility(View.GONE);
                viewHolder.layoutGaleriReklam.setVisibility(View.GONE);
                viewHolder.textViewGalleriInfinityTitle = convertView.findViewById(R.id.textViewGalleriInfinityTitle);
                viewHolder.textViewGalleriInfinitySubTitle = convertView.findViewById(R.id.textViewGalleriInfinitySubTitle);
                viewHolder.textViewGalleriInfinityTitle.setText(renterixModelGallery.getTitle());
                viewHolder.textViewGalleriInfinitySubTitle.setText(Html.fromHtml(renterixModelGallery.getDescription()));
            }

            // Rows are classified by simple class name, the same test used in onScroll and
            // getPhotoCount.
            if (model.equals("Reklam")) {
                Gallery.Reklam reklam = (Gallery.Reklam) list.get(position);
                viewHolder.layoutGaleriPhoto.setVisibility(View.GONE);
                viewHolder.layoutGaleriReklam.setVisibility(View.VISIBLE);

                // Ads set
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                if (reklam.getReklamKod() != null) {
                    adView.setAdUnitId(reklam.getReklamKod());
                    // An AdView is added and loaded only when the container is empty. A recycled
                    // row that already holds one keeps its earlier ad, and the new AdView is not
                    // attached.
                    if (viewHolder.layoutGaleriReklam.getChildCount() == 0) {
                        viewHolder.layoutGaleriReklam.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                }

            } else {
                Gallery.Photo photo = (Gallery.Photo) list.get(position);

                // Photo set
                String title = getPhotoCount(position) + 1 + "/" + renterixModelGallery.getAlbumMediaCount();
                viewHolder.layoutGaleriPhoto.setVisibility(View.VISIBLE);
                viewHolder.layoutGaleriReklam.setVisibility(View.GONE);

                // Counter set
                viewHolder.textViewInfinityCounter = (TextView) convertView.findViewById(R.id.textViewInfinityCounter);
                viewHolder.textViewInfinityCounter.setText(title);

                // Share set
                viewHolder.imageViewShareButton = (ImageView) convertView.findViewById(R.id.imageViewShareButton);

                // Image set
                viewHolder.imageViewInfinityPhoto = (ImageView) convertView.findViewById(R.id.imageViewInfinityPhoto);
                // No image load is started when the image is null or its string form is empty.
                if (photo != null && photo.getImage() != null && !photo.getImage().toString().equals("")) {
                    Picasso.get().load(photo.getImage()).into(viewHolder.imageViewInfinityPhoto);
                }

                // Desciribe set
                viewHolder.textViewInfinityDescription = (TextView) convertView.findViewById(R.id.textViewInfinityDescription);
                if (photo.getDescription() != null) {
                    viewHolder.textViewInfinityDescription.setText(Html.fromHtml(photo.getDescription()));
                }

                // Share button click
                viewHolder.imageViewShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the photo captured for this row, so each recycled view
                        // shares the photo it was last bound to.
                        String title = photo.getTitle();
                        String url = photo.getUrl();
                        if (!url.contains("http") && !url.contains(domain)) {
                            url = domain + url;
                        }
                        sharePhoto(title, url);
                    }
                });
            }
            return convertView;
        }

        /**
         * Counts non-ad rows before position, scanning from 0 and stopping at position. The result
         * is the photo's zero-based index in the album.
         */
        private int getPhotoCount(int position) {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (i < position) {
                    if (!list.get(i).getClass().getSimpleName().equals("Reklam")) {
                        count++;
                    }
                } else {
                    break;
                }
            }
            return count;
        }

        // Inner class to hold view
        public class ViewHolder {
            LinearLayout layoutGaleriReklam, layoutGaleriPhoto, layoutGaleriHead;
            TextView textViewInfinityCounter, textViewInfinityDescription;
            TextView textViewGalleriInfinityTitle, textViewGalleriInfinitySubTitle;
            ImageView imageViewShareButton;
            ImageView imageViewInfinityPhoto;
        }
    }

    /**
     * Gets the title, url and list position of the first visible row on each scroll callback.
     */
    public interface Listener {
        void currentIndex(String title, String url, int index);
    }
}
