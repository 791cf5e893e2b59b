/*
 * Shows a news article as a slider page and holds article helpers that other pages share.
 * onCreateView inflates fragment_news, wires try-again to loadArticle and starts the load. The
 * detail API answer goes to showArticle, which fills the image, title and summary and then calls
 * showText and share. ColumnistFragment reuses showText and share, so a change to either affects
 * both pages.
 */
package brivotor.general.apps.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.activity.other.NewsDetailActivity;
import brivotor.general.apps.ui.constants.ApplicationsWebUrls;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.SuccessOrErrorBar.LoadStatus;
import brivotor.general.apps.util.GlobalIntent;

/**
 * A news page of the slider: the article "newsID" from the article detail API.
 */
public class NewsFragment extends BaseFragment {
    /**
     * The inflated root; the answer callback and each retry read their views from it.
     */
    private View view;

    public static NewsFragment newInstance(Bundle bundle) {
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        ((LoadStatus) view.findViewById(R.id.loadStatus)).setOnLoadTryAgain(this::loadArticle);
        loadArticle();
        return view;
    }

    private void loadArticle() {
        // Unlike ColumnistFragment, the id comes from the "newsID" argument, not from
        // currentArticle.
        request = load(ApiClient.getClientApi(getContext()).create(RestInterface.class)
                        .getArticle(ApiListEnums.DETAILS_ARTICLE.getApi(getContext()) + getArguments().getString("newsID")),
                view.findViewById(R.id.prgLoading), view.findViewById(R.id.loadStatus), article -> showArticle(view, article));
    }

    /**
     * Shows the article in the views of item_news_detail under root: image, title, summary, the
     * text at the chosen font size, and the share button.
     */
    public static void showArticle(View root, Article article) {
        // Glide ties the image request to the lifecycle of root's screen and loads the primary
        // image into the detail image view.
        Glide.with(root).load(article.getPrimaryImage()).into((ImageView) root.findViewById(R.id.img_newsDetailSingle));
        ((TextView) root.findViewById(R.id.txtNewsTitle)).setText(article.getTitle());
        ((TextView) root.findViewById(R.id.txtNewsSpot)).setText(article.getSpot());
        showText(root, article);
        root.findViewById(R.id.img_shareShare).setOnClickListener(v -> share(root.getContext(), article));
    }

    /**
     * The HTML text of the article into txtNewsContent, at the chosen font size.
     */
    public static void showText(View root, Article article) {
        TextView content = root.findViewById(R.id.txtNewsContent);
        // A null text leaves the view empty instead of passing null to fromHtml. Compact mode
        // separates block elements with single line breaks.
        content.setText(article.getText() != null ? HtmlCompat.fromHtml(article.getText(), HtmlCompat.FROM_HTML_MODE_COMPACT) : "");
        // The size is in sp, so the chosen value is also scaled by the system font setting.
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, NewsDetailActivity.getFontSize(root.getContext()));
    }

    /**
     * Shares the article's web address: the site's domain followed by its url.
     */
    public static void share(Context context, Article article) {
        // The domain is looked up by the app's package name and joined to the article url as is,
        // with no separator added. The title is passed along too.
        GlobalIntent.shareGeneral(context, ApplicationsWebUrls.getDomain(context.getApplicationInfo().packageName) + article.getUrl(), article.getTitle());
    }
}
