/*
 * Retrofit interface for the new-year event calls. Each method maps to one path under
 * subsys/newyear, relative to the Retrofit base URL, and returns an RxJava Observable that
 * performs the call when subscribed and emits the decoded body. Reads are GETs whose map becomes
 * the query string; writes are form-encoded POSTs whose map becomes the body. Callers such as
 * MyUploadVideoActivity and RedEnvelopeActivity fill the map with uuid, sid and an id before
 * calling.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.QAsystem2.QuestionResult2;
import com.smart.core.QAsystem2.CdmDetails;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NewYearsubjectService {
    @GET("subsys/newyear/checkusesignup")
    Observable<IsSignUp> checkusesignup(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/newyear/commentac")
    Observable<BaseInfo> commentac(@FieldMap Map<String, String> params);

    @GET("subsys/newyear/diggmatch")
    Observable<VideoDigg> diggmatch(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getacinfolistmore")
    Observable<ShortVideoinfolist> getacinfolistmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getcomment")
    Observable<CommentList> getcomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getcommentmore")
    Observable<CommentList> getcommentmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getindexinfo")
    Observable<NewYearIndex> getindexinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getltlist")
    Observable<MySubjectList> getltlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getmypaperlist")
    Observable<MyRedEnvelopeList> getmypaperlist(@QueryMap HashMap<String, Object> params);

    /**
     * The Java name differs in case from the path; only the path string decides the URL.
     */
    @GET("subsys/newyear/gettopicaddress")
    Observable<AddressInfo> getTopicAddress(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getusercdmdetails")
    Observable<CdmDetails> getusercdmdetails(@QueryMap HashMap<String, Object> params);

    /**
     * Unlike the String-map POSTs, this one takes Object values, each sent in its string form.
     */
    @FormUrlEncoded
    @POST("subsys/newyear/grabpaper")
    Observable<GrabpaperInfo> grabpaper(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/newyear/publish")
    Observable<BaseInfo> publish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/newyear/settopicaddress")
    Observable<BaseInfo> setTopicAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/newyear/usersignup")
    Observable<BaseInfo> usersignup(@FieldMap Map<String, String> params);

    @GET("subsys/newyear/view")
    Observable<BaseInfo> view(@QueryMap HashMap<String, Object> params);

    /**
     * getacinfolist, getacinfolistmore and getmyacinfolist all decode into ShortVideoinfolist;
     * MyUploadVideoActivity calls the last one with either id or acid in the map.
     */
    @GET("subsys/newyear/getacinfolist")
    Observable<ShortVideoinfolist> getacinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getacrule")
    Observable<VideoYearRule> getacrule(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getmyacinfolist")
    Observable<ShortVideoinfolist> getmyacinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getmygoodslist")
    Observable<MyGoodsList> getmygoodslist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newyear/getmyhappybeanlist")
    Observable<MyHappinessBeanList> getmyhappybeanlist(@QueryMap HashMap<String, Object> params);

    /**
     * QuestionResultActivity calls this with the answer id under aswerid and the riddle id under
     * qid.
     */
    @GET("subsys/newyear/getonecdmanswerdetail")
    Observable<QuestionResult2> getonecdmanswerdetail(@QueryMap HashMap<String, Object> params);

    /**
     * RedEnvelopeActivity calls this with the event id under id.
     */
    @GET("subsys/newyear/getpaperlist")
    Observable<RedEnvelopeList> getpaperlist(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/newyear/grabgoods")
    Observable<GoodsInfo> grabgoods(@FieldMap HashMap<String, Object> params);
}
