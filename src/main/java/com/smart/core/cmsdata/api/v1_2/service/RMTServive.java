/*
 * Declares two Retrofit GET calls under subsys/rmt. Each call sends its map as query parameters
 * and emits the decoded body through an RxJava Observable once subscribed.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.RMTList;
import com.smart.core.cmsdata.model.v1_1.SystemList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RMTServive {
    @GET("subsys/rmt/getrmtclasslist")
    Observable<RMTList> getrmtclasslist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/rmt/getsystemlist")
    Observable<SystemList> getsystemlist(@QueryMap HashMap<String, Object> params);
}
