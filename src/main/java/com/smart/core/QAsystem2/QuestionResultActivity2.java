/*
 * Shows the result of one answered quiz question: a right-or-wrong status line, the correct and
 * the user's answers, the answer time, the numbered title, an optional video, audio clip or image,
 * and either a two-button answer area or a lettered option list. initViews reads three ints from
 * the intent extras, sizes the media views and wires the player callbacks in initPlayer, then
 * calls loadData to request the question detail from the server. A successful response is stored
 * in mOneSubjectInfo, and finishLoadData fills the views from it. The full-screen callback reads
 * the same mOneSubjectInfo to decide which answer area to hide or restore. Back, stop and destroy
 * handling pause or release the video player and the voice view.
 */
package com.smart.core.QAsystem2;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.QAsystem.CheckAdapter;
import com.smart.core.QAsystem.CheckItem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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

public class QuestionResultActivity2 extends RxBaseActivity {
    //序号使用大写字母A-Z
    private char indexToLetter(int index) {
        // Adds the index to the code of 'A', so 0 gives 'A' and 2 gives 'C'.
        return (char) ('A' + index);
    }
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.qa_status_title)
    public TextView qa_status_title;
    @BindView(R.id.qa_status_result)
    public TextView qa_status_result;
    @BindView(R.id.qa_status_right)
    public TextView qa_status_right;
    @BindView(R.id.qa_answer_time)
    public TextView qa_answer_time;
    @BindView(R.id.qa_question_img)
    public ImageView qa_question_img;
    @BindView(R.id.qa_question_voice)
    public VoiceView qa_question_voice;
    @BindView(R.id.qa_question_video)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.qa_question_title)
    public TextView qa_question_title;
    @BindView(R.id.qa_question_recyclerView)
    public RecyclerView qa_question_recyclerView;
    @BindView(R.id.qa_question_tools)
    public View qa_question_tools;
    @BindView(R.id.check_ok)
    public Button check_ok;
    @BindView(R.id.check_cancel)
    public Button check_cancel;
    @BindView(R.id.qa_scrollView)
    public ScrollView qa_scrollView;
    @BindView(R.id.title_view)
    public View title_view;
    @BindView(R.id.answer_ll)
    public View answer_ll;

    /**
     * Adapter over mListStr; it is created once in initPlayer and refreshed after each load.
     */
    private CheckAdapter mAdapter;

    /**
     * Answer id read from the "send_int" extra and sent to the server as "aswerid".
     */
    private int examid = 0;
    /**
     * Question id read from the "send_int_string" extra and sent as "qid".
     */
    private int  subjectid = 0;
    /**
     * Display number read from the "send_float" extra; it is only put in front of the title text.
     */
    private int index = 0;

    private ProgressDialog mProgressDialog;
    /**
     * The dialog is created on the first call and reused afterwards. It ignores touches outside it
     * but can be dismissed with back.
     */
    public void showProgressBar() {
        if(mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same list reference.
     */
    private List<CheckItem> mListStr=new ArrayList<>();
    /**
     * Portrait layout params for the player, kept so that leaving full screen can restore them.
     */
    public RelativeLayout.LayoutParams playerLayoutParams;
    /**
     * Portrait layout params for the scroll view, restored when leaving full screen.
     */
    public LinearLayout.LayoutParams scrollLayoutParams;
    private Drawable drawableleft1;
    private Drawable drawableleft2;
    /**
     * Height shared by the image and the player in portrait mode, computed in initPlayer.
     */
    private int nTempHeight;
    /**
     * Must run before loadData, because finishLoadData uses mAdapter and the sized media views.
     */
    private void initPlayer(){
        qa_question_recyclerView.setHasFixedSize(true);
        // Scrolling is turned off in the layout manager so the option list does not scroll on its
        // own inside the outer ScrollView.
        LinearLayoutManager gridManager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        qa_question_recyclerView.setLayoutManager(gridManager);
        mAdapter=new CheckAdapter(qa_question_recyclerView,mListStr);
        qa_question_recyclerView.setAdapter(mAdapter);
        // Gives the media area a 16:9 shape inside the screen width minus 58dp. For example, a
        // 1080px wide screen at density 3 has 58dp = 174px, and (1080 - 174) * 9 / 16 = 8154 / 16
        // = 509px after integer division.
        nTempHeight = (DisplayUtil.getScreenWidth(this)-DisplayUtil.dp2px(this,58.0F)) * 9 /16;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) qa_question_img.getLayoutParams();
        params.height = nTempHeight;
        qa_question_img.setLayoutParams(params);
        playerLayoutParams = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
        playerLayoutParams.height = nTempHeight;
        mPlayerView.setLayoutParams(playerLayoutParams);
        scrollLayoutParams = (LinearLayout.LayoutParams) qa_scrollView.getLayoutParams();
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScream, boolean landscape) {
                try {
                    if (fullScream) {
                        // Width takes the screen height and height takes the screen width, because
                        // the orientation is switched to landscape on the next line and portrait
                        // sizes swap.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                DisplayUtil.getScreenHeight(QuestionResultActivity2.this),DisplayUtil.getScreenWidth(QuestionResultActivity2.this));
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        scrollParams.setMargins(0,0,0,0);
                        qa_scrollView.setBackgroundColor(getResources().getColor(R.color.QA_dark));
                        qa_scrollView.setLayoutParams(scrollParams);
                        mPlayerView.setLayoutParams(params);
                        qa_answer_time.setVisibility(View.GONE);
                        answer_ll.setVisibility(View.GONE);
                        qa_status_title.setVisibility(View.GONE);
                        title_view.setVisibility(View.GONE);
                        qa_question_title.setVisibility(View.GONE);

                        // Only the area used by this question type is hidden: the two-button area
                        // for the QA_judge type, otherwise the option list. The non-full-screen
                        // branch restores the same area.
                        if (getResources().getString(R.string.QA_judge).equals(getOneSubjectInfo(QuestionResultActivity2.this).getType())) {
                            qa_question_tools.setVisibility(View.GONE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.GONE);
                        }

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        // Restores the saved portrait params instead of building new ones, so the
                        // layout is the same as it was before entering full screen.
                        qa_scrollView.setBackground(getResources().getDrawable(R.drawable.qa_border_white));
                        qa_scrollView.setLayoutParams(scrollLayoutParams);
                        mPlayerView.setLayoutParams(playerLayoutParams);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        qa_answer_time.setVisibility(View.VISIBLE);
                        answer_ll.setVisibility(View.VISIBLE);
                        qa_status_title.setVisibility(View.VISIBLE);
                        title_view.setVisibility(View.VISIBLE);
                        qa_question_title.setVisibility(View.VISIBLE);

                        if (getResources().getString(R.string.QA_judge).equals(getOneSubjectInfo(QuestionResultActivity2.this).getType())) {
                            qa_question_tools.setVisibility(View.VISIBLE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.VISIBLE);
                        }

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //异步加载视频缩略图
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {

            @Override
            public void ShowThumbnail(ImageView ivThumbnail, String videoimg) {
                // The thumbnail is loaded into the player's own ImageView, with a placeholder
                // shown until the image arrives.
                GlideApp.with(QuestionResultActivity2.this)
                        .load(videoimg)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)//占位图片
                        .dontAnimate()
                        .into(ivThumbnail);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                // Android uses -1 for screenBrightness when the window does not override the
                // system brightness. In that case 0.5 is reported as the starting level for the
                // player's brightness control.
                float mBrightness = getWindow().getAttributes().screenBrightness;
                if(mBrightness==-1){
                    mBrightness=0.5f;
                }
                return mBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                // Changes brightness only for this window by writing the attributes back; it does
                // not change the system setting.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });
        // Closes the app-wide audio service, if one exists, before this screen can play its own
        // media.
        if(MyApplication.getAudioService()!=null){
            MyApplication.getAudioService().close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_result;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        examid = getIntent().getExtras().getInt("send_int", 0);
        subjectid = getIntent().getExtras().getInt("send_int_string", 0);
        index = getIntent().getExtras().getInt("send_float", 0);
        // The drawables below are created after loadData is called. This still works because the
        // response is delivered on the main thread, so it cannot run before initViews returns.
        initPlayer();
        loadData();
        drawableleft2 = getResources().getDrawable(R.drawable.qa_right);
        // Scales each status icon to 90% of its intrinsic size, truncated to int. For example, a
        // 48px icon gets 48 * 0.9 = 43.2, which becomes 43px bounds.
        drawableleft2.setBounds(0, 0, (int)(1.0*drawableleft2.getIntrinsicWidth()*(1-0.1)), (int)(1.0*drawableleft2.getIntrinsicHeight()*(1-0.1)));
        drawableleft1 = getResources().getDrawable(R.drawable.qa_error);
        drawableleft1.setBounds(0, 0, (int)(1.0*drawableleft1.getIntrinsicWidth()*(1-0.1)), (int)(1.0*drawableleft1.getIntrinsicHeight()*(1-0.1)));
        qa_status_title.setCompoundDrawablePadding(10);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(getResources().getString(R.string.QA_result));
    }

    @Override
    public void loadData() {
            // The dialog is hidden in both the success and the error callbacks.
            showProgressBar();

        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The request map carries a random uuid plus a time-based signed "apitoken" built by
        // AppUtils, followed by the answer id, question id and the current user's sid.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder builder = AppUtils.newStringBuilder(tempDate);
        AppUtils.putSignedParam(builder, uuid, map, "apitoken", "time", tempDate);
        map.put("aswerid", examid);
        map.put("qid", subjectid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getQAAPI2()
                .getonecdmanswerdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A response with a status other than 1 only shows its message, so
                        // mOneSubjectInfo stays as it was. finishLoadData still runs but does
                        // nothing while the field is null.
                        if (o != null) {
                            QuestionResult2 data = (QuestionResult2) o;
                            if (data.getStatus() == 1) {
                                setOneSubjectInfo(QuestionResultActivity2.this, data.getData());
                            } else {
                                ToastHelper.showToastShort("" + data.getMessage());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure finishLoadData is not called, so the views keep their layout
                        // defaults.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取题目信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private QuestionResult2.QuestionResultData mOneSubjectInfo;

    /**
     * Static accessors that take the activity, used by the callbacks. The setter returns the value
     * it stored.
     */
    public static QuestionResult2.QuestionResultData getOneSubjectInfo(QuestionResultActivity2 activity2) {
        return activity2.mOneSubjectInfo;
    }

    public static QuestionResult2.QuestionResultData setOneSubjectInfo(QuestionResultActivity2 activity2,QuestionResult2.QuestionResultData onesubjectinfo) {
        return activity2.mOneSubjectInfo=onesubjectinfo;
    }

    @Override
    public void finishLoadData() {
        // Nothing is drawn until a successful response has set mOneSubjectInfo.
        if (mOneSubjectInfo != null) {

                // Only the string "1" counts as right; any other value, including null, shows the
                // error text, icon and color.
                if ("1".equals(mOneSubjectInfo.getReuslt())) {
                    qa_status_title.setText(getResources().getString(R.string.QA_answer_right));
                    qa_status_title.setCompoundDrawables(drawableleft2, null, null, null);
                    qa_status_title.setTextColor(getResources().getColor(R.color.QA_blue));
                } else {
                    qa_status_title.setText(getResources().getString(R.string.QA_answer_error));
                    qa_status_title.setCompoundDrawables(drawableleft1, null, null, null);
                    qa_status_title.setTextColor(getResources().getColor(R.color.QA_red));
                }

            if (getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())) {
                qa_question_tools.setVisibility(View.VISIBLE);
                qa_question_recyclerView.setVisibility(View.GONE);
                // In the two-button layout only the first entry of the answer list is used. It
                // selects check_ok when it equals the QA_right string, otherwise check_cancel.
                if(mOneSubjectInfo.getAnswer()!=null&&mOneSubjectInfo.getAnswer().size()>0) {
                    qa_status_right.setText(getResources().getString(R.string.QA_right_answer) + mOneSubjectInfo.getAnswer().get(0));
                    if (getResources().getString(R.string.QA_right).equals(mOneSubjectInfo.getAnswer().get(0))) {
                        check_ok.setSelected(true);
                        check_ok.setTextColor(getResources().getColor(R.color.QA_blue));
                        check_ok.setBackgroundResource(R.drawable.qa_border_select);
                    } else {
                        check_cancel.setSelected(true);
                        check_cancel.setTextColor(getResources().getColor(R.color.QA_blue));
                        check_cancel.setBackgroundResource(R.drawable.qa_border_select);
                    }
                }

                if(mOneSubjectInfo.getUseranswer()!=null&&mOneSubjectInfo.getUseranswer().size()>0){
                    qa_status_result.setText(getResources().getString(R.string.QA_answer_result)+mOneSubjectInfo.getUseranswer().get(0));
                }

            } else {
                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
                if(mOneSubjectInfo.getAnswer()!=null&&mOneSubjectInfo.getAnswer().size()>0) {
                    // Multi-answer lists are shown joined by commas through getstr, for example
                    // ["A", "C"] becomes "A,C".
                    qa_status_right.setText(getResources().getString(R.string.QA_right_answer) + getstr((mOneSubjectInfo.getAnswer())));
                }

                if(mOneSubjectInfo.getUseranswer()!=null&&mOneSubjectInfo.getUseranswer().size()>0){
                    qa_status_result.setText(getResources().getString(R.string.QA_answer_result)+getstr((mOneSubjectInfo.getUseranswer())));
                }
            }
            // getEndtime is treated as seconds, and multiplying by 1000L gives milliseconds in
            // long arithmetic. For example, 1700000000 becomes 1700000000000, which would not fit
            // in an int.
            qa_answer_time.setText(getResources().getString(R.string.QA_answer_time) + "：" + DateUtil.getDateThree2(mOneSubjectInfo.getEndtime()*1000L));
            // Produces text such as "3.  " followed by the title, using the number passed in the
            // intent.
            qa_question_title.setText( index+".  " + mOneSubjectInfo.getTitle());
            // The media type is chosen only from the URL suffix: ".mp4" goes to the player, ".mp3"
            // goes to the voice view, and anything else is loaded as an image. The check is
            // case-sensitive, so ".MP4" takes the image branch. Exactly one of the three views is
            // left visible, or none when the URL is null or empty.
            if (mOneSubjectInfo.getFileurl() != null && mOneSubjectInfo.getFileurl().length() > 0) {
                if (mOneSubjectInfo.getFileurl().endsWith(".mp4")) {
                    mPlayerView.setVideoInfo("", mOneSubjectInfo.getFileurl(), mOneSubjectInfo.getFileurl(), false);
                    mPlayerView.setVisibility(View.VISIBLE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.GONE);
                } else if (mOneSubjectInfo.getFileurl().endsWith(".mp3")) {
                    qa_question_voice.setData(mOneSubjectInfo.getFileurl());
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.VISIBLE);
                    qa_question_img.setVisibility(View.GONE);
                } else {
                    AppUtils.applyImageOptions
                            (GlideApp.with(QuestionResultActivity2.this).asBitmap().load(mOneSubjectInfo.getFileurl()),
                                    DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                            .into(qa_question_img);

                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.VISIBLE);
                }
            }else {
                mPlayerView.setVisibility(View.GONE);
                qa_question_voice.setVisibility(View.GONE);
                qa_question_img.setVisibility(View.GONE);
            }
            // The list is rebuilt on every load. Options are lettered A, B, C in order, and an
            // option is preselected when its letter appears in the answer list. A null answer
            // list leaves every option unselected.
            mListStr.clear();
            if(mOneSubjectInfo.getOptions()!=null&&mOneSubjectInfo.getOptions().size()>0) {
                for (int i = 0; i < mOneSubjectInfo.getOptions().size(); i++) {
                    CheckItem item = new CheckItem();
                    item.setIndex("" + indexToLetter(i));
                    for (int j = 0; mOneSubjectInfo.getAnswer() != null && j < mOneSubjectInfo.getAnswer().size(); j++) {
                        if (item.getIndex().equals(mOneSubjectInfo.getAnswer().get(j))) {
                            item.setSelected(true);
                        }
                    }
                    item.setTitle(mOneSubjectInfo.getOptions().get(i));
                    mListStr.add(item);
                }
            }
            // Called even when there are no options, so an earlier list is cleared from the
            // screen.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the entries with commas by rebuilding the string on each step. An empty list returns
     * "". While the result is still "", the next entry replaces it instead of being appended.
     */
    private String getstr(List<String> list){
        String result ="";
        for(int i=0;i<list.size();i++) {
            if ("".equals(result)) {
                result = list.get(i);
            } else {
                result = AppUtils.newBuilderFromTwo(result, ",").append(list.get(i)).toString();
            }
        }
        return result;
    }

    @Override
    public void hideProgressBar() {
        // Relies on showProgressBar having created the dialog first; loadData always calls it
        // before either callback can run.
        mProgressDialog.cancel();
    }

    @Override
    public void finishLoadMoreData() {

    }


    @Override
    public void onBackPressed() {
        // The first back press in full screen only leaves full screen. Otherwise a playing voice
        // clip is paused and the screen closes. Nothing happens when mPlayerView is null.
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                if(qa_question_voice!=null&&qa_question_voice.isplaying()){
                    qa_question_voice.pause();
                }
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        // Pauses both players before the activity stops so that no sound continues in the
        // background.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        if(qa_question_voice!=null&&qa_question_voice.isplaying()){
            qa_question_voice.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            // The player is released before super.onDestroy, while the view field is still set.
            // The voice view is only paused if it is playing.
            mPlayerView.release();
        }
        if(qa_question_voice!=null&&qa_question_voice.isplaying()){
            qa_question_voice.pause();
        }
        super.onDestroy();
    }
}
