/*
 * Shows the news list. onCreateView binds the views, takes back any saved scroll state and sends
 * an analytics view event. onActivityCreated shows the loading panel and requests the news. The
 * answer mixes ad rows into the news, installs a one-column grid with the saved state and a
 * NewsFeedAdapter, and shows either the list or a not-found text. onSaveInstanceState stores the
 * layout manager's state, so a recreated screen can reopen at the same scroll position.
 */
package tr.welvonor.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renterix.turquazapi.RenterixApi;
import com.renterix.turquazapi.RenterixModel;
import com.renterix.turquazapi.RenterixReklamModel;
import com.renterix.turquazapi.RenterixResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.adapter.NewsFeedAdapter;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;

public class NewsFeedScreenFragment extends BaseFragment {

    @BindView(R.id.recycler_view_news_feed) RecyclerView recyclerView;
    @BindView(R.id.news_feed_content_not_found_text) TextView contentNotFoundText;

    private Unbinder unbind;

    private final String RECYCLERVIEW_STATE_KEY= "RECYCLERVIEW_STATE_KEY";
    /**
     * Null on a first creation. Otherwise it holds the layout manager state saved before
     * recreation.
     */
    private Parcelable mListState;

    public NewsFeedScreenFragment() {
        super();
        appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
    }

    public static NewsFeedScreenFragment newInstance() {
        return new NewsFeedScreenFragment();
    }

    public static String getFragmentTagString() {
        return NewsFeedScreenFragment.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(
                R.layout.fragment_news_feed_screen,
                container,
                false
        );

        unbind = ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(RECYCLERVIEW_STATE_KEY);
        }

        //RenterixAnalitik
        HashMap<String,String> myItem = new HashMap<>();
        myItem.put(RenterixParameter.PARAMETER_TITLE,RenterixParameter.VALUE_HABER_LIST);
        myItem.put(RenterixParameter.PARAMETER_URL,RenterixParameter.VALUE_HABER_LIST);
        // The event is sent each time onCreateView runs, not only once per fragment.
        RenterixAnalitik.sendEventName(getContext(),RenterixParameter.VIEW_NEWS,"HABER ATV",myItem,true);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading panel stays visible until the answer or its failure hides it.
        setMainLoadingPanelVisibility(true);

        //<*>RenterixApi News
        new RenterixApi(new RenterixApi.Listener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // An answer that arrives after the screen is gone finds its views unbound.
                if (!isAdded()) return;
                // Create a RenterixResponse Object  from your JSON response
                JSONObject json = new JSONObject(response);

                // Register the data list to parse
                RenterixResponse renterixResponse = new RenterixResponse();
                // The key registered here must match the one passed to getResponse below.
                renterixResponse.addDataList("newsList");

                ArrayList<RenterixModel> newsLists = renterixResponse.jsonParse(json).getResponse("newsList");

                Log.d("<*>DK","count:" + newsLists.size());


                // A banner ad comes before the first news, a rectangle ad before every fifth
                ArrayList<Object> objectList = new ArrayList<>();
                // Every news item is kept, and an ad goes before the items 0, 5, 10 and so on. For
                // example, 11 news items give 14 rows: a banner, news 0 to 4, a rectangle, news 5
                // to 9, a rectangle, news 10.
                for (int i=0 ; i<newsLists.size(); i++) {
                    // Index 0 always gets the banner and never a rectangle, even though 0 % 5 ==
                    // 0.
                    if(i == 0){
                        objectList.add(new RenterixReklamModel(RenterixReklamModel.ReklamType.BANNER));
                    }else if(i%5==0){
                        objectList.add(new RenterixReklamModel(RenterixReklamModel.ReklamType.RECTANGLE));
                    }
                    objectList.add(newsLists.get(i));
                }


                // One vertical span makes the grid behave like a plain list.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                // The state is applied before the manager is attached, so the first layout uses
                // the saved scroll position.
                manager.onRestoreInstanceState(mListState);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(
                        new NewsFeedAdapter(
                                getActivity(),
                                bus,
                                objectList
                        )
                );

                // The check uses the news list, not objectList, so ad rows alone never count as
                // content.
                updateContentNotFoundVisibility(newsLists.isEmpty());

                setMainLoadingPanelVisibility(false);
            }

            @Override
            public void onError(String error) {
                // Same guard as the success path; on failure the screen shows the not-found text
                // instead of the list.
                if (!isAdded()) return;
                updateContentNotFoundVisibility(true);
                setMainLoadingPanelVisibility(false);
            }
        }).execute("https://api.media.example/v1/link/283");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the view fields are still set during the superclass
        // teardown.
        unbind.unbind();
    }

    /**
     * Exactly one of the two views is visible afterwards.
     */
    private void updateContentNotFoundVisibility(final boolean doesNotExistContentInRecyclerView) {
        this.recyclerView.setVisibility(
                doesNotExistContentInRecyclerView ? View.GONE : View.VISIBLE
        );
        this.contentNotFoundText.setVisibility(
                doesNotExistContentInRecyclerView ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the first answer the RecyclerView has no layout manager, so nothing is saved and
        // a recreated screen starts at the top.
        if(recyclerView != null && recyclerView.getLayoutManager() != null){
            outState.putParcelable(RECYCLERVIEW_STATE_KEY,recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }
}
