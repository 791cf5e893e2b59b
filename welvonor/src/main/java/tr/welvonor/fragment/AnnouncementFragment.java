/*
 * Displays one announcement page. onCreateView binds the views, copies the content from the
 * argument bundle into fields, and sizes the page so its height is half the display width.
 * onActivityCreated fills in the title, time and page dots from those fields. onResume loads the
 * image with Glide each time the page returns. onDestroy unbinds and clears the Glide request,
 * ignoring any exception.
 */
package tr.welvonor.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;

import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.event.AnnouncementClickedEvent;
import tr.welvonor.util.Utils;

/**
 * One page of an announcement pager. It reads its content from the arguments and posts
 * AnnouncementClickedEvent with its page index, external value and title when the image is tapped.
 */
public class AnnouncementFragment extends BaseFragment {
    private Unbinder unbind;

    @BindView(R.id.announcement_image)
    ImageView image;
    @BindView(R.id.announcement_title)
    TextView title;
    @BindView(R.id.announcement_time)
    TextView time;
    @BindView(R.id.announcement_page_indicator)
    IconTextView iconPageIndicator;
    @BindView(R.id.main_layout)
    RelativeLayout main_layout;

    /**
     * Copied from the argument keys IMAGE_URL, TITLE, TIME, EXTERNAL, PAGE_INDEX and PAGE_COUNT;
     * missing strings become null and missing ints become 0.
     */
    private String imageUrl;
    private String titleText;
    private String timeText;
    private String external;
    /**
     * Zero-based, since generateIndicatorText highlights the dot whose loop index i equals it.
     */
    private int pageIndex;
    private int pageCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.announcement_item, container, false);
        unbind = ButterKnife.bind(this, view);

        // The fragment must be created with arguments; a null bundle throws on the next line.
        Bundle arguments = getArguments();
        imageUrl = arguments.getString("IMAGE_URL");
        titleText = arguments.getString("TITLE");
        timeText = arguments.getString("TIME");
        pageIndex = arguments.getInt("PAGE_INDEX");
        pageCount = arguments.getInt("PAGE_COUNT");
        external =arguments.getString("EXTERNAL");
        //setting region of layout
        double o = 0.5;
        // The page height is half the display width, so on a display 1080 pixels wide the page is
        // 540 pixels tall. The LinearLayout params type assumes main_layout sits inside a
        // LinearLayout.
        Point x = Utils.getDisplaySize(view.getContext());
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (x.x*o));
        main_layout.setLayoutParams(relativeParams);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The text is applied here, after onCreateView has read the arguments into the fields.
        title.setText(titleText);
        time.setText(timeText);
        iconPageIndicator.setText(generateIndicatorText(pageIndex));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The image reloads on every resume. A placeholder shows while it loads and it fades in,
        // and skipMemoryCache keeps the image out of Glide's memory cache.
        Glide.with(image.getContext())
            .load(imageUrl)
            .animate(android.R.anim.fade_in)
            .placeholder(R.drawable.atv_dummy)
            .skipMemoryCache(true)
            .into(image);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Exceptions are swallowed so that a failed unbind or Glide clear still lets
        // super.onDestroy run; Glide.clear cancels any pending load into image.
        try {
            unbind.unbind();
            Glide.clear(image);
        } catch (Exception ignore) {

        }

        super.onDestroy();
    }

    /**
     * Produces one icon string per page, each followed by a space, with the orange circle at
     * pageIndex and white circles elsewhere. For pageCount 3 and pageIndex 1 this gives white,
     * orange, white, with a trailing space; pageCount 0 gives an empty string.
     */
    private String generateIndicatorText(int pageIndex) {
        String bullet = getResources().getString(R.string.iconify_circle_orange);
        String bulletOutline = getResources().getString(R.string.iconify_circle_white);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pageCount; ++i) {
            builder.append(pageIndex == i ? bullet : bulletOutline);
            builder.append(" ");
        }

        return builder.toString();
    }

    @OnClick(R.id.announcement_image)
    public void onImageClicked() {
        // Posts on the inherited event bus; the page index, external value and title are whatever
        // was read from the arguments.
        bus.post(new AnnouncementClickedEvent(pageIndex,external,titleText));
    }
}
