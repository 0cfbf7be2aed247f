/*
 * Full-screen player for one circle post passed in the launching intent: it closes the app's audio
 * service, loops the post's media in an IjkVideoView, and shows the author, text, like and reply
 * counts. On start it lays out the comment box and fills the views from the intent's Circle. It
 * then posts a view record and requests fresh details, which replace that Circle so later like and
 * comment calls use the server's state. Clicks go through onClick; writing a comment and liking
 * need a logged-in user, otherwise the login screen opens. Each request builds a map with time, a
 * random uuid and a token, runs on the io scheduler, handles results on the main thread and is
 * bound to the activity lifecycle.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.CommentDialogFragment;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Smallvideo extends RxBaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener {
    private String mPlayPath = "";
    /**
     * The post on screen: read from the intent in initViews, replaced by the server copy in
     * loadData, and the source of the id and like state for every request.
     */
    private CircleItem.Circle object;
    @BindView(R.id.mp_player_view)
    public IjkVideoView mVideoView;
    @BindView(R.id.smallvideo_close)
    public AppCompatImageView smallvideo_close;
    @BindView(R.id.smallvideo_write)
    public ImageView smallvideo_write;
    @BindView(R.id.smallvideo_des)
    public TextView smallvideo_des;
    @BindView(R.id.smallvideo_icon)
    public ImageView smallvideo_icon;
    @BindView(R.id.smallvideo_username)
    public TextView smallvideo_username;
    @BindView(R.id.smallvideo_zan)
    public ImageView smallvideo_zan;
    @BindView(R.id.smallvideo_zannumber)
    public TextView smallvideo_zannumber;
    @BindView(R.id.smallvideo_commit)
    public ImageView smallvideo_commit;
    @BindView(R.id.smallvideo_commitnumber)
    public TextView smallvideo_commitnumber;
    @BindView(R.id.smallvideo_share)
    public ImageView smallvideo_share;
    /**
     * Toggles the like on the current post: type is 0 (undo) when isdigg is 1, else 1 (like). sid
     * is read from the current user directly, so this relies on onClick's login check. On status 1
     * the count and icon are updated locally without a reload; another status shows the server
     * message, and a transport error shows a network-error toast.
     */
    private void StartClick(){
        //点赞
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", object.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final int type = object.getIsdigg()==1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getCircleAPI().diggzone(params).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if(obj!=null){
                    BaseInfo baseInfo = (BaseInfo)obj;
                    if(baseInfo.getStatus()==1){
                        if(type==0){
                            ToastHelper.showToastShort("已取消");
                            // Subtracting isdigg ties the change to the recorded state: diggs 5
                            // with isdigg 1 becomes 4.
                            object.setDiggs(object.getDiggs()-object.getIsdigg());
                            object.setIsdigg(0);
                            smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image);
                            smallvideo_zannumber.setText(object.getDiggs()+"");
                        }else{
                            ToastHelper.showToastShort("点赞成功");
                            // Adding 1 minus isdigg: diggs 5 with isdigg 0 becomes 6; type 1 is
                            // only chosen when isdigg is not 1.
                            object.setDiggs(object.getDiggs()+1-object.getIsdigg());
                            object.setIsdigg(1);
                            smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                            smallvideo_zannumber.setText(object.getDiggs()+"");
                        }
                    }else{
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable obj) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() {

            }
        });
    }
    /**
     * Posts comment text for the current post with from set to 2. Status 1 shows a toast that the
     * comment awaits review; another status shows the text AppUtils.appendMessage builds from the
     * response; a transport error shows a submit-failed toast. It is only reached from the dialog
     * that onClick opens for a logged-in user, which matters because sid is read from the current
     * user directly.
     */
    private void SendComment(String comment){
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String signedStr = AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time).append(object.getId()).append("").toString();
        params.put("id", signedStr);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content", comment);
        RetrofitHelper.getCircleAPI().commentzone(params).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                BaseInfo baseInfo = (BaseInfo)obj;
                ToastHelper.showToastShort(baseInfo.getStatus() == 1 ? "已提交，请等待审核" : AppUtils.appendMessage(baseInfo, new StringBuilder(), ""));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable obj) throws Exception {
                ToastHelper.showToastShort("提交失败");
            }
        });
    }
    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Keeps the screen on during playback and hides the status bar. Android accepts
     * requestWindowFeature only before content is added, so this relies on getLayoutId being asked
     * before the layout is set.
     */
    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_smallvideo;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The audio service is closed so its sound does not play over the video.
        if(MyApplication.getAudioService() != null){
            MyApplication.getAudioService().close();
        }
        Intent intent = getIntent();
        Bundle bund = intent.getExtras();
        // Precondition: the launching intent carries extras holding a CircleItem.Circle under
        // send_object.
        object = (CircleItem.Circle) bund.getSerializable("send_object");
        // With no media URL the player gets neither listeners nor a source, so only the post's
        // text and actions are shown.
        if (object.getMediaurl() != null && object.getMediaurl().length() > 0) {
            mPlayPath = object.getMediaurl();
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            mVideoView.setVideoURI(Uri.parse(mPlayPath));
            mVideoView.requestFocus();
        }
        // The comment box is sized from the screen width, at 4/5 of it wide and 12/125 of it high,
        // integer-divided: a 1080 px screen gives 864 by 103 px. It sits below bl_layout with 30
        // px margins on every side.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(getApplicationContext()) * 4 / 5, DisplayUtil.getScreenWidth(getApplicationContext()) * 12 / 125);
        lp.leftMargin = 30;
        lp.topMargin = 30;
        lp.bottomMargin = 30;
        lp.rightMargin = 30;
        lp.addRule(RelativeLayout.BELOW, R.id.bl_layout);
        smallvideo_write.setLayoutParams(lp);
        // Without an avatar URL the icon keeps whatever the layout supplies.
        if(object.getUserface() != null && object.getUserface().length()>0){
            AppUtils.applyImageOptions(GlideApp.with(this).load(object.getUserface()).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.default_myicon).transform(new GlideCircleTransform(this)).into(smallvideo_icon);
        }
        if(object.getContent() != null && object.getContent().length()>0){
            smallvideo_des.setText(object.getContent()+"");
        }else{
            smallvideo_des.setText("");
        }
        smallvideo_username.setText(object.getUsername() + "");
        smallvideo_commitnumber.setText(object.getReplys() + "");
        smallvideo_zannumber.setText(object.getDiggs() + "");
        smallvideo_close.setOnClickListener(this);
        smallvideo_write.setOnClickListener(this);
        smallvideo_zan.setOnClickListener(this);
        smallvideo_commit.setOnClickListener(this);
        smallvideo_share.setOnClickListener(this);
        // The view record is sent before the detail request, but neither call waits for the other.
        sendRecord();
        loadData();
    }


    /**
     * Reports a view of the post to viewzone. The token is StringUtil.md5 of the time joined to
     * the app's apitoken, with the uuid as the second argument; sid is added only for a logged-in
     * user. Success, error and completion are all ignored, so a failed record has no visible
     * effect.
     */
    private void sendRecord(){
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap();
        map.put("id", object.getId());
        map.put("time", time);
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(),uuid));
        if(MyApplication.getInstance().getCurrentUser() != null){
            AppUtils.putCurrentSid(map, "sid");
        }
        RetrofitHelper.getCircleAPI().viewzone(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
    /**
     * Fetches the post's details and refreshes the like icon and both counts. On success the
     * returned data replaces object, so StartClick then toggles from the server's isdigg. Author,
     * text and avatar are not redrawn, and a failure keeps the intent's values.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", object.getId());
        if(MyApplication.getInstance().getCurrentUser() != null){
            AppUtils.putCurrentSid(params, "sid");
        }
        RetrofitHelper.getCircleAPI().getdetail(params).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                CircleDetail modle = (CircleDetail)obj;
                if(modle != null){
                    if(modle.getData()!=null){
                        if(modle.getData().getIsdigg()==1){
                            smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                        }else{
                            smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image);
                        }
                        smallvideo_commitnumber.setText(modle.getData().getReplys()+"");
                        smallvideo_zannumber.setText(modle.getData().getDiggs()+"");
                        object = modle.getData();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable obj) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returning false leaves info events to the player's default handling.
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smallvideo_close:
                //关闭
                Smallvideo.this.onBackPressed();
                break;
            case R.id.smallvideo_write:
                //评论
                if(MyApplication.getInstance().getCurrentUser() != null){
                    // The dialog's send callback hands the typed text straight to SendComment.
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String content) {
                            SendComment(content);
                        }
                    });
                    dialog.show(Smallvideo.this.getSupportFragmentManager(), "comment");
                }else{
                    ToastHelper.showToastShort("登录后才能评论");
                    // Without a user no dialog opens; the login screen starts instead.
                    Intent userLogin = new Intent();
                    userLogin.setClass(this, UserLoginActivity.class);
                    startActivity(userLogin);
                }
                break;
            case R.id.smallvideo_zan:
                //点赞
                if(MyApplication.getInstance().getCurrentUser() != null){
                    StartClick();
                }else{
                    ToastHelper.showToastShort("登录后才能点赞");
                    Intent userLogin = new Intent();
                    userLogin.setClass(this, UserLoginActivity.class);
                    startActivity(userLogin);
                }
                break;
            case R.id.smallvideo_commit:
                //弹出评论框
                CommentDialogFragment fragment = new CommentDialogFragment(object.getId());
                fragment.show(Smallvideo.this.getSupportFragmentManager(), "CommentDialogFragment");
                break;
        }

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Restarting on completion makes the video loop until the activity closes.
        mVideoView.start();
    }
    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            // The player is suspended and hidden before super.onDestroy, so playback stops while
            // the activity is torn down.
            mVideoView.suspend();
            mVideoView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // On failure the progress bar is hidden and a load-failed toast is shown; returning false
        // reports the error as not handled by this listener.
        hideProgressBar();
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback starts once the source is prepared, after the loading indicator is hidden.
        hideProgressBar();
        mVideoView.start();
    }
}
