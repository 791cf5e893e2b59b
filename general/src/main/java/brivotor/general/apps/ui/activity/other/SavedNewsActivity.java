/*
 * Lists the articles of the save-news cache in a RecyclerView, building a new adapter on each
 * resume and after each removal. Tapping a row opens the article's external target if it has one.
 * The remove button drops the article by id and sets listChanged. onStop then posts
 * CATEGORY_BOOKMARK so the screens that listen can refresh.
 */
package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.constants.ErrorImageType;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.util.GlobalIntent;
import brivotor.general.apps.util.GlobalMethods;

/**
 * The saved items (MyListAndBookmarkCache): a tap opens one, the remove button drops it. After a
 * removal the screens are told (ActivityTypes.CATEGORY_BOOKMARK on EventBus) once this screen
 * stops, when the screen below listens again, so the bookmark tab and its list follow.
 */
public class SavedNewsActivity extends CoreToolbarActivity {

    RecyclerView rvNewsList;
    View tvEmptyList;
    /**
     * Once set, it stays true for the life of this screen, so every later stop posts the event
     * again.
     */
    private boolean listChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_news);
        rvNewsList = findViewById(R.id.rvNewsList);
        tvEmptyList = findViewById(R.id.tvEmptyList);
        rvNewsList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Shown afresh on each return, since an opened item can be saved or dropped there.
     */
    @Override
    public void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        // The cache is read afresh each time and put in a new adapter, rather than editing the old
        // one in place.
        List<Article> list = GlobalMethods.getSaveNewsCache(this).getAllNewsList();
        rvNewsList.setAdapter(new SavedAdapter(list));
        // The empty-list text shows exactly when the cache holds no articles.
        tvEmptyList.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void remove(Article article) {
        MyListAndBookmarkCache cache = GlobalMethods.getSaveNewsCache(this);
        // Removal goes by article id, so the cache entry with that id is dropped whatever object
        // it holds.
        cache.remove(article.getId());
        listChanged = true;
        showList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listChanged) {
            // This is a plain post, not a sticky one, so only subscribers already registered when
            // this screen stops receive it.
            EventBus.getDefault().post(ActivityTypes.CATEGORY_BOOKMARK);
        }
    }

    private class SavedAdapter extends RecyclerView.Adapter<SavedHolder> {
        private final List<Article> articles;

        SavedAdapter(List<Article> articles) {
            this.articles = articles;
        }

        @NonNull
        @Override
        public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SavedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_saved_news, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SavedHolder holder, int position) {
            Article article = articles.get(position);
            holder.title.setText(article.getTitle());
            Glide.with(holder.image).load(article.getPrimaryImage())
                    .error(ErrorImageType.getIcon(getPackageName(), SavedNewsActivity.this)).into(holder.image);
            holder.itemView.setOnClickListener(view -> {
                // An article without an external target does nothing when tapped.
                if (article.getExternal() != null) {
                    GlobalIntent.openExternal(SavedNewsActivity.this, article.getExternal(), "", "");
                }
            });
            // The handler captures the article rather than the row position, and showList rebuilds
            // the whole list after each removal.
            holder.remove.setOnClickListener(view -> remove(article));
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }

    /**
     * Holds the title, image and remove views found once for each row view, so binding does not
     * look them up again.
     */
    private static class SavedHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;
        final View remove;

        SavedHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgPrimary);
            remove = itemView.findViewById(R.id.ivRemove);
        }
    }
}
