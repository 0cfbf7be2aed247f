/*
 * Lists one user's uploaded videos in a two-column grid. initViews reads the intent extras, builds
 * the adapter and calls loadData, which sends a getmyacinfolist request keyed by either an event
 * id or a contest id. The reply refills mlist in place, and finishLoadData then refreshes the grid
 * and the empty text. mlist is shared by reference with ShortVideoListAdapter, so it is only ever
 * cleared and refilled. A tap hands a copy of the list, the tapped position, the id and the title
 * to Page2Activity.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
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
 * The videos the user uploaded. With send_boolean true (from the "my event" menu) send_string is
 * the event id and all the user's videos of the event are listed; with false (from a contest)
 * send_string is the contest id and only that contest's are. Tapping one plays it full screen.
 */
public class MyUploadVideoActivity extends RxBaseActivity {

    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.my_video_recycle)
    public RecyclerView myVideoRecycle;
    @BindView(R.id.my_video_empty)
    public TextView myVideoEmpty;

    /**
     * Event or contest id from send_string; it is "" when the extra is absent.
     */
    private String id = "";
    private String title = "";
    /**
     * Picks the request key in loadData: true sends id, false sends acid.
     */
    private boolean byEvent = false;
    /**
     * The adapter's backing list; replacing this object would leave the adapter showing the old
     * one.
     */
    private List<ShortVideoinfolist.ShortVideo> mlist = new ArrayList<>();
    private ShortVideoListAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_upload_video;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before initRecyclerView and loadData, because both of them use these fields.
        id = getIntent().getExtras().getString("send_string", "");
        title = getIntent().getExtras().getString("send_title", "");
        byEvent = getIntent().getExtras().getBoolean("send_boolean", false);
        titleview.setText(title);
        initRecyclerView();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        myVideoRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ShortVideoListAdapter(myVideoRecycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(MyUploadVideoActivity.this, Page2Activity.class);
                // List is not Serializable, so the entries are copied into an ArrayList to reach
                // the Serializable overload of putExtra; each ShortVideo must also be Serializable
                // for the intent to be sent.
                intent.putExtra("send_object", (Serializable) new ArrayList<>(mlist));
                // The tapped position goes in as an int, despite the key's name.
                intent.putExtra("send_int_string", position);
                intent.putExtra("send_string", id);
                intent.putExtra("send_title", title);
                startActivity(intent);
            }
        });
        myVideoRecycle.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The uuid put into the map and the time both feed the value that is sent as sid, so these
        // three go with every request, ahead of the id key.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        // Example: opened from the menu with send_boolean true and send_string "12", the query
        // carries id=12; opened from a contest with false, it carries acid=12 instead.
        map.put(byEvent ? "id" : "acid", id);
        // Subscribed on the io scheduler so the request runs off the main thread; results come
        // back on the main thread, where the views and mlist are touched.
        RetrofitHelper.getNewYearAPI().getmyacinfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ShortVideoinfolist list = (ShortVideoinfolist) o;
                            // Only status 1 replaces the contents. Clearing and then adding keeps
                            // the same list object the adapter holds, and a status-1 reply with
                            // null data leaves the list empty.
                            if (list.getStatus() == 1) {
                                mlist.clear();
                                if (list.getData() != null) {
                                    mlist.addAll(list.getData());
                                }
                            } else {
                                // Any other status keeps the previous entries and shows the server
                                // message; "" + turns a null message into the text "null".
                                ToastHelper.showToastShort("" + list.getMessage());
                            }
                        }
                        // Reached for every reply, so the empty text is recomputed even when the
                        // status was not 1.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request hides the dialog and shows a toast but skips
                        // finishLoadData, so the grid and the empty text stay as they were.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取视频失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();
        // Example: a status-1 reply with no videos leaves mlist at size 0 and shows the empty
        // text; one video or more hides it.
        myVideoEmpty.setVisibility(mlist.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }

    public void showProgressBar() {
        // Built once and reused by every later load; the back key can cancel it, but a touch
        // outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            // cancel() also dismisses the dialog; the null check covers a hide that comes before
            // any show.
            mProgressDialog.cancel();
        }
    }

    @OnClick(R.id.year_back)
    public void onViewClicked() {
        finish();
    }
}
