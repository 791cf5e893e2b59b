package brivotor.general.apps.ui.widget.ScrollList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.constants.ErrorImageType;
import brivotor.general.apps.ui.enums.ClickViewType;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.generic.other.Params;
import brivotor.general.apps.util.GlobalIntent;

/**
 * The articles of one widget in a grid: the item layout and the span come from the Params
 * (setLayoutType); a tap opens the article's link unless the widget's click type is NO_ACTION.
 */
public class NewsScrollList extends RecyclerView {
    private Params params;

    public NewsScrollList(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public void setParams(Params params) {
        this.params = params;
        setLayoutManager(new GridLayoutManager(getContext(), params.getSpanCount()));
        setAdapter(new ArticleAdapter(params.getArticles() != null ? params.getArticles() : new ArrayList<>()));
    }

    /**
     * Shows the items in this many columns.
     */
    public void refreshLayoutManager(int span) {
        setLayoutManager(new GridLayoutManager(getContext(), span));
    }

    private int itemLayout() {
        switch (params.getLayoutType()) {
            case 3:
                return R.layout.a_row_item_grid_list;
            case 4:
                return R.layout.row_tags_item;
            case 5:
                return R.layout.a_row_item_grid_columnists;
            case 6:
                return R.layout.a_row_item_columnists_list;
            case 7:
                return R.layout.a_row_item_advertorial;
            default:
                return R.layout.a_row_item_grid_box;
        }
    }

    private class ArticleAdapter extends Adapter<ArticleHolder> {
        private final List<Article> articles;

        ArticleAdapter(List<Article> articles) {
            this.articles = articles;
        }

        @NonNull
        @Override
        public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
            Article article = articles.get(position);
            holder.title.setText(article.getTitle());
            if (holder.image != null) {
                // image height from the widget's ratio and the column width
                int span = getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : params.getSpanCount();
                int width = getWidth() > 0 ? getWidth() / span : getResources().getDisplayMetrics().widthPixels / span;
                holder.image.getLayoutParams().height = (int) (width * params.getAspectRatio(params));
                Glide.with(holder.image).load(article.getPrimaryImage())
                        .error(ErrorImageType.getIcon(getContext().getPackageName(), getContext())).into(holder.image);
            }
            holder.itemView.setOnClickListener(view -> {
                if (params.getClickType() != ClickViewType.NO_ACTION && article.getExternal() != null) {
                    GlobalIntent.openExternal(getContext(), article.getExternal(), params.getNameForUrl(), params.getCategoryID());
                }
            });
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }

    private static class ArticleHolder extends ViewHolder {
        final TextView title;
        final ImageView image;

        ArticleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgPrimary);
        }
    }
}
