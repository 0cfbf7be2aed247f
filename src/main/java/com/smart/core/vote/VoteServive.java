/*
 * Retrofit interface for the vote subsystem. Its GET calls fetch a vote's detail, one item's
 * detail, further items, and the ranking with its next pages, each taking its parameters as a
 * query map. A form-encoded POST casts a vote. Each call returns an Observable of the parsed
 * reply.
 */
package com.smart.core.vote;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VoteServive {
    @GET("subsys/vote/getvotedetail")
    Observable<VoteData> getvotedetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/vote/getvoteitemdetail")
    Observable<VoteItem> getvoteitemdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/vote/getvoteitemmore")
    Observable<VoteMoreData> getvoteitemmore(@QueryMap HashMap<String, Object> params);

    /**
     * The ranking and its next pages use the same reply type as getvoteitemmore.
     */
    @GET("subsys/vote/getvoterank")
    Observable<VoteMoreData> getvoterank(@QueryMap HashMap<String, Object> params);

    @GET("subsys/vote/getvoterankmore")
    Observable<VoteMoreData> getvoterankmore(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/vote/uservote")
    Observable<VoteBak> uservote(@FieldMap HashMap<String, Object> params);

    // Retrofit refuses a wildcard map; VoteDetailActivity sends a String map.
    @FormUrlEncoded
    @POST("subsys/vote/uservote")
    Observable<VoteBak> uservote(@FieldMap Map<String, String> params);
}
