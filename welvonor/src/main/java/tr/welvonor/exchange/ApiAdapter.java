/*
 * Wraps a Retrofit endpoint interface so that each public method enqueues one asynchronous HTTP
 * call and reports the outcome by posting an event on an Otto bus instead of returning a value.
 * Callers subscribe on the bus for the matching response type. Most success callbacks run
 * fixApostrophe on the returned models before posting, and most failure callbacks post the event
 * built from the throwable. The state involved is the bus, the endpoint proxy built once in the
 * constructor, and the static ad fields in Utils that requestConfig writes. Paged overloads fill
 * in a default page size and delegate to the full variant.
 */
package tr.welvonor.exchange;

import android.util.Log;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tr.welvonor.ATVApp;
import tr.welvonor.ad.AdsUtils;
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
import tr.welvonor.exchange.response.AdsConfigResponse;
import tr.welvonor.exchange.response.AnnouncementResponse;
import tr.welvonor.exchange.response.ConfigResponse;
import tr.welvonor.exchange.response.GalleryAlbumDetailResponse;
import tr.welvonor.exchange.response.GalleryAlbumDetailWithUrlResponse;
import tr.welvonor.exchange.response.GalleryAlbumTeaserResponse;
import tr.welvonor.exchange.response.HomeCategoryListResponse;
import tr.welvonor.exchange.response.LikeClickedResponse;
import tr.welvonor.exchange.response.NewsArticleWithUrlResponse;
import tr.welvonor.exchange.response.NewsArticlesResponse;
import tr.welvonor.exchange.response.ProgrammeCastsResponse;
import tr.welvonor.exchange.response.PushTopicSubscriptionResponse;
import tr.welvonor.exchange.response.TVGuideResponse;
import tr.welvonor.exchange.response.TeaserResponse;
import tr.welvonor.exchange.response.TokenInfoResponse;
import tr.welvonor.exchange.response.TokenResponse;
import tr.welvonor.exchange.response.TokenResponseBearer;
import tr.welvonor.exchange.response.ToocastTokenResponse;
import tr.welvonor.exchange.response.VideoResponse;
import tr.welvonor.exchange.response.VideoWithUrlResponse;
import tr.welvonor.util.Utils;

public class ApiAdapter {
	
	/**
	 * Callbacks post their result events here; being protected, it is also reachable from
	 * subclasses.
	 */
	protected Bus bus;

	/**
	 * Page size used when a teaser request gives none; the four constants after it set the same
	 * 100 for videos, gallery teasers, news and programme casts.
	 */
	private static final int DEFAULT_PAGE_SIZE_TEASER = 100;
	private static final int DEFAULT_PAGE_SIZE_VIDEOS = 100;
	private static final int DEFAULT_PAGE_SIZE_GALLERY_ALBUM_TEASER = 100;
	private static final int DEFAULT_PAGE_SIZE_NEWS_ARTICLES = 100;
	private static final int DEFAULT_PAGE_SIZE_PROGRAMME_CASTS = 100;

	/**
	 * Sent as the boolean argument of getGalleryAlbumDetails in requestGalleryAlbumDetail, the
	 * only request that takes such a flag.
	 */
	private static final boolean DEFAULT_REMOVE_HTML = true;
	/**
	 * Fixed category sent by the paged requestNewsArticles overloads; requestNewsArticles2 takes
	 * its category from the caller instead.
	 */
	private static final String DEFAULT_CATEGORY_REF_NEWS_ARTICLES = "Haberler";

	/**
	 * Proxy built from ATVApiEndpointInterface; every request in this class goes through it.
	 */
	private ATVApiEndpointInterface apiService;

	/**
	 * The Retrofit instance is used only here to create the proxy, so it must be fully built
	 * before the adapter is constructed.
	 */
	public ApiAdapter(Bus bus, Retrofit mRetrofit) {
		this.bus = bus;
		this.apiService = mRetrofit.create(ATVApiEndpointInterface.class);
	}

