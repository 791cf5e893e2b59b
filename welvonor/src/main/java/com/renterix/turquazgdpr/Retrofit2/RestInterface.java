/*
 * Retrofit service for the two consent calls. The config is fetched by id relative to the base
 * URL, and the country lookup at a URL given per call.
 */
package com.renterix.turquazgdpr.Retrofit2;

import com.renterix.turquazgdpr.Model.GdprModel.GdprModel;
import com.renterix.turquazgdpr.Model.UserCountry;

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
}
