/*
 * Plays a live channel chosen from a list passed in by the caller and lets the viewer switch
 * channels and comment. initViews fills programs from the intent, clamps curIndex, sizes the
 * player, builds the horizontal channel strip and wires the back and comment views before calling
 * loadData. loadData starts the current channel in the player and replaces the comment fragment;
 * both the first start and a strip tap go through it, with curIndex as the shared state.
 * SendComment posts through RetrofitHelper, onStop pauses the player and onDestroy releases it.
 */
package com.smart.shifang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.LivelistFragmentAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.LiveCommentFragment;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TV live screen (电视直播): plays one channel of the list handed over as "send_object" (the
 * channel at "send_int" first), with the channel strip to switch channels and the channel's
 * comments (LiveCommentFragment) below; the bottom bar writes a comment.
 */
public class LiveActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.live_channels)
    public RecyclerView live_channels;
    @BindView(R.id.tv_comment)
    public View tv_comment;

    /**
     * In the shown code this list is filled only in initViews; whenever it is non-empty, curIndex
     * is a valid index into it.
     */
    private final List<LiveList.Liveinfor> programs = new ArrayList<>();
    private int curIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        // A missing extra, or one that is not a List, leaves programs empty; loadData then only
        // shows 暂无内容 and the comment button returns at once.
        Serializable list = getIntent().getSerializableExtra("send_object");
        if (list instanceof List) {
            programs.addAll((List<LiveList.Liveinfor>) list);
        }
        curIndex = getIntent().getIntExtra("send_int", 0);
        // An out-of-range start falls back to the first channel: with three channels, send_int 5
        // gives 0, and with none any value gives 0. Each read of programs.get(curIndex) sits
        // behind an emptiness check.
        if (curIndex < 0 || curIndex >= programs.size()) {
            curIndex = 0;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The height is 9/16 of the screen width in integer pixels; a 1080-pixel-wide screen gives
        // 1080 * 9 / 16 = 607.
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(this) * 9 / 16));
        live_channels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares the programs list, so its positions are indexes into the same list
        // that curIndex points into.
        LivelistFragmentAdapter adapter = new LivelistFragmentAdapter(live_channels, programs);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Tapping the channel that is already playing does nothing, so its stream and
                // comments are not restarted.
                if (position != curIndex) {
                    curIndex = position;
                    loadData();
                }
            }
        });
        live_channels.setAdapter(adapter);
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (programs.isEmpty()) {
                    return;
                }
                // A channel whose getCancomment is 0 refuses comments before the dialog even
                // opens.
                if (programs.get(curIndex).getCancomment() == 0) {
                    ToastHelper.showToastShort("该直播已关闭评论");
                    return;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        SendComment(inputText);
                    }
                }).show(getSupportFragmentManager(), "comment");
            }
        });
        // The app-wide radio stops so it does not play under the live stream.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        loadData();
    }

    /**
     * Plays the current channel and shows its comments.
     */
    @Override
    public void loadData() {
        if (programs.isEmpty()) {
            ToastHelper.showToastShort("暂无内容");
            return;
        }
        LiveList.Liveinfor live = programs.get(curIndex);
        titleview.setText(live.getTitle());
        mPlayerView.setVideoInfo(live.getTitle(), live.getImg(), live.getLive(), true);
        // replace drops the previous channel's LiveCommentFragment, so the comments shown belong
        // to the channel in the player.
        getSupportFragmentManager().openTransaction()
                .replace(R.id.live_comment_fl, LiveCommentFragment.newInstance(live.getId()))
                .commit();
        // Refreshing the strip after curIndex changes lets it redraw for the new channel and
        // scroll that channel into view.
        finishLoadData();
    }

    private void SendComment(String content) {
        // A guest is sent to UserLoginActivity with a toast, and the typed text is dropped rather
        // than kept for after login.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = AppUtils.showToastAndNewIntent("登陆后才能评论");
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        // The uuid stored under "uuid" is also passed, together with the timestamp, to
        // putSignedParam, which adds its entries to the same map before the comment fields go in.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("id", programs.get(curIndex).getId() + "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", content);
        // bindToLifecycle ties the request to the activity's lifecycle, so a reply that arrives
        // after the screen is gone does not reach these callbacks. The call runs on the io
        // scheduler and the toasts run on the main thread.
        RetrofitHelper.getLiveAPI().commentlive(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        // Status 1 means the comment was accepted for review. Any other status
                        // shows the server's message, and a null reply shows nothing.
                        if (info != null && info.getStatus() == 1) {
                            ToastHelper.showToastShort("已提交，请等待审核");
                        } else if (info != null) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                    }
                });
    }

    @Override
    public void finishLoadData() {
        live_channels.getAdapter().notifyDataSetChanged();
        live_channels.scrollToPosition(curIndex);
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and closes the activity only when the player is not in
        // full screen; the back view routes here as well.
        if (mPlayerView != null && mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        // Pausing in onStop keeps the stream from playing while the screen is hidden; onDestroy
        // then releases the player for good.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        super.onDestroy();
    }
}
