/*
 * Declares the column-information endpoints: column and sub-column lists, news and side-item
 * details, paged comments, likes, favorites, views, specials, hot searches, search and replies.
 * List reads come in pairs, a first call and a ...more call for later pages. GETs send the
 * caller's map as query parameters and POSTs send it as form fields; each call runs when its
 * Observable is subscribed. Some methods type their parameter map as HashMap and others as Map, so
 * a caller holding a plain Map can only use the latter.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_2.SpecialInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LminfolistService {
    /**
     * News and side items have parallel comment, like, favorite, comment-list and view endpoints.
     * The side ones use the side paths with the same reply types, except for the view and
     * user-info calls.
     */
    @FormUrlEncoded
    @POST("subsys/lminfo/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/lminfo/commentside")
    Observable<BaseInfo> commentside(@FieldMap Map<String, String> params);

    @GET("subsys/lminfo/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/diggcommentreply")
    Observable<BaseInfo> diggcommentreply(@QueryMap Map<String, Object> params);

    @GET("subsys/lminfo/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/diggside")
    Observable<BaseInfo> diggside(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/favoriteside")
    Observable<BaseInfo> favoriteside(@QueryMap HashMap<String, Object> params);

    /**
     * The first page parses into SubjectInfo but later pages parse into NewsInfoList, so the two
     * replies need separate handling.
     */
    @GET("subsys/lminfo/getallspecialinfolist")
    Observable<SubjectInfo> getallspecialinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getallspecialinfomore")
    Observable<NewsInfoList> getallspecialinfomore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getcolinfolist")
    Observable<LmInforList> getcolinfoList(@QueryMap Map<String, Object> params);

    @GET("subsys/lminfo/getdetail")
    Observable<LifeDetail> getdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap Map<String, Object> params);

    @GET("subsys/lminfo/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap Map<String, Object> params);

    @GET("subsys/lminfo/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getnewsmorelist")
    Observable<NewsInfoList> getNewsMoreList(@QueryMap Map<String, Object> params);

    /**
     * Written fully qualified because Digginfo is imported from the v1_1 model package. This call
     * parses into the v1_2 class, while getsideuserinfo parses into the v1_1 one.
     */
    @GET("subsys/lminfo/getnewsuserinfo")
    Observable<com.smart.core.cmsdata.model.v1_2.Digginfo> getnewsuserinfo(@QueryMap Map<String, Object> params);

    @GET("subsys/lminfo/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap Map<String, Object> params);

    @GET("subsys/lminfo/getsidecomment")
    Observable<CommentList> getsidecomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getsidecommentmore")
    Observable<CommentList> getsidecommentmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getsideuserinfo")
    Observable<Digginfo> getsideuserinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getspecialinfolist")
    Observable<SpecialInfo> getspecialinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getspecialinfotypelist")
    Observable<NewsInfoList> getspecialinfotypelist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getspecialinfotypemore")
    Observable<NewsInfoList> getspecialinfotypemore(@QueryMap HashMap<String, Object> params);

    /**
     * getspeciallist returns SubjectContent, getspecialinfolist returns SpecialInfo, and the
     * special type list and its more page return NewsInfoList.
     */
    @GET("subsys/lminfo/getspeciallist")
    Observable<SubjectContent> getspeciallist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap HashMap<String, Object> params);

    /**
     * Form fields take Object values here, each sent as its toString(); Retrofit rejects a null
     * value.
     */
    @FormUrlEncoded
    @POST("subsys/lminfo/replycomment")
    Observable<BaseInfo> replycomment(@FieldMap Map<String, Object> params);

    /**
     * Search follows the same first-page and more pairing, and both calls return NewsInfoList.
     */
    @GET("subsys/lminfo/searchinfolist")
    Observable<NewsInfoList> searchinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/searchinfomore")
    Observable<NewsInfoList> searchinfomore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/viewnews")
    Observable<Viewnews> viewnews(@QueryMap HashMap<String, Object> params);

    @GET("subsys/lminfo/viewside")
    Observable<BaseInfo> viewside(@QueryMap HashMap<String, Object> params);
}
