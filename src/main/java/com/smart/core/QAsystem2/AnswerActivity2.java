/*
 * Runs one timed quiz session. initViews reads the quiz descriptor from the intent, sizes the
 * media views and starts the countdown, and loadData fetches the question list into mlist.
 * finishLoadData then shows the question at index, and getNext shows each later one after a
 * successful answer. Answers go out one at a time through StartAnswer, and Completeexam closes the
 * session and opens QATypeActivity2 with the result id. A Handler drives the countdown with
 * messages 109 and 110, and every path that leaves the page removes both messages before
 * finishing.
 */
package com.smart.core.QAsystem2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.QAsystem.CheckAdapter;
import com.smart.core.QAsystem.CheckItem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.VoiceView;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：答题页面
 */
public class AnswerActivity2 extends RxBaseActivity {
    /**
     * Created on the first showProgressBar call and reused by every later request, so one dialog
     * serves all the network calls.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the scroll view's portrait layout params, captured in initPlayer, so leaving video
     * full screen can put them back as they were.
     */
    public LinearLayout.LayoutParams scrollLayoutParams;
    public RelativeLayout.LayoutParams playerLayoutParams;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.status_linear_view)
    public View status_linear_view;
    @BindView(R.id.qa_scrollView)
    public ScrollView qa_scrollView;
    @BindView(R.id.qa_question_video)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.qa_question_voice)
    public VoiceView qa_question_voice;
    @BindView(R.id.qa_question_img)
    public ImageView qa_question_img;
    @BindView(R.id.qa_question_title)
    public TextView qa_question_title;
    @BindView(R.id.qa_question_recyclerView)
    public RecyclerView qa_question_recyclerView;


    //判断对错
    @BindView(R.id.qa_question_tools)
    public View qa_question_tools;
    @BindView(R.id.check_cancel)
    public Button check_cancel;
    @BindView(R.id.check_ok)
    public Button check_ok;
    //判断对错


    @BindView(R.id.qa_question_submit)
    public TextView qa_question_submit;
    @BindView(R.id.title_view)
    public View title_view;
    @BindView(R.id.qa_question_number)
    public TextView qa_question_number;
    @BindView(R.id.qa_question_complete)
    public TextView qa_question_complete;
    @BindView(R.id.qa_question_type)
    public ImageView qa_question_type;
    @BindView(R.id.qa_question_time)
    public TextView qa_question_time;
    /**
     * Quiz descriptor passed in as the "send_object" extra. getUsetime, getNum, getId and getTitle
     * supply the time limit, question total, request id and header text.
     */
    private CdmIndex.CdmIndexData mCdmIndexData;
    @BindView(R.id.title)
    public TextView titleview;

    private int maxid = 0, index = 0;//理论上最大题目数量，和当前题目是第几道。
    /**
     * Shared height for the question image and the video player: a 16:9 box based on the screen
     * width minus 58dp.
     */
    private int nTempHeight;
    private CheckAdapter mAdapter;
    /**
     * Seconds left on the countdown. It is 0 when the quiz has no limit, and in that case
     * StartTimer is never called.
     */
    private long datitime = 0;

    /**
     * Set only when the server returns fewer items than maxid. For example, maxid 10 with 7
     * returned gives 3, and numbering then starts at question 4.
     */
    private int count = 0;//已完成的题目数量
    /**
     * Result id from the question-list response. It is forwarded as "send_int" when the result
     * screen opens after completion.
     */
    private int resultid = 0;
    /**
     * Questions from the last successful getcdmlist response, cleared and refilled in place. index
     * points into this list.
     */
    private List<OneSubject2.OneSubjectInfo> mlist = new ArrayList<>();
    /**
     * Option rows for the current question. The same list instance is handed to CheckAdapter, so
     * it is cleared and refilled in place and the adapter is notified afterwards.
     */
    private List<CheckItem> mListStr = new ArrayList<>();

    /**
     * Maps an option position to a capital letter by ASCII offset: 0 gives 'A' and 2 gives 'C'.
     * These letters are the values sent as choice answers.
     */
    private char toLetter(int index) {//把数字翻译为字母
        return (char) (65 + index);
    }

    /**
     * Posts the complete request for this quiz. On status 1 it opens the result screen and
     * finishes. On any other status it shows the server message and keeps the page open. mlist
     * must not be empty, because the resultid parameter is read from its first item.
     */
    private void Completeexam() {//提交完成答题
        showProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(param, "uuid");
        // Unlike loadData, the answer and complete requests take their sid from the signing
        // helper's return value rather than from the current user.
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(date), uuid, param, "apitoken", "time", date);
        param.put("sid", sid);
        param.put("cdmid", mCdmIndexData.getId());
        param.put("resultid", mlist.get(0).getResultid());
        RetrofitHelper.getQAAPI2()
                .complete(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())//新开线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object Info) throws Exception {
                        if (Info != null) {
                            BaseInfo baseinfo = (BaseInfo) Info;
                            if (baseinfo.getStatus() == 1) {
                                // Result screen extras: "send_int" carries the resultid field
                                // saved by loadData, and "send_int_string" carries maxid as an
                                // int.
                                Intent intent = new Intent(AnswerActivity2.this, QATypeActivity2.class);
                                intent.putExtra("send_int", resultid);
                                intent.putExtra("send_title", mCdmIndexData.getTitle());
                                intent.putExtra("send_int_string", maxid);
                                intent.putExtra("send_fragmenttype", "ExamResultFragment2");
                                startActivity(intent);
                                // Both timer message codes are cleared before finishing, so no
                                // countdown tick runs against a closed page.
                                mHandler.removeMessages(109);
                                mHandler.removeMessages(110);
                                finish();
                            } else {
                                AppUtils.showMessageToast(baseinfo, new StringBuilder(), "");
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the page stays on the current question, so the user
                        // can try again with the complete button.
                        hideProgressBar();
                        ToastHelper.showToastShort("完成答题失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Clears both judge buttons back to the unselected grey style and empties the option rows, so
     * no choice carries over to the next question.
     */
    private void ResetStatus() {
        check_cancel.setSelected(false);
        check_ok.setSelected(false);
        check_ok.setTextColor(getResources().getColor(R.color.QA_text_gray));
        check_ok.setBackgroundResource(R.drawable.qa_border_normal);
        check_cancel.setTextColor(getResources().getColor(R.color.QA_text_gray));
        check_cancel.setBackgroundResource(R.drawable.qa_border_normal);
        mListStr.clear();
    }


    /**
     * Sends one answer for the question at index, with the question id and result uuid taken from
     * that mlist item. select is either a judge string or comma-joined option letters such as
     * "A,C".
     */
    private void StartAnswer(String select) {//提交答案
        showProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(param, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(date), uuid, param, "apitoken", "time", date);
        param.put("sid", sid);
        param.put("answer", select);
        param.put("qid", mlist.get(index).getId());
        param.put("resultuuid", mlist.get(index).getResultuuid());
        RetrofitHelper.getQAAPI2()
                .answeronedm(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())//新开线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object Info) throws Exception {
                        if (Info != null) {
                            BaseInfo baseinfo = (BaseInfo) Info;
                            if (baseinfo.getStatus() == 1) {
                                ToastHelper.showToastShort("回答成功");
                                // ResetStatus must run before getNext, because getNext refills
                                // mListStr for the next question and clearing afterwards would
                                // wipe those new options.
                                ResetStatus();
                                getNext();
                            } else {
                                AppUtils.showMessageToast(baseinfo, new StringBuilder(), "");
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("答题失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer2;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Two-step countdown loop: 109 schedules 110 one second later, and 110 calls StartTimer, which
     * posts 109 again while time remains. Removing both codes stops the loop wherever it is.
     */
    private Handler mHandler = new Handler() {//计时器 Handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 109:
                    mHandler.sendEmptyMessageDelayed(110, 1000);//一秒回调一跳这个Handler
                    break;
                case 110:
                    StartTimer();
                    break;
            }
        }
    };
    /**
     * Each call takes one second off datitime. initViews calls it once directly, so a 10-minute
     * quiz shows 09:59 at once, and the loop then continues once per second.
     */
    private void StartTimer() {
        datitime--;
        // At zero the loop stops posting messages, shows the timeout text and reveals the complete
        // button. Answering is not blocked here.
        if (datitime <= 0) {
            if (qa_question_time != null) {
                qa_question_time.setText("已超时!");
                qa_question_complete.setVisibility(View.VISIBLE);
                qa_question_time.setTextColor(Color.parseColor("#ff8331"));
            }
        } else {
            if (qa_question_time != null)
                qa_question_time.setText(AppUtils.newStringBuilder("倒计时：").append(getTime(datitime)).toString());
            Message msg = new Message();
            msg.what = 109;
            mHandler.sendMessage(msg);//继续启用这个Handler.
        }
    }

    /**
     * Formats seconds as zero-padded minutes and seconds. For example, 65 gives "01:05" and 605
     * gives "10:05". Minutes are not capped, so 6000 gives "100:00".
     */
    private String getTime(long times) {
        int m = (int) (times / 60);
        long s = times % 60;
        if (m < 10) {
            if (s < 10) {
                return "0" + m + ":0" + s;
            } else {
                return "0" + m + ":" + s;
            }
        } else {
            if (s < 10) {
                return "" + m + ":0" + s;
            } else {
                return "" + m + ":" + s;
            }
        }
    }

    /**
     * Sets up the option list, sizes the media views and wires the player's full-screen, thumbnail
     * and brightness callbacks. It must run before finishLoadData, which relies on mAdapter.
     */
    private void initPlayer() {

        qa_question_recyclerView.setHasFixedSize(true);//固定RecyclerView 的Item大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(AnswerActivity2.this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止列表纵向滚动
            }
        };//设置RecyclerView的布局方式
        qa_question_recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CheckAdapter(qa_question_recyclerView, mListStr);//创建选项的适配器
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Only single-choice and multiple-choice questions act on a tap, routing it to
                // notifychange or notifychangemore. Judge questions use the two buttons instead.
                if (mlist.get(index) != null) {
                    if (getResources().getString(R.string.QA_singlechoice).equals(mlist.get(index).getType())) {
                        mAdapter.notifychange(position);
                    } else if (getResources().getString(R.string.QA_multiplechoice).equals(mlist.get(index).getType())) {
                        mAdapter.notifychangemore(position);
                    }
                }
            }
        });

        qa_question_recyclerView.setAdapter(mAdapter);
        // Example: a 1080px-wide screen where 58dp is 174px gives (1080 - 174) * 9 / 16 = 509px
        // after integer division.
        nTempHeight = ((DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(AnswerActivity2.this, 58.0F))) * 9 / 16;
        RelativeLayout.LayoutParams questionImgParams = (RelativeLayout.LayoutParams) qa_question_img.getLayoutParams();
        questionImgParams.height = nTempHeight;
        qa_question_img.setLayoutParams(questionImgParams);

        // The player params are kept after being resized, so leaving full screen restores exactly
        // this height.
        playerLayoutParams = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
        playerLayoutParams.height = nTempHeight;
        mPlayerView.setLayoutParams(playerLayoutParams);
        scrollLayoutParams = (LinearLayout.LayoutParams) qa_scrollView.getLayoutParams();

        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isfullscream, boolean isLandscape) {
                try {
                    if (isfullscream) {//是否全屏
                        // Width and height are swapped because the screen is measured before the
                        // switch to landscape. The portrait height becomes the landscape width.
                        RelativeLayout.LayoutParams fullScreenPlayerParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(AnswerActivity2.this),
                                DisplayUtil.getScreenWidth(AnswerActivity2.this));
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
                        LinearLayout.LayoutParams fullScreenScrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        fullScreenScrollParams.setMargins(0, 0, 0, 0);
                        qa_scrollView.setBackgroundColor(getResources().getColor(R.color.QA_dark));
                        qa_scrollView.setLayoutParams(fullScreenScrollParams);
                        mPlayerView.setLayoutParams(fullScreenPlayerParams);
                        title_view.setVisibility(View.GONE);
                        qa_question_submit.setVisibility(View.GONE);
                        status_linear_view.setVisibility(View.GONE);
                        qa_question_title.setVisibility(View.GONE);
                        // Only the answer controls that belong to the current question type are
                        // hidden, and the same test on leaving full screen shows them again.
                        if (getResources().getString(R.string.QA_judge).equals(mlist.get(index).getType())) {
                            qa_question_tools.setVisibility(View.GONE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.GONE);
                        }
                        // Swapping the two window flags hides the status bar while the video is
                        // full screen. The opposite branch swaps them back.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        // The restore branch reapplies the params saved in initPlayer rather than
                        // building new ones. Those saved params must therefore not be replaced
                        // elsewhere.
                        qa_scrollView.setBackground(getResources().getDrawable(R.drawable.qa_border_white));
                        qa_scrollView.setLayoutParams(scrollLayoutParams);
                        mPlayerView.setLayoutParams(playerLayoutParams);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
                        title_view.setVisibility(View.VISIBLE);
                        qa_question_submit.setVisibility(View.VISIBLE);
                        status_linear_view.setVisibility(View.VISIBLE);
                        qa_question_title.setVisibility(View.VISIBLE);
                        if (getResources().getString(R.string.QA_judge).equals(mlist.get(index).getType())) {
                            qa_question_tools.setVisibility(View.VISIBLE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.VISIBLE);
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    }
                } catch (Exception exception) {

                    exception.printStackTrace();
                }

            }
        });
        // The player asks for a thumbnail by URL, which Glide loads with a placeholder image and
        // no animation.
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView img, String Url) {
                GlideApp.with(AnswerActivity2.this)
                        .load(Url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()//不进行动画
                        .into(img);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float light = getWindow().getAttributes().screenBrightness;
                // A brightness of -1 means the window follows the system setting, so 0.5 is
                // reported as the starting level for the player's brightness gesture.
                if (light == -1) {//当前屏幕使用的是系统亮度
                    light = 0.5f;
                }
                return light;
            }

            @Override
            public void setWindowLight(float percent) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = percent;
                getWindow().setAttributes(lp);
            }
        });
        // The application's audio service is closed here, and only when it exists, before any
        // question media is loaded.
        if (MyApplication.getAudioService() != null)
            MyApplication.getAudioService().close();
    }

    /**
     * Reads the quiz descriptor and builds the views. When the descriptor is present it starts
     * loading questions and either starts the countdown or shows the unlimited text.
     */
    @Override

    public void initViews(Bundle savedInstanceState) {
        mCdmIndexData = (CdmIndex.CdmIndexData) getIntent().getExtras().get("send_object");
        initPlayer();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (mCdmIndexData != null) {

            // The time limit arrives in minutes and is converted to seconds. For example, 15
            // becomes 900.
            datitime = mCdmIndexData.getUsetime() * 60;
            maxid = mCdmIndexData.getNum();
            titleview.setText("" + mCdmIndexData.getTitle());
            loadData();
            // StartTimer runs right after loadData only starts the async request, so the countdown
            // is already going when finishLoadData runs and can cancel it.
            if (datitime != 0) {
                StartTimer();
            } else {
                qa_question_time.setText("倒计时：无限制");
            }
        }
    }

    @Override
    public void loadData() {
        showProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(param, "uuid");
        // Here the signing helper's result is ignored, and the sid comes from the current user.
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date), uuid, param, "apitoken", "time", date);
        param.put("cdmid", mCdmIndexData.getId());
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getQAAPI2()
                .getcdmlist(param)//执行发送请求
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())                       //新开线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object Subject) throws Exception {
                        if (Subject != null) {
                            OneSubject2 subject = (OneSubject2) Subject;
                            // Status 1 replaces mlist with the returned items and keeps the
                            // resultid. The items list and the data object are each null-checked.
                            if (subject.getStatus() == 1) {
                                mlist.clear();
                                if (subject.getData() != null && subject.getData().getItem() != null) {
                                    mlist.addAll(subject.getData().getItem());
                                }
                                if (subject.getData() != null) {
                                    resultid = subject.getData().getResultid();
                                }
                            } else if (subject.getStatus() == 100) {
                                // Status 100 goes straight to the result screen with the server's
                                // result id, skipping the questions.
                                Intent intent = new Intent(AnswerActivity2.this, QATypeActivity2.class);
                                intent.putExtra("send_int", subject.getData().getResultid());
                                intent.putExtra("send_title", mCdmIndexData.getTitle());
                                intent.putExtra("send_int_string", maxid);
                                intent.putExtra("send_fragmenttype", "ExamResultFragment2");
                                startActivity(intent);
                                mHandler.removeMessages(109);
                                mHandler.removeMessages(110);
                                finish();
                            } else {
                                // Any other status shows the server's message, and the page stays
                                // empty.
                                ToastHelper.showToastShort("" + subject.getMessage());
                            }
                        }
                        hideProgressBar();
                        // finishLoadData runs on every non-null response. It does nothing when
                        // mlist is empty, so a failed load leaves no question on screen.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path does not call finishLoadData, so no question is shown.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取题目信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Renders the first question to show after a load: its number, title, type badge, media and
     * option rows. It does nothing unless mlist holds at least one item.
     */
    @Override
    public void finishLoadData() {
        if (mlist != null && mlist.size() > 0) {

            // A short list is treated as a resumed session. The missing items count as done, the
            // countdown is stopped with timeout text, and the complete button is shown.
            if (mlist.size() < maxid) {//返回的题目少于总题数
                count = maxid - mlist.size();
                mHandler.removeMessages(109);
                mHandler.removeMessages(110);
                qa_question_time.setText("已超时!");
                qa_question_time.setTextColor(Color.parseColor("#ff8331"));
                qa_question_complete.setVisibility(View.VISIBLE);
                // Example: maxid 10 with 7 items gives count 3. The header reads "4/10" with "4"
                // in red, and the title starts with "4.".
                String endstring = "" + (count + 1) + "/" + maxid;
                SpannableString ss = new SpannableString(endstring);
                // The red span covers every digit of the current number, so "12/20" colours
                // positions 0 to 2.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4539")), 0, ("" + (count + 1)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(ss);
                qa_question_title.setText("" + (count + 1 + index) + "." + mlist.get(index).getTitle());
            } else {
                // Refreshes the countdown text at once so it matches datitime when the first
                // question appears.
                if (datitime > 0) {
                    qa_question_time.setText(AppUtils.newStringBuilder("倒计时：").append(getTime(datitime)).toString());
                }
                // In a full list the first question is always number 1, so the red span is a fixed
                // single character.
                String endstring = "" + 1 + "/" + maxid;
                SpannableString ss = new SpannableString(endstring);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4539")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(ss);
                qa_question_title.setText("" + (index + 1) + "." + mlist.get(index).getTitle());
            }
            OneSubject2.OneSubjectInfo oneSubject = mlist.get(index);
            // The question type picks the badge and which answer controls are visible. A type
            // matching none of the three strings leaves the controls as they were.
            if (getResources().getString(R.string.QA_judge).equals(oneSubject.getType())) {
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_two));
                qa_question_tools.setVisibility(View.VISIBLE);
                qa_question_recyclerView.setVisibility(View.GONE);
            } else if (getResources().getString(R.string.QA_singlechoice).equals(oneSubject.getType())) {
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_one));
                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
            } else if (getResources().getString(R.string.QA_multiplechoice).equals(oneSubject.getType())) {
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_three));
                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
            }
            // Any playing video or audio is paused before the media view is switched to another
            // question.
            if (mPlayerView != null && mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
            if (qa_question_voice != null && qa_question_voice.isplaying()) {
                qa_question_voice.pause();
            }
            // The file URL suffix picks the view: ".mp4" uses the video player, ".mp3" the voice
            // view, and anything else loads as an image. A null or empty URL hides all three.
            if (oneSubject.getFileurl() != null && oneSubject.getFileurl().length() > 0) {
                if (oneSubject.getFileurl().endsWith(".mp4")) {//返回的是视频连接
                    mPlayerView.setVideoInfo("", oneSubject.getFileurl(), oneSubject.getFileurl(), false);
                    mPlayerView.setVisibility(View.VISIBLE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.GONE);
                } else if (oneSubject.getFileurl().endsWith(".mp3")) {//返回的是音频链接

                    qa_question_voice.setData(oneSubject.getFileurl());
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.VISIBLE);
                    qa_question_img.setVisibility(View.GONE);
                } else {//返回的是图片链接
                    AppUtils.applyImageOptions(GlideApp.with(AnswerActivity2.this).asBitmap()
                            .load(oneSubject.getFileurl()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                            .into(qa_question_img);
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.VISIBLE);
                }
            } else {
                mPlayerView.setVisibility(View.GONE);
                qa_question_voice.setVisibility(View.GONE);
                qa_question_img.setVisibility(View.GONE);
            }
            // Option rows are rebuilt from getOptions with letters from toLetter. A question with
            // no options leaves the list empty.
            mListStr.clear();
            if (oneSubject.getOptions() != null && oneSubject.getOptions().size() > 0) {
                for (int j = 0; j < oneSubject.getOptions().size(); j++) {
                    CheckItem checkItem = new CheckItem();
                    checkItem.setIndex("" + toLetter(j));
                    checkItem.setSelected(false);
                    checkItem.setTitle(oneSubject.getOptions().get(j));
                    mListStr.add(checkItem);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Moves index on after a successful answer. Once index + count reaches maxid it completes the
     * quiz. Otherwise it renders the new current question the same way finishLoadData does.
     */
    public void getNext() {//获取下一题
        ++index;
        // Example: maxid 10 and count 3. After the seventh item is answered, index is 7, and 7 + 3
        // = 10 triggers completion. If the server sent more than maxid items, the extra ones are
        // never shown.
        if (index + count >= maxid) {
            Completeexam();
        } else {
            // count is recomputed from the list size and keeps the value finishLoadData set,
            // because mlist does not change between questions.
            if (mlist.size() < maxid) {//返回的题目少于总题数
                count = maxid - mlist.size();
                // The header number is count + 1 + index. With count 3 and index 2 it reads
                // "6/10".
                String endstring = "" + (count + 1 + index) + "/" + maxid;
                SpannableString ss = new SpannableString(endstring);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4539")), 0, ("" + (count + 1 + index)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(ss);
                qa_question_title.setText("" + (count + 1 + index) + "." + mlist.get(index).getTitle());
            } else {
                // Here count stays 0, so the header is index + 1. For example, index 4 shows
                // "5/10" with a one-character red span.
                String endstring = "" + (count + 1 + index) + "/" + maxid;
                SpannableString ss = new SpannableString(endstring);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4539")), 0, ("" + (count + 1 + index)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(ss);
                qa_question_title.setText("" + (index + 1) + "." + mlist.get(index).getTitle());
            }
            OneSubject2.OneSubjectInfo oneSubject = mlist.get(index);
            if (getResources().getString(R.string.QA_judge).equals(oneSubject.getType())) {
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_two));
                qa_question_tools.setVisibility(View.VISIBLE);
                qa_question_recyclerView.setVisibility(View.GONE);
            } else if (getResources().getString(R.string.QA_singlechoice).equals(oneSubject.getType())) {
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_one));
                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
            } else if (getResources().getString(R.string.QA_multiplechoice).equals(oneSubject.getType())) {
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_three));
                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
            }
            if (mPlayerView != null && mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
            if (qa_question_voice != null && qa_question_voice.isplaying()) {
                qa_question_voice.pause();
            }
            // Media selection here uses the same suffix rules as finishLoadData, so a change to
            // one should be copied to the other.
            if (oneSubject.getFileurl() != null && oneSubject.getFileurl().length() > 0) {
                if (oneSubject.getFileurl().endsWith(".mp4")) {//返回的是视频连接
                    mPlayerView.setVideoInfo("", oneSubject.getFileurl(), oneSubject.getFileurl(), false);
                    mPlayerView.setVisibility(View.VISIBLE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.GONE);
                } else if (oneSubject.getFileurl().endsWith(".mp3")) {//返回的是音频链接
                    qa_question_voice.setData(oneSubject.getFileurl());
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.VISIBLE);
                    qa_question_img.setVisibility(View.GONE);
                } else {//返回的是图片链接
                    AppUtils.applyImageOptions(GlideApp.with(AnswerActivity2.this).asBitmap()
                            .load(oneSubject.getFileurl()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                            .into(qa_question_img);
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.VISIBLE);
                }
            } else {
                mPlayerView.setVisibility(View.GONE);
                qa_question_voice.setVisibility(View.GONE);
                qa_question_img.setVisibility(View.GONE);
            }
            // mListStr was already emptied by ResetStatus, and this clear keeps the rebuild
            // correct if getNext is reached another way.
            mListStr.clear();
            if (oneSubject.getOptions() != null && oneSubject.getOptions().size() > 0) {
                for (int j = 0; j < oneSubject.getOptions().size(); j++) {
                    CheckItem checkItem = new CheckItem();
                    checkItem.setIndex("" + toLetter(j));
                    checkItem.setSelected(false);
                    checkItem.setTitle(oneSubject.getOptions().get(j));
                    mListStr.add(checkItem);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the submit button, the complete button and the two judge buttons, all bound through
     * ButterKnife.
     */
    @OnClick({R.id.check_cancel, R.id.qa_question_submit, R.id.check_ok, R.id.qa_question_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_question_submit:
                // Submit acts only while index still points into mlist, which guards against taps
                // after the last item.
                if (mlist.size() > 0 && index < mlist.size()) {//有题目并且当前题目信息还在
                    OneSubject2.OneSubjectInfo i = mlist.get(index);
                    if (i != null) {
                        if (getResources().getString(R.string.QA_judge).equals(i.getType())) {
                            // Only one judge button is selected at a time. A judge answer is sent
                            // as the QA_right or QA_error string.
                            if (check_ok.isSelected()) {//判断题--对
                                StartAnswer(getResources().getString(R.string.QA_right));
                                return;
                            } else if (check_cancel.isSelected()) {//判断题--错
                                StartAnswer(getResources().getString(R.string.QA_error));
                                return;
                            }
                        } else {
                            // Selected rows are joined in list order with commas. For example,
                            // selecting A and C sends "A,C", and selecting nothing shows the
                            // prompt to choose an answer.
                            String select = "";
                            for (int j = 0; j < mListStr.size(); j++) {
                                if (mListStr.get(j).isSelected()) {
                                    if ("".equals(select)) {
                                        select = mListStr.get(j).getIndex();
                                    } else {
                                        select = AppUtils.newBuilderFromTwo(select,",").append(mListStr.get(j).getIndex()).toString();
                                    }
                                }
                            }
                            if (!"".equals(select)) {
                                StartAnswer(select);
                                return;
                            }
                        }
                        // This prompt is reached when neither judge button is selected or no
                        // option row is selected, because every successful branch returns before
                        // it.
                        ToastHelper.showToastShort("请选择答案");

                    } else {
                        ToastHelper.showToastShort("暂无答题信息，请稍后重试");
                    }
                }
                break;
            case R.id.qa_question_complete:
                // The confirmation text differs depending on whether index + count has reached
                // maxid. Confirming posts the complete request even when some questions are
                // unanswered.
                if (mlist.size() > 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage(index + count >= maxid ? "确定完成答题吗？" : "答题未完成，确定完成答题吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Completeexam();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            /*
            判断题按钮事件
             */
            case R.id.check_ok:
                // Tapping the selected button clears it and leaves neither answer chosen. Tapping
                // the other one moves the selection and restyles both buttons.
                if (check_ok.isSelected()) {
                    check_ok.setSelected(false);
                    check_ok.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_ok.setBackgroundResource(R.drawable.qa_border_normal);
                } else {
                    check_ok.setSelected(true);
                    check_cancel.setSelected(false);
                    check_ok.setTextColor(getResources().getColor(R.color.QA_blue));
                    check_ok.setBackgroundResource(R.drawable.qa_border_select);
                    check_cancel.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_cancel.setBackgroundResource(R.drawable.qa_border_normal);
                }
                break;
            case R.id.check_cancel:
                // This mirrors the check_ok handling, with the roles of the two buttons swapped.
                if (check_cancel.isSelected()) {
                    check_cancel.setSelected(false);
                    check_cancel.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_cancel.setBackgroundResource(R.drawable.qa_border_normal);
                } else {
                    check_cancel.setSelected(true);
                    check_ok.setSelected(false);
                    check_cancel.setTextColor(getResources().getColor(R.color.QA_blue));
                    check_cancel.setBackgroundResource(R.drawable.qa_border_select);
                    check_ok.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_ok.setBackgroundResource(R.drawable.qa_border_normal);
                }
                break;
        }
    }

    /**
     * When the video is full screen, back only leaves full screen. Otherwise it pauses audio,
     * stops the countdown and closes the page. Nothing happens when mPlayerView is null.
     */
    @Override
    public void onBackPressed() {

        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                if (qa_question_voice != null && qa_question_voice.isplaying()) {
                    qa_question_voice.pause();
                }
                mHandler.removeMessages(109);
                mHandler.removeMessages(110);
                finish();
            }
        }
    }

    /**
     * Pauses any playing media when the page leaves the screen, before the base class handles the
     * stop.
     */
    @Override
    public void onStop() {
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        if (qa_question_voice != null && qa_question_voice.isplaying()) {
            qa_question_voice.pause();
        }
        super.onStop();
    }

    /**
     * Stops the countdown messages first, so no tick reaches views being torn down, then releases
     * the player and pauses the voice view.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(109);
        mHandler.removeMessages(110);
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        if (qa_question_voice != null && qa_question_voice.isplaying()) {
            qa_question_voice.pause();
        }
        super.onDestroy();
    }

    /**
     * Lazily creates the single progress dialog. The back key can dismiss it, but a tap outside
     * cannot.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Cancels the shared dialog. This assumes showProgressBar has already run once to create it,
     * which each request path does before its callbacks fire.
     */
    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

}
