/*
 * Mirrors a nested response shape: the root holds data, data holds newsList, and newsList holds a
 * Status flag and the list of articles. Each level starts as null, so callers must check every
 * step of the chain.
 */
package tr.welvonor.exchange.model;

import java.util.ArrayList;

public class NewsArticleModelResponse {
    private NewsArticleModelResponseData data;

    public NewsArticleModelResponseData getData() {
        return data;
    }

    public void setData(NewsArticleModelResponseData data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so creating one directly needs an enclosing
     * NewsArticleModelResponse instance.
     */
    public class NewsArticleModelResponseData {
        private NewsArticleModelResponseDataNewsList newsList;

        public NewsArticleModelResponseDataNewsList getNewsList() {
            return newsList;
        }

        public void setNewsList(NewsArticleModelResponseDataNewsList newsList) {
            this.newsList = newsList;
        }
    }

    public class NewsArticleModelResponseDataNewsList {
        private boolean Status;
        private ArrayList<NewsArticleModel> Response;

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

        public ArrayList<NewsArticleModel> getResponse() {
            return Response;
        }

        public void setResponse(ArrayList<NewsArticleModel> response) {
            Response = response;
        }
    }
}
