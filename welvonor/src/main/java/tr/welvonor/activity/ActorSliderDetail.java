/*
 * Shows a swipeable pager of cast members, one page per entry in the static castModelList. Each
 * page renders the actor's picture, names, description and series list as HTML in a WebView.
 * Callers fill filmName, programID, castModelList and selectedPosition before starting the screen.
 * onCreate requests the programme's cast details and copies any series names onto the matching
 * cast models; then setUpAdapter builds the pager and jumps to selectedPosition, whether the
 * request succeeded or failed. Each page selection sends an analytics event naming that actor.
 */
package tr.welvonor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.joanzapata.iconify.widget.IconTextView;
import com.renterix.turquazapi.RenterixApi;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.welvonor.R;
import tr.welvonor.exchange.model.ProgrammeCastModel;
import tr.welvonor.manager.AppBarManager;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;

public class ActorSliderDetail extends BaseActivity {

    /**
     * Static input shared by onCreate, the adapter and every page, so all of them read the same
     * values.
     */
    public static String filmName = "";
    public static String programID = "";

    private AppCompatActivity activity;

    public static List<ProgrammeCastModel> castModelList;
    public static int selectedPosition ;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    private AppBarManager appBarManager;
    private IconTextView app_bar_left;
    private IconTextView app_bar_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_slider_detail);

        activity = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mViewPager = (ViewPager) findViewById(R.id.container);


      // The success handler walks data.oyuncuDetail.Response. For each entry it gives SerieNames
      // to the first cast model whose actor name equals ActorName exactly, and entries with no
      // match are skipped. A parse failure drops the remaining entries silently, but the pager is
      // still built.
      new  RenterixApi(new RenterixApi.Listener() {
          @Override
          public void onSuccess(String response) {
              try{
                  JSONObject root = new JSONObject(response);
                  JSONObject data = root.getJSONObject("data");
                  JSONObject oyuncuDetail = data.getJSONObject("oyuncuDetail");
                  JSONArray arrayResponse = oyuncuDetail.getJSONArray("Response");
                  for(int i = 0; i< arrayResponse.length(); i++){
                      String SerieNames = arrayResponse.getJSONObject(i).getString("SerieNames");
                      String ActorName = arrayResponse.getJSONObject(i).getString("ActorName");
                      for(ProgrammeCastModel castModel:castModelList){
                          if(castModel.getActorName().toString().equals(ActorName.toString())){
                              castModel.setSerieNames(SerieNames);
                              break;
                          }
                      }
                  }

              }catch(Exception rx){

              }

              // The adapter is created only after the merge, so pages built from the models carry
              // the series names.
              setUpAdapter();

          }

          @Override
          public void onError(String response) {
            // On a failed request the pager is still built, just without series names.
            setUpAdapter();
          }
      }).execute("https://api.broadcaster.example/v1/link/260?cid=" + programID );


        app_bar_left = (IconTextView) findViewById(R.id.app_bar_left);
        app_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        app_bar_right = (IconTextView) findViewById(R.id.app_bar_right);
        app_bar_right.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The event name is the actor name with spaces replaced by underscores, so "Name
                // Surname" is sent as "ACTORDETAIL_Name_Surname". The character name goes into the
                // URL-name parameter.
                ProgrammeCastModel castModel = castModelList.get(position);

                HashMap<String, String> parameters = new HashMap<>();
                parameters.put(RenterixParameter.PARAMETER_NAME, castModel.getActorName());
                parameters.put(RenterixParameter.PARAMETER_NAMEFORURL, castModel.getCharacterName());

                RenterixAnalitik.sendEventName(activity, RenterixParameter.VIEW_ACTORDETAIL_PAGE, "ACTORDETAIL_" + castModel.getActorName().toString().replace(" ", "_"), parameters, true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBarManager = new AppBarManager(this, bus, app_bar_left, app_bar_right);
    }

    /**
     * Called only from the request callbacks. Each call installs a new adapter and then moves the
     * pager to selectedPosition.
     */
    private void setUpAdapter (){
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(selectedPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_actor_slider_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed without any action; every other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One page per cast model, with getCount following castModelList.size(). getItem copies the
     * model's values into a new fragment's arguments, so later edits to a model don't reach a page
     * that has already been built.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            ProgrammeCastModel castModel = castModelList.get(position);

            return PlaceholderFragment.newInstance(castModel.getID(), filmName, castModel.getActorName(), castModel.getCharacterName(), castModel.getDescription(), castModel.getImageUrl(), castModel.getSerieNames());

        }

        @Override
        public int getCount() {
            return castModelList.size();
        }

    }

    /**
     * Renders one cast member from the values in its arguments Bundle. The framework keeps that
     * Bundle when it recreates the fragment through the empty constructor.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER1 = "actorName";
        private static final String ARG_SECTION_NUMBER2 = "characterName";
        private static final String ARG_SECTION_NUMBER3 = "description";
        private static final String ARG_SECTION_NUMBER4 = "imageUrl";
        private static final String ARG_SECTION_NUMBER5 = "ID";
        private static final String ARG_SECTION_NUMBER6 = "filmName";
        private static final String ARG_SECTION_NUMBER7 = "diziList";


        public PlaceholderFragment() {

        }

        /**
         * String.valueOf turns null into the text "null", which is then shown literally.
         * htmlEncode escapes characters such as < and & so that values appear as text, not markup.
         */
        private static String htmlText(String value) {
            return TextUtils.htmlEncode(String.valueOf(value));
        }

        public static PlaceholderFragment newInstance(int ID, String filmName, String actorName, String characterName, String description, String imageUrl, String diziList) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();

            args.putString(ARG_SECTION_NUMBER1, actorName);
            args.putString(ARG_SECTION_NUMBER2, characterName);
            args.putString(ARG_SECTION_NUMBER3, description);
            args.putString(ARG_SECTION_NUMBER4, imageUrl);
            args.putInt(ARG_SECTION_NUMBER5, ID);
            args.putString(ARG_SECTION_NUMBER6, filmName);
            // A null series list becomes an empty string so that the split in onCreateView always
            // has a string to work on.
            args.putString(ARG_SECTION_NUMBER7, diziList == null ? "":diziList);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_actor_slider_detail, container, false);

            String actorName = getArguments().getString(ARG_SECTION_NUMBER1);
            String characterName = getArguments().getString(ARG_SECTION_NUMBER2);
            String description = getArguments().getString(ARG_SECTION_NUMBER3);
            String imageUrl = getArguments().getString(ARG_SECTION_NUMBER4);
            int ID = getArguments().getInt(ARG_SECTION_NUMBER5, 0);
            String filmName = getArguments().getString(ARG_SECTION_NUMBER6);
            String diziList = getArguments().getString(ARG_SECTION_NUMBER7);



            String doc = "<!DOCTYPE html lang=\"tr\">\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "\t<title></title>\n" +
                    "</head>\n" +
                    "<body style=\"font-family: 'Fjalla One', sans-serif;\"> \n"+
                    "<div style=\"float: left; width: 100%;\">"+
                    "\t<h1 style=\"margin-top:10px;\">" + htmlText(filmName) + "</h1>\n" +
                    "\t<img src=\"" + htmlText(imageUrl) + "\" style=\"width: 45%; height: auto; float: left; padding: 0px; margin: 0px; margin-bottom:5px; margin-right:5px;\">\n" +
                    "\t<h2 style=\"font-size: 20pt; color: #182844; padding: 0px; margin: 0px;\">" + htmlText(actorName) + "</h2>\n" +
                    "\t<h3 style=\"font-size: 20pt; color: #f26522; padding: 0px; margin: 0px;\">" + htmlText(characterName) + "</h3>\n" +
                    "\t<span style=\"line-height:22px;\">" + htmlText(description) + "\n<span></div>"+
                    "\t<div style=\"margin: 10px;\"></div>\n" +
                    "\t<div style=\"float: left; width: 100%; margin-top:10px; background-color: #ececec; padding-left: 11px; padding-top: 5px; padding-bottom: 5px;\">\n" +
                    "\t\t<h3 style=\"font-size: 16pt; color: #f26522; padding: 0px; margin: 0px; margin-bottom: 5px;\">Rol Aldığı Diziler</h3>\n";

                    // Splitting "A, B" on commas gives "A" and " B", which are trimmed into two
                    // paragraphs. An empty string yields a single empty paragraph.
                    String diziler [] = diziList.split(",");
                    for(String dizi : diziler){
                        doc += "\t\t<p style=\"font-size: 13pt; color: #182844; padding: 0px; margin: 0px; margin-bottom: 5px;\">" + htmlText(dizi.trim()) +"</p>\n";
                    }

                    doc += "\t</div>\n" +
                    "</html>";


            WebView view = (WebView) rootView.findViewById(R.id.webViewActorDetail );
            // The page is loaded with no base URL and UTF-8 encoding, so the image source is used
            // exactly as it was given.
            view.loadDataWithBaseURL(null, doc, "text/html", "UTF-8", null);



            return rootView;
        }
    }
}
