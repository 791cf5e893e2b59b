/*
 * Carries a single news article model under the NEWS_ARTICLE_WITH_URL type, built either from a
 * fetched article or from a Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.NewsArticleModel;

public class NewsArticleWithUrlResponse extends ApiResponse {
    public static final Type type = Type.NEWS_ARTICLE_WITH_URL;

    private NewsArticleModel response;

    public NewsArticleWithUrlResponse(NewsArticleModel listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The article field is never set here, so getNewsArticle returns null.
     */
    public NewsArticleWithUrlResponse(Throwable t) {
        super(type, t);
    }

    public NewsArticleModel getNewsArticle() {
        return response;
    }
}
