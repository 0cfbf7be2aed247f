/*
 * Shows the user's result for one finished exam. It requests the result details by the id given to
 * newInstance, then fills in the start and end times, the time taken, the total, right and wrong
 * counts, and a five-column grid with one entry per question. The total comes from the max passed
 * in, not from the response. finishCreateView builds the grid and adapter, sets up the label
 * icons, marks the view ready and calls lazyLoad, which follows the same fetch-once-when-visible
 * rules as the exam info page. loadData stores the parsed CdmDetails data and calls
 * finishLoadData, which copies the question list into the adapter's list. Tapping a grid entry
 * opens QuestionResultActivity2, and the points button opens a statistics list.
 */
package com.smart.core.QAsystem2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class ExamResultFragment2 extends RxLazyFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_result2;
    }

    @BindView(R.id.qa_result_time)
    public  TextView qa_result_time;
    @BindView(R.id.qa_result_starttime)
    public  TextView qa_result_starttime;
    @BindView(R.id.qa_result_overtime)
    public  TextView qa_result_overtime;
    @BindView(R.id.qa_result_durtime)
    public  TextView qa_result_durtime;
    @BindView(R.id.qa_result_result)
    public  TextView qa_result_result;
    @BindView(R.id.qa_result_total)
    public  TextView qa_result_total;
    @BindView(R.id.qa_result_right)
    public  TextView qa_result_right;
    @BindView(R.id.qa_result_error)
    public  TextView qa_result_error;
    @BindView(R.id.qa_result_recycler)
    public  RecyclerView qa_result_recycler;
    @BindView(R.id.my_points)
    public  Button my_points ;

    // 考试数据
    private CdmDetails.CdmData mExamInfo ;
    /**
     * Adapter over mDetails; it shares that list object, so the list is refilled in place rather
     * than replaced.
     */
    private QuestionAdapter2 mAdapter ;

    /**
     * Sent as the resultid request parameter.
     */
    private int examid = 0 ;
    /**
     * Total number of questions shown in the 共…题 label, supplied by the caller rather than the
     * server.
     */
    private int max = 0 ;
    /**
     * Backing list of the grid, shared with mAdapter; it starts empty so the grid can be built
     * before any data arrives.
     */
    private List<CdmDetails.Details> mDetails = new ArrayList<>();
    /**
     * Compared with the QA_result string to decide whether the points button is shown.
     */
    private String title ;

    private ProgressDialog mProgressDialog;

    private boolean islazyload = true ;

    /**
     * 懒加载标记
     */
    private boolean isInit = false;

    /**
     * Factory that calls setMulti and stores the lazy-load choice, result id, question count and
     * title on the new instance.
     */
    public static ExamResultFragment2 newInstance(int examid , int max , boolean islazyload ,String title) {
        ExamResultFragment2 menuBlankFragment = new ExamResultFragment2();
        menuBlankFragment.setMulti(true);
        menuBlankFragment.setIslazyload(islazyload) ;
        menuBlankFragment.setExamid(examid);
        menuBlankFragment.setMax(max);
        menuBlankFragment.setTitle(title);
        return menuBlankFragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void lazyLoad() {
        if(!islazyload){
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        }else{
            // Fetches only when the view is ready, the page is visible and no fetch has started.
            // If all three flags are set after a fetch, as on a recreated view, it just redraws
            // the cached result.
            if(!isLoaded || !isUserVisible || isInit){
                if(isLoaded && isUserVisible && isInit){
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        }
    }

    /**
     * Formats a duration given in seconds. Under a minute it shows seconds, so 45 gives 45秒;
     * otherwise it shows whole minutes and drops the remainder, so 150 gives 2分钟.
     */
    private String Getdurtime(long number) {
        long minute = number / 60;
        if ((int) minute == 0) {
            return number % 60 + "秒";
        } else {
            return minute + "分钟";
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        qa_result_recycler.setHasFixedSize(true);
        // Five question entries per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        qa_result_recycler.setLayoutManager(gridLayoutManager);

        // The adapter has to exist before lazyLoad below, because finishLoadData may run from
        // there and calls notifyDataSetChanged on it.
        mAdapter = new QuestionAdapter2(qa_result_recycler , mDetails) ;
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                Intent intent = new Intent(getContext() , QuestionResultActivity2.class) ;
                // Passes the entry's id, its 1-based position and its qid; position indexes
                // mDetails, the same list the adapter shows.
                intent.putExtra("send_int" , mDetails.get(position).getId()) ;
                intent.putExtra("send_float" , position + 1) ;
                intent.putExtra("send_int_string" , mDetails.get(position).getQid()) ;
                startActivity(intent);
            }
        });
        qa_result_recycler.setAdapter(mAdapter);

        // setCompoundDrawables uses the drawable's own bounds, so each icon is first set to half
        // its intrinsic size (48 by 48 becomes 24 by 24), with 10 px between icon and text.
        Drawable drawable = getResources().getDrawable(R.drawable.qa_time);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * 0.5), (int)(drawable.getIntrinsicHeight() * 0.5));
        qa_result_time.setCompoundDrawables(drawable, null, null, null);
        qa_result_time.setCompoundDrawablePadding(10);

        Drawable drawable1 = getResources().getDrawable(R.drawable.qa_result);
        drawable1.setBounds(0, 0, (int)(drawable1.getIntrinsicWidth() * 0.5), (int)(drawable1.getIntrinsicHeight() * 0.5));
        qa_result_result.setCompoundDrawables(drawable1, null, null, null);
        qa_result_result.setCompoundDrawablePadding(10);

        Drawable drawable2 = getResources().getDrawable(R.drawable.qa_right);
        drawable2.setBounds(0, 0, (int)(drawable2.getIntrinsicWidth() * 0.5), (int)(drawable2.getIntrinsicHeight() * 0.5));
        qa_result_right.setCompoundDrawables(drawable2, null, null, null);
        qa_result_right.setCompoundDrawablePadding(10);

        Drawable drawable3 = getResources().getDrawable(R.drawable.qa_error);
        drawable3.setBounds(0, 0, (int)(drawable3.getIntrinsicWidth() * 0.5), (int)(drawable3.getIntrinsicHeight() * 0.5));
        qa_result_error.setCompoundDrawables(drawable3, null, null, null);
        qa_result_error.setCompoundDrawablePadding(10);

        // Marks the views ready, then lets lazyLoad decide whether to fetch now.
        isLoaded = true;
        lazyLoad();

        // The button is hidden when the title equals the QA_result string; a null title never
        // equals it, so the button shows.
        if(getResources().getString(R.string.QA_result).equals(title)){
            my_points.setVisibility(View.GONE);
        }else{
            my_points.setVisibility(View.VISIBLE);
        }

        my_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the type activity set up to show the user's exam list under the statistics
                // title.
                Intent intent = new Intent(getContext() , QATypeActivity2.class);
                intent.putExtra("send_int" , 0 ) ;
                intent.putExtra("send_title" , getResources().getString(R.string.QA_statistics));
                intent.putExtra("send_fragmenttype" , "MyExamlistFragment2") ;
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        String ts = DateUtil.getTempDate();
        final HashMap<String, Object> aMap = new HashMap<>();
        final String uuid = AppUtils.putRandomUuid(aMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(ts), uuid, aMap, "apitoken", "time", ts);
        // Same signed parameter map as the exam info request, except that the id goes in as
        // resultid.
        if (AppUtils.putIntAndGetUser(examid, aMap, "resultid") != null) {
            AppUtils.putCurrentSid(aMap, "sid");
        }
        RetrofitHelper.getQAAPI2().getusercdmdetails(aMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // A null response or a failed status keeps any earlier
                                   // mExamInfo, and finishLoadData redraws that.
                                   if (response != null) {
                                       CdmDetails mResult = (CdmDetails) response;
                                       if (mResult.getStatus() == 1 && mResult.getData() != null) {
                                           mExamInfo = mResult.getData();
                                       } else {
                                           ToastHelper.showToastShort(""+mResult.getMessage());
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the views stay as they were; only the dialog is hidden
                                // and a toast is shown.
                                hideProgressBar();
                                ToastHelper.showToastShort("获取答题信息失败");
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    public void finishLoadData() {
        if(mExamInfo != null){
            // Start time arrives in seconds and is converted to milliseconds with long
            // multiplication before formatting.
            qa_result_starttime.setText(getResources().getString(R.string.QA_answer_starttime) + DateUtil.getDateThree2(mExamInfo.getStarttime() * 1000L));
            long endTime = mExamInfo.getEndtime();

            StringBuilder stringBuilder = new StringBuilder() ;
            stringBuilder.append(getResources().getString(R.string.QA_answer_endtime));
            // An end time of 0 shows 无 for both the end time and the duration, since no difference
            // can be taken.
            if (endTime == 0) {
                qa_result_overtime.setText(stringBuilder.append("无").toString());
                qa_result_durtime.setText(getResources().getString(R.string.QA_answer_durtime) + "无");
            } else {
                qa_result_overtime.setText(stringBuilder.append(DateUtil.getDateThree2(mExamInfo.getEndtime() * 1000L)).toString());
                // Duration in seconds between the two timestamps: a start of 1000 and an end of
                // 1150 give 150, shown as 2分钟.
                long dur = mExamInfo.getEndtime() - mExamInfo.getStarttime();
                String durstr = Getdurtime(dur);
                qa_result_durtime.setText(getResources().getString(R.string.QA_answer_durtime) + durstr);
            }

            qa_result_total.setText(AppUtils.newStringBuilder("共").append(max).append("题").toString());
            qa_result_right.setText(AppUtils.newStringBuilder("答对").append(mExamInfo.getCorrects()).append("题").toString());
            qa_result_error.setText(AppUtils.newStringBuilder("答错").append(mExamInfo.getErrors()).append("题").toString());
            // Only a non-empty detail list replaces the grid's entries; a null or empty list keeps
            // the previous ones.
            if(mExamInfo.getDetails() != null && mExamInfo.getDetails().size() > 0){
                mDetails.clear();
                mDetails.addAll(mExamInfo.getDetails()) ;
            }
            // Refreshes the grid whenever data is present, even if the list was not replaced.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void finishLoadMoreData() {

    }

    public void showProgressBar() {
        // The dialog is created once and reused; the back key cancels it, a touch outside does
        // not.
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
        mProgressDialog.cancel();
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that may still be showing before the view is destroyed.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
