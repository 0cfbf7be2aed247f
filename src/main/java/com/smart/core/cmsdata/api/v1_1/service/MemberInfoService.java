/*
 * Declares the member account endpoints: account cancellation, two profile updates, and four
 * personal lists of comments, likes, history and favorites. Each list has get, more, delete and
 * clear calls. Reads are GETs with query maps, and every change is a form-encoded POST. All lists
 * parse into the same CollectList model, and all changes reply with BaseInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberInfoService {
    /**
     * Cancellation posts the caller's fields as a form; Retrofit throws on a null key or value
     * before anything is sent.
     */
    @FormUrlEncoded
    @POST("subsys/member/cancellation")
    Observable<BaseInfo> cancellation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/clearcomment")
    Observable<BaseInfo> clearcomment(@FieldMap HashMap<String, Object> params);

    /**
     * deletecomment and deletecommentreply take any Map, while cancellation aside, the clear calls
     * and the other delete calls require a HashMap.
     */
    @FormUrlEncoded
    @POST("subsys/member/deletecomment")
    Observable<BaseInfo> deletecomment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/deletecommentreply")
    Observable<BaseInfo> deletecommentreply(@FieldMap Map<String, Object> params);

    @GET("subsys/member/getmycomment")
    Observable<CollectList> getmycomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/member/getmycommentmore")
    Observable<CollectList> getmycommentmore(@QueryMap HashMap<String, Object> params);

    /**
     * Update and UpdateInfo go to different paths and take String-only fields, so the caller
     * converts every value first.
     */
    @FormUrlEncoded
    @POST("subsys/member/update")
    Observable<BaseInfo> Update(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/member/updateinfo")
    Observable<BaseInfo> UpdateInfo(@FieldMap Map<String, String> params);

    /**
     * Likes repeat the comment pattern: a first page, a more page, then a single delete and a
     * clear.
     */
    @GET("subsys/member/getmydigg")
    Observable<CollectList> getmydigg(@QueryMap HashMap<String, Object> params);

    @GET("subsys/member/getmydiggmore")
    Observable<CollectList> getmydiggmore(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/deletedigg")
    Observable<BaseInfo> deletedigg(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/cleardigg")
    Observable<BaseInfo> cleardigg(@FieldMap HashMap<String, Object> params);

    @GET("subsys/member/getmyhistory")
    Observable<CollectList> getmyhistory(@QueryMap HashMap<String, Object> params);

    @GET("subsys/member/getmyhistorymore")
    Observable<CollectList> getmyhistorymore(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/deletehistory")
    Observable<BaseInfo> deletehistory(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/clearhistory")
    Observable<BaseInfo> clearhistory(@FieldMap HashMap<String, Object> params);

    @GET("subsys/member/getmyfavorite")
    Observable<CollectList> getmyfavorite(@QueryMap HashMap<String, Object> params);

    @GET("subsys/member/getmyfavoritemore")
    Observable<CollectList> getmyfavoritemore(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/deletefavorite")
    Observable<BaseInfo> deletefavorite(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/member/clearfavorite")
    Observable<BaseInfo> clearfavorite(@FieldMap HashMap<String, Object> params);
}
