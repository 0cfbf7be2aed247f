/*
 * Two startup reads by GET query: getversion parses into AppVersion and getotherinterface into
 * AllUrl. Both emit on subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_2.AllUrl;
import com.smart.core.cmsdata.model.v1_2.AppVersion;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StartImgService {
    @GET("subsys/startimg/getotherinterface")
    Observable<AllUrl> getotherinterface(@QueryMap HashMap<String, Object> params);

    @GET("subsys/startimg/getversion")
    Observable<AppVersion> getversion(@QueryMap HashMap<String, Object> params);
}
