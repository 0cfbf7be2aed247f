/*
 * Declares the user-action endpoints as a Retrofit interface whose calls emit RxJava Observables.
 * efollow, follow and send are form POSTs answered by BaseInfo, and every other call is a GET with
 * a query map. Several lists come in pairs: a first-page call and a ...more call that decodes into
 * the same type.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.PublisherNewsList;
import com.smart.core.cmsdata.model.v1_2.UserCareList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserActionService {
    /**
     * efollow and follow below are both form POSTs with string fields, and each returns only
     * BaseInfo's status and message.
     */
    @FormUrlEncoded
    @POST("subsys/useraction/efollow")
    Observable<BaseInfo> efollow(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/useraction/follow")
    Observable<BaseInfo> follow(@FieldMap Map<String, String> params);

    @GET("subsys/useraction/get_inforlist")
    Observable<NewsInfoList> get_inforlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/get_inforlistmore")
    Observable<NewsInfoList> get_inforlistmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getclasslist")
    Observable<CareClasslist> getclasslist(@QueryMap HashMap<String, Object> params);

    /**
     * The efans, fans and follows lists, their ...more pages and getemyfollows all decode into
     * UserCareList, so a change to that model reaches all seven calls.
     */
    @GET("subsys/useraction/getefanslist")
    Observable<UserCareList> getefanslist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getefansmore")
    Observable<UserCareList> getefansmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getemyfollows")
    Observable<UserCareList> getemyfollows(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getfanslist")
    Observable<UserCareList> getfanslist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getfansmore")
    Observable<UserCareList> getfansmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getfollows")
    Observable<UserCareList> getfollows(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getfollowsmore")
    Observable<UserCareList> getfollowsmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getlminfolist")
    Observable<NewsInfoList> getlminfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap HashMap<String, Object> params);

    /**
     * Unlike getemyfollows above, this follow list decodes into PublisherList, not UserCareList.
     */
    @GET("subsys/useraction/getmyfollows")
    Observable<PublisherList> getmyfollows(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getmyuserinfo")
    Observable<PublishUser> getmyuserinfo(@QueryMap HashMap<String, Object> params);

    /**
     * This follow-up page decodes into NewsInfoList, while its first call below returns
     * PublisherNewsList, so the two pages do not share a response type.
     */
    @GET("subsys/useraction/getnewmyfollowinfomore")
    Observable<NewsInfoList> getnewmyfollowinfomore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getnewmyfollows")
    Observable<PublisherNewsList> getnewmyfollows(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> params);

    /**
     * This is the only query map here typed as Map rather than HashMap, so callers may pass any
     * Map implementation. It decodes into the v1_2 Digginfo imported above, not the v1_1 class of
     * the same name.
     */
    @GET("subsys/useraction/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap Map<String, Object> params);

    @GET("subsys/useraction/getpublishinfo")
    Observable<Publisher> getpublishinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getuserinfo")
    Observable<PublishUser> getuserinfo(@QueryMap HashMap<String, Object> params);

    /**
     * Zone lists reuse CircleItem, the v1_1 circle feed body, for both the first page and the
     * ...more page.
     */
    @GET("subsys/useraction/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getzoneinfomore")
    Observable<CircleItem> getzoneinfomore(@QueryMap HashMap<String, Object> params);

    /**
     * Unlike the other POSTs, send takes Object values; Retrofit turns each value into a string
     * before writing the form body.
     */
    @FormUrlEncoded
    @POST("subsys/useraction/send")
    Observable<BaseInfo> send(@FieldMap HashMap<String, Object> params);

    /**
     * Messages and their follow-up page decode into CommentList from v1_1, whose entries carry
     * reply fields.
     */
    @GET("subsys/useraction/getmsglist")
    Observable<CommentList> getmsglist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/useraction/getmsglistmore")
    Observable<CommentList> getmsglistmore(@QueryMap HashMap<String, Object> params);
}
