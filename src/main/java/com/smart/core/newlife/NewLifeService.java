/*
 * Retrofit interface for the subsys/life endpoints. Each method returns an RxJava Observable that
 * sends the request when subscribed and emits the parsed body. Reads pass their arguments as query
 * parameters taken from a map. The one POST, commentside, sends form fields instead.
 */
package com.smart.core.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NewLifeService {
    @FormUrlEncoded
    @POST("subsys/life/commentside")
    Observable<BaseInfo> commentside(@FieldMap Map<String, String> params);

    @GET("subsys/life/diggside")
    Observable<BaseInfo> diggside(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/favoriteside")
    Observable<BaseInfo> favoriteside(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/getdetail")
    Observable<NewLifeDetail> getdetail(@QueryMap HashMap<String, Object> params);

    /**
     * Only getinfolistbycid returns ShopData, with banner and items. getinfolistmore and both
     * search calls return ShopMoreData.
     */
    @GET("subsys/life/getinfolistbycid")
    Observable<ShopData> getinfolistbycid(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/getinfolistmore")
    Observable<ShopMoreData> getinfolistmore(@QueryMap HashMap<String, Object> params);

    /**
     * Both comment calls return the same CommentList type, so one parser handles the first
     * response and any later ones.
     */
    @GET("subsys/life/getsidecomment")
    Observable<CommentList> getsidecomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/getsidecommentmore")
    Observable<CommentList> getsidecommentmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/getsideuserinfo")
    Observable<Digginfo> getsideuserinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/lifesearchinfolist")
    Observable<ShopMoreData> lifesearchinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/lifesearchinfomore")
    Observable<ShopMoreData> lifesearchinfomore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/life/viewside")
    Observable<BaseInfo> viewside(@QueryMap HashMap<String, Object> params);
}
