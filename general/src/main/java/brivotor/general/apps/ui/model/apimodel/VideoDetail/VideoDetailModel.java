/*
 * Gson maps the nested answer data, then listVideoHomeAndDetailPage, then response. Any of these
 * levels can be null when its key is missing, so callers must check each getter.
 */
package brivotor.general.apps.ui.model.apimodel.VideoDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

/**
 * The video detail API's answer: the video first, then the related ones.
 */
public class VideoDetailModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The nested classes are static so Gson can create them without an outer VideoDetailModel
     * instance.
     */
    public static class Data {
        @SerializedName("listVideoHomeAndDetailPage")
        @Expose
        private ListVideoHomeAndDetailPage listVideoHomeAndDetailPage;

        public ListVideoHomeAndDetailPage getListVideoHomeAndDetailPage() {
            return listVideoHomeAndDetailPage;
        }
    }

    public static class ListVideoHomeAndDetailPage {
        @SerializedName("response")
        @Expose
        private List<Article> response;

        /**
         * The first element is the video itself and the rest are related videos. The list is null
         * when the key is absent.
         */
        public List<Article> getResponse() {
            return response;
        }
    }
}
