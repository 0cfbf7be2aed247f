/*
 * Shows supply posts in a swipe-to-refresh list that loads a first page and then loads further
 * pages as the user scrolls to the end. mlist is held by SupplyAdapter, which is wrapped in
 * HeaderFooterViewAdapter with a single footer, an inflated loading row. LoadMoreOnScrollListener
 * calls loadMoreData, and both loads fill mlist on the main thread and end in finishLoadData or
 * finishLoadMoreData, which refresh the wrapper. mIsRefreshing blocks touches while a refresh is
 * in flight. The footer is removed once a short page shows the end and is added back by the next
 * full load.
 */
package com.smart.core.saleandsupply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 供需信息 (ModulerUtil type 17): the published supply posts, newest first, pulled to refresh and
 * paged on by the id of the last row. The publish button opens SupplyUploadActivity (after login);
 * the list reloads on return so a new post shows at once.
 */
public class SupplyActivity extends RxBaseActivity {

    /** A next page shorter than this is the last one. */
    private static final int PAGE_SIZE = 10;

    /**
     * These four fields are set and cleared by SupplyActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.supply_empty)
    public TextView supply_empty;

    /**
     * True only from a swipe refresh until finishLoadData; the touch listener reads it to swallow
     * touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Set once initViews has built the views, so onResume reloads only after that.
     */
    private boolean isInit = false;
    private SupplyAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    /**
     * The footer row; this field keeps it even while it is out of the adapter, so finishLoadData
     * can add it back.
     */
    private View loadMoreView;
    /** Shared with the adapter: refilled in place, never replaced. */
    private final List<SupplyList.Supply> mlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("供需信息");
        // The adapters are built before the first load because finishLoadData uses
        // mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        loadData();
        isInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen, such as coming back from SupplyUploadActivity, reloads the
        // first page and resets the paging count so scrolling can load more again.
        if (isInit) {
            loadData();
            if (mLoadMoreOnScrollListener != null) {
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        }
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so touches are swallowed until finishLoadData clears it; the
                // paging counter is reset because the list is about to be replaced.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SupplyAdapter(mRecyclerView, mlist);
        // SupplyAdapter only knows mlist, while the RecyclerView shows the wrapper, so every
        // refresh goes through the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Inflated against the list for its layout params but not attached; the adapter attaches
        // it as the footer row, and it stays hidden until a page is asked for.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // No scrolling (and so no paging) while a refresh replaces the list.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Builds the fields every request carries: a time value from DateUtil.getTempDate, a uuid
     * entry added by AppUtils.putRandomUuid, and apitoken, which StringUtil.md5 derives from the
     * time followed by the app's api token, together with the returned uuid. Each call builds a
     * new map, so loadMoreData can add its id without touching another request.
     */
    private HashMap<String, Object> newParams() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        params.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
        params.put("time", time);
        return params;
    }

