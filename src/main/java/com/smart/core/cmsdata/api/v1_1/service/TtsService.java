/*
 * A single GET, getisopenvc, sends the caller's map as query parameters and parses the reply into
 * Openvc.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Openvc;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TtsService {
    @GET("subsys/tts/getisopenvc")
    Observable<Openvc> getisopenvc(@QueryMap HashMap<String, Object> params);
}
