/*
 * Declares the xwm endpoints in four groups. News covers column lists, details, related items,
 * comments, likes, favorites and user info. Wishes cover send, paged list, detail, provide and
 * finish. Services cover types, request, a paged list of my services, detail, finish and evaluate.
 * Volunteers cover a registration check, registration, and monthly and yearly time lists. Several
 * models come from the xwmcenter package, not the shared model package. GETs put the caller's map
 * in the query string, POSTs send it as form fields, and each call runs when its Observable is
 * subscribed.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.xwmcenter.DesireDetail;
import com.smart.core.xwmcenter.DesireList;
import com.smart.core.xwmcenter.UserLoveList;
import com.smart.core.xwmcenter.VuserDetali;
import com.smart.core.xwmcenter.XWMLmInforList;
import com.smart.core.xwmcenter.XWMNewsInforList;
import com.smart.core.xwmcenter.XWMOrderDetail;
import com.smart.core.xwmcenter.XWMServicetype;
import com.smart.core.xwmcenter.XWMmyOrderList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface XWMServive {
    /**
     * All seven POSTs take Map<String, String> fields, so callers must convert numbers and ids to
     * strings first.
     */
    @FormUrlEncoded
    @POST("subsys/xwm/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, String> params);

    @GET("subsys/xwm/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/xwm/evaluate")
    Observable<BaseInfo> evaluate(@FieldMap Map<String, String> params);

    @GET("subsys/xwm/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/xwm/finishservice")
    Observable<BaseInfo> finishService(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/xwm/finishwish")
    Observable<BaseInfo> finishwish(@FieldMap Map<String, String> params);

    /**
     * getlminfolist and getservicedetail accept any Map; the other GETs require a HashMap.
     */
    @GET("subsys/xwm/getlminfolist")
    Observable<XWMNewsInforList> getlminfolist(@QueryMap Map<String, Object> params);

    @GET("subsys/xwm/getmonthlovetimelist")
    Observable<UserLoveList> getmonthlovetimelist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getmyservice")
    Observable<XWMmyOrderList> getmyservice(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getmyservicemore")
    Observable<XWMmyOrderList> getmyservicemore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap HashMap<String, Object> params);

    /**
     * News detail, related list and comments parse into the same v1_1 models that
     * LminfolistService uses for its matching calls. User info here is the v1_1 Digginfo, while
     * LminfolistService.getnewsuserinfo uses the v1_2 one.
     */
    @GET("subsys/xwm/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getservicedetail")
    Observable<XWMOrderDetail> getservicedetail(@QueryMap Map<String, Object> params);

    @GET("subsys/xwm/getservicetypes")
    Observable<XWMServicetype> getservicetypes(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getsublmlist")
    Observable<XWMLmInforList> getsublmlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getwishdetail")
    Observable<DesireDetail> getwishdetail(@QueryMap HashMap<String, Object> params);

    /**
     * getwishlist and getwishlistmore share DesireList, as getmyservice and getmyservicemore share
     * XWMmyOrderList.
     */
    @GET("subsys/xwm/getwishlist")
    Observable<DesireList> getwishlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwm/getwishlistmore")
    Observable<DesireList> getwishlistmore(@QueryMap HashMap<String, Object> params);

    /**
     * Monthly and yearly lists both parse into UserLoveList.
     */
    @GET("subsys/xwm/getyearlovetimelist")
    Observable<UserLoveList> getyearlovetimelist(@QueryMap HashMap<String, Object> params);

    /**
     * Requesting a service is a GET, so its parameters travel in the URL, and the reply is only a
     * BaseInfo status.
     */
    @GET("subsys/xwm/needservice")
    Observable<BaseInfo> needservice(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/xwm/providewish")
    Observable<BaseInfo> providewish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/xwm/sendwish")
    Observable<BaseInfo> sendwish(@FieldMap Map<String, String> params);

    /**
     * Returns VuserDetali, a detail model, not a BaseInfo status.
     */
    @GET("subsys/xwm/userisregister")
    Observable<VuserDetali> userisregister(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/xwm/volunteerregister")
    Observable<BaseInfo> volunteerregister(@FieldMap Map<String, String> params);
}
