package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads. Each caller builds the whole multipart body itself (apitoken, time, uuid and the files as
 * onefile, onefile1, ... or onefile0), so the body is sent as it is: @Body, not @Multipart parts.
 */
public interface UploadService {
    @POST("subsys/upload/uploaderacaudio")
    Observable<UploadImgs> upLoaderacaudio(@Body MultipartBody body);

    @POST("subsys/upload/uploaduserface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody body);

    @POST("subsys/upload/uploadzone")
    Observable<UploadImgs> upLoadzone(@Body MultipartBody body);
}
