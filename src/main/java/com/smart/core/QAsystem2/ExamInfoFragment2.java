/*
 * Shows the introduction screen of one exam. It requests the exam's summary from the QA API using
 * the exam id given to newInstance and keeps the parsed data in mExamInfo. From that data it fills
 * a 16:9 cover image, the title, the rules, the time limit and the deadline. finishCreateView
 * sizes the image and marks the view ready, then lazyLoad decides whether to fetch now, wait until
 * the page is visible, or just redraw data already held. loadData runs the request off the main
 * thread; on the main thread it stores the result, hides the progress dialog and calls
 * finishLoadData. The start button opens AnswerActivity2 with the loaded data, or retries the load
 * when none is held yet.
 */
package com.smart.core.QAsystem2;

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

public class ExamInfoFragment2 extends RxLazyFragment {

    @BindView(R.id.qa_info_img)
    public  ImageView qa_info_img ;

    @BindView(R.id.qa_info_title)
    public  TextView qa_info_title;

    @BindView(R.id.qa_info_des)
    public  TextView qa_info_des;

    @BindView(R.id.qa_info_duration)
    public  TextView qa_info_duration;

    @BindView(R.id.qa_info_endtime)
    public  TextView qa_info_endtime ;

    /**
     * Summary from the last successful request; null until then, and both the view update and the
     * start button check it before use.
     */
    private CdmIndex.CdmIndexData mExamInfo ;

    /**
     * Sent as the cdmid request parameter; newInstance sets it before the fragment is shown.
     */
    private int examid = 0 ;

    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_examinfo;
    }

    /**
     * When false, lazyLoad fetches on every call whatever the visibility; when true it waits until
     * the view exists and the page is visible.
     */
    private boolean islazyload = true ;

    /**
     * 懒加载标记
     */
    private boolean isInit = false;

    /**
     * Factory that calls setMulti and stores the lazy-load choice and the exam id on the new
     * instance.
     */
    public static ExamInfoFragment2 newInstance(int examid , boolean islazyload) {
        ExamInfoFragment2 menuBlankFragment = new ExamInfoFragment2();
        menuBlankFragment.setMulti(true);
        menuBlankFragment.setIslazyload(islazyload) ;
        menuBlankFragment.setExamid(examid);
        return menuBlankFragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void lazyLoad() {
        // Eager mode: fetch straight away each time lazyLoad runs.
        if(!islazyload){
            showProgressBar();
            loadData();
            isLoaded = false;
            isInit = true;
        }else{
            // Lazy mode fetches only when the view is ready (isLoaded), the page is visible and no
            // fetch has started (isInit false). If all three flags hold after an earlier fetch, as
            // when finishCreateView sets isLoaded again on a recreated view, the cached data is
            // bound to the new views instead of being fetched again.
            if(!isLoaded || !isUserVisible || isInit){
                if(isLoaded && isUserVisible && isInit){
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            // Clearing isLoaded and setting isInit stops later lazyLoad calls from starting a
            // second request.
            isLoaded = false;
            isInit = true;
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)qa_info_img.getLayoutParams();
        // Gives the image a 16:9 height for the screen width minus 24dp of margins. Integer
        // division truncates first, so 1008 px of usable width gives 1008 / 16 = 63, and 63 * 9 =
        // 567 px.
        params.height = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(),24.0F)) / 16 * 9;
        qa_info_img.setLayoutParams(params);

        // The views exist from here on, so lazyLoad may proceed; this flag has to be set before
        // the lazyLoad call below reads it.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void loadData() {
        // Builds the request map: a random uuid, a signed apitoken with its time stamp, the exam
        // id as cdmid, and sid only when putIntAndGetUser returns non-null.
        String ts = DateUtil.getTempDate();
        final HashMap<String, Object> aMap = new HashMap<>();
        final String uuid = AppUtils.putRandomUuid(aMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(ts), uuid, aMap, "apitoken", "time", ts);
        if (AppUtils.putIntAndGetUser(examid, aMap, "cdmid") != null) {
            AppUtils.putCurrentSid(aMap, "sid");
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the io scheduler and the callbacks run on the main thread, where they may touch views.
        RetrofitHelper.getQAAPI2().getindexinfo(aMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // A null response or a failed status leaves any earlier
                                   // mExamInfo in place, so finishLoadData below still redraws the
                                   // last good data.
                                   if (response != null) {
                                       CdmIndex mResult = (CdmIndex) response;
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
                                // On error only the dialog is hidden and a toast is shown;
                                // finishLoadData is not called, so the views keep what they showed
                                // before.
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
        // Nothing is drawn until data has loaded.
        if(mExamInfo != null){
            if(mExamInfo.getDefaultpic() != null && mExamInfo.getDefaultpic().length() > 0){
                // Loads the cover as a bitmap and caches both the source and the transformed image
                // on disk. It shows the default picture while loading and passes 7 to
                // GlideRoundTransform for the rounded corners.
                GlideApp.with(ExamInfoFragment2.this)
                        .asBitmap().load(mExamInfo.getDefaultpic())
                        .diskCacheStrategy( DiskCacheStrategy.ALL )
                        .placeholder(R.mipmap.defaut640_360)
                        .transform( new GlideRoundTransform(getContext(), 7) )
                        .dontAnimate()
                        .into(qa_info_img);
            }else{
                qa_info_img.setBackgroundResource(R.mipmap.defaut640_360);
            }

            qa_info_title.setText(""+mExamInfo.getTitle());
            qa_info_des.setText(""+mExamInfo.getRule());
            // A usetime of 0 means no limit; any other value is shown in minutes, so 30 becomes
            // 限制时长：30分钟.
            if(mExamInfo.getUsetime() == 0){
                qa_info_duration.setText(AppUtils.newStringBuilder("限制时长：")
                        .append(getContext().getResources().getString(R.string.QA_no_limit)).toString());
            }else{
                qa_info_duration.setText(AppUtils.newStringBuilder("限制时长：")
                        .append(mExamInfo.getUsetime()).append("分钟").toString());
            }
            if(mExamInfo.getEndtime() == 0){
                qa_info_endtime.setText(AppUtils.newStringBuilder("答题截止：")
                        .append(getContext().getResources().getString(R.string.QA_no_limit)).toString());
            }else {
                // endtime is in seconds; the 1000L makes the millisecond multiplication long, so
                // it cannot overflow int.
                qa_info_endtime.setText(AppUtils.newStringBuilder("答题截止：")
                        .append(DateUtil.getDateThree2(mExamInfo.getEndtime() * 1000L)).toString());
            }
        }
    }

    public void finishLoadMoreData() {

    }

    /**
     * Creates the dialog once and reuses it afterwards; the back key may cancel it, but a touch
     * outside may not.
     */
    public void showProgressBar() {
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
        // Dismisses a dialog that may still be showing before the view goes away.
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

    @OnClick({R.id.qa_info_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_info_start:
                // With no data yet, the click retries the request instead of opening the answer
                // screen.
                if (mExamInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AnswerActivity2.class);
                    intent.putExtra("send_object", mExamInfo);
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("暂无答题信息，请稍后重试");
                    showProgressBar();
                    loadData();
                }
                break;
            default:
                break;
        }
    }
}
