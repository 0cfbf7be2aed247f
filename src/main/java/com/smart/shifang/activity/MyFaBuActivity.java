/*
 * Shows the user's published articles in a pull-to-refresh list, with a profile header on top.
 * Unapproved articles can be deleted, and a publish button leads to an editor. initViews reads the
 * intent extras and builds the list, the wrapper adapter and the refresh layout. Then it starts
 * loadData, which sends a signed request. The response replaces mlist in place and stores the
 * profile data. Whether the request succeeds or fails, finishLoadData fills the header, stops the
 * spinner, restores the footer and refreshes the adapter. mIsRefreshing is shared between the
 * refresh listener, the touch blocker and finishLoadData.
 */
package com.smart.shifang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.clockout.SwipeItemLayout;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.MyFabuList;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.FabuNewsLinerAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFaBuActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Header row inflated by createHeadView; its child views below are only filled in by
     * finishLoadData.
     */
    private View headView = null;

    private ImageView logo;
    private TextView name;
    private TextView mobile;
    private TextView subject;
    private TextView fans;
    private TextView publishs;

    private boolean isInit = false;
    /**
     * Set to true when a pull-to-refresh starts and cleared at the end of finishLoadData; while it
     * is true, touches on the list are consumed.
     */
    private boolean mIsRefreshing = false;

    /**
     * Wraps mAdapter and adds the header and footer around its rows; it, not mAdapter, is the
     * RecyclerView's adapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    private FabuNewsLinerAdapter mAdapter;
    private static final int PAGE_SIZE = 4;
    public static final int NONE = 0;
    /**
     * Backing list shared with mAdapter; loadData changes it with clear and addAll rather than
     * replacing it, so the adapter keeps seeing the same list object.
     */
    private List<NewsInfoList.NewsInfo> mlist = new ArrayList<>();

    /**
     * Read from the "send_int" extra, defaulting to 2. A value of 1 enables swipe-to-delete and
     * shows the plain name; any other value appends a pending-review suffix to the name.
     */
    private int type = 2;
    @BindView(R.id.main_right)
    public View myhelp_upload;

    /**
     * Columns from the "send_object" extra, forwarded to AddFaBuActivity; if this is null or
     * empty, the publish button only shows an error toast.
     */
    private List<Publisher.Lmlist> mLmlist = new ArrayList<>();

    /**
     * Profile data from the last successful load; a later failed load leaves it in place, so the
     * header keeps its previous values.
     */
    private MyFabuList.MyFabuData mMyFabuData;

    /**
     * Returning true from onTouch consumes the event. For example, a swipe made while a refresh is
     * running never reaches the RecyclerView.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }


    /**
     * Must run after mHeaderFooterViewAdapter exists, as initRecyclerView ensures; inflating with
     * the parent but without attaching gives the header RecyclerView layout params.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.layout_head_fabu, mRecyclerView, false);
        logo = headView.findViewById(R.id.logo);
        name = headView.findViewById(R.id.name);
        mobile = headView.findViewById(R.id.mobile);
        subject = headView.findViewById(R.id.subject);
        fans = headView.findViewById(R.id.fans);
        publishs = headView.findViewById(R.id.publishs);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer starts hidden; hideLoadMoreView removes it, and finishLoadData adds it back when
     * the wrapper has no footers left.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * i is an index into mlist captured when the dialog opened. The item id is read from it when
     * the request is built, and that same item, wherever it now sits, is removed on success.
     */
    private void delete(final int i) {
        // The item reference is kept for the success callback; if the item has since left mlist,
        // indexOf returns -1 and nothing is removed.
        final NewsInfoList.NewsInfo item = mlist.get(i);
        String timestamp = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        // The uuid returned here is passed into the signing call below, so it has to be generated
        // before sid is computed.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("id", AppUtils.putAndNewBuilder(map, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timestamp), uuid, map, "apitoken", "time", timestamp))
                .append(mlist.get(i).getId()).append("").toString());

        // bindToLifecycle ties the subscription to the activity's lifecycle, so callbacks stop
        // once the activity is torn down. The network call runs on the io scheduler and results
        // arrive on the main thread.
        RetrofitHelper.getFaBuAPI().usercacelpublish(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   hideProgressBar();
                                   BaseInfo baseInfo = (BaseInfo) o;
                                   // A status of 1 counts as success; any other status shows the
                                   // server's message through AppUtils.
                                   if (baseInfo.getStatus() == 1) {
                                       ToastHelper.showToastShort("删除成功");
                                       int index = mlist.indexOf(item);
                                       if (index >= 0) {
                                           mlist.remove(index);
                                           mAdapter.notifyItemRemoved(index);
                                       }
                                       // After the removal notice, a full refresh binds every
                                       // remaining row again at its new index.
                                       mAdapter.notifyDataSetChanged();
                                   } else {
                                       AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("删除失败，请稍后重试");
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fa_bu;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle or this line throws a NullPointerException.
        type = getIntent().getExtras().getInt("send_int", 2);
        mLmlist = (List<Publisher.Lmlist>) getIntent().getExtras().getSerializable("send_object");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters here: initRecyclerView creates the header views and the wrapper adapter
        // that finishLoadData uses after loadData returns.
        myhelp_upload.setVisibility(View.GONE);
        initRecyclerView();
        initRefreshLayout();
        loadData();
        isInit = true;

        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLmlist != null && mLmlist.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(MyFaBuActivity.this, AddFaBuActivity.class);
                    intent.putExtra("send_object", (Serializable) mLmlist);
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("获取发布栏目权限失败");
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Swipe-out deletion is only wired up when type is 1.
        if (type == 1) {
            // 添加RecyclerView的Item划出删除
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        }

        mAdapter = new FabuNewsLinerAdapter(mRecyclerView, mlist,
                new FabuNewsLinerAdapter.FabuClickListener() {
                    @Override
                    public void onAllClick(int position) {
                        // A verify value of 1 opens the regular article screen; any other value
                        // opens the publish-detail screen.
                        if (mlist.get(position).getVerify() == 1) {
                            NewsUtil.GoNewInforActivity(MyFaBuActivity.this, mlist.get(position));
                        } else {
                            NewsUtil.GoFaBuNewInforActivity(MyFaBuActivity.this, mlist.get(position));
                        }
                    }

                    @Override
                    public void onItemDeleteClick(final int position) {
                        // Articles that have passed review cannot be deleted here; the toast asks
                        // the user to contact an administrator.
                        if (mlist.get(position).getVerify() == 1) {
                            ToastHelper.showToastShort("文章已通过审核,请联系管理员删除");
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyFaBuActivity.this);
                        builder.setMessage(AppUtils.newStringBuilder("确认删除")
                                .append(mlist.get(position).getTitle())
                                .append("吗？").toString())
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position captured when the dialog was built is used
                                        // as the index into mlist when the user confirms.
                                        delete(position);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Plain row clicks follow the same verify-based routing as onAllClick.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                if (mlist.get(position).getVerify() == 1) {
                    NewsUtil.GoNewInforActivity(MyFaBuActivity.this, mlist.get(position));
                } else {
                    NewsUtil.GoFaBuNewInforActivity(MyFaBuActivity.this, mlist.get(position));
                }
            }
        });
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();

        // hideLoadMoreView removes the footer from the wrapper, and then the footer view is made
        // visible again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                MyFaBuActivity.this.hideLoadMoreView();
                MyFaBuActivity.this.loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading starts, so touches stay blocked until
                // finishLoadData clears it; resetCurrentCount restarts the scroll listener's
                // count.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    @Override
    public void loadData() {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timestamp), uuid, map, "apitoken", "time", timestamp));
        map.put("lmid", 0);

        RetrofitHelper.getFaBuAPI().getuserpublishlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MyFabuList mMyFabuList = (MyFabuList) o;
                            // mlist and mMyFabuData are replaced only on status 1 with data
                            // present; otherwise the current rows stay, and finishLoadData still
                            // runs.
                            if (mMyFabuList.getStatus() == 1 && mMyFabuList.getData() != null) {
                                mMyFabuData = mMyFabuList.getData();
                                mlist.clear();
                                mlist.addAll(mMyFabuList.getData().getPublishlist());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also calls finishLoadData, so a failed request still
                        // stops the spinner and releases the touch block.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // The header is filled only once data exists; if the first load fails, it keeps the values
        // from its layout.
        if (mMyFabuData != null) {
            // Glide loads the logo only when the URL is non-empty. It caches the image on disk,
            // crops it to a circle and shows the default icon while loading.
            if (mMyFabuData.getLogo() != null && mMyFabuData.getLogo().length() > 0) {
                GlideApp.with(this)
                        .load(mMyFabuData.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(logo);
            }
            if (type == 1) {
                name.setText(mMyFabuData.getName());
            } else {
                name.setText(mMyFabuData.getName() + "(待审核)");
            }
            mobile.setText(mMyFabuData.getMobile());
            // Concatenating with "" makes a String; if the getter returns an int, passing it
            // directly would select setText(int), which reads the number as a string resource id.
            publishs.setText("" + mMyFabuData.getPublishs());
            fans.setText("" + mMyFabuData.getFans());
            subject.setText(AppUtils.newStringBuilder("认证主体：").append(mMyFabuData.getSubject()).append("").toString());
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Restores the footer if hideLoadMoreView removed it, so a load-more footer exists again
        // after each load.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper rather than mAdapter, so the header rebinds together with the rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    public void hideLoadMoreView() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
    }

    /**
     * Refreshes the rows, hides the footer and dismisses the progress bar.
     */
    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
}
