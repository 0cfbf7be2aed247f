/*
 * Plays the first live stream the server returns in an embedded player, with a child comment list,
 * a comment popup, a share button and a like toggle. finishCreateView sets up the player, child
 * fragment, popup and button listeners, then calls loadData. Its result fills mlist, and
 * finishLoadData uses the first entry to set up the player, the counters, the poster bitmap and
 * the child fragment, then calls getuserinfo to load the user's like state into mDigg. Each
 * request builds a HashMap with a uuid plus apitoken and time entries from AppUtils, runs on the
 * io scheduler, reports on the main thread and is bound to the fragment lifecycle. The like and
 * share handlers do nothing while mlist is empty.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.activity.LiveActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivingFragment extends RxLazyFragment
{

    @BindView(R.id.live_player)
    public IJKPlayerView mPlayerView;

    @BindView(R.id.live_send_comment_btn)
    public ImageView live_send_comment_btn;
    @BindView(R.id.live_zan_btn)
    public ImageView live_zan_btn;
    @BindView(R.id.live_share_btn)
    public ImageView live_share_btn;

    @BindView(R.id.tv_comment_count)
    public TextView tv_comment_count;

    @BindView(R.id.tv_zan_count)
    public TextView tv_zan_count;


    /**
     * 16:9 height derived from the screen width, kept so that leaving fullscreen can restore it;
     * for a 1080-pixel-wide screen it is 1080*9/16 = 607 after integer division.
     */
    public int playerHeight;
    private EditText commentEdit_pop;//评论弹窗
    private PopupWindow pop = null;//评论弹窗
    private LinearLayout baoliao_popup;//评论弹窗
    private boolean isSendCommenting = false;
    public getImageCacheAsyncTask ImageCacheAsyncTask;//获取海报
    /**
     * Set from the first list entry in finishLoadData and sent as "id" by sendComment; stays 0
     * until the list has loaded.
     */
    private int lmid=0;//视频id
    private HomeLiveCommentFragment fragment;
    private ShareTools myshare;

    /**
     * Only the first element drives the player, counters, like and share; the whole list is handed
     * to LiveActivity as a Serializable extra.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();//存取列表

    private TextView upload;


    /**
     * Like state for the current user, filled by getuserinfo; the like button creates a default
     * when it is still null so that StartZan can read it.
     */
    private Digginfo.Digg mDigg;
    //评论弹窗初始化
    private void Initpop()
    {
        // Built once from finishCreateView and reused for every comment. On older platform
        // versions a PopupWindow dismisses on an outside touch only if it has a background, which
        // is why an empty BitmapDrawable is set next to focusable and outside-touchable.
        pop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.newsplayer_pop, null);
        baoliao_popup = (LinearLayout) view.findViewById(R.id.ll_newsplayer_pop);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // A tap on the area around the input hides the keyboard through the edit text's window
        // token before dismissing. commentEdit_pop is assigned further down in this method, before
        // any click can arrive.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_newsplayer);
        parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) commentEdit_pop.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdit_pop.getWindowToken(), 0);

                baoliao_popup.clearAnimation();
                pop.dismiss();
            }
        });

        // The send button goes through startupload, which checks login, length and the in-flight
        // flag before sendComment runs.
        upload = (TextView) view.findViewById(R.id.upload_newsplayer);
        upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startupload();
            }
        });


        commentEdit_pop = (EditText)view.findViewById(R.id.input_newsplayer);
    }




    /**
     * Toggles the like on the first live entry. It needs mlist to be non-empty, mDigg to be
     * non-null and a logged-in user for the sid, all of which the like button listener ensures
     * before calling it.
     */
    private void StartZan()
    {
        String timestamp = com.smart.core.tools.DateUtil.getTempDate();
        HashMap<String, Object> dataMap = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(dataMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(timestamp), uuid, dataMap,
                "apitoken", "time", timestamp);

        dataMap.put("id", mlist.get(0).getId());

        dataMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is the opposite of the current flag: a digg of 1 sends type 0 (cancel),
        // and a digg of 0 sends type 1 (like).
        final int type = mDigg.getDigg()==1?0:1;
        dataMap.put("type", type);
        RetrofitHelper.getLiveAPI().digglive(dataMap).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o == null) return;
                BaseInfo info = (BaseInfo)o;
                if(info.getStatus()==1){
                    // Local state and the count change only after the server confirms with status
                    // 1, adjusting the count by one when the flag changes instead of reloading it.
                    if(type == 0){
                        ToastHelper.showToastShort("已取消");
                        // Cancelling subtracts the old flag: 10 diggs with flag 1 becomes 9, while
                        // flag 0 leaves the count at 10.
                        mlist.get(0).setDiggs(mlist.get(0).getDiggs()-mDigg.getDigg());
                        mDigg.setDigg(0);
                        live_zan_btn.setBackgroundResource(R.drawable.living_zan);
                        tv_zan_count.setText(mlist.get(0).getDiggs()+"");
                    }else{
                        ToastHelper.showToastShort("点赞成功");
                        // Adding 1 minus the old flag avoids double counting: 10 with flag 0
                        // becomes 11, but 10 with flag 1 stays 10.
                        mlist.get(0).setDiggs(mlist.get(0).getDiggs()+1-mDigg.getDigg());
                        mDigg.setDigg(1);
                        live_zan_btn.setBackgroundResource(R.drawable.living_zan_);
                        // The counter may have been hidden by finishLoadData when the count was 0,
                        // so it is shown again here.
                        tv_zan_count.setVisibility(View.VISIBLE);
                        tv_zan_count.setText(mlist.get(0).getDiggs()+"");
                    }
                }else{
                    ToastHelper.showToastShort(info.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    /**
     * Loads whether the current user has liked entry id. No request is made when nobody is logged
     * in, so mDigg stays null until the like button creates a default. Errors are ignored and the
     * button keeps its current image.
     */
    private void getuserinfo(int id)
    {
        if(MyApplication.getInstance().getCurrentUser()==null) return;
        String timestamp = com.smart.core.tools.DateUtil.getTempDate();
        HashMap<String, Object> dataMap = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(dataMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(timestamp), uuid, dataMap,
                "apitoken", "time", timestamp);

        dataMap.put("id", id);

        dataMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLiveAPI().getliveuserinfo(dataMap).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o == null) return;
                Digginfo info = (Digginfo)o;
                if(info.getData()!=null)
                {
                    mDigg = info.getData();
                    if(info.getData().getDigg() == 1)
                    {

                        live_zan_btn.setBackgroundResource(R.drawable.living_zan_);
                    }
                    else
                    {
                        live_zan_btn.setBackgroundResource(R.drawable.living_zan);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    private void initPlayer() {
        // Width times 9/16 gives a 16:9 box, as in the worked number on playerHeight.
        playerHeight = DisplayUtil.getScreenWidth(getContext()) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, playerHeight));
        // With Fullchecked true the player goes fullscreen. With ScreamOrentation true it also
        // forces landscape, sizing the player with screen height as width and screen width as
        // height, because both are read while still in portrait. Otherwise the player fills its
        // parent. Leaving fullscreen restores playerHeight, swaps the window flags back and forces
        // portrait. The catch keeps a failure, such as getActivity() returning null after detach,
        // from propagating out of the player callback.
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean Fullchecked, boolean ScreamOrentation) {
                try {
                    if (Fullchecked) {
                        if (ScreamOrentation) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    DisplayUtil.getScreenHeight(getContext()),
                                    DisplayUtil.getScreenWidth(getContext()));
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mPlayerView.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                                    .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            mPlayerView.setLayoutParams(layoutParams);
                        }
                        mPlayerView.requestFocus();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                                .LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(layoutParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView mPosterView,String mPosterUrl) {
                // The poster is loaded through Glide with full disk caching and a placeholder
                // shown until it arrives.
                GlideApp.with(getContext())
                        .load(mPosterUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(mPosterView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float currentBrightness=getActivity().getWindow().getAttributes().screenBrightness;
                // A screenBrightness of -1 means no override, so the window follows the system
                // setting; 0.5 gives the player's brightness gesture a middle value to start from.
                if(currentBrightness==-1){
                    currentBrightness=0.5f;
                }
                return currentBrightness;
            }

            @Override
            public void setWindowLight(float screenBrightness) {
                // Writing the attributes back changes only this window's brightness, not the
                // system setting.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.screenBrightness = screenBrightness;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that arrives before the views are bound.
        if(mPlayerView!=null) {
            mPlayerView.pause();
        }
    }
    //发送评论
    private void sendComment(String content) {

        // Logged-out users are sent to the login screen instead of submitting.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = AppUtils.showToastAndNewIntent("登陆后才能评论");
            intent.setClass(getContext(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            String timestamp = com.smart.core.tools.DateUtil.getTempDate();
            HashMap<String, String> dataMap = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(dataMap, "uuid");
            StringBuilder signApiToken = AppUtils.putSignedParamWithResult(AppUtils.newStringBuilder(timestamp), uuid, dataMap,
                    "apitoken", "time", timestamp);
            // The fresh builder gets lmid and goes in as "id"; the current user's sid comes back.
            String signedContent = AppUtils.putAppendedAndGetSid(signApiToken, lmid,"", dataMap, "id");
            dataMap.put("sid", signedContent);
            dataMap.put("from", "2");
            dataMap.put("content", content);
            RetrofitHelper.getLiveAPI().commentlive(dataMap).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    String tip = "";
                    if (o == null) return;
                    BaseInfo info = (BaseInfo)o;
                    // On status 1 the input is cleared; for any other status the tip comes from
                    // the server message via AppUtils.
                    if(info.getStatus()==1){
                        tip = "已提交，请等待审核";
                        commentEdit_pop.setText("");
                    }else{
                        tip = AppUtils.appendMessage(info, new StringBuilder(), "");
                    }
                    ToastHelper.showToastShort(tip);
                    // Clearing the flag here and in the error handler lets startupload accept the
                    // next submission.
                    isSendCommenting = false;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastHelper.showToastShort("提交失败，请稍后重试");
                    isSendCommenting = false;
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });

        }

    }




    private void showInputTips(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // Posting with zero delay runs the keyboard toggle after the current message, once the
        // popup has been shown and the focus request handled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Checks run in this order: login, then input length against SmartContent.COMMENT_MIN_LENGTH,
     * then the in-flight flag. Because length is checked first, short input during a send still
     * shows the "sending" message.
     */
    private void startupload()
    {
        String content;
        if(MyApplication.getInstance().getCurrentUser() == null)
        {
            ToastHelper.showToastShort(R.string.comment_need_login);
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            startActivity(intent);
            return;
        }

        content = commentEdit_pop.getText().toString();
        if (TextUtils.isEmpty(content) || content.length()<SmartContent.COMMENT_MIN_LENGTH) {
            if(isSendCommenting)
                ToastHelper.showToastShort(R.string.comment_is_sending);
            else
            ToastHelper.showToastShort("评论字数不能小于两个字");
        } else if (!isSendCommenting) {
            // The flag is raised before the request starts and lowered by the callbacks in
            // sendComment.
            isSendCommenting = true;
            sendComment(content);
        } else {
            ToastHelper.showToastShort(R.string.comment_is_sending);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live;
    }
    @SuppressLint("RestrictedApi")
    @Override
    public void finishCreateView(Bundle state) {
        // The share helper and poster cache are created before the listeners that use them, and
        // any running audio service is closed before the video player starts.
        myshare = new ShareTools(getContext());
        ImageCacheAsyncTask = new getImageCacheAsyncTask(getContext());
        if(MyApplication.getAudioService()!=null)
            MyApplication.getAudioService().close();

        initPlayer();
        // Clicks in the child comment list open LiveActivity with index 0 and the whole list,
        // pausing the embedded player first; they are ignored while nothing has loaded.
        fragment = HomeLiveCommentFragment.newInstance(new HomeLiveCommentFragment.MyLiveClickListener() {
            @Override
            public void onItemClick() {
                if(mlist.size()>0)
                {
                    if(mPlayerView.isPlaying())
                        mPlayerView.pause();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),LiveActivity.class);
                    intent.putExtra("send_int",0);
                    intent.putExtra("send_object", (Serializable) mlist);
                    startActivity(intent);
                }
            }
        });


        // The @SuppressLint("RestrictedApi") on this method covers the openTransaction call.
        getChildFragmentManager().openTransaction().replace(R.id.live_commentlayout,fragment).commit();


        // The popup must exist before the comment button can show it.
        Initpop();
        live_send_comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting requires a loaded list whose first entry has cancomment equal to 1;
                // in every other case, including an empty list, the closed-comments toast appears.
                if(mlist.size()>0&&mlist.get(0).getCancomment()==1) {
                    if (MyApplication.getInstance().getCurrentUser() != null) {
                        baoliao_popup.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        showInputTips(commentEdit_pop);
                    } else {
                        ToastHelper.showToastShort(R.string.comment_need_login);
                        Intent intent = new Intent(getContext(), UserLoginActivity.class);
                        startActivity(intent);
                    }
                }
                else
                {
                    ToastHelper.showToastShort("已关闭评论");
                }
            }
        });

        // The response arrives later on the main thread, so the share and like listeners below are
        // already set when finishLoadData runs.
        loadData();
        live_share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlist.size()>0){
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendUrlParts("http://www.newsportal.example", builder, "/Show/live?id=");
                    // The cached bitmap is passed only when the entry has an image and the cache
                    // task has produced one; otherwise an empty image URL and a null bitmap are
                    // used. The share link is the base URL followed by the entry id.
                    if (mlist.get(0).getImg() != null
                            && mlist.get(0).getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.showShareDialog(mlist.get(0).getTitle(), builder.append(mlist.get(0)
                                .getId()).toString(), mlist.get(0).getImg(), mlist.get(0).getDes(), ImageCacheAsyncTask.getBmp(), mlist.get(0).getId(), 3);
                    } else {
                        myshare.showShareDialog(mlist.get(0).getTitle(), builder.append(mlist.get(0).getId()).toString(),
                                "", mlist.get(0).getDes(), null, mlist.get(0).getId(), 3);
                    }
                }
            }
        });
        live_zan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlist.size()>0) {
                    if(MyApplication.getInstance().getCurrentUser() == null) {
                        Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                        intent.setClass(getContext(), UserLoginActivity.class);
                        startActivity(intent);
                        return;
                    }else if(mDigg ==null){
                        mDigg=new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartZan();
                }
            }
        });
    }


    @Override
    public void loadData() {
        String timestamp = com.smart.core.tools.DateUtil.getTempDate();
        HashMap<String, Object> dataMap = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(dataMap, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(timestamp), uuid, dataMap,
                "apitoken", "time", timestamp);

        dataMap.put("type", "video");

        RetrofitHelper.getLiveAPI().getList(dataMap).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LiveList temp =(LiveList)o;
                if(temp!=null&&temp.getStatus()==1){
                    mlist.clear();
                    mlist.addAll(temp.getData());
                }else{
                    ToastHelper.showToastShort(temp.getMessage());
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ImageCacheAsyncTask.setBmp(null);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    /**
     * Does its work only when the list has entries; with an empty list it just clears the cached
     * poster bitmap.
     */
    public void finishLoadData() {
        if(mlist.size()>0) {
            mPlayerView.setVideoInfo(mlist.get(0).getTitle(),mlist.get(0).getImg(),mlist.get(0).getLive(),true);
            lmid = mlist.get(0).getId();
            fragment.setmLmID(lmid,mlist.get(0).getTitle());
            // The comment and like counters are hidden when the count is zero rather than showing
            // 0.
            if(mlist.get(0).getComment()!=0) {
                tv_comment_count.setVisibility(View.VISIBLE);
                tv_comment_count.setText(mlist.get(0).getComment() + "");
            }else {
                tv_comment_count.setVisibility(View.GONE);
            }

            if(mlist.get(0).getDiggs()!=0) {
                tv_zan_count.setVisibility(View.VISIBLE);
                tv_zan_count.setText(mlist.get(0).getDiggs() + "");
            }else {
                tv_zan_count.setVisibility(View.GONE);
            }
            if (mlist.get(0).getImg() != null
                    && mlist.get(0).getImg().length() > 0) {
                // The poster is downloaded into the cache task so that the share dialog can attach
                // it as a bitmap.
                ImageCacheAsyncTask.execute(mlist.get(0).getImg());
            }else{
                ImageCacheAsyncTask.setBmp(null);
            }
            // The like state is requested last, after lmid, the player and the counters have been
            // set.
            getuserinfo(mlist.get(0).getId());
        }else
        {
            ImageCacheAsyncTask.setBmp(null);
        }

    }

    public void finishLoadMoreData() {

    }
}
