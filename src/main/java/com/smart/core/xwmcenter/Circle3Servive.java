/*
 * Retrofit declaration of eleven endpoints under subsys/xwmzone used by the centre's circle: post
 * lists and their next pages, a post's detail, comments and their next pages, publishing,
 * commenting, the two digg calls, deleting a comment and viewzone. Each method returns an RxJava
 * Observable that sends nothing until it is subscribed. GET methods put the map into the query
 * string, and POST methods send it as a form body. The keys come entirely from the callers.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface Circle3Servive {
    @FormUrlEncoded
    @POST("subsys/xwmzone/commentzone")
    Observable<BaseInfo> commentzone(@FieldMap Map<String, String> params);

    /**
     * The map holds Object values, which Retrofit turns into strings before sending them as form
     * fields.
     */
    @FormUrlEncoded
    @POST("subsys/xwmzone/deletecomment")
    Observable<BaseInfo> deletecomment(@FieldMap HashMap<String, Object> params);

    @GET("subsys/xwmzone/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwmzone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwmzone/getdetail")
    Observable<CircleDetail> getdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwmzone/getzonecomment")
    Observable<CommentList> getzonecomment(@QueryMap HashMap<String, Object> params);

    /**
     * Returns the same CommentList model as getzonecomment, so a caller can append the next page's
     * items to the list it already shows.
     */
    @GET("subsys/xwmzone/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/xwmzone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String, Object> params);

    /**
     * Same CircleItem model as the first page, so loaded-more posts fit the list built from
     * getzoneinfolist.
     */
    @GET("subsys/xwmzone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/xwmzone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> params);

    @GET("subsys/xwmzone/viewzone")
    Observable<BaseInfo> viewzone(@QueryMap HashMap<String, Object> params);
}
