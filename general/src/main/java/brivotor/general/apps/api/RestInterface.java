package brivotor.general.apps.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.Widget;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.apimodel.Podcast.PodcastResponse;
import brivotor.general.apps.ui.model.apimodel.Podcast.Response;
import brivotor.general.apps.ui.model.apimodel.StreamingList.StreamingData;
import brivotor.general.apps.ui.model.apimodel.UrlToExternal.UrlToExternalData;
import brivotor.general.apps.ui.model.apimodel.VideoDetail.VideoDetailModel;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RestInterface {

    /** The app config: each value under its ApiListEnums type. */
    @GET
    Observable<JsonObject> getConfig(@Url String url);

    /** The widgets of one content page. */
    @GET
    Observable<List<Widget>> getPage(@Url String url, @QueryMap Map<String, String> query);

    /** The daily newspapers. */
    @GET
    Observable<List<brivotor.general.apps.ui.model.apimodel.DailyNewspaper.Response>> getDailyNewsPaper(@Url String url);

    /** The deeplink service: the target of a link (query "url"). */
    @GET
    Observable<UrlToExternalData> getExternalFromUrl(@Url String url, @QueryMap HashMap<String, String> query, @Query("isApp") boolean isApp);

    /** One article or album with its detail (text, photos), at the detail URL + id. */
    @GET
    Observable<Article> getArticle(@Url String url);

    /** One video with its detail, at the video detail URL + id. */
    @GET
    Observable<VideoDetailModel> getVideoDetail(@Url String url);

    /** The podcasts; those of one category when cid is given (null leaves it out). */
    @GET("general/podcast")
    Observable<List<Response>> getPodcasts(@Query("cid") String cid);

    /** The sounds of one podcast. */
    @GET("general/podcast/sounds")
    Observable<List<PodcastResponse>> getPodcastSounds(@Query("id") String podcastId);

    /** The week's broadcast schedule (LIST_STREAMING). */
    @GET
    Observable<StreamingData> getStreaming(@Url String url);
}
