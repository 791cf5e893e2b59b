package brivotor.general.apps.ui.widget.GdprDialog;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface RestInterface {

    /**
     * The consent configuration with the given id, e.g. config/168.
     */
    @GET("config/{id}")
    Call<GdprModel> getCurrentData(@Path("id") String apiPath);

    @GET
    Call<UserCountry> getCountryCode(@Url String url);

    /**
     * The privacy policy page, read by PrivacyPolicyData.
     */
    @GET
    Call<JsonObject> getPrivacyPolicy(@Url String url);
}
