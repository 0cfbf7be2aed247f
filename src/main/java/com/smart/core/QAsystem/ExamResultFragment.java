/*
 * Shows a user's result for one exam: start, end and elapsed time, correct and wrong counts, and a
 * five-column grid of answered questions that opens each question's result on tap. newInstance
 * sets the exam id, the question total and lazy mode. finishCreateView builds the grid and labels
 * and then calls lazyLoad, which decides whether to fetch or only redraw. loadData requests the
 * details and stores them in mExamInfo, then calls finishLoadData, which writes the labels and
 * copies the question details into mDetails, the list that both the grid adapter and the click
 * handler read.
 */
package com.smart.core.QAsystem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
    @BindView(R.id.qa_result_time)
    public TextView qa_result_time;
    @BindView(R.id.qa_result_starttime)
    public TextView qa_result_starttime;
    @BindView(R.id.qa_result_overtime)
    public TextView qa_result_overtime;
    @BindView(R.id.qa_result_durtime)
    public TextView qa_result_durtime;
    @BindView(R.id.qa_result_result)
    public TextView qa_result_result;
    @BindView(R.id.qa_result_total)
    public TextView qa_result_total;
    @BindView(R.id.qa_result_right)
    public TextView qa_result_right;
    @BindView(R.id.qa_result_error)
    public TextView qa_result_error;

    @BindView(R.id.qa_result_recycler)
    public RecyclerView qa_result_recycler;

    private QuestionAdapter mAdapter;

    private ProgressDialog mProgressDialog = null;

    /**
     * 考试id
     */
    private int examid = 0;
    /**
     * 最大可选题数
     */
    private int max = 0;

    /**
     * Holds the last successful server result. It stays set when a later request fails, so
     * finishLoadData can redraw from it.
     */
    private Userexamdetails.Examdetails mExamInfo;

    private List<Userexamdetails.Details> mDetails = new ArrayList();

    /**
     * When false, every lazyLoad call fetches again. When true, the fetch waits until the base
     * class reports the fragment both loaded and visible, and then happens once.
     */
    private boolean islazyload = true;
    /**
     * Set after the first fetch, so later lazyLoad calls made while the fragment is loaded and
     * visible only redraw from mExamInfo.
     */
    private boolean isInit = false;

    public ExamResultFragment() {
    }

    public static ExamResultFragment newInstance(int examid,int max,boolean islazyload) {
        ExamResultFragment fragment = new ExamResultFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setExamid(examid);
        fragment.setMax(max);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cloud_fragment_result;
    }

    @Override
    public void finishCreateView(Bundle state) {
        //设置recycler
        qa_result_recycler.setHasFixedSize(true);
        //创建网格LayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        qa_result_recycler.setLayoutManager(layoutManager);

        mAdapter = new QuestionAdapter(qa_result_recycler,mDetails);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The detail screen receives the exam id, the 1-based question number (position 0
                // gives 1) and the tapped question's subject id.
                Intent intent = new Intent(getContext(), QuestionResultActivity.class);
                intent.putExtra("send_int",examid);
                intent.putExtra("send_float",position+1);
                intent.putExtra("send_int_string",mDetails.get(position).getSubjectid());
                startActivity(intent);
            }
        });
        qa_result_recycler.setAdapter(mAdapter);

        Drawable drawable1 = getResources().getDrawable(R.drawable.qa_time);
        // setCompoundDrawables draws with the bounds already set, so each icon is sized here to
        // half its intrinsic size; for example, 48x48 becomes 24x24.
        drawable1.setBounds(0, 0, (int) (drawable1.getIntrinsicWidth() * 0.5), (int) (drawable1.getIntrinsicHeight() * 0.5));
        qa_result_time.setCompoundDrawables(drawable1, null, null, null);
        qa_result_time.setCompoundDrawablePadding(10);

        Drawable drawable2 = getResources().getDrawable(R.drawable.qa_result);
        drawable2.setBounds(0, 0, (int) (drawable2.getIntrinsicWidth() * 0.5), (int) (drawable2.getIntrinsicHeight() * 0.5));
        qa_result_result.setCompoundDrawables(drawable2, null, null, null);
        qa_result_result.setCompoundDrawablePadding(10);

        Drawable drawable3 = getResources().getDrawable(R.drawable.qa_right);
        drawable3.setBounds(0, 0, (int) (drawable3.getIntrinsicWidth() * 0.5), (int) (drawable3.getIntrinsicHeight() * 0.5));
        qa_result_right.setCompoundDrawables(drawable3, null, null, null);
        qa_result_right.setCompoundDrawablePadding(10);

        Drawable drawable4 = getResources().getDrawable(R.drawable.qa_error);
        drawable4.setBounds(0, 0, (int) (drawable4.getIntrinsicWidth() * 0.5), (int) (drawable4.getIntrinsicHeight() * 0.5));
        qa_result_error.setCompoundDrawables(drawable4, null, null, null);
        qa_result_error.setCompoundDrawablePadding(10);

        // Marks the view as ready before lazyLoad, because the lazy branch fetches only once
        // isLoaded is true.
        isLoaded = true;
        lazyLoad();
    }

    /**
     * 使用这个方法来懒加载；非懒加载模式时直接加载
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void lazyLoad(){
        //重复加载判断
        if(!islazyload||(isLoaded&&isUserVisible&&!isInit)){
            // In non-lazy mode every call fetches. In lazy mode the first call made while the view
            // is ready and visible fetches and then resets isLoaded to false, so nothing further
            // happens until isLoaded is true again; after that, calls only redraw.
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        }else if(isLoaded&&isUserVisible&&isInit){
            // Already fetched, so the labels and grid are redrawn from the stored mExamInfo
            // without a new request.
            finishLoadData();
        }
    }

    public void showProgressBar() {
        // The dialog is created once and reused. Back can cancel it, but a touch outside it
        // cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Assumes showProgressBar has already created the dialog.
        mProgressDialog.cancel();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog's window from outliving the fragment's view.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        String mDate = DateUtil.getTempDate();
        HashMap paramMap = new HashMap();
        // The request carries a random uuid, a signed apitoken with the current time, and the exam
        // id; sid is added when putIntAndGetUser returns a user.
        String uuid = AppUtils.putRandomUuid(paramMap,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(mDate),uuid,paramMap,"apitoken","time",mDate);
        if (AppUtils.putIntAndGetUser(examid,paramMap,"examid")!=null) {
            AppUtils.putCurrentSid(paramMap,"sid");
        }

        RetrofitHelper.getQAAPI()
                .getuserexamdetails(paramMap)
                .compose(this.<Userexamdetails>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Userexamdetails>() {
                            @Override
                            public void accept(Userexamdetails userexamdetails) throws Exception {
                                // Only status 1 with non-null data replaces mExamInfo. Otherwise
                                // the server message is shown as a toast, and the earlier result,
                                // if there is one, is drawn again.
                                if(userexamdetails!=null){
                                    if(userexamdetails.getStatus()==1&&userexamdetails.getData()!=null){
                                        mExamInfo = userexamdetails.getData();
                                    }else {
                                        ToastHelper.showToastShort(userexamdetails.getMessage()+"");
                                    }
                                }
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the dialog closes and a toast appears, but
                                // finishLoadData is not called, so the labels keep their earlier
                                // text.
                                hideProgressBar();
                                ToastHelper.showToastShort("获取答题信息失败");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Formats a span in seconds as whole minutes, or as seconds when it is under a minute. For
     * example, 45 gives 45秒, and 150 gives 2分钟 with the leftover 30 seconds dropped.
     */
    private String Getdurtime(long seconds) {
        String result;
        long mins = seconds / 60;
        if ((int)mins ==0){
            result = (seconds % 60)+"秒";
        }else {
            result = mins+"分钟";
        }
        return result;
    }

    public void finishLoadData() {
        if (mExamInfo!=null){
            // The server times are multiplied by 1000 before formatting, so they are treated as
            // seconds.
            qa_result_starttime.setText(getResources().getString(R.string.QA_answer_starttime)+ DateUtil.getDateThree2(mExamInfo.getStarttime()*1000L));
            long endtime = mExamInfo.getEndtime();
            // An end time of 0 is shown as no end, with no duration.
            if(endtime == 0){
                qa_result_overtime.setText(new StringBuilder().append(getResources().getString(R.string.QA_answer_endtime)).append("无").toString());
                qa_result_durtime.setText(getResources().getString(R.string.QA_answer_durtime)+ "无");
            }else {
                qa_result_overtime.setText(new StringBuilder().append(getResources().getString(R.string.QA_answer_endtime)).append(DateUtil.getDateThree2(mExamInfo.getEndtime()*1000L)).toString());
                // The duration is end minus start in seconds; for example, a start of 1000 and an
                // end of 1150 give 150, which shows as 2分钟.
                long durtime = mExamInfo.getEndtime()-mExamInfo.getStarttime();
                String content = Getdurtime(durtime);
                qa_result_durtime.setText(getResources().getString(R.string.QA_answer_durtime)+ content);
            }
            // The total comes from the max passed to newInstance, not from the server's correct
            // and wrong counts.
            qa_result_total.setText(AppUtils.newStringBuilder("共").append(max).append("题").toString());
            qa_result_right.setText(AppUtils.newStringBuilder("答对").append(mExamInfo.getCorrects()).append("题").toString());
            qa_result_error.setText(AppUtils.newStringBuilder("答错").append(mExamInfo.getErrors()).append("题").toString());
            // An empty or missing details list leaves the previous grid items in place.
            if (mExamInfo.getDetails()!=null && mExamInfo.getDetails().size()>0){
                mDetails.clear();
                mDetails.addAll(mExamInfo.getDetails());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void finishLoadMoreData() {

    }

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

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
