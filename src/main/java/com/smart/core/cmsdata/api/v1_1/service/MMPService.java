package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The media-platform server (its base URL is given by the caller). The upload sends the caller's own
 * multipart body as it is: @Body, not @Multipart parts.
 */
public interface MMPService {
    @GET("subsys/mmp/all_ugc")
    Observable<MyBaoliao> all_ugc(@QueryMap HashMap<String, Object> params);

    @POST("subsys/mmp/uploadbaoliao")
    Observable<UGCBaoliaoRequst> upLoadbaoliao(@Body MultipartBody body);
}