	/**
	 * Fetches the app config, copies the phone ad unit settings into static Utils fields, then
	 * posts a ConfigResponse.
	 */
	public void requestConfig() {
		Call<ConfigModelData> configRequest = apiService.getConfig("https://api.mediagroup.example/config/136");
		configRequest.enqueue(new Callback<ConfigModelData>() {
			@Override
			public void onResponse(Call<ConfigModelData> call, Response<ConfigModelData> response) {
				// A missing body, as Retrofit gives for non-2xx statuses, is posted as a failed
				// ConfigResponse carrying only the status code. Returning here skips the Utils
				// writes below, which all dereference the body.
				if (response.body() == null) {
					bus.post(new ConfigResponse(null, response.code(), false));
					return;
				}
				// The Utils fields are written before the event is posted, so subscribers that
				// react to ConfigResponse already see the new ad units.
				Utils.GENERAL_VIDEO_AD_PRE_ROLL = response.body().getData().getPhoneConfig().getStream().getPreRoll();
				Utils.GENERAL_VIDEO_AD_PRE_ROLL = response.body().getData().getPhoneConfig().getGoogleDFP().getVideo();
				Utils.HOMEPAGE_BANNER_300_250 = response.body().getData().getPhoneConfig().getGoogleDFP().getHomePage300x250();
				Utils.HOMEPAGE_INTERSTITIAL = response.body().getData().getPhoneConfig().getGoogleDFP().getSiteGeneliPageOverlay2();
				Utils.DFP_AD_TimeWhenPageOverlay = response.body().getData().getPhoneConfig().getGoogleDFP().getTimeWhenPageOverlay();
				Utils.OTHER_INTERSTITIAL = response.body().getData().getPhoneConfig().getGoogleDFP().getSiteGeneliPageOverlay2();
				Utils.OTHER_BANNER_320_142 = response.body().getData().getPhoneConfig().getGoogleDFP().getSiteGeneli320x142();
				Utils.OTHER_BANNER_300_250 = response.body().getData().getPhoneConfig().getGoogleDFP().getSiteGeneli300x250();
				// The body is known to be non-null here, so the success flag can come straight
				// from isSuccessful.
				bus.post(new ConfigResponse(response.body().getData(), response.code(), response.isSuccessful()));
			}
			@Override
			public void onFailure(Call<ConfigModelData> call, Throwable throwable) {
				// Network and conversion errors arrive here instead of onResponse, and the event
				// carries only the throwable.
				bus.post(new ConfigResponse(throwable));
			}
		});
	}