    @Override
    public void loadData() {
        // bindToLifecycle ties the request to the activity's lifecycle. The call runs on an io
        // thread, and the reply is handled on the main thread, where mlist and the views may be
        // changed.
        RetrofitHelper.getSaleAPI().getsupplylist(newParams())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SupplyList>() {
                    @Override
                    public void accept(SupplyList list) throws Exception {
                        // Only status 1 replaces the list; any other reply, like an error, keeps
                        // the current rows and just ends the refresh. A successful reply with null
                        // data empties the list, which then shows supply_empty.
                        if (list != null && list.getStatus() == 1) {
                            mlist.clear();
                            if (list.getData() != null) {
                                mlist.addAll(list.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /** The page after the last row shown; nothing is asked while the list is empty. */
    public void loadMoreData() {
        // With no rows there is no id to page from, so the request is skipped.
        if (mlist.isEmpty()) {
            loadMoreView.setVisibility(View.GONE);
            return;
        }
        HashMap<String, Object> params = newParams();
        params.put("id", ((SupplyList.Supply) AppUtils.getFromEnd(mlist, -1)).getId());
        RetrofitHelper.getSaleAPI().getsupplymore(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SupplyList>() {
                    @Override
                    public void accept(SupplyList list) throws Exception {
                        // A reply with another status adds nothing, so the item count the scroll
                        // listener sees does not grow, and it asks for no further page until
                        // resetCurrentCount runs.
                        if (list != null && list.getStatus() == 1) {
                            // A page shorter than PAGE_SIZE, for example 7 rows, or no data at all
                            // means there are no more pages: the footer is hidden and removed, but
                            // the rows are still appended.
                            if (list.getData() == null || list.getData().size() < PAGE_SIZE) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            if (list.getData() != null) {
                                mlist.addAll(list.getData());
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a failure the listener is reset, so the next downward scroll that
                        // reaches the end asks for the same page again.
                        loadMoreView.setVisibility(View.GONE);
                        mLoadMoreOnScrollListener.resetCurrentCount();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Stops the spinner only when one is showing.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer taken out at the last page comes back with a fresh list.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // mlist was changed in place and nothing notifies SupplyAdapter, so the wrapper refreshes
        // everything.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        supply_empty.setVisibility(mlist.isEmpty() ? View.VISIBLE : View.GONE);
        // Clearing this lets the list take touches again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Rows were appended to mlist in place, so the wrapper is told to redraw before the footer
        // row is hidden.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    @OnClick({R.id.back, R.id.supply_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.supply_publish: {
                Intent intent = new Intent();
                // With no signed-in user, the tap opens UserLoginActivity instead of the publish
                // form.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(this, UserLoginActivity.class);
                } else {
                    intent.setClass(this, SupplyUploadActivity.class);
                }
                startActivity(intent);
                break;
            }
        }
    }

    /** One supply post a row: picture, name, class, amount, quality, place, contact and time. */
    static class SupplyAdapter extends BaseRecyclerViewAdapter {
        /**
         * This is the activity's mlist itself, so the count and rows follow it directly; changes
         * show only once the wrapper is notified.
         */
        private final List<SupplyList.Supply> list;

        SupplyAdapter(RecyclerView recyclerView, List<SupplyList.Supply> list) {
            super(recyclerView);
            this.list = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // bindContext receives the parent's context before getContext() is used below for
            // inflating and for Glide.
            bindContext(parent.getContext());
            return new SupplyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.supply_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Null fields become empty text, so the built labels never contain the word null.
         */
        private static String text(String s) {
            return s == null ? "" : s;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof SupplyViewHolder) {
                SupplyViewHolder vh = (SupplyViewHolder) holder;
                SupplyList.Supply item = list.get(position);
                // An empty picture string is treated the same as null.
                if (item.getDefaultpic() != null && item.getDefaultpic().length() > 0) {
                    GlideApp.with(getContext()).load(item.getDefaultpic()).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .into(vh.image);
                } else {
                    // Clearing first cancels any Glide load left from the holder's previous row,
                    // so a recycled row cannot later receive another post's picture.
                    GlideApp.with(getContext()).clear(vh.image);
                    vh.image.setImageResource(R.mipmap.defaut500_500);
                }
                vh.name.setText(text(item.getName()));
                vh.classname.setText(text(item.getClassname()));
                vh.count.setText(new StringBuilder("数量：").append(text(item.getNumber())).append(text(item.getUnit()))
                        .append("    品质：").append(text(item.getQuality())).toString());
                vh.address.setText(new StringBuilder("地址：").append(text(item.getAddress())).toString());
                vh.contact.setText(new StringBuilder("联系人：").append(text(item.getContact())).append("  ")
                        .append(text(item.getMobile())).toString());
                vh.des.setText(text(item.getDescription()));
                // The stored time is multiplied by 1000 before DateUtil.getDate formats it, for
                // example 60 becomes 60000.
                vh.time.setText(DateUtil.getDate(item.getTime() * 1000L));
            }
            // The base adapter's own binding runs after the row fields are set.
            super.onBindViewHolder(holder, position);
        }

        class SupplyViewHolder extends BaseViewHolder {
            ImageView image;
            TextView name;
            TextView classname;
            TextView count;
            TextView address;
            TextView contact;
            TextView des;
            TextView time;

            /**
             * All eight views are found once, when the holder is created, not on every bind.
             */
            SupplyViewHolder(View itemView) {
                super(itemView);
                image = $(R.id.supply_img);
                name = $(R.id.supply_name);
                classname = $(R.id.supply_class);
                count = $(R.id.supply_count);
                address = $(R.id.supply_address);
                contact = $(R.id.supply_contact);
                des = $(R.id.supply_des);
                time = $(R.id.supply_time);
            }
        }
    }
}
