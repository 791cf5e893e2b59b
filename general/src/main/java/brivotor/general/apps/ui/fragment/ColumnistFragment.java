/*
 * Shows one columnist article as a slider page. onCreateView inflates fragment_columnist, hooks
 * the load status's try-again to loadArticle and starts the first load. The request asks the
 * article detail API for the id of currentArticle, which BaseFragment parsed from the arguments.
 * On success showArticle fills the author, title, text and share button, reusing the text and
 * share helpers of NewsFragment.
 */
package brivotor.general.apps.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.SuccessOrErrorBar.LoadStatus;

/**
 * A columnist's article as a page of the slider: the page's own article from the article detail
 * API.
 */
public class ColumnistFragment extends BaseFragment {
    /**
     * The inflated root, kept so that the answer callback and each later retry find the progress,
     * load status and content views in it.
     */
    private View view;

    public static ColumnistFragment newInstance(Bundle bundle) {
        ColumnistFragment fragment = new ColumnistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_columnist, container, false);
        ((LoadStatus) view.findViewById(R.id.loadStatus)).setOnLoadTryAgain(this::loadArticle);
        loadArticle();
        return view;
    }

    private void loadArticle() {
        // The address is the detail API base joined with the article id. The returned Disposable
        // goes into request so that BaseFragment disposes it in onDestroyView.
        request = load(ApiClient.getClientApi(getContext()).create(RestInterface.class)
                        .getArticle(ApiListEnums.DETAILS_ARTICLE.getApi(getContext()) + currentArticle.getId()),
                view.findViewById(R.id.prgLoading), view.findViewById(R.id.loadStatus), article -> showArticle(view, article));
    }

    /**
     * Shows the columnist's article in the views of fragment_columnist under root: the author's
     * name, the title, the text and the share button.
     */
    public static void showArticle(View root, Article article) {
        ((TextView) root.findViewById(R.id.tv_columnistAuthorName)).setText(article.getName());
        ((TextView) root.findViewById(R.id.txtNewsTitle)).setText(article.getTitle());
        NewsFragment.showText(root, article);
        root.findViewById(R.id.img_shareShare).setOnClickListener(v -> NewsFragment.share(root.getContext(), article));
    }
}
