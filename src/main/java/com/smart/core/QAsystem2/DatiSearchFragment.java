/*
 * Shows a searchable list of departments that the user picks one from, and returns the chosen name
 * to the calling activity. loadData fetches the list from the server into two lists: mTemplist
 * keeps the full result, and mDeptlist is the list the adapter displays. Typing into top_search
 * filters mTemplist into mDeptlist by substring, and clearing the text fetches again.
 * finishLoadData closes every load or filter by stopping the spinners and refreshing the adapter.
 * The search bar narrows when it gains focus and widens again when mian_search is tapped, with
 * each change animated.
 */
package com.smart.core.QAsystem2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.core.QAsystem.Deptlist;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.clockout.SwipeItemLayout;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DatiSearchFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    /**
     * mIsRefreshing is set by DatiSearchRefreshListener through setRefreshing and cleared in
     * finishLoadData; while it is true the touch listener from SetRecycleNoScroll swallows list
     * touches.
     */
    private int preCount = 0;

    private boolean isInit = false;

    private boolean mIsRefreshing = false;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.top_search)
    public EditText top_search;
    @BindView(R.id.top_search_layout)
    public AutoHintLayout top_search_layout;
    @BindView(R.id.mian_search)
    public TextView mian_search;
    private TransitionSet mSet;


    private View loadMoreView = null;

    private DanweiListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private boolean islazyload = true;
    /**
     * Holds the last search text that was acted on, so afterTextChanged reacts only when the text
     * really changes.
     */
    private String phone="";

    /**
     * mDeptlist is the same list object the adapter was given, so it is changed in place with
     * clear and add, never reassigned.
     */
    private List<Deptlist.Dept> mDeptlist=new ArrayList<>();
    private List<Deptlist.Dept> mTemplist=new ArrayList<>();
    /**
     * Widens the search bar to full width, clears the query and hides mian_search, with the change
     * animated.
     */
    private void expand() {

        top_search.setText("");

        //获取TopSearch布局params，修改右边距为0
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        top_search_layout.setLayoutParams(params);
        mian_search.setVisibility(View.GONE);
        //设置layout变化动画效果
        ViewGroup root = top_search_layout;
        mSet = new AutoTransition();
        mSet.setDuration(300);// 动画执行时间
        // The transition starts after the new params are set but before the next layout pass, so
        // it animates from the old bounds to the new ones over 300 ms.
        TransitionManager.beginDelayedTransition(root, mSet);


        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        // setCompoundDrawables draws with the bounds it is given, so they are set first and scaled
        // to 60 percent; for example, a 40x40 icon is drawn at 24x24.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * .6), (int) (drawable.getIntrinsicHeight() * .6));
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Narrows the search bar by a 45 dp right margin so mian_search has room beside it, and shows
     * mian_search; this runs when the field gains focus.
     */
    private void reduce() {
        top_search_layout.stop();

        //获取TopSearch布局params，修改右边距45dp
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 45), 0);

        top_search_layout.setLayoutParams(params);
        mian_search.setVisibility(View.VISIBLE);
        //设置layout变化动画效果
        ViewGroup root = top_search_layout;
        mSet = new AutoTransition();
        mSet.setDuration(300);// 动画执行时间
        TransitionManager.beginDelayedTransition(root, mSet);


        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * .6), (int) (drawable.getIntrinsicHeight() * .6));
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    public void finishCreateView(Bundle state) {

        // The adapter must exist before lazyLoad, because the load ends in finishLoadData, which
        // uses mHeaderFooterViewAdapter.
        initRecyclerView();

        //下拉刷新初始化
        mRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new DatiSearchRefreshListener(this));
        // Marking the view as created lets the lazyLoad call just below pass its readiness check.
        isLoaded = true;

        lazyLoad();
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping focus first means the later focus gain calls reduce again, which
                // narrows the bar.
                top_search.clearFocus();//失去焦点

                //隐藏软件盘
                hideSoftKeybord();

                expand();
            }
        });
        {
            Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * .6), (int) (drawable.getIntrinsicHeight() * .6));
            top_search.setCompoundDrawables(drawable, null, null, null);
        }


        //获取TopSearch布局params，修改右边距0dp
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 0), 0);

        top_search_layout.setLayoutParams(params);


        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    reduce();
                }
            }
        });
        //输入内容变化时过滤部门列表
        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable et) {
                // Empty text fetches the full list from the server again, while non-empty text
                // filters the local copy, so typing itself sends no requests.
                if (!phone.equals(et.toString())) {
                    phone = et.toString();
                    if ("".equals(phone)) {
                        loadData();
                    } else {//按部门名称模糊查询
                        Changedata();
                    }


                }
            }
        });
        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable; without one, the touch is left
                // alone.
                Drawable drawable = top_search.getCompoundDrawables()[2];//获取右侧x的图片
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // A tap counts as hitting the icon when it lands in the strip at the right edge
                // that is as wide as the icon; for example, with width 600, right padding 20 and a
                // 40 px icon, any x above 540 clears the text.
                if (event.getX() > top_search.getWidth() - top_search.getPaddingRight() - drawable.getIntrinsicWidth()) {//点击x的位置
                    top_search.setText("");//"点击到需要清空的区域"
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });

    }

    //用输入内容对部门名称做模糊查询
    private void Changedata() {
        mDeptlist.clear();
        if (mTemplist.size()>0){
            for (int i=0;i<mTemplist.size();i++){
                if (mTemplist.get(i).getDeptname().contains(phone)){
                    mDeptlist.add(mTemplist.get(i));                }
            }
        }
        finishLoadData();
    }

    /**
     * Static accessors give DatiSearchRefreshListener access to the private refresh flag and
     * scroll listener.
     */
    public static boolean setRefreshing(DatiSearchFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(DatiSearchFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consuming the touch while a refresh runs keeps the list from scrolling as its
                // data is replaced.
                if (mIsRefreshing) {
                    return true;
                }

                return false;
            }
        });//刷新时设置无法滚动
    }

    private void createHeadView() {
    }

    /**
     * The footer is added and then hidden, so it takes no space until something shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void hideSoftKeybord() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(getContext().INPUT_METHOD_SERVICE);
        // The decor view's window token is used so the keyboard hides no matter which view holds
        // focus.
        imm.hideSoftInputFromWindow(getActivity()
                        .getWindow()
                        .peekDecorView()
                        .getWindowToken(),
                0);
    }

    public static DatiSearchFragment newInstance(boolean isLazyload) {
        DatiSearchFragment newFragment = new DatiSearchFragment();
        newFragment.setMulti(true);
        newFragment.setIslazyload(isLazyload);
        return newFragment;
    }

    @Override
    public void lazyLoad() {
        // In lazy mode a fetch needs the view created, the page visible and no earlier load. After
        // the first fetch isLoaded becomes false and isInit true. When the view is created again,
        // isLoaded is true once more, so a visible page only redraws the cached list with
        // finishLoadData instead of fetching again.
        if (islazyload) {                   //是否进行懒加载
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        loadData();
        isLoaded = false;
        isInit = true;

    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts the footer back if the adapter has none, as long as it was inflated.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView((loadMoreView));
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dati_search;
    }

    @Override
    public void hideProgressBar() {
        // The progress view can be null once the bindings are cleared, hence the check.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }

    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAdapter = new DanweiListAdapter(mRecyclerView, mDeptlist);
        // The name of the tapped department goes back to the calling activity as the "title" extra
        // with result code 110, and the activity then closes.
        mAdapter.setOnItemClickListener((position, viewHolder) -> {
            Intent intent = new Intent();
            intent.putExtra("title", mDeptlist.get(position).getDeptname());
            getActivity().setResult(110, intent);
            getActivity().finish();
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        // Each request carries a fresh UUID and a timestamp. The apitoken sent is StringUtil.md5
        // of time plus the app's token, keyed with that UUID, rather than the raw token.
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> sendData = new HashMap<>();
        String random = UUID.randomUUID().toString();
        sendData.put("uuid", random);
        String token = MyApplication.getInstance().getApitoken();
        String md5 = StringUtil.md5(time + token, random);
        sendData.put("apitoken", md5);
        sendData.put("time", time);
        // bindToLifecycle ties the request to the fragment's lifecycle. The work runs on the io
        // scheduler, and the result is delivered on the main thread, where the views can be
        // touched.
        RetrofitHelper.getQAAPI2().getdeptlist(sendData)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {

                            Deptlist deptlist = (Deptlist) object;
                            if (deptlist.getStatus() == 1) {
                                // Both lists are replaced only when the server sends at least one
                                // department; an empty result leaves the earlier list on screen.
                                if (deptlist.getData() != null && deptlist.getData().size() > 0) {
                                    mDeptlist.clear();
                                    mDeptlist.addAll(deptlist.getData());
                                    mTemplist.clear();
                                    mTemplist.addAll(deptlist.getData());
                                }
                            } else {
                                ToastHelper.showToastShort(deptlist.getMessage() + "");
                            }
                        }

                        // finishLoadData runs even when the response is null or has a failure
                        // status, so the spinners always stop.
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // finishLoadData stops the refresh spinner and clears mIsRefreshing.
                        ToastHelper.showToastShort("获取部门数据失败");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }

    }
}
