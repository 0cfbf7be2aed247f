/*
 * Reads comment replies by GET query. getcommentreplys parses into ReplyList but
 * getcommentreplymore into CommentList, so the first and later pages use different models.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommmonService {
    @GET("subsys/common/getcommentreplymore")
    Observable<CommentList> getcommentreplymore(@QueryMap Map<String, Object> params);

    @GET("subsys/common/getcommentreplys")
    Observable<ReplyList> getcommentreplys(@QueryMap Map<String, Object> params);
}
