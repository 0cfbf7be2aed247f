/*
 * Declares the help endpoints: a class list, paged info lists, followed items with paging, detail,
 * following and publishing. Both list pairs parse into ProblemList. Only publishhelp is a POST;
 * the rest send their maps as query strings.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MyHelpService {
    /**
     * Following is a GET, so its parameters appear in the URL, and the reply is only a BaseInfo
     * status.
     */
    @GET("subsys/help/followhelp")
    Observable<BaseInfo> followhelp(@QueryMap HashMap<String, Object> params);

    @GET("subsys/help/getclasslist")
    Observable<ProblemClassList> getclasslist(@QueryMap Map<String, Object> params);

    @GET("subsys/help/getdetail")
    Observable<Problemdetail> getdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/help/gethelpfollows")
    Observable<ProblemList> gethelpfollows(@QueryMap HashMap<String, Object> params);

    @GET("subsys/help/gethelpfollowsmore")
    Observable<ProblemList> gethelpfollowsmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/help/gethelpinfolist")
    Observable<ProblemList> gethelpinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/help/gethelpinfomore")
    Observable<ProblemList> gethelpinfomore(@QueryMap HashMap<String, Object> params);

    /**
     * Form fields are String-only, so the caller converts every value before building the map.
     */
    @FormUrlEncoded
    @POST("subsys/help/publishhelp")
    Observable<BaseInfo> publishhelp(@FieldMap Map<String, String> params);
}
