/*
 * Declares the Retrofit endpoints of the question-and-answer service, each a path under
 * subsys/question resolved against the client's base URL. Each call returns an Observable that
 * performs the request when subscribed and emits the parsed response body; list screens pair a
 * first-page call with a matching "more" call. GET methods send their map as query parameters,
 * while the FormUrlEncoded POST methods send theirs as form fields.
 */
package com.smart.core.questions;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.questions.bean.AnswerDetailBean;
import com.smart.core.questions.bean.AnswerListBean;
import com.smart.core.questions.bean.MyAnswerListBean;
import com.smart.core.questions.bean.MyQuestionListBean;
import com.smart.core.questions.bean.QuestionAnswerListBean;
import com.smart.core.questions.bean.QuestionDetailsBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QuestionsAnswersAPI {
    /**
     * QAQListFragment uses this and getQuestionListMore for type 2, passing uuid, apitoken and
     * time, plus id for the next page.
     */
    @GET("subsys/question/getlist")
    Observable<QuestionAnswerListBean> getQuestionList(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getmore")
    Observable<QuestionAnswerListBean> getQuestionListMore(@QueryMap HashMap<String,Object> map);

    /**
     * As with every QueryMap here, a null key or value in the map makes Retrofit throw when the
     * request is built.
     */
    @GET("subsys/question/getdetail")
    Observable<QuestionDetailsBean> getDetail(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getanswerlist")
    Observable<AnswerListBean> getAnswerList(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getanswermore")
    Observable<AnswerListBean> getAnswerMore(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getanswercomment")
    Observable<CommentList> getAnswerComment(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getanswercommentmore")
    Observable<CommentList> getAnswerCommentMore(@QueryMap HashMap<String,Object> map);

    /**
     * Form fields come from a String-to-String map; Retrofit rejects a null key or value in it.
     */
    @FormUrlEncoded
    @POST("subsys/question/putquestion")
    Observable<BaseInfo> putquestion(@FieldMap Map<String,String> fields);

    @GET("subsys/question/viewquestion")
    Observable<BaseInfo> viewquestion(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/shareanswer")
    Observable<BaseInfo> shareanswer(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/favoritequestion")
    Observable<BaseInfo> getFavoriteQuestion(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/favoriteanswer")
    Observable<BaseInfo> favoriteanswer(@QueryMap HashMap<String,Object> map);

    /**
     * putAnswer and putquestion take String values only, whereas commentAnswer and deletecomment
     * accept Object values.
     */
    @FormUrlEncoded
    @POST("subsys/question/answer")
    Observable<BaseInfo> putAnswer(@FieldMap Map<String,String> map);

    /**
     * Object values in a FieldMap are sent as their toString() text.
     */
    @FormUrlEncoded
    @POST("subsys/question/commentanswer")
    Observable<BaseInfo> commentAnswer(@FieldMap HashMap<String,Object> map);

    @GET("subsys/question/digganswer")
    Observable<BaseInfo> digganswer(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap HashMap<String,Object> map);

    @FormUrlEncoded
    @POST("subsys/question/deletecomment")
    Observable<BaseInfo> deletecomment(@FieldMap HashMap<String,Object> map);

    /**
     * These calls return MyQuestionListBean, the type whose MyQuestion items MyQuestionListAdapter
     * renders.
     */
    @GET("subsys/question/getmyqlist")
    Observable<MyQuestionListBean> getMyQList(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getmyfavqlist")
    Observable<MyQuestionListBean> getMyFavqList(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/viewanswer")
    Observable<BaseInfo> viewanswer(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getmyqmore")
    Observable<MyQuestionListBean> getmyqmore(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getmyfavqmore")
    Observable<MyQuestionListBean> getmyfavqmore(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getanswerdetail")
    Observable<AnswerDetailBean> getanswerdetail(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getmyanswerlist")
    Observable<MyAnswerListBean> getmyanswerlist(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/getmyanswermore")
    Observable<MyAnswerListBean> getmyanswermore(@QueryMap HashMap<String,Object> map);

    /**
     * Used by QAQListFragment for type 3 with the same parameters as getQuestionList;
     * get_hits_listmore adds id.
     */
    @GET("subsys/question/get_hits_list")
    Observable<QuestionAnswerListBean> get_hits_list(@QueryMap HashMap<String,Object> map);

    @GET("subsys/question/get_hits_listmore")
    Observable<QuestionAnswerListBean> get_hits_listmore(@QueryMap HashMap<String,Object> map);
}
