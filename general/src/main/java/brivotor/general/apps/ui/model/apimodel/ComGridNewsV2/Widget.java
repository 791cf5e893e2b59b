package brivotor.general.apps.ui.model.apimodel.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

/**
 * One widget of a content page: a titled list of articles shown in the layout its viewType names,
 * tapped as its clickType says. aspectRatio is the items' image height to width.
 */
public class Widget {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("viewType")
    @Expose
    private String viewType;

    @SerializedName("clickType")
    @Expose
    private String clickType;

    @SerializedName("aspectRatio")
    @Expose
    private float aspectRatio;

    @SerializedName("articles")
    @Expose
    private ArrayList<Article> articles;

    public Widget(String viewType, ArrayList<Article> articles) {
        this.viewType = viewType;
        this.articles = articles;
    }

    public String getTitle() {
        return title;
    }

    public String getViewType() {
        return viewType;
    }

    public String getClickType() {
        return clickType;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }
}
