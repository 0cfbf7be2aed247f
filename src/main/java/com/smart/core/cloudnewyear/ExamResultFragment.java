/*
 * Shows a user's result for one quiz, fetched from the server by its result id. finishCreateView
 * sets up a five-column grid of per-question entries and the icon-decorated labels, marks the view
 * ready and calls lazyLoad. lazyLoad then either starts loadData right away or, in lazy mode,
 * waits until the base fragment reports the page both loaded and visible. loadData signs and sends
 * the request, stores the returned CdmData in mExamInfo, and always calls finishLoadData, which
 * copies times, counts, rewards and the question list into the views. Tapping a grid cell opens
 * QuestionResultActivity for that question.
 */
package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.QAsystem2.CdmDetails;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamResultFragment extends RxLazyFragment {

    /**
     * Sent to the server as resultid and forwarded with each tapped question; max is the question
     * total shown in the header, not a count taken from the response.
     */
    private int examid =0 ;
    private int max=0 ;

    public int getExamid() {
        return examid;
    }

    public void setExamid(int examid) {
        this.examid = examid;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    private ProgressDialog mProgressDialog;
    private CdmDetails.CdmData mExamInfo ;

    /**
     * The adapter holds this exact list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<CdmDetails.Details> mDetails =new ArrayList<>();
    private QuestionAdapter mAdapter ;

     @BindView(R.id.qa_result_time) public TextView qa_result_time;
     @BindView(R.id.qa_result_starttime) public TextView qa_result_starttime;
     @BindView(R.id.qa_result_overtime) public TextView qa_result_overtime;
     @BindView(R.id.qa_result_durtime) public TextView qa_result_durtime;
     @BindView(R.id.qa_result_result) public TextView qa_result_result;
     @BindView(R.id.qa_result_total) public TextView qa_result_total;
     @BindView(R.id.qa_result_right) public TextView qa_result_right;
     @BindView(R.id.qa_result_error) public TextView qa_result_error;
     @BindView(R.id.qa_result_recycler) public RecyclerView qa_result_recycler;
     @BindView(R.id.happiness_tips) public TextView happiness_tips;
    /**
     * 是否懒加载
     */
    private boolean islazyload = true;
    /**
     * Set after the first request starts; later visible lazyLoad calls only redraw the cached
     * result instead of fetching again.
     */
    private boolean isInit=false ;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    /**
     * Takes whole seconds and shows seconds only when under one minute, otherwise truncated
     * minutes: 45 gives "45秒", 125 gives "2分钟" (the 5 extra seconds are dropped).
     */
    private String Getdurtime(long time){
         long m=time/60 ;
         int m1=((int)m);
         if(m1==0){

             long s=time%60 ;
             return s+"秒" ;

         }
         return m+"分钟" ;
    }

    /**
     * All settings go through setters on a fresh instance rather than the argument bundle.
     */
    public static ExamResultFragment newInstance(int examid , int max , boolean islazyload) {
        ExamResultFragment fragment = new ExamResultFragment();
        fragment.setMulti(true);
         fragment.setIslazyload(islazyload);
         fragment.setExamid(examid);
         fragment.setMax(max);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void lazyLoad() {

        // In lazy mode a fetch needs the view loaded and the page visible and no earlier fetch;
        // with islazyload false the first call from finishCreateView fetches at once.
        if (islazyload){
            if (!isLoaded || !isUserVisible||isInit) {
                // already loaded once: just refresh the shown result
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        //    开始加载数据
        showProgressBar();
        loadData();
        // Resetting isLoaded means the next call goes back through the guard above, which then
        // needs finishCreateView or the base class to set it again.
        isLoaded = false;

        isInit=true;
    }

    @Override
    public void finishCreateView(Bundle state)
    {
        qa_result_recycler.setHasFixedSize(true);
        // Five columns, so question n sits in row (n-1)/5; with setHasFixedSize the adapter
        // changes do not resize the RecyclerView itself.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),5);

        qa_result_recycler.setLayoutManager(linearLayoutManager);

        mAdapter = new QuestionAdapter(qa_result_recycler, mDetails);
        // Extras passed to the question page: the detail id, the 1-based position (position 0
        // sends 1), the question's qid and the result id held in examid.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                Intent save= new Intent(getContext(),QuestionResultActivity.class) ;
                 save.putExtra("send_int",mDetails.get(position).getId()) ;
                save.putExtra("send_float",(position+1)) ;
                save.putExtra("send_int_string",mDetails.get(position).getQid()) ;
                save.putExtra("send_title",examid) ;

                startActivity(save);

            }
        });

        qa_result_recycler.setAdapter(mAdapter);

        // setCompoundDrawables draws with the drawable's own bounds, so each icon must get bounds
        // first; half the intrinsic size turns a 40x40 icon into 20x20.
        Drawable drawable = getResources().getDrawable(R.drawable.qa_time);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * 0.5) , (int)(drawable.getIntrinsicHeight() * 0.5));//这里设置图片的大小
        qa_result_time.setCompoundDrawables(drawable, null, null, null);
        qa_result_time.setCompoundDrawablePadding(10);


        Drawable drawable2 = getResources().getDrawable(R.drawable.qa_result);
        drawable2.setBounds(0, 0, (int)(drawable2.getIntrinsicWidth() * 0.5) , (int)(drawable2.getIntrinsicHeight() * 0.5));//这里设置图片的大小
        qa_result_result.setCompoundDrawables(drawable2, null, null, null);
        qa_result_result.setCompoundDrawablePadding(10);

        Drawable drawable3 = getResources().getDrawable(R.drawable.qa_right);
        drawable3.setBounds(0, 0, (int)(drawable3.getIntrinsicWidth() * 0.5) , (int)(drawable3.getIntrinsicHeight() * 0.5));//这里设置图片的大小
        qa_result_right.setCompoundDrawables(drawable3, null, null, null);
        qa_result_right.setCompoundDrawablePadding(10);

        Drawable drawable4 = getResources().getDrawable(R.drawable.qa_error);
        drawable4.setBounds(0, 0, (int)(drawable4.getIntrinsicWidth() * 0.5) , (int)(drawable4.getIntrinsicHeight() * 0.5));//这里设置图片的大小
        qa_result_error.setCompoundDrawables(drawable4, null, null, null);
        qa_result_error.setCompoundDrawablePadding(10);

        // Marks the views as ready before lazyLoad, whose guard needs isLoaded to be true before
        // it will fetch.
        isLoaded = true ;
        lazyLoad();
    }

    public void finishLoadData() {

        // Before any successful response mExamInfo is null and nothing is changed, so the labels
        // keep their layout defaults.
        if(mExamInfo!=null){

            // Server times are in seconds and are multiplied by 1000L into milliseconds; the long
            // literal keeps the product from overflowing int.
            qa_result_starttime.setText(new StringBuilder("开始时间：").append(DateUtil.getDateThree2(mExamInfo.getStarttime()*1000L)).toString() );

            // An end time of 0 is treated as no finish, so both the end time and the duration show
            // "无".
            if(mExamInfo.getEndtime()==0){
                qa_result_overtime.setText("结束时间：无" );
                qa_result_durtime.setText("答题时长：无" );
            }else {
                qa_result_overtime.setText(new StringBuilder("结束时间：").append(DateUtil.getDateThree2(mExamInfo.getEndtime()*1000L)).toString() );
                // The duration is end minus start in seconds, formatted by Getdurtime: start 1000
                // and end 1125 give "2分钟".
                String time=Getdurtime((mExamInfo.getEndtime()-mExamInfo.getStarttime())) ;
                qa_result_durtime.setText("答题时长："+time );
            }

            happiness_tips.setText(new StringBuilder("答题完成，幸福豆+").append(mExamInfo.getRewards()).toString()) ;

            // The total comes from max supplied by the caller, while right and wrong counts come
            // from the server data.
            qa_result_total.setText(new StringBuilder("共").append(max).append("题").toString()) ;
            qa_result_right.setText(new StringBuilder("答对").append(mExamInfo.getCorrects()).append("题").toString()) ;
            qa_result_error.setText(new StringBuilder("答错").append(mExamInfo.getErrors()).append("题").toString()) ;

            // The list is replaced only when the response carries details; an empty or null list
            // keeps whatever was shown before.
            if(mExamInfo.getDetails()!=null && mExamInfo.getDetails().size()>0){
                mDetails.clear();
                mDetails.addAll(mExamInfo.getDetails()) ;
            }

            // Refreshes the grid whether or not the list changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_result;
    }

    @Override
    public void hideProgressBar() {
        // Requires showProgressBar to have created the dialog first; loadData calls it on each
        // outcome.
        mProgressDialog.cancel();
    }

    @Override
    public void loadData()
    {
        // The request map carries the timestamp, a random uuid, a signed token built from them,
        // the result id and, depending on the user lookup, a sid.
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();


        String rand = AppUtils.putRandomUuid(maps,"uuid");
        AppUtils.putSignedParam(new StringBuilder(timeStamp),rand,maps,"apitoken",
                "time",timeStamp) ;

        // The sid is added only when putIntAndGetUser returns a non-null value.
        if(AppUtils.putIntAndGetUser(examid,maps,"resultid")!=null){
            AppUtils.putCurrentSid(maps,"sid");
        }

        // Tied to the fragment's lifecycle, the call runs on the io scheduler and its results are
        // handled on the main thread, where the views may be touched.
        RetrofitHelper.getNewYearAPI().getusercdmdetails(maps).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                        (Object response) ->
                        {
                            if (response != null)
                            {

                                CdmDetails cbean = (CdmDetails) response;

                                // Only status 1 with data replaces mExamInfo; any other reply
                                // shows the server message and keeps the earlier result.
                                if (cbean.getStatus() == 1 && cbean.getData() != null) {

                                    mExamInfo=cbean.getData();

                                } else {
                                    // The empty-string prefix turns a null message into the text
                                    // "null" instead of failing.
                                    ToastHelper.showToastShort(""+cbean.getMessage());
                                }
                            }

                            // Runs for every non-error response, so finishLoadData also redraws
                            // after a rejected request, showing the previous mExamInfo if any.
                            hideProgressBar();
                            finishLoadData();
                        }

                        , (Throwable e) ->
                {
                    // On a network or parsing error the views are left unchanged and only a
                    // failure toast is shown.
                    hideProgressBar();
                    ToastHelper.showToastShort("获取答题信息失败");
                }
                        , () ->
                {
                    // The completion callback hides the dialog again after the success path has
                    // already hidden it.
                    hideProgressBar();
                });

    }

    public void showProgressBar() {
        // The dialog is created once and reused by later loads; back can cancel it but a touch
        // outside cannot.
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);

        }
        mProgressDialog.show();
    }


}
