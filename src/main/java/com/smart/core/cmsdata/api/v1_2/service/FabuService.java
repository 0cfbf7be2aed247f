/*
 * Declares the publisher endpoints: publisher lists with paging and search, registration as a
 * publisher, a check call, a user's own publish list, news detail, and publishing or cancelling an
 * item. The three writes are form-encoded POSTs with String fields and reply with BaseInfo. The
 * reads send their maps as query parameters.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.IPublishInfo;
import com.smart.core.cmsdata.model.v1_2.MyFabuList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.PublisherList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FabuService {
    @GET("subsys/fabu/checkipublish")
    Observable<IPublishInfo> checkipublish(@QueryMap HashMap<String, Object> params);

    /**
     * NewsDetailInfo here is the v1_2 class, not the v1_1 one used by the lminfo and xwm detail
     * calls, and this method takes any Map.
     */
    @GET("subsys/fabu/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap Map<String, Object> params);

    @GET("subsys/fabu/getpublishlist")
    Observable<PublisherList> getpublishlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/fabu/getpublishlistmore")
    Observable<PublisherList> getpublishlistmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/fabu/getuserpublishlist")
    Observable<MyFabuList> getuserpublishlist(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/fabu/regpublishuser")
    Observable<BaseInfo> regpublishuser(@FieldMap Map<String, String> params);

    /**
     * Search results parse into PublisherList, like both list pages.
     */
    @GET("subsys/fabu/searchpublishlist")
    Observable<PublisherList> searchpublishlist(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/fabu/usercacelpublish")
    Observable<BaseInfo> usercacelpublish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/fabu/userpublishinfo")
    Observable<BaseInfo> userpublishinfo(@FieldMap Map<String, String> params);
}
