/*
 * Drives the contest screen with three signed requests that share one pattern. loadRule fetches
 * the upload rule into mRule, loadData replaces mlist with the first page, and LoadMore appends
 * the next page keyed on the last video's id. Each request runs on the io scheduler, delivers on
 * the main thread and is bound to the activity lifecycle. mIsLoading and mIsEnd keep scroll paging
 * to one pending request and stop it once a page comes back empty. Both page paths finish by
 * notifying the adapter, which reads mlist directly.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One short-video contest of the event; its id (the module's content) comes in send_string and its
 * name in send_title. The contest's videos are shown two to a row and page in as the list reaches
 * its end; tapping one opens the full-screen pager (Page2Activity) there. The upload button opens
 * YearUploadVideoActivity with the contest's upload rule, the other button the user's own videos.
 */
public class VideoYearActivity extends RxBaseActivity {

    /**
     * These are set by VideoYearActivity_ViewBinding and are null after unbind.
     */
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.video_year_recycle)
    public RecyclerView videoRecycle;

    /**
     * Contest id, sent as acid in every request and passed on to each screen opened from here.
     */
    private String acid = "";
    /**
     * Shown in the header and forwarded to each screen opened from here.
     */
    private String title = "";
    /**
     * Null until loadRule succeeds; while it is null, the upload button refuses to open the upload
     * screen.
     */
    private VideoYearRule.VideoYearRuleInfo mRule;
    /**
     * Shared with the adapter: changed in place, never replaced.
     */
    private List<ShortVideoinfolist.ShortVideo> mlist = new ArrayList<>();
    private ShortVideoListAdapter mAdapter;
    /**
     * True while loadData or LoadMore waits for a reply; LoadMore returns early while it is set.
     */
    private boolean mIsLoading = false;
    /**
     * Set once a page comes back empty: there is nothing more to load.
     */
    private boolean mIsEnd = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_year;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing values fall back to empty strings, so acid may be empty.
        acid = getIntent().getExtras().getString("send_string", "");
        title = getIntent().getExtras().getString("send_title", "");
        titleview.setText(title);
        // initRecyclerView sets mAdapter, which finishLoadData and finishLoadMoreData use when a
        // page arrives.
        initRecyclerView();
        loadRule();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        // A span count of 2 puts two videos in each row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        videoRecycle.setLayoutManager(layoutManager);
        mAdapter = new ShortVideoListAdapter(videoRecycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(VideoYearActivity.this, Page2Activity.class);
                // A copy is sent so that pages appended here later do not change the list handed
                // to the pager; the cast picks the Serializable overload of putExtra.
                intent.putExtra("send_object", (Serializable) new ArrayList<>(mlist));
                // The tapped index lets the pager open at that video.
                intent.putExtra("send_int_string", position);
                intent.putExtra("send_string", acid);
                intent.putExtra("send_title", title);
                startActivity(intent);
            }
        });
        videoRecycle.setAdapter(mAdapter);
        videoRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. With 10 videos, a last visible position of 9 meets
                // 9 >= 9 and asks for more. onScrolled fires many times per fling, so LoadMore's
                // own guards stop repeats.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= mlist.size() - 1) {
                    LoadMore();
                }
            }
        });
    }

    /**
     * The upload rule of the contest: shortest and longest video and whether it is compressed.
     */
    private void loadRule() {
        // The map carries uuid, apitoken and time as filled by AppUtils, plus acid; unlike the
        // list requests, it sends no sid.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("acid", acid);
        RetrofitHelper.getNewYearAPI().getacrule(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The API returns Object, so the reply is cast to VideoYearRule; any other
                        // status, or null data, leaves mRule as it was.
                        if (o != null) {
                            VideoYearRule rule = (VideoYearRule) o;
                            if (rule.getStatus() == 1 && rule.getData() != null) {
                                mRule = rule.getData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed rule request is silent; tapping upload while mRule is null sends it
                    // again.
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
     * The first page of the contest's videos; it replaces the list.
     */
    @Override
    public void loadData() {
        // Set before the request so that a scroll cannot start LoadMore while the first page is
        // pending.
        mIsLoading = true;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("acid", acid);
        AppUtils.putCurrentSid(map, "sid");
        RetrofitHelper.getNewYearAPI().getacinfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ShortVideoinfolist list = (ShortVideoinfolist) o;
                            if (list.getStatus() == 1) {
                                // Clearing and refilling in place keeps the adapter's reference to
                                // mlist valid.
                                mlist.clear();
                                if (list.getData() != null) {
                                    mlist.addAll(list.getData());
                                }
                                // An empty first page marks the end, so LoadMore sends nothing; a
                                // non-empty page clears an end left by an earlier call.
                                mIsEnd = list.getData() == null || list.getData().size() == 0;
                            } else {
                                // On an error status the current list stays and the server's
                                // message is shown; finishLoadData still runs below to clear
                                // mIsLoading.
                                ToastHelper.showToastShort("" + list.getMessage());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The flag is cleared but the adapter is not notified, since mlist was not
                        // touched.
                        mIsLoading = false;
                        ToastHelper.showToastShort("获取视频失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The page after the last video shown, by its id.
     */
    private void LoadMore() {
        // An empty list has no last id to page from, so paging waits until loadData fills it.
        if (mIsLoading || mIsEnd || mlist.size() == 0) {
            return;
        }
        mIsLoading = true;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("acid", acid);
        // For example, with videos 41, 38 and 37 shown, lid is 37.
        map.put("lid", mlist.get(mlist.size() - 1).getId());
        AppUtils.putCurrentSid(map, "sid");
        RetrofitHelper.getNewYearAPI().getacinfolistmore(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ShortVideoinfolist list = (ShortVideoinfolist) o;
                            // Any other outcome, an error status included, ends paging on this
                            // screen until a successful loadData clears mIsEnd.
                            if (list.getStatus() == 1 && list.getData() != null && list.getData().size() > 0) {
                                mlist.addAll(list.getData());
                            } else {
                                mIsEnd = true;
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure leaves mIsEnd false, so the next scroll to the end
                        // retries with the same lid.
                        mIsLoading = false;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        mIsLoading = false;
        // A full refresh, since clear and addAll may change every position.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {
        mIsLoading = false;
        // Also a full refresh, though only appended rows changed.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.year_back, R.id.video_upload_btn, R.id.my_video})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.video_upload_btn:
                // The upload screen checks the chosen video against the rule, so it waits for it.
                if (mRule == null) {
                    ToastHelper.showToastShort("正在获取上传规则，请稍后重试");
                    // Requests the rule again so that a later tap can succeed.
                    loadRule();
                    return;
                }
                intent = new Intent(this, YearUploadVideoActivity.class);
                intent.putExtra("send_title", title);
                intent.putExtra("send_string", acid);
                // VideoYearRuleInfo implements Serializable, which this cast relies on.
                intent.putExtra("send_object", (Serializable) mRule);
                startActivity(intent);
                break;
            case R.id.my_video:
                intent = new Intent(this, MyUploadVideoActivity.class);
                intent.putExtra("send_string", acid);
                intent.putExtra("send_title", title);
                intent.putExtra("send_boolean", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
