package brivotor.general.apps.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.SuccessOrErrorBar.LoadStatus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A page of the slider: the article of the page ("currentArticle" as JSON, "cPosition") comes in
 * the arguments; the detail is loaded from the content API.
 */
public class BaseFragment extends Fragment {
    protected Article currentArticle;
    protected int cPosition;
    protected Disposable request;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentArticle = new Gson().fromJson(getArguments().getString("currentArticle"), Article.class);
            cPosition = getArguments().getInt("cPosition");
        }
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Runs the request: the progress shows while it runs, the load status when it fails, and the
     * answer goes to onAnswer on the main thread.
     */
    public static <T> Disposable load(Observable<T> answer, View progress, LoadStatus loadStatus, Consumer<T> onAnswer) {
        progress.setVisibility(View.VISIBLE);
        loadStatus.setVisibility(View.GONE);
        return answer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    progress.setVisibility(View.GONE);
                    onAnswer.accept(value);
                }, error -> {
                    progress.setVisibility(View.GONE);
                    loadStatus.setVisibility(View.VISIBLE);
                });
    }
}
