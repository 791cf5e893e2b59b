package tr.welvonor.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import tr.welvonor.model.TicketResponse;

public interface ATVTicketApi {

    String BASE_URL ="https://securevideotoken.tmgrup.com.tr/webtv/";

    /**
     * These fixed Origin and Referer headers go with every ticket request. The url query is the
     * item's video URL.
     */
    @Headers({"Origin: http://www.atv.com.tr", "Referer: http://melrino.atv.com.tr"})
    @GET("secure")
    Call<TicketResponse> CreateTicket(@Query("url") String url);
    
}
