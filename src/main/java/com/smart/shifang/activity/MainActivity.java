/*
 * Runs the app's main tab screen: a bottom tab bar swaps five tab fragments in main_fl, and a
 * sixth, search-result fragment shares that container. A top search bar switches between a
 * collapsed state and a search panel with two keyword grids and a search history grid. initViews
 * sets everything up in a fixed order: login refresh, update check, fragment creation, tab setup,
 * SDK setup, listeners, network loads, history loading and adapter binding, a tab-switch broadcast
 * receiver, and a push item passed in the extras. Search history lives in two lists: historyList
 * is persisted through PreferencesHelper and historyContentList is what the grid shows. Public
 * static accessors taking a MainActivity expose private state and methods to the anonymous
 * listeners and to other classes.
 */
package com.smart.shifang.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_2.AllUrl;
import com.smart.core.cmsdata.model.v1_2.IPublishInfo;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.ContentAdapter1;
import com.smart.shifang.adapter.section.ContentAdapter2;
import com.smart.shifang.adapter.section.OnItemClickListener;
import com.smart.shifang.adapter.section.OnItemDeleteListener;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.BianMingFragment;
import com.smart.shifang.fragment.MyColFragment;
import com.smart.shifang.fragment.MyFragment;
import com.smart.shifang.fragment.NewslistFragment;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Although the class implements RadioGroup.OnCheckedChangeListener, the tab bar in the shown code
 * switches fragments through its own OnTabSelectListener set in setRadioButtonId.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends RxBaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Holds whichever fragment is current; it is hidden while the search panel is open and shown
     * again for results or on collapse.
     */
    @BindView(R.id.main_fl)
    public FrameLayout main_fl;
    /**
     * The tab position is used directly as an index into mFragments, so the tab order must match
     * the order createFragment adds fragments.
     */
    @BindView(R.id.main_bottom)
    public CommonTabLayout mMainBottomRG;
    /**
     * Visible only in the search state; its click either goes back from the results to the panel
     * or leaves search.
     */
    @BindView(R.id.mian_back)
    public ImageView mian_back;
    /**
     * Its focus changes drive the switch between reduce() and expand(), and its text is the search
     * term when not empty.
     */
    @BindView(R.id.top_search)
    public EditText top_search;
    @BindView(R.id.mian_search)
    public TextView mian_search;
    @BindView(R.id.topmsg)
    public ImageView main_right;
    @BindView(R.id.mian_top)
    public View mian_top;
    /**
     * Shows rotating hint words; getcurrenttitle() supplies the search term when the field is
     * empty, and expand/reduce restart or stop the rotation.
     */
    @BindView(R.id.top_search_layout)
    public AutoHintLayout top_search_layout;
    /**
     * Bottom tab area, hidden both in the search state and in full-screen mode.
     */
    @BindView(R.id.rl_bottom)
    public View rl_bottom;
    /**
     * The search panel holding the keyword grids and the history grid.
     */
    @BindView(R.id.search_scrollview)
    public NestedScrollView search_scrollview;

    @BindView(R.id.linear_recommendbar1)
    public LinearLayout llRecommend1Bar;
    @BindView(R.id.linear_recommendbar2)
    public LinearLayout llRecommend2Bar;
    @BindView(R.id.rv_recommend_bar_1)
    public RecyclerView recyclerViewRecommend1;
    @BindView(R.id.rv_recommend_bar_2)
    public RecyclerView recyclerViewRecommend2;
    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.tv_finish)
    public TextView tvHistoryDeleteFinish;
    @BindView(R.id.iv_delete)
    public ImageView ivHistoryDelete;
    @BindView(R.id.rv_recommend_bar_history)
    public RecyclerView recyclerViewHistory;
    /**
     * Row shown only while both recommend bars are hidden, so the user can bring them back.
     */
    @BindView(R.id.linear_show_recommend)
    public LinearLayout llShowRecommendBar;
    @BindView(R.id.home_topview)
    public View home_topview;
    private MyColFragment mMyColFragment;//我的收藏

    /**
     * Set by hideTopAndBottom and cleared by showTopAndBottom; while true, onKeyDown swallows the
     * back key without acting.
     */
    private boolean playerIsFullScreen = false;//播放是否全屏

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;
    /**
     * Stays -1 until setRadioButtonId shows tab 0. replaceFragment never stores 5 here, so it
     * keeps naming the tab under the search results.
     */
    private int curIndex = -1;// 当前选中索引
    /**
     * Written by the focus listener and read by onKeyDown to decide whether back should close the
     * search panel.
     */
    public boolean hasSearchFocus = true;

    /**
     * Sits at index 5 of mFragments, right after the five tab fragments, so mTitles.length (5) is
     * the index used to show it.
     */
    private NewslistFragment searchFragment;//搜索新闻
    /**
     * Index order is fixed by createFragment: positions 0 to 4 are tabs and 5 is the search-result
     * fragment.
     */
    public List<Fragment> mFragments = new ArrayList<>();

    /**
     * Filled with three fixed words in initData and shown in a three-column grid.
     */
    private List<String> recommend1ContentList = new ArrayList<>();
    /**
     * Filled by appending the hot keywords returned in loadData.
     */
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * The history entries the grid shows. The click and delete handlers remove the same position
     * from this list and from historyList, so both are kept in the same order.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * The full persisted history, saved back through PreferencesHelper after every change.
     */
    private List<String> historyList = new ArrayList<>();

    private ContentAdapter1 recommend1Adapter;
    private ContentAdapter1 recommend2Adapter;
    private ContentAdapter2 historyAdapter;

    private BroadcastReceiver mReceiver;
    /**
     * Toggled by onRecommendBarToggle, starting with both recommend bars shown.
     */
    private boolean isShowRecommend = true;
    /**
     * While true the history grid shows at most 4 entries; it starts true to match the count
     * intView sets.
     */
    private boolean isHidePartialHistory = true;
    /**
     * While true, history item clicks are ignored and delete buttons are shown.
     */
    private boolean isInHistoryDelete = false;
    private Handler mHandler = new Handler();
    /**
     * Push item read from the launch extras; getPushNews returns it to the delayed display
     * runnable.
     */
    private PushNews mPushNews;
    private FragmentCircle mFragmentCircle;
    /**
     * Default for the send_int extra; 0 matches no branch in the receiver, so a missing extra
     * leaves the tab unchanged.
     */
    public static final int DEFAULT_INT = 0;
    private PopupWindow morePop;
    /**
     * Flipped by showMore and reset by the popup's dismiss listener, so a dismissal by an outside
     * tap keeps the next click in step.
     */
    private boolean isMorePopShowing = false;

    /**
     * Five titles; the parallel icon arrays below are read with the same indices, and the length 5
     * doubles as the search fragment's index.
     */
    private String[] mTitles = {"首页", "爆料", "圈子", "服务", "我的"};
    private int[] mIconSelectIds = {
            R.mipmap.home_1_sel, R.mipmap.home_3_sel,
            R.mipmap.home_4_sel,  R.mipmap.home_5_sel, R.mipmap.home_2_sel};
    private int[] mIconUnselectIds = {
            R.mipmap.home_1, R.mipmap.home_3,
            R.mipmap.home_4,  R.mipmap.home_5, R.mipmap.home_2};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private TransitionSet mSet;
    /**
     * Collapsed state. It clears the field, restarts the hint rotation and animates the bar's
     * changes over 300 ms. It then restores the tab content, bottom bar and zero right margin. It
     * needs curIndex to be a real tab, which setRadioButtonId's replaceFragment(0) ensures before
     * focus can change.
     */
    private void expand() {
        top_search.setText("");
        top_search_layout.restart();
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        // Scales the search icon to 70 percent; an icon of 40 by 40 px gets bounds of 28 by 28.
        // setCompoundDrawables uses those bounds, so they must be set first.
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.7),
                (int)(drawable.getIntrinsicHeight()*0.7));
        top_search.setCompoundDrawables(drawable, null, null, null);
        // Passing curIndex makes replaceFragment take its hide-index-5 path, which hides the
        // search results and shows the current tab again.
        replaceFragment(curIndex);
        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        main_right.setVisibility(View.GONE);
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        linearParams.setMargins(0,0, DisplayUtil.dp2px(this,0),0);
        top_search_layout.setLayoutParams(linearParams);
    }
    /**
     * Search state. It stops the hint rotation and gives the bar a 35 dp left and 40 dp right
     * margin to make room for the back arrow and search button. It shows the panel and hides the
     * fragment container and bottom bar.
     */
    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        linearParams.setMargins(DisplayUtil.dp2px(this,35),0, DisplayUtil.dp2px(this,40),0);
        top_search_layout.setLayoutParams(linearParams);
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.7),
                (int)(drawable.getIntrinsicHeight()*0.7));
        top_search.setCompoundDrawables(drawable, null, null, null);
        search_scrollview.setVisibility(View.VISIBLE);
        main_fl.setVisibility(View.GONE);
        main_right.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    public static void reduceSearchBar(MainActivity mainActivity) {
        mainActivity.reduce();
    }

    public static void expandSearchBar(MainActivity mainActivity) {
        mainActivity.expand();
    }

    /**
     * Returns the same value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setMorePopShowing(MainActivity mainActivity, boolean showing) {
        mainActivity.isMorePopShowing = showing;
        return showing;
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The order matters. createFragment must run before setRadioButtonId, whose replaceFragment(0)
     * indexes mFragments, and initData must fill the lists before intView binds adapters to them.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initLogin();
        startToUpdate();//更新
        createFragment();//创建fragment
        setRadioButtonId();
        initPush();//推送
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Gaining focus opens the search panel and losing it collapses back; the flag is recorded
        // after the layout change.
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reduce();
                } else {
                    expand();
                }
                hasSearchFocus = hasFocus;
            }
        });
        // For the IME search action, an empty field falls back to the hint's current word, and
        // only when that is also empty does it show a toast. The action is consumed in every case.
        top_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                //搜索功能在此实现
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(TextUtils.isEmpty(top_search.getText().toString())) {
                        if(top_search_layout.getcurrenttitle().equals("")) {
                            ToastHelper.showToastShort("请输入搜索内容");
                            return true;
                        } else {
                            applyHistory(MainActivity.this,top_search_layout.getcurrenttitle());
                            return true;
                        }
                    } else {
                        applyHistory(MainActivity.this,top_search.getText().toString());
                        return true;
                    }
                }
                return false;
            }


        });
        // Clears the text when a finger lifts over a right-side compound drawable. With a width of
        // 600, right padding of 20 and an icon 40 wide, any x above 540 clears. It always returns
        // false, so normal focus and cursor handling still runs.
        top_search.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Drawable drawable = top_search.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if (event.getX() > top_search.getWidth()
                        - top_search.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    top_search.setText("");
                }
                return false;
            }


        });
        // Same term choice as the IME search action: field text first, then the hint's current
        // word, then a toast when both are empty.
        mian_search.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(top_search.getText().toString())) {
                    if(top_search_layout.getcurrenttitle().equals("")) {
                        ToastHelper.showToastShort("请输入搜索内容");
                        return;
                    } else {
                        applyHistory(MainActivity.this,top_search_layout.getcurrenttitle());
                        return;
                    }
                } else {
                    applyHistory(MainActivity.this,top_search.getText().toString());
                    return;
                }
            }
        });
        // If results are showing, it returns to the panel. Otherwise it drops focus, which makes
        // the focus listener call expand(), and hides the keyboard.
        mian_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (main_fl.getVisibility() == View.VISIBLE) {
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                } else {
                    top_search.clearFocus();//失去焦点
                    hideSoftKeyboard(MainActivity.this);
                }
            }
        });
        // loadData's callbacks use recommend2Adapter, which intView creates below. Those callbacks
        // are delivered on the main thread, so they cannot run before this method returns.
        loadData();//加载数据
        initData();
        intView();
        // Switches the tab bar to tab 1, 2 or 3 when the broadcast carries that send_int; any
        // other value, including a missing extra, changes nothing.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.smatrt.akr.bc.homepage_turn_on")) {
                    if(intent.getIntExtra("send_int", DEFAULT_INT) == 3) {
                        mMainBottomRG.setCurrentTab(3);
                    } else if(intent.getIntExtra("send_int", DEFAULT_INT) == 1) {
                        mMainBottomRG.setCurrentTab(1);
                    } else if(intent.getIntExtra("send_int", DEFAULT_INT) == 2) {
                        mMainBottomRG.setCurrentTab(2);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smatrt.akr.bc.homepage_turn_on");
        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // lifetime.
        registerReceiver(mReceiver, intentFilter);
        // A push item is acted on only when its type, title and value are all non-null. Type "1"
        // treats the value as a news id and fetches it, and any other type is shown after a 1000
        // ms delay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPushNews = (PushNews) bundle.getSerializable("send_object");
            if(mPushNews != null) {
                if(mPushNews.getCtype() != null && mPushNews.getTitle() != null && mPushNews.getValue() != null) {
                    if (mPushNews.getCtype().equals("1")) {
                        GetNewsInfo(mPushNews.getValue());
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NewsUtil.showNewsContent(MainActivity.this, getPushNews(MainActivity.this));
                            }
                        }, 1000);
                    }
                }
            }
        }
        main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v);
            }
        });
        initMorePopView();
    }

    public static PushNews getPushNews(MainActivity mainActivity) {
        return mainActivity.mPushNews;
    }

    /**
     * Sends a signed detail request (timestamp, random uuid, apitoken, plus the id). It hides the
     * progress bar on both success and failure, and opens the detail screen only when data came
     * back.
     */
    private void GetNewsInfo(String id) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParams(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", id);
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object info) throws Exception {
                        hideProgressBar();
                        if (info != null) {
                            NewsDetailInfo newsDetailInfo = (NewsDetailInfo) info;
                            if (newsDetailInfo.getData() != null) {
                                NewsUtil.GoNewInforActivity(MainActivity.this, newsDetailInfo.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void initPush() {
        PushManager.getInstance().initialize(this);
        // Messages passed to this logger are dropped.
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {

            }
        });
    }
    private void startToUpdate() {
        // The user's download choice passed to this callback is ignored.
        UpdateHelper updateHelper = new UpdateHelper(MainActivity.this, new UpdateHelper.ChooseListener() {

            @Override
            public void ChooseCallBack(int isDownload) {
                //是否选择了下载

            }
        });
        updateHelper.checkUpdateInfo();
    }
    /**
     * Builds mFragments in index order 0 to 5. The first five must line up with the tab titles,
     * and the last is the search-result fragment reached through mTitles.length.
     */
    private void createFragment() {
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);//我的收藏
        MyHelpFragment myHelpFragment = MyHelpFragment.newInstance(false);
        mFragments.add(myHelpFragment);//我要报教
        mFragmentCircle = new FragmentCircle();
        mFragments.add(mFragmentCircle);//圈子
        //服务
        BianMingFragment bianMingFragment = BianMingFragment.newInstance();
        mFragments.add(bianMingFragment);//便民服务
        //我的界面
        MyFragment myFragment = new MyFragment();
        mFragments.add(myFragment);//我的
        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);//搜索新闻
    }

    /**
     * Fires two independent requests, each signed with a fresh timestamp and uuid. The first
     * fetches hot keywords; the second fetches URL settings to store. Failures of either are
     * ignored.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        //热点搜索词
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The apitoken is an MD5 of the timestamp followed by the application's token, computed
        // with the request's uuid.
        params.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
        params.put("time", time);
        RetrofitHelper.getLminfolistAPI().gethotsearchlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object info) throws Exception {
                        if(info != null) {
                            KeywordList keywordList = (KeywordList)info;
                            // Only status 1 with non-null data counts. The keywords both feed the
                            // hint rotation and are appended to the second recommend grid.
                            if(keywordList.getStatus() == 1 && keywordList.getData() != null) {
                                List<String> keywordLists = keywordList.getData().getKeywords();
                                if(keywordLists != null) {
                                    top_search_layout.setTextList(keywordLists);
                                    getRecommend2ContentList(MainActivity.this).addAll(keywordLists);
                                    //刷新列表
                                    getRecommend2Adapter(MainActivity.this).notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        String time1 = DateUtil.getTempDate();
        HashMap<String, Object> params1 = new HashMap<>();
        String uuid1 = AppUtils.putRandomUuid(params1, "uuid");
        params1.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder(time1).append(MyApplication.getInstance().getApitoken()).toString(), uuid1));
        params1.put("time", time1);
        RetrofitHelper.getImgAPI().getotherinterface(params1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object info) throws Exception {
                        if(info != null) {
                            AllUrl allUrl = (AllUrl)info;
                            // On status 1 the returned URL set is written to preferences by
                            // SaveUrl.
                            if(allUrl.getStatus() == 1) {
                                AllUrl.Urls urls = allUrl.getData();
                                saveUrls(MainActivity.this,urls);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public static void saveUrls(MainActivity mainActivity,AllUrl.Urls urls) {
        mainActivity.SaveUrl(urls);
    }

    /**
     * Stores four URL values from the server; urls must be non-null because each getter is called
     * on it directly.
     */
    private void SaveUrl(AllUrl.Urls urls) {
        PreferencesHelper.getInstance().setShare(urls.getShare());
        PreferencesHelper.getInstance().setRmtlist(urls.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(urls.getRmtupload());
        PreferencesHelper.getInstance().setUpload(urls.getUpload());
    }

    public static NewslistFragment getSearchFragment(MainActivity mainActivity) {
        return mainActivity.searchFragment;
    }



    /**
     * Back handling. In full screen it is swallowed. With the search panel open and focused, it
     * acts like the back arrow. Otherwise the first press shows a toast and later presses exit if
     * within 2000 ms. Every back key-down returns true, so super never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!playerIsFullScreen) {//当前不是全屏模式
                if (hasSearchFocus && search_scrollview.getVisibility() == View.VISIBLE) {
                    mian_back.performClick();
                } else {
                    // exitTime starts at 0, so the first press always toasts. A press at 1.5 s
                    // after it exits, while one at 2.5 s toasts again and restarts the window.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        if(MyApplication.getAudioService() != null) {
                            MyApplication.getAudioService().close();
                        }
                        // The audio service is closed at once; the 500 ms delay comes before all
                        // activities are finished and the process is killed.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                removeALLActivity();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }

                        }, 500);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载历史搜索内容列表
     */
    private void initData() {
        recommend1ContentList.add("国际");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals("")) {
                historyContentList.add(historyList.get(i));
            }
        }
    }

    public static List getRecommend1ContentList(MainActivity mainActivity) {
        return  mainActivity.recommend1ContentList;
    }

    public static List getRecommend2ContentList(MainActivity mainActivity) {
        return  mainActivity.recommend2ContentList;
    }

    public static ContentAdapter1 getRecommend2Adapter(MainActivity mainActivity) {
        return  mainActivity.recommend2Adapter;
    }

    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            applyHistory(MainActivity.this,(String) getRecommend1ContentList(MainActivity.this).get(position));
        }
    };

    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            applyHistory(MainActivity.this,(String) getRecommend2ContentList(MainActivity.this).get(position));
        }
    };

    /**
     * Ignored in delete mode. Otherwise it searches the tapped entry and moves it to the front of
     * both lists, so [a, b, c] with position 2 becomes [c, a, b]. It then persists and shows the
     * search fragment.
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!isHistoryDeleting(MainActivity.this)) {
                top_search.setText((CharSequence) getHistoryContentList(MainActivity.this).get(position));
                getSearchFragment(MainActivity.this).seach((String) getHistoryContentList(MainActivity.this).get(position));
                String history = (String) getHistoryContentList(MainActivity.this).get(position);
                getHistoryList(MainActivity.this).remove(position);
                getHistoryList(MainActivity.this).add(0,history);
                getHistoryContentList(MainActivity.this).remove(position);
                getHistoryContentList(MainActivity.this).add(0,history);
                PreferencesHelper.getInstance().saveSearch(getHistoryList(MainActivity.this));
                // The title count, 5, is the search fragment's index in mFragments.
                switchFragment(MainActivity.this,getTitles(MainActivity.this).length);
                if (main_fl.getVisibility() == View.GONE) {
                    main_fl.setVisibility(View.VISIBLE);
                }
                getHistoryAdapter(MainActivity.this).notifyDataSetChanged();
            }
        }
    };

    public static boolean isHistoryDeleting(MainActivity mainActivity) {
        return mainActivity.isInHistoryDelete;
    }

    public static List getHistoryList(MainActivity mainActivity) {
        return  mainActivity.historyList;
    }

    public static List getHistoryContentList(MainActivity mainActivity) {
        return  mainActivity.historyContentList;
    }

    public static String[] getTitles(MainActivity mainActivity) {
        return  mainActivity.mTitles;
    }

    public static ContentAdapter2 getHistoryAdapter(MainActivity mainActivity) {
        return  mainActivity.historyAdapter;
    }

    /**
     * Removes the same position from both lists, persists the full list, and resets the display
     * count to the new shown size so the grid cannot point past its end.
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            getHistoryContentList(MainActivity.this).remove(position);
            getHistoryList(MainActivity.this).remove(position);
            PreferencesHelper.getInstance().saveSearch(getHistoryList(MainActivity.this));
            getHistoryAdapter(MainActivity.this).setDisplayCount(getHistoryContentList(MainActivity.this).size());
            getHistoryAdapter(MainActivity.this).notifyDataSetChanged();
        }
    };

    /**
     * Binds the three grids (3, 2 and 2 columns), each with the same pair of horizontal and
     * vertical dividers. It sets the first history count and the initial search icon and margin to
     * match the collapsed state.
     */
    private void intView() {
        DividerItemDecoration divider1 = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.HORIZONTAL);
        divider1.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration divider2 = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        divider2.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(layoutManager1);
        recyclerViewRecommend1.addItemDecoration(divider1);
        recyclerViewRecommend1.addItemDecoration(divider2);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);
        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(layoutManager2);
        recyclerViewRecommend2.addItemDecoration(divider1);
        recyclerViewRecommend2.addItemDecoration(divider2);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);
        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // Shows at most 4 history entries at first: 7 saved entries show 4, and 3 show all 3.
        int displayCount = historyContentList.size() <= 4 ? historyContentList.size() : 4;
        historyAdapter.setDisplayCount(displayCount);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(layoutManager3);
        recyclerViewHistory.addItemDecoration(divider1);
        recyclerViewHistory.addItemDecoration(divider2);
        recyclerViewHistory.setAdapter(historyAdapter);
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.7),
                (int)(drawable.getIntrinsicHeight()*0.7));
        top_search.setCompoundDrawables(drawable, null, null, null);
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        linearParams.setMargins(0,0, DisplayUtil.dp2px(this,0),0);
        top_search_layout.setLayoutParams(linearParams);
    }


    /**
     * Routes clicks by view id, with each pair of ids sharing one handler.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_show_recommend:
            case R.id.iv_recommend_toggle:
                onRecommendBarToggle();
                break;
            case R.id.iv_arrow:
            case R.id.tv_history:
                onHistoryHideToggle();
                break;
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
        }
    }


    /**
     * The two recommend bars and the show row are always in opposite visibility states.
     */
    private void onRecommendBarToggle() {
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /**
     * Entering delete mode first expands a partial history list so every entry can be deleted,
     * then swaps the delete icon for the finish text. The title is not clickable while deleting.
     */
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            if (isHidePartialHistory) {
                onHistoryHideToggle();
            }
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        tvHistory.setClickable(!isInHistoryDelete);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Hiding shows min(size, 4) entries and showing shows all; with 6 entries the count alternates
     * between 4 and 6.
     */
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        historyAdapter.setDisplayCount(isHidePartialHistory ?
                (historyContentList.size() <= 4 ? historyContentList.size() : 4) :
                historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 添加搜索记录
     *
     * @param search
     */
    public static void applyHistory(MainActivity mainActivity,String search) {
        mainActivity.SetHistory(search);
    }

    /**
     * Puts the term in the field, runs the search, and moves the term to the front of both lists,
     * dropping any earlier copy. It trims the shown list back to 4, persists the full list, and
     * shows the search fragment.
     */
    private void SetHistory(String search) {
        top_search.setText(search);
        searchFragment.seach(search);
        int index = -1;
        // The loop keeps the last matching position. With historyList [a, b, c, d, e] and term c,
        // index is 2 and the list becomes [c, a, b, d, e].
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).equals(search)) {
                index = i;
            }
        }
        if (index != -1) {
            // The match is removed from the stored list by position and from the shown list by
            // value.
            historyList.remove(index);
            historyContentList.remove(search);
        }
        historyList.add(0,search);
        historyContentList.add(0,search);
        // A new term grows the shown list: [a, b, c, d] with x becomes [x, a, b, c, d], and the
        // last entry is dropped to give [x, a, b, c].
        if (historyContentList.size() > 4) {
            historyContentList.remove(historyContentList.size() - 1);
        }
        PreferencesHelper.getInstance().saveSearch(historyList);
        // mTitles.length is 5, the search fragment's index.
        replaceFragment(mTitles.length);
        if (main_fl.getVisibility() == View.GONE) {
            main_fl.setVisibility(View.VISIBLE);
        }
        // The count is set to the whole shown list, so results always show every kept entry
        // whatever the partial-view toggle holds.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The checked id is used as a fragment index, and nothing happens when it is already current.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }

    }
    public static int getCurIndex(MainActivity mainActivity) {
        return  mainActivity.curIndex;
    }
    public static void switchFragment(MainActivity mainActivity, int index) {
        mainActivity.replaceFragment(index);
    }

    /**
     * Shows mFragments[index] in main_fl with a single transaction. A fragment's first display
     * adds it (hiding the current one) and records a back-stack entry; later displays use hide and
     * show. Index 4 hides the top bar and top view, and every other index shows them.
     */
    private void replaceFragment(int index) {
        if (index == 4) {
            home_topview.setVisibility(View.GONE);
            mian_top.setVisibility(View.GONE);
        } else {
            home_topview.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // When the fragment is not yet added, the one at curIndex is hidden, unless curIndex is
        // still -1 on the very first call.
        if (!mFragments.get(index).isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            try {
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction();
                if (curIndex != -1) {
                    ft.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                } else {
                    ft.add(R.id.main_fl, mFragments.get(index));
                }
                ft.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // When index equals curIndex (the call from expand), the fragment hidden is the search
            // one at 5. From tab 2, a search hides 2 and adds 5, and expand later hides 5 and
            // shows 2.
            if (mFragments.get(curIndex == index ? 5 : curIndex).isAdded()) {
                ft.hide(mFragments.get(curIndex == index ? 5 : curIndex));
            }
            ft.show(mFragments.get(index));
        }
        ft.commit();
        // Index 5 is never stored, so curIndex keeps naming the tab underneath the results.
        if (index != 5) {
            curIndex = index;
        }
    }

    /**
     * 隐藏软键盘
     *
     */

    private void hideSoftKeybord() {
        // Uses the decor view's window token so the keyboard is hidden whichever view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(MainActivity mainActivity) {
        mainActivity.hideSoftKeybord();
    }

    /**
     * Entry 4 of the stored user array is sent as sid and entry 1 is passed on with it. With a
     * non-empty sid, it reports the login time and, on status 1, refreshes the user's details.
     */
    private void initLogin() {
        String[] userInfo = PreferencesHelper.getInstance().getUser();
        String time1 = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(userInfo[4])) {
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("sid", userInfo[4]);
            String uuid = UUID.randomUUID().toString();

            params1.put("uuid", uuid);
            params1.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder(time1).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
            params1.put("time", time1);
            RetrofitHelper.LoginAPI().user_lastlogintime(params1)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(final Object info) throws Exception {
                            BaseInfo baseInfo = (BaseInfo)info;
                            if(baseInfo.getStatus() == 1) {
                                fetchUserInfo(MainActivity.this,userInfo[4], userInfo[1]);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    public static void fetchUserInfo(MainActivity mainActivity,String sid,String pwd) {
        mainActivity.GetUserInfo(sid,pwd);
    }

    /**
     * On status 1, it attaches the given sid and pwd to the returned user data and makes it the
     * application's current user. The publish popup later checks that user for null.
     */
    private void GetUserInfo(String sid,String pwd) {
        String time1 = DateUtil.getTempDate();
        HashMap<String, Object> params1 = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params1, "uuid");
        AppUtils.putSignedParams(AppUtils.newStringBuilder(time1), uuid, params1, "apitoken", "time", time1);
        params1.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(params1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object info) throws Exception {
                        User user = (User)info;
                        if(user.getStatus() == 1) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(sid);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Builds tab entries from the parallel title and icon arrays and turns off font padding on
     * each title. It finishes by showing tab 0, which sets curIndex before any search-bar collapse
     * needs it.
     */
    private void setRadioButtonId() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mMainBottomRG.setTabData(mTabEntities);
        for (int i = 0; i < mTitles.length; i++){
            TextView textView = mMainBottomRG.getTitleView(i);
            textView.setIncludeFontPadding(false);
        }
        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the tab already showing does nothing, and reselect is ignored.
                if (getCurIndex(MainActivity.this) != position) {
                    switchFragment(MainActivity.this,position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        replaceFragment(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Opens the popup 10 px right of the anchor's left edge and 30 px above its bottom; an anchor
     * at (900, 60) with height 100 gives (910, 130). A second click dismisses it.
     */
    private void showMore(View v) {
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            morePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + 10,
                    location[1] + v.getHeight() - 30);
        } else {
            morePop.dismiss();
        }
    }


    public static void showMorePop(MainActivity mainActivity,View v) {
        mainActivity.showMore(v);
    }
    public static PopupWindow getMorePop(MainActivity mainActivity) {
        return  mainActivity.morePop;
    }
    public static void checkUserPublish(MainActivity mainActivity,int type) {
        mainActivity.UserCheck(type);
    }

    /**
     * Checks publish rights. Status 1 with data branches on valid: 1 with a non-empty list opens
     * the publish screen (type 0 AddFaBuActivity, else AddFaBuVodActivity), 2 opens
     * MyFaBuActivity, and 0 opens PublishRegistActivity. Any other status shows the server's
     * message.
     */
    private void UserCheck(int type) {
        String time1 = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The sid comes back from the helper that also adds the signed apitoken and time.
        params.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time1), uuid, params, "apitoken", "time", time1));
        RetrofitHelper.getFaBuAPI().checkipublish(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object info) throws Exception {
                        if (info != null) {
                            IPublishInfo iPublishInfo = (IPublishInfo) info;
                            String message = "";
                            if (iPublishInfo.getStatus() == 1 && iPublishInfo.getData() != null) {
                                //申请通过
                                if (iPublishInfo.getData().getValid() == 1) {
                                    if(iPublishInfo.getData().getLmlist() != null && iPublishInfo.getData().getLmlist().size() > 0) {
                                        Intent intent = new Intent();
                                        if (type == 0) {
                                            intent.setClass(MainActivity.this, AddFaBuActivity.class);
                                        } else {
                                            intent.setClass(MainActivity.this, AddFaBuVodActivity.class);
                                        }
                                        intent.putExtra("send_object", (Serializable) iPublishInfo.getData().getLmlist());
                                        startActivity(intent);
                                    } else {
                                        message = "获取发布栏目权限失败";
                                        ToastHelper.showToastShort(message);
                                    }
                                } else if(iPublishInfo.getData().getValid() == 2) {
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.this,MyFaBuActivity.class);
                                    intent.putExtra("send_int",iPublishInfo.getData().getValid());
                                    intent.putExtra("send_object", (Serializable) iPublishInfo.getData().getLmlist());
                                    startActivity(intent);
                                    return;
                                } else if(iPublishInfo.getData().getValid() == 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.this,PublishRegistActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                            } else {
                                // The message starts empty, so the toast shows only the server's
                                // text.
                                message += iPublishInfo.getMessage();
                                ToastHelper.showToastShort(message);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        // Network or parse failures show a fixed retry toast.
                        ToastHelper.showToastShort("获取发布信息失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Both popup buttons first dismiss the popup. With no current user they open the login screen;
     * otherwise they start the publish check with type 0 or 1.
     */
    private void initMorePopView() {
        View mPop = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.home_pop_layout, null);
        //图文发布
        mPop.findViewById(R.id.home_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                if(MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    checkUserPublish(MainActivity.this,0);
                }
            }
        });
        //视频发布
        mPop.findViewById(R.id.home_vod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                if(MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    checkUserPublish(MainActivity.this,1);
                }
            }
        });


        // The popup is one third of the screen wide, 360 px on a 1080 px screen, and as tall as
        // its content.
        morePop = new PopupWindow(mPop, DisplayUtil.getScreenWidth(getApplicationContext()) / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // Focusable plus outside-touchable lets a tap outside close it, and the dismiss listener
        // then clears isMorePopShowing.
        morePop.setFocusable(true);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);
    }
    /**
     * Clears the full-screen flag that onKeyDown checks and brings back the top and bottom bars.
     */
    public void showTopAndBottom() {
        playerIsFullScreen = false;
        rl_bottom.setVisibility(View.VISIBLE);
        mian_top.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the full-screen flag so onKeyDown ignores back, and hides the top and bottom bars.
     */
    public void hideTopAndBottom() {
        playerIsFullScreen = true;
        rl_bottom.setVisibility(View.GONE);
        mian_top.setVisibility(View.GONE);
    }
    /**
     * Below API 23 this always returns true, since runtime permission checks do not apply there;
     * from 23 up the result comes from PermissionChecker. A toast is shown when it is false.
     */
    public boolean CheckPermission() {
        PermissionChecker checker = new PermissionChecker(this);
        boolean issuc = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checker.checkPermission()) {
                issuc = true;
            }
        } else {
            issuc = true;
        }
        if (!issuc) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return issuc;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 on API 23 and up, a long toast gives the settings path with the app
        // name if the overlay permission is still missing.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    ToastHelper.showToastLong(AppUtils.newStringBuilder("请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 --")
                            .append(getResources().getString(R.string.app_name))
                            .append("-- 运行在其他应用的上层显示").toString());
                }
            }
        }
    }
}
