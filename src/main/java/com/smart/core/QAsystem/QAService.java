/*
 * Retrofit declarations of the first quiz version's endpoints under subsys/qa. Each call returns
 * an RxJava Observable of the parsed response, which sends the request when subscribed.
 */
package com.smart.core.QAsystem;

import com.smart.core.QAsystem2.QuestionResult2;
import com.smart.core.QAsystem2.CdmIndex;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QAService {
    /**
     * Only binduser sends its params as a form-encoded POST body, which FieldMap requires; the
     * other calls put their map in the query string.
     */
    @FormUrlEncoded
    @POST("subsys/qa/binduser")
    Observable<UserBindInfo> binduser(@FieldMap Map<String, String> params);

    @GET("subsys/qa/getdeptlist")
    Observable<Deptlist> getdeptlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa/getexamlist")
    Observable<Examlist> getexamlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa/getuserexamdetails")
    Observable<Userexamdetails> getuserexamdetails(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa/userhasbind")
    Observable<UserBindInfo> userhasbind(@QueryMap HashMap<String, Object> params);

    /**
     * Answers with the second version's CdmIndex type, which ExamInfoFragment casts each response
     * to.
     */
    @GET("subsys/qa/getexaminfo")
    Observable<CdmIndex> getexaminfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa/getusersubjectdetail")
    Observable<QuestionResult2> getusersubjectdetail(@QueryMap HashMap<String, Object> params);
}
