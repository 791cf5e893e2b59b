/*
 * Carries a list of news article models as a NEWS_ARTICLES-typed API response;
 * NewsArticleWithUrlResponse holds the same model type as a single item under a different type
 * constant.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.NewsArticleModel;

public class NewsArticlesResponse extends ApiResponse {
    public static final Type type = Type.NEWS_ARTICLES;

    private List<NewsArticleModel> response;

    public NewsArticlesResponse(List<NewsArticleModel> listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The list stays null on this path.
     */
    public NewsArticlesResponse(Throwable t) {
        super(type, t);
    }

    public List<NewsArticleModel> getNewsArticles() {
        return response;
    }
}
