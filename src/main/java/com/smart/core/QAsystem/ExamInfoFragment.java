/*
 * Fetches one exam's summary by examid from getexaminfo and renders its picture, title, rules,
 * time limit and deadline. finishCreateView sizes the picture and sets isLoaded, then lazyLoad
 * decides whether to call loadData. A successful response is kept in mExamInfo, and finishLoadData
 * writes it into the views, taking the question count from it when none was passed in. The start
 * button opens QATypeActivity on its ExamResultFragment page with the exam id, count and title, or
 * shows the dialog and fetches again when no summary has arrived.
 */
package com.smart.core.QAsystem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.QAsystem2.CdmIndex;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Summary page of one exam of the first quiz version (picture, title, rules, time limit and
 * deadline), fetched by examid. The button opens the user's result for this exam, which shows
 * every question with its answer.
 */
public class ExamInfoFragment extends RxLazyFragment {

    @BindView(R.id.qa_info_img)
    public ImageView qa_info_img;
    @BindView(R.id.qa_info_title)
    public TextView qa_info_title;
    @BindView(R.id.qa_info_des)
    public TextView qa_info_des;
    @BindView(R.id.qa_info_duration)
    public TextView qa_info_duration;
    @BindView(R.id.qa_info_endtime)
    public TextView qa_info_endtime;

    /**
     * Null until a fetch succeeds; a failed fetch keeps the earlier value.
     */
    private CdmIndex.CdmIndexData mExamInfo;

    /**
     * Exam to summarise, set by newInstance and sent under the examid key.
     */
    private int examid = 0;
    /**
     * Question count from the exam list; 0 when the caller did not know it, and then the count
     * from the fetched summary is used.
     */
    private int max = 0;

    /**
     * Created by the first showProgressBar and reused for later fetches.
     */
    private ProgressDialog mProgressDialog;

    /**
     * When false, lazyLoad fetches on every call and ignores the load and visibility flags;
     * QATypeActivity passes false.
     */
    private boolean islazyload = true;
    /**
     * True once a fetch has started, so later lazyLoad calls re-render instead of fetching again.
     */
    private boolean isInit = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_examinfo;
    }

    public static ExamInfoFragment newInstance(int examid, int max, boolean islazyload) {
        ExamInfoFragment fragment = new ExamInfoFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setExamid(examid);
        fragment.setMax(max);
        return fragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void lazyLoad() {
        // With islazyload set, a fetch happens only when isLoaded and isUserVisible are true and
        // isInit is false. When all three are true, the stored summary is re-rendered instead, and
        // any other mix does nothing. For example, the first visible call after finishCreateView
        // has true, true, false and fetches; after the view is recreated, the same call has true,
        // true, true and only re-renders.
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded keeps later visibility changes from doing anything until
        // finishCreateView sets it again.
        isLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // 16:9 picture across the screen width less 24dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qa_info_img.getLayoutParams();
        // For example, a 1080px screen where 24dp is 72px gives (1080 - 72) / 16 * 9 = 567;
        // dividing before multiplying rounds the height down to a multiple of 9.
        params.height = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 24.0F)) / 16 * 9;
        qa_info_img.setLayoutParams(params);

        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void loadData() {
        // The timestamp ts goes both to the builder and to the signing call as time. The uuid is
        // random per request, and sid is added only when putIntAndGetUser returns non-null.
        String ts = DateUtil.getTempDate();
        HashMap<String, Object> aMap = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(aMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(ts), uuid, aMap, "apitoken", "time", ts);
        if (AppUtils.putIntAndGetUser(examid, aMap, "examid") != null) {
            AppUtils.putCurrentSid(aMap, "sid");
        }
        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // views can be touched; bindToLifecycle ties the subscription to the fragment.
        RetrofitHelper.getQAAPI().getexaminfo(aMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       CdmIndex mResult = (CdmIndex) response;
                                       // A status other than 1, or missing data, shows the server
                                       // message and keeps the earlier summary; even a null
                                       // response still hides the dialog and re-renders.
                                       if (mResult.getStatus() == 1 && mResult.getData() != null) {
                                           mExamInfo = mResult.getData();
                                       } else {
                                           ToastHelper.showToastShort("" + mResult.getMessage());
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error nothing is re-rendered, and mExamInfo keeps its
                                // earlier value.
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
        // With no summary yet this does nothing.
        if (mExamInfo != null) {
            // A null or empty picture URL shows the default picture as the background instead of
            // loading one.
            if (mExamInfo.getDefaultpic() != null && mExamInfo.getDefaultpic().length() > 0) {
                GlideApp.with(ExamInfoFragment.this)
                        .asBitmap().load(mExamInfo.getDefaultpic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .transform(new GlideRoundTransform(getContext(), 7))
                        .dontAnimate()
                        .into(qa_info_img);
            } else {
                qa_info_img.setBackgroundResource(R.mipmap.defaut640_360);
            }
            // Concatenating with "" turns a null title or rule into the text null rather than
            // failing.
            qa_info_title.setText("" + mExamInfo.getTitle());
            qa_info_des.setText("" + mExamInfo.getRule());
            // usetime 0 means no time limit; endtime 0 no deadline (seconds otherwise).
            if (mExamInfo.getUsetime() == 0) {
                qa_info_duration.setText(AppUtils.newStringBuilder("限制时长：").append(getContext().getResources().getString(R.string.QA_no_limit)).toString());
            } else {
                qa_info_duration.setText(AppUtils.newStringBuilder("限制时长：").append(mExamInfo.getUsetime()).append("分钟").toString());
            }
            if (mExamInfo.getEndtime() == 0) {
                qa_info_endtime.setText(AppUtils.newStringBuilder("答题截止：").append(getContext().getResources().getString(R.string.QA_no_limit)).toString());
            } else {
                // endtime is in seconds; multiplying by 1000L in long arithmetic gives
                // milliseconds without int overflow.
                qa_info_endtime.setText(AppUtils.newStringBuilder("答题截止：")
                        .append(DateUtil.getDateThree2(mExamInfo.getEndtime() * 1000L)).toString());
            }
            // Fills max only when newInstance was given 0, so a count from the exam list takes
            // precedence.
            if (max == 0) {
                max = mExamInfo.getNum();
            }
        }
    }

    public void finishLoadMoreData() {

    }

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Back cancels the dialog, but a touch outside it does not.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Called only from fetch callbacks, each started right after showProgressBar, so the
        // dialog exists here.
        mProgressDialog.cancel();
    }

    @Override
    public void onDestroyView() {
        // The dialog is null if no fetch ever started; dismissing it here keeps it from outliving
        // the view.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.qa_info_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_info_start:
                // Without a summary yet the tap fetches again instead.
                if (mExamInfo != null) {
                    // send_int and send_int_string carry the exam id and question count, which
                    // QATypeActivity reads back for the result page.
                    Intent intent = new Intent(getContext(), QATypeActivity.class);
                    intent.putExtra("send_int", examid);
                    intent.putExtra("send_int_string", max);
                    intent.putExtra("send_title", "" + mExamInfo.getTitle());
                    intent.putExtra("send_fragmenttype", "ExamResultFragment");
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("暂无答题信息，请稍后重试");
                    // The dialog is shown before the retry because loadData's callbacks hide it.
                    showProgressBar();
                    loadData();
                }
                break;
            default:
                break;
        }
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
}
