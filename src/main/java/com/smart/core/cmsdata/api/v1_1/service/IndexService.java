/*
 * Read-only index endpoints: a column list, column counts, an index list with a follow-on page,
 * and a multi list. Each sends the caller's map as query parameters and emits the parsed model on
 * subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IndexService {
    @GET("subsys/index/getcollist")
    Observable<ColInfoList> getcolList(@QueryMap HashMap<String, Object> params);

    @GET("subsys/index/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(@QueryMap HashMap<String, Object> params);

    /**
     * Parses into NewsInfoList, not the IndexInfo of getinexList, so later pages arrive as a
     * different type from the first.
     */
    @GET("subsys/index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/index/getinexlist")
    Observable<IndexInfo> getinexList(@QueryMap HashMap<String, Object> params);

    @GET("subsys/index/getmultilist")
    Observable<BianMingData> getmultilist(@QueryMap HashMap<String, Object> params);
}
