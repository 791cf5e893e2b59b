/*
 * Declares the Retrofit endpoints the app calls: paged lists of teasers, news, videos, galleries
 * and casts, single items looked up by URL, home data, the TV guide, and token, ad, push and like
 * services. Calling a method only builds a Call; nothing is sent until the caller executes or
 * enqueues it. Relative paths resolve against the base URL set in Exchange.createRetrofit, while
 * methods with @Url or an absolute path choose their own host. String replies rely on the scalars
 * converter registered there, and the other types are parsed from JSON by Gson.
 */
package tr.welvonor.exchange;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import tr.welvonor.exchange.model.AdsModelData;
import tr.welvonor.exchange.model.AnnouncementModel;
import tr.welvonor.exchange.model.ConfigModelData;
import tr.welvonor.exchange.model.GalleryAlbumDetailModel;
import tr.welvonor.exchange.model.GalleryAlbumTeaserModel;
import tr.welvonor.exchange.model.HomeCategoryModel;
import tr.welvonor.exchange.model.LikeClickedModel;
import tr.welvonor.exchange.model.NewsArticleModel;
import tr.welvonor.exchange.model.NewsArticleModelResponse;
import tr.welvonor.exchange.model.ProgrammeCastModel;
import tr.welvonor.exchange.model.TVGuideModel;
import tr.welvonor.exchange.model.TeaserModel;
import tr.welvonor.exchange.model.TokenInfoModel;
import tr.welvonor.exchange.model.TokenVideo.TokenBearer;
import tr.welvonor.exchange.model.TokenVideo.TokenModel;
import tr.welvonor.exchange.model.ToocastTokenModel;
import tr.welvonor.exchange.model.VideoModel;
import tr.welvonor.exchange.model.VideoWithUrlModel;

public interface ATVApiEndpointInterface {

    /**
     * Paging uses pageIndex and pageSize, both sent as plain numbers. A null categoryRef is left
     * out of the query, because Retrofit skips null query values.
     */
    @GET("TV/TVProgrammeTeasers")
    Call<List<TeaserModel>> getTeasers(@Query("categoryRef") String categoryRef, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("News/NewsArticles")
    Call<List<NewsArticleModel>> getNewsArticles(@Query("categoryRef") String categoryRef, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("News/NewsArticle")
    Call<NewsArticleModel> getNewsArticleWithUrl(@Query("url") String URL);

    /**
     * videoType goes out as a raw string, so callers pass its text form rather than the
     * VideoModel.VideoType enum.
     */
    @GET("Video/VideoClipsByProgrammeId")
    Call<List<VideoModel>> getVideos(@Query("programmeId") String programmeId, @Query("videoType") String videoType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("Video/VideoClip")
    Call<VideoWithUrlModel> getVideoWithUrl(@Query("url") String URL);

    @GET("Gallery/GalleryAlbumTeasersOfProgramme")
    Call<List<GalleryAlbumTeaserModel>> getGalleryAlbumTeasers(@Query("programmeId") String programmeId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * This method and the next hit the same path but send different query keys. Here it is albumId
     * with removeHTML; there it is an upper-case URL key, while the other lookups by link use a
     * lower-case url.
     */
    @GET("Gallery/GalleryAlbum")
    Call<GalleryAlbumDetailModel> getGalleryAlbumDetails(@Query("albumId") int albumId, @Query ("removeHTML") boolean removeHTML);

    @GET("Gallery/GalleryAlbum")
    Call<GalleryAlbumDetailModel> getGalleryAlbumDetailWithUrl(@Query("URL") String URL);

    @GET("Category/Announcement")
    Call<List<AnnouncementModel>> getAnnouncements();

    @GET("Casts/ProgrammeCasts")
    Call<List<ProgrammeCastModel>> getProgrammeCasts(@Query("programmeId") String programmeId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("Category/HomeCategories")
    Call<List<HomeCategoryModel>> getHomeCategories();

    /**
     * dayOfWeek is sent as given; its numbering is not checked here.
     */
    @GET("TV/TVGuide")
    Call<List<TVGuideModel>> getTVGuide(@Query ("dayOfWeek") int dayOfWeek);

    @GET
    Call<ConfigModelData> getConfig(@Url String url);

    /**
     * The absolute address overrides the base URL, and the three fields are form-encoded into the
     * POST body.
     */
    @FormUrlEncoded
    @POST("https://api.media-group.example/token")
    Call<TokenBearer> getBearerToken(@Field("username") String username,
                               @Field("password") String psw,
                               @Field("grant_type") String grantType);
    /**
     * The Authorization header value is sent exactly as passed, so any scheme prefix must already
     * be part of authHeader.
     */
    @FormUrlEncoded
    @POST("https://api.media-group.example/videotoken")
    Call<TokenModel> getTokenUrl(@Header("Authorization") String authHeader,
                                 @Field("url") String url);
    @GET
    Call<TokenInfoModel> getTokenInfo(@Url String url,
                                      @Query("channel") String channel,
                                      @Query("key") String key);

    @GET
    Call<AdsModelData> getAdsParameters(@Url String url);
    /**
     * This call and the three push calls below share tokenId, bundleId, did and dev. The boolean
     * goes out as true or false, and the reply is read as a raw string.
     */
    @GET
    Call<String> getRegisterDevice(@Url String url,
                               @Query("tokenId") String tokenId,
                               @Query("bundleId") String bundleId,
                               @Query("did") String did,
                               @Query("dev") boolean dev);

    @GET
    Call<String> getPushTopicSubscribe(@Url String url,
                                  @Query("tokenId") String tokenId,
                                  @Query("bundleId") String bundleId,
                                  @Query("did") String did,
                                  @Query("dev") boolean dev,
                                  @Query("pushTopicName") String pushTopicName);

    @GET
    Call<String> getPushTopicUnsubscribe(@Url String url,
                                  @Query("tokenId") String tokenId,
                                  @Query("bundleId") String bundleId,
                                  @Query("did") String did,
                                  @Query("dev") boolean dev,
                                  @Query("pushTopicName") String pushTopicName);

    @GET
    Call<String> getPushOpened(@Url String url,
                                  @Query("tokenId") String tokenId,
                                  @Query("bundleId") String bundleId,
                                  @Query("did") String did,
                                  @Query("dev") boolean dev,
                                  @Query("pid") String pid);

    /**
     * IsApp is an int flag rather than a boolean, and the reply body is parsed into a
     * LikeClickedModel.
     */
    @GET
    Call<LikeClickedModel> getLikeClicked(@Url String url,
                               @Query("IsApp") int isApp,
                               @Query("Agent") String agent,
                               @Query("ItemId") String itemId,
                               @Query("ItemType") String itemType,
                               @Query("Device") String device);

    @GET
    Call<NewsArticleModelResponse> getHaberler(@Url String url);

    @GET
    Call<ToocastTokenModel> getToocastToken(@Url String url,
                                            @Query("videoUrl") String videoUrl,
                                            @Query("key") String key);
}