	/**
	 * Unlike requestConfig, this only posts the ads payload and changes no shared state.
	 */
	public void requestAdsConfig() {
		Call<AdsModelData> configRequest = apiService.getAdsParameters("https://api.mediagroup.example/config/137");
		configRequest.enqueue(new Callback<AdsModelData>() {
			@Override
			public void onResponse(Call<AdsModelData> call, Response<AdsModelData> response) {
				// A null body gives null data and success false even on a 2xx status, so
				// subscribers can rely on the flag alone.
				bus.post(new AdsConfigResponse(response.body() == null ? null : response.body().getData(), response.code(), response.body() != null && response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<AdsModelData> call, Throwable throwable) {
				bus.post(new AdsConfigResponse(throwable));
			}
		});
	}

	public void requestAnnouncements() {
		Call<List<AnnouncementModel>> announcementsRequest = apiService.getAnnouncements();
		announcementsRequest.enqueue(new Callback<List<AnnouncementModel>>() {
			@Override
			public void onResponse(Call<List<AnnouncementModel>> call, Response<List<AnnouncementModel>> response) {
				List<AnnouncementModel> announcements = response.body();
				// fixApostrophe changes each model in place, so the list posted below has already
				// been through it. A null body is still posted, as null, with the status code.
				if (announcements != null) {
					for (final AnnouncementModel announcementModel : announcements) {
						announcementModel.fixApostrophe();
					}
				}
				bus.post(new AnnouncementResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<AnnouncementModel>> call, Throwable throwable) {
				bus.post(new AnnouncementResponse(throwable));
			}
		});
	}

	public void requestHomeCategories() {
		Call<List<HomeCategoryModel>> homeCategoryRequest = apiService.getHomeCategories();
		homeCategoryRequest.enqueue(new Callback<List<HomeCategoryModel>>() {
			@Override
			public void onResponse(Call<List<HomeCategoryModel>> call, Response<List<HomeCategoryModel>> response) {
				List<HomeCategoryModel> homeCategories = response.body();
				// Here fixApostrophe runs only when the call also succeeded; the other list
				// requests run it on any non-null body, whatever the status.
				if (homeCategories != null && response.isSuccessful()) {
					for (final HomeCategoryModel homeCategoryModel : homeCategories) {
						homeCategoryModel.fixApostrophe();
					}
				}
				bus.post(new HomeCategoryListResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<HomeCategoryModel>> call, Throwable throwable) {
				bus.post(new HomeCategoryListResponse(throwable));
			}
		});
	}

	/**
	 * Delegates with DEFAULT_PAGE_SIZE_TEASER, so a call for page 2 becomes page 2 with size 100.
	 */
	public void requestTeasers(final TeaserModel.CategoryRef categoryRef, int pageNumber) {
		requestTeasers(categoryRef, pageNumber, DEFAULT_PAGE_SIZE_TEASER);
	}

	/**
	 * categoryRef is sent as its toString form and also placed in the event on both success and
	 * failure. Subscribers can therefore tell which category's teasers arrived when several of
	 * these requests are in flight.
	 */
	public void requestTeasers(final TeaserModel.CategoryRef categoryRef, int pageNumber, int pageSize) {
		Call<List<TeaserModel>> teasersRequest = apiService.getTeasers(categoryRef.toString(), pageNumber, pageSize);
		teasersRequest.enqueue(new Callback<List<TeaserModel>>() {
			@Override
			public void onResponse(Call<List<TeaserModel>> call, Response<List<TeaserModel>> response) {
				List<TeaserModel> data = response.body();
				if (data != null) {
					for (final TeaserModel teaserModel : data) {
						teaserModel.fixApostrophe();
					}
				}
				bus.post(new TeaserResponse(categoryRef, response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<TeaserModel>> call, Throwable throwable) {
				bus.post(new TeaserResponse(throwable, categoryRef));
			}
		});
	}

	/**
	 * Delegates with DEFAULT_PAGE_SIZE_VIDEOS.
	 */
	public void requestVideos(final String categoryRef, final VideoModel.VideoType videoTypes, int pageNumber) {
		requestVideos(categoryRef, videoTypes, pageNumber, DEFAULT_PAGE_SIZE_VIDEOS);
	}

	/**
	 * videoType is sent as its toString form and echoed back in the VideoResponse in both
	 * callbacks; categoryRef is only sent and does not appear in the event.
	 */
	public void requestVideos(final String categoryRef, final VideoModel.VideoType videoType, int pageNumber, int pageSize) {
		Call<List<VideoModel>> videosRequest = apiService.getVideos(categoryRef, videoType.toString(), pageNumber, pageSize);
		videosRequest.enqueue(new Callback<List<VideoModel>>() {
			@Override
			public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
				List<VideoModel> data = response.body();
				if (data != null) {
					for (final VideoModel videoModel : data) {
						videoModel.fixApostrophe();
					}
				}
				bus.post(new VideoResponse(response.body(), videoType, response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<VideoModel>> call, Throwable throwable) {
				bus.post(new VideoResponse(throwable, videoType));
			}
		});
	}

	/**
	 * Delegates with DEFAULT_PAGE_SIZE_GALLERY_ALBUM_TEASER.
	 */
	public void requestGalleryAlbumTeasers(String categoryRef, int pageNumber) {
		requestGalleryAlbumTeasers(categoryRef, pageNumber, DEFAULT_PAGE_SIZE_GALLERY_ALBUM_TEASER);
	}

	/**
	 * Posts the teaser list after fixApostrophe, with no context from the request in the event.
	 */
	public void requestGalleryAlbumTeasers(String categoryRef, int pageNumber, int pageSize) {
		Call<List<GalleryAlbumTeaserModel>> galleryAlbumTeasersRequest = apiService.getGalleryAlbumTeasers(categoryRef, pageNumber,
				pageSize);
		galleryAlbumTeasersRequest.enqueue(new Callback<List<GalleryAlbumTeaserModel>>() {
			@Override
			public void onResponse(Call<List<GalleryAlbumTeaserModel>> call, Response<List<GalleryAlbumTeaserModel>> response) {
				List<GalleryAlbumTeaserModel> data = response.body();
				if (data != null) {
					for (final GalleryAlbumTeaserModel galleryAlbumTeaserModel : data) {
						galleryAlbumTeaserModel.fixApostrophe();
					}
				}
				bus.post(new GalleryAlbumTeaserResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<GalleryAlbumTeaserModel>> call, Throwable throwable) {
				bus.post(new GalleryAlbumTeaserResponse(throwable));
			}
		});
	}

	/**
	 * Fetches one album with DEFAULT_REMOVE_HTML and posts it with its media reordered.
	 */
	public void requestGalleryAlbumDetail(int galleryAlbumRef) {
		Call<GalleryAlbumDetailModel> galleryAlbumDetailsRequest = apiService.getGalleryAlbumDetails(galleryAlbumRef, DEFAULT_REMOVE_HTML);
		galleryAlbumDetailsRequest.enqueue(new Callback<GalleryAlbumDetailModel>() {
			@Override
			public void onResponse(Call<GalleryAlbumDetailModel> call, Response<GalleryAlbumDetailModel> response) {
				GalleryAlbumDetailModel data = response.body();
				// fixApostrophe and the sort run only for a successful call with a body.
				if (data != null && response.isSuccessful()) {
					data.fixApostrophe();
					// Sorts the media list in place by ascending sortOrder, so orders 3, 1, 2
					// become 1, 2, 3. Collections.sort is stable, so media that share a sortOrder
					// keep the order the server sent.
					Collections.sort(data.getMedias(), new Comparator<GalleryAlbumDetailModel.MediaModel>() {
						@Override
						public int compare(GalleryAlbumDetailModel.MediaModel lhs, GalleryAlbumDetailModel.MediaModel rhs) {
							return lhs.getSortOrder() - rhs.getSortOrder();
						}
					});

				}
				// The local data reference is posted, which is null whenever Retrofit returned no
				// body.
				bus.post(new GalleryAlbumDetailResponse(data, response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<GalleryAlbumDetailModel> call, Throwable throwable) {
				bus.post(new GalleryAlbumDetailResponse(throwable));
			}
		});
	}

	/**
	 * Delegates with DEFAULT_PAGE_SIZE_PROGRAMME_CASTS.
	 */
	public void requestProgrammeCasts(String programmeRef, int pageNumber) {
		requestProgrammeCasts(programmeRef, pageNumber, DEFAULT_PAGE_SIZE_PROGRAMME_CASTS);
	}

	/**
	 * Posts the cast list after fixApostrophe, with no context from the request in the event.
	 */
	public void requestProgrammeCasts(String programmeRef, int pageNumber, int pageSize) {
		Call<List<ProgrammeCastModel>> galleryAlbumTeasersRequest = apiService.getProgrammeCasts(programmeRef, pageNumber, pageSize);
		galleryAlbumTeasersRequest.enqueue(new Callback<List<ProgrammeCastModel>>() {
			@Override
			public void onResponse(Call<List<ProgrammeCastModel>> call, Response<List<ProgrammeCastModel>> response) {
				List<ProgrammeCastModel> data = response.body();
				if (data != null) {
					for (final ProgrammeCastModel progaramCastModel : data) {
						progaramCastModel.fixApostrophe();
					}
				}
				bus.post(new ProgrammeCastsResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<ProgrammeCastModel>> call, Throwable throwable) {
				bus.post(new ProgrammeCastsResponse(throwable));
			}
		});
	}

	/**
	 * Fetches the news for a category given by the caller as a wrapped envelope and unwraps it to
	 * the inner article list before posting.
	 */
	public void requestNewsArticles2(String categoryRef) {
		Call<NewsArticleModelResponse> newsRequest = apiService.getHaberler(categoryRef);
		newsRequest.enqueue(new Callback<NewsArticleModelResponse>() {
			@Override
			public void onResponse(Call<NewsArticleModelResponse> call, Response<NewsArticleModelResponse> response) {
				// A successful response posts the data. A non-success code posts a null list with
				// the status, and onFailure posts the throwable.
				if(response.isSuccessful()){
					// The article list sits three levels down in the envelope: data, then
					// newsList, then response.
					ArrayList<NewsArticleModel> data = response.body().getData().getNewsList().getResponse();
					// Debug log of the list size, which is 0 when the list is absent.
					Log.d("<*>DK","size : " + (data != null ? data.size() : 0));
					if (data != null) {
						for (final NewsArticleModel newsArticleModel : data) {
							newsArticleModel.fixApostrophe();
						}
					}
					// Posted even when the inner list is null, so an envelope with no articles
					// still arrives as a successful response with null data.
					bus.post(new NewsArticlesResponse(data, response.code(), response.isSuccessful()));
				} else {
					bus.post(new NewsArticlesResponse(null, response.code(), false));
				}
			}
			@Override
			public void onFailure(Call<NewsArticleModelResponse> call, Throwable throwable) {
				bus.post(new NewsArticlesResponse(throwable));
			}
		});
	}

	/**
	 * Starts at page 0 with the default page size.
	 */
	public void requestNewsArticles() {
		requestNewsArticles(0, DEFAULT_PAGE_SIZE_NEWS_ARTICLES);
	}

	public void requestNewsArticles(int pageNumber) {
		requestNewsArticles(pageNumber, DEFAULT_PAGE_SIZE_NEWS_ARTICLES);
	}

	/**
	 * Every page comes from DEFAULT_CATEGORY_REF_NEWS_ARTICLES; only the page number and size
	 * vary.
	 */
	public void requestNewsArticles(int pageNumber, int pageSize) {
		Call<List<NewsArticleModel>> newsRequest = apiService.getNewsArticles(DEFAULT_CATEGORY_REF_NEWS_ARTICLES, pageNumber, pageSize);
		newsRequest.enqueue(new Callback<List<NewsArticleModel>>() {
			@Override
			public void onResponse(Call<List<NewsArticleModel>> call, Response<List<NewsArticleModel>> response) {
				List<NewsArticleModel> data = response.body();
				if (data != null) {
					for (final NewsArticleModel newsArticleModel : data) {
						newsArticleModel.fixApostrophe();
					}
				}
				bus.post(new NewsArticlesResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<NewsArticleModel>> call, Throwable throwable) {
				bus.post(new NewsArticlesResponse(throwable));
			}
		});
	}

	/**
	 * Callers pass a zero-based day, so day 0 is sent as 1 and day 6 as 7.
	 */
	public void requestTVGuide(int day) {
		// The API counts days from one
		Call<List<TVGuideModel>> tvGuideRequest = apiService.getTVGuide(day + 1);
		tvGuideRequest.enqueue(new Callback<List<TVGuideModel>>() {
			@Override
			public void onResponse(Call<List<TVGuideModel>> call, Response<List<TVGuideModel>> response) {

				List<TVGuideModel> data = response.body();
				if (data != null) {
					for (final TVGuideModel newsArticleModel : data) {
						newsArticleModel.fixApostrophe();
					}
				}
				bus.post(new TVGuideResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<List<TVGuideModel>> call, Throwable throwable) {
				bus.post(new TVGuideResponse(throwable));
			}
		});
	}

	/**
	 * Fetches a single article addressed by the caller's URL and runs fixApostrophe on it when a
	 * body is present.
	 */
	public void requestNewsArticleWithUrl(String url) {
		Call<NewsArticleModel> mNewsArticleRequest = apiService.getNewsArticleWithUrl(url);
		mNewsArticleRequest.enqueue(new Callback<NewsArticleModel>() {
			@Override
			public void onResponse(Call<NewsArticleModel> call, Response<NewsArticleModel> response) {
				if (response.body() != null) response.body().fixApostrophe();
				bus.post(new NewsArticleWithUrlResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<NewsArticleModel> call, Throwable throwable) {
				bus.post(new NewsArticleWithUrlResponse(throwable));
			}
		});
	}

	/**
	 * Same pattern as requestNewsArticleWithUrl, but for a gallery album. Unlike
	 * requestGalleryAlbumDetail, the media list is not sorted here.
	 */
	public void requestGalleryAlbumDetailWithUrl(String url) {
		Call<GalleryAlbumDetailModel> mGalleryDetailWithUrlRequest = apiService.getGalleryAlbumDetailWithUrl(url);
		mGalleryDetailWithUrlRequest.enqueue(new Callback<GalleryAlbumDetailModel>() {
			@Override
			public void onResponse(Call<GalleryAlbumDetailModel> call, Response<GalleryAlbumDetailModel> response) {
				if (response.body() != null) response.body().fixApostrophe();
				bus.post(new GalleryAlbumDetailWithUrlResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<GalleryAlbumDetailModel> call, Throwable throwable) {
				bus.post(new GalleryAlbumDetailWithUrlResponse(throwable));
			}
		});
	}

	/**
	 * Same pattern as requestNewsArticleWithUrl, but for a video model.
	 */
	public void requestVideoWithUrl(String url) {
		Call<VideoWithUrlModel> mVideoWithUrlRequest = apiService.getVideoWithUrl(url);
		mVideoWithUrlRequest.enqueue(new Callback<VideoWithUrlModel>() {
			@Override
			public void onResponse(Call<VideoWithUrlModel> call, Response<VideoWithUrlModel> response) {
				if (response.body() != null) response.body().fixApostrophe();
				bus.post(new VideoWithUrlResponse(response.body(), response.code(), response.isSuccessful()));
			}
			@Override
			public void onFailure(Call<VideoWithUrlModel> call, Throwable throwable) {
				bus.post(new VideoWithUrlResponse(throwable));
			}
		});
	}

	/**
	 * Queries token info for token_info_url and posts the result together with every argument
	 * passed in. Subscribers get the stream parameters back alongside the token info without
	 * keeping their own copy.
	 */
	public void requestTokenInfo(final String originUrl, final AdsUtils.StreamType streamType, final String categoryID, final String token_info_url, final String preRollTag) {
		Call<TokenInfoModel> tokenInfoRequest = apiService.getTokenInfo("https://videomobiltoken.mediagroup.example/Token/Info/", "atv", token_info_url);
		tokenInfoRequest.enqueue(new Callback<TokenInfoModel>() {
			@Override
			public void onResponse(Call<TokenInfoModel> call, Response<TokenInfoModel> response) {
				bus.post(new TokenInfoResponse(originUrl, streamType, categoryID, token_info_url, response.body(), response.code(), response.isSuccessful(), preRollTag));
			}

			@Override
			public void onFailure(Call<TokenInfoModel> call, Throwable throwable) {
				// The failure event carries none of the stream arguments, so a subscriber cannot
				// tell from it which stream failed.
				bus.post(new TokenInfoResponse(throwable));
			}
		});
	}
	
	/**
	 * Requests a token for token_info_url using accessToken and echoes stream type, category and
	 * pre-roll tag into the event; originUrl is not part of this call.
	 */
	public void requestToocastToken(final AdsUtils.StreamType streamType, final String categoryID, final String token_info_url, final String accessToken, final String preRollTag) {
		Call<ToocastTokenModel> toocastTokenRequest = apiService.getToocastToken("https://videomobiltoken.mediagroup.example/Token/CreateToocastToken/", token_info_url, accessToken);
		toocastTokenRequest.enqueue(new Callback<ToocastTokenModel>() {
			@Override
			public void onResponse(Call<ToocastTokenModel> call, Response<ToocastTokenModel> response) {
				bus.post(new ToocastTokenResponse(streamType, categoryID, response.body(), response.code(), response.isSuccessful(), preRollTag));
			}

			@Override
			public void onFailure(Call<ToocastTokenModel> call, Throwable throwable) {
				bus.post(new ToocastTokenResponse(throwable));
			}
		});
	}

	/**
	 * Prefixes the access token with the Bearer scheme, so "abc" is sent as "Bearer abc".
	 */
	public void requestTokenForVideo(String accessToken, String hlsID, final AdsUtils.StreamType streamType, final String categoryID) {
		String authToken = "Bearer " + accessToken;
		Call<TokenModel> tokenForVideoRequest = apiService.getTokenUrl(authToken, hlsID);
		tokenForVideoRequest.enqueue(new Callback<TokenModel>() {
			@Override
			public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
				// On success, the event takes its code from the body's meta status and its success
				// flag from the body's data rather than from the HTTP status.
				if (response.isSuccessful()) {
					int code = response.body().getMeta().getStatus_code();
					String url = response.body().getData().getUrl();
					boolean isSuccess = response.body().getData().isSuccess();
					bus.post(new TokenResponse(url, streamType, categoryID, response.body(), code, isSuccess));
				} else {
					// Non-2xx responses and network failures post the same placeholder: empty url
					// and category, null stream type and body, code 0, success false. Subscribers
					// should check the success flag before using any other field.
					bus.post(new TokenResponse("", null,"",null,0,false));
				}
			}
			@Override
			public void onFailure(Call<TokenModel> call, Throwable throwable) {
				bus.post(new TokenResponse("", null,"",null,0,false));
			}
		});
	}
	
	/**
	 * Success is judged only by the HTTP status; the body is posted as it is, along with the
	 * echoed origin, category and stream type.
	 */
	public void requestForBearerToken(String urlPath, String mediaAccessToken, String tokenInfoUrl, final String originUrl, final String categoryID, final AdsUtils.StreamType streamType) {
		Call<TokenBearer> bearerTokenRequest = apiService.getBearerToken(urlPath, mediaAccessToken, tokenInfoUrl);
		bearerTokenRequest.enqueue(new Callback<TokenBearer>() {
			@Override
			public void onResponse(Call<TokenBearer> call, Response<TokenBearer> response) {
				if (response.isSuccessful()) {
					bus.post(new TokenResponseBearer(true, response.body(), originUrl, categoryID, streamType));
				} else {
					// Same placeholder as onFailure, so a subscriber cannot tell an error status
					// from a network failure.
					bus.post(new TokenResponseBearer(false, null, "", "", null));
				}
			}

			@Override
			public void onFailure(Call<TokenBearer> call, Throwable throwable) {
				bus.post(new TokenResponseBearer(false, null, "", "", null));
			}
		});
	}

	/**
	 * Reports a like for refID and itemType. The device value is TABLET or PHONE depending on
	 * ATVApp.isTablet, and each is sent in its toString form.
	 */
	public void requestLikeClicked(String refID, final LikeClickedModel.ItemType itemType) {
		Call<LikeClickedModel> likeClickedRequest = apiService.getLikeClicked("https://like.mediagroup.example/insert", 1, "Android_Atv_V2", refID, itemType.toString(), ATVApp.isTablet() ? LikeClickedModel.Device.TABLET.toString() : LikeClickedModel.Device.PHONE.toString());
		likeClickedRequest.enqueue(new Callback<LikeClickedModel>() {
			@Override
			public void onResponse(Call<LikeClickedModel> call, Response<LikeClickedModel> response) {
				bus.post(new LikeClickedResponse(response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<LikeClickedModel> call, Throwable throwable) {
				bus.post(new LikeClickedResponse(throwable));
			}
		});
	}

	/**
	 * Registers the stored push token together with the package name and Android ID. The outcome
	 * is only logged, and no bus event is posted.
	 */
	public void requestRegisterDevice() {
		Utils.atvLog("GCM REGISTER DEVICE");
		// Without a token there is nothing to send, so the method returns before building any
		// request; the other three push methods use the same guard.
		if (Utils.isNullOrEmpty(ATVApp.getToken())) {
			Utils.atvLog("requestRegisterDevice : GCM token is empty! NOT SENDING");
			return;
		}
		Call<String> registerDeviceRequest = apiService.getRegisterDevice("https://apns.mediagroup.example/registerDeviceAPNS/", ATVApp.getToken(), ATVApp.getInstance().getPackageName(), ATVApp.getAndroidId(), false);
		registerDeviceRequest.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Utils.atvLog("RegisterDevice onResponse is success : " + response.isSuccessful() + " || Response : " + response.body());
			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {
				Utils.atvLog("RegisterDevice failure : " + throwable.getMessage());
			}
		});
	}

	/**
	 * Reports that the push identified by pushId was opened, using the same token guard; the
	 * outcome is only logged.
	 */
	public void requestPushOpened(String pushId) {
		Utils.atvLog("GCM PUSH OPENED : " + pushId);
		if (Utils.isNullOrEmpty(ATVApp.getToken())) {
			Utils.atvLog("requestPushOpened : GCM token is empty! NOT SENDING");
			return;
		}
		Call<String> pushOpenedRequest = apiService.getPushOpened("https://apns.mediagroup.example/pushOpened/", ATVApp.getToken(), ATVApp.getInstance().getPackageName(), ATVApp.getAndroidId(), false, pushId);
		pushOpenedRequest.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Utils.atvLog("PushOpened onResponse is success : " + response.isSuccessful() + " || response : " + response.body());
			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {
				Utils.atvLog("PushOpened failure : " + throwable.getMessage());
			}
		});
	}

	/**
	 * Unlike the register and opened calls, this posts a PushTopicSubscriptionResponse on both
	 * success and failure. Its first argument is true in both cases, marking it as a subscribe.
	 */
	public void requestPushTopicSubscribe(String topicName) {
		Utils.atvLog("GCM PUSH SUBSCRIBE : " + topicName);
		if (Utils.isNullOrEmpty(ATVApp.getToken())) {
			Utils.atvLog("requestPushTopicSubscribe : GCM token is empty! NOT SENDING");
			return;
		}
		Call<String> pushTopicSubscribeRequest = apiService.getPushTopicSubscribe("https://apns.mediagroup.example/pushTopicSubscribe/", ATVApp.getToken(), ATVApp.getInstance().getPackageName(), ATVApp.getAndroidId(), false, topicName);
		pushTopicSubscribeRequest.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Utils.atvLog("PushTopicSubscribe onResponse is success : " + response.isSuccessful() + " || response : " + response.body());
				// The body and status are posted unchanged; a non-2xx reply arrives here, not in
				// onFailure, with isSuccessful false.
				bus.post(new PushTopicSubscriptionResponse(true, response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {
				Utils.atvLog("PushTopicSubscribe failure : " + throwable.getMessage());
				bus.post(new PushTopicSubscriptionResponse(true, throwable));
			}
		});
	}

	/**
	 * Mirrors requestPushTopicSubscribe but posts false as the first event argument, so one
	 * subscriber can tell unsubscribe results from subscribe results.
	 */
	public void requestPushTopicUnsubscribe(String topicName) {
		Utils.atvLog("GCM PUSH UNSUBSCRIBE : " + topicName);
		if (Utils.isNullOrEmpty(ATVApp.getToken())) {
			Utils.atvLog("requestPushTopicUnsubscribe : GCM token is empty! NOT SENDING");
			return;
		}
		Call<String> pushTopicUnsubscribeRequest = apiService.getPushTopicUnsubscribe("https://apns.mediagroup.example/pushTopicUnsubscribe/", ATVApp.getToken(), ATVApp.getInstance().getPackageName(),
				ATVApp.getAndroidId(), false, topicName);
		pushTopicUnsubscribeRequest.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Utils.atvLog("PushTopicUnsubscribe onResponse is success : " + response.isSuccessful() + " || response : " + response.body());
				bus.post(new PushTopicSubscriptionResponse(false, response.body(), response.code(), response.isSuccessful()));
			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {
				Utils.atvLog("PushTopicUnsubscribe failure : " + throwable.getMessage());
				// As with subscribe, the failure event carries only the throwable and the
				// direction flag, not the topic name.
				bus.post(new PushTopicSubscriptionResponse(false, throwable));
			}
		});

	}
}
