/*
 * Shows the home screen as a row of sliding tabs over a pager, with one page per content column.
 * loadData fetches the column list and a leading-column count in parallel and adds one local
 * column. It then hands off to finishLoadData, which merges the server columns with the channel
 * order saved in the local database, writes the result back and builds the pager. ColMyAdapter
 * turns each column's type and style into a page fragment, stored in the shared fragments list,
 * which must be emptied before each adapter is built. A column dialog flags changes through the
 * channel callbacks, and on dismiss the tabs are rebuilt from the database.
 */
package com.smart.shifang.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.bdspeech.RecogActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.ColData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.Openvc;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.questions.QuestionsAnswersFragment;
import com.smart.core.recommend.RecommendFragment;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tuwenlive.TuWenListFragment;
import com.smart.core.vlcplayer.VlcListFragment;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.ChannelAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class MyColFragment extends RxLazyFragment implements OnChannelListener {
    /**
     * Tab strip bound by ButterKnife. RefreshViewPager and initFragment attach it to each new
     * pager adapter and size its indicator through MeasureTabLayoutTextWidth.
     */
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    /**
     * Pager holding one fragment per column. Its offscreen limit is set to the column count, so
     * every page is kept once created.
     */
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    /**
     * Speech button. The second request in loadData decides whether it is visible, and a click
     * opens RecogActivity after the fast-click and permission checks.
     */
    @BindView(R.id.home_speech)
    public ImageView home_speech;

	/**
	 * Columns currently shown as tabs. Its data list is cleared and refilled in place by
	 * RefreshViewPager and initFragment, and that same list is handed to ColMyAdapter, so titles
	 * and pages follow it. Status 1 marks it as loaded, and both finishLoadData and the
	 * more-columns button require that.
	 */
	private ColInfoList mColInfoList = new ColInfoList();

    /**
     * Set by any of the three channel dialog callbacks and reset just before the dialog opens. The
     * dismiss listener rebuilds the tabs only when it is true.
     */
    private boolean isListChanged = false;

    /**
     * Snapshot of the stored user channels, read again from ChannelManage before each use rather
     * than kept in sync.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();//已添加到MyChannel的频道
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();//其他频道
    /**
     * Scratch lists for RefreshViewPager: every server column, the columns to show in order, and
     * the rest. All three are cleared at the start of each refresh.
     */
    private ArrayList<ChannelItem> templListAll = new ArrayList<>();//所有频道
    private ArrayList<ChannelItem> templListCheck = new ArrayList<>();//选中频道
    private ArrayList<ChannelItem> templListOther = new ArrayList<>();//未选中频道

    /**
     * Page fragments in tab order. ColMyAdapter appends to this list and getItem reads it by
     * position, so it must be emptied before a new adapter is built; otherwise positions would
     * point at fragments of the previous column set.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Number of leading server columns that are always shown, whatever the saved choice. Starts at
     * 1 and is replaced in loadData by the server count, capped at the column list size.
     */
    private int Indexcolnum = 1;

    public static final int DEFAULT_INDEX = 0;

    private boolean CheckPermission() {
        // The context is cast to Activity, so the fragment must be attached to an Activity when
        // this runs.
        PermissionChecker mPermissionChecker = new PermissionChecker((Activity) this.getContext());
        boolean mResult = true;
        // Below API 23 the checker is never consulted and the result stays true. A false result
        // also shows a short toast.
        if (Build.VERSION.SDK_INT >= 23 && !mPermissionChecker.checkPermission()) {
            mResult = false;
        }
        if (!mResult) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return mResult;
    }

    /**
     * 测量TabLayout指示器长度和字体长度
     */
    private void MeasureTabLayoutTextWidth(int pos) {
        // Measures the title at pos with the tab title view's own paint and sets the indicator to
        // a quarter of that value, so a title measuring 80 gets an indicator of 20. pos must index
        // both the column data and an existing tab, so the pager must already be attached to the
        // tab strip.
        String mTitle = mColInfoList.getData().get(pos).getName();
        float mTitleWidth = mSlidingTab.getTitleView(pos).getPaint().measureText(mTitle);
        mSlidingTab.setIndicatorWidth((mTitleWidth) / 4);
    }

    /**
     * 刷新ViewPager操作
     */
    private void RefreshViewPager() {
        // Clearing the scratch lists first keeps items from an earlier refresh out of this one.
        templListAll.clear();
        templListCheck.clear();
        templListOther.clear();
        // The column count is read from the server data now, before mColInfoList's data is cleared
        // and refilled further down.
        int mColNum = mColInfoList.getData().size();

        // Both saved lists come from the local database. A non-empty user list means a selection
        // was stored before, by this method or elsewhere.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();

        // Copies every server column into templListAll, all unselected, so the branch below can
        // mark selection on these same objects.
        for (int k = 0; k < mColNum; k++) {
            ChannelItem mItem = new ChannelItem();
            mItem.setId(mColInfoList.getData().get(k).getId());
            mItem.setName(mColInfoList.getData().get(k).getName());
            mItem.setType(mColInfoList.getData().get(k).getType());
            mItem.setContent(mColInfoList.getData().get(k).getContent());
            mItem.setStyle(mColInfoList.getData().get(k).getStyle());
            mItem.setHasbanner(mColInfoList.getData().get(k).getHasbanner());
            mItem.setSelected(0);
            templListAll.add(mItem);
        }

        if (null != userChannelList && userChannelList.size() > 0) {
            // The first Indexcolnum server columns are always shown, in server order. loadData
            // caps Indexcolnum at the column list size, which includes the added local column.
            for (int k = 0; k < Indexcolnum; k++) {
                ChannelItem mItem = templListAll.get(k);
                mItem.setSelected(1);
                mItem.setOrderId(k);
                templListCheck.add(mItem);
            }

            // Saved channels are then appended in their saved order, matched by id against the
            // server columns after the fixed ones. With Indexcolnum 1, server columns A B C D and
            // saved list D B, the result is A D B with order ids 0, 1, 2, and C goes to the other
            // list. Saved ids the server no longer sends match nothing and drop out. New server
            // columns end up in the other list.
            for (int k = 0; k < userChannelList.size(); k++) {
                for (int i = Indexcolnum; i < mColNum; i++) {
                    ChannelItem mItem = templListAll.get(i);
                    if ((userChannelList.get(k).getId()) == mItem.getId()) {
                        mItem.setSelected(1);
                        mItem.setOrderId(Indexcolnum + k);
                        templListCheck.add(mItem);
                    }
                }
            }
            // Every server column not marked selected above becomes the other list.
            for (int k = 0; k < mColNum; k++) {
                if (1 != templListAll.get(k).getSelected()) {
                    templListOther.add(templListAll.get(k));
                }
            }
        } else {
            // With nothing saved, every server column is shown in server order with order id equal
            // to its index, and the other list stays empty.
            for (int k = 0; k < mColNum; k++) {
                ChannelItem mItem = new ChannelItem();
                mItem.setId(mColInfoList.getData().get(k).getId());
                mItem.setName(mColInfoList.getData().get(k).getName());
                mItem.setOrderId(k);
                mItem.setSelected(1);
                mItem.setType(mColInfoList.getData().get(k).getType());
                mItem.setContent(mColInfoList.getData().get(k).getContent());
                mItem.setStyle(mColInfoList.getData().get(k).getStyle());
                mItem.setHasbanner(mColInfoList.getData().get(k).getHasbanner());
                templListCheck.add(mItem);
            }
        }

		// The shown columns are rewritten in place, so this same list later reaches ColMyAdapter
		// as colList.
		mColInfoList.getData().clear();
        // When nothing ended up selected, every server column is shown instead. templListAll is
        // saved as the user list and the empty selection as the other list.
        if (templListCheck.size() == 0) {
            for (int k = 0; k < templListAll.size(); k++) {
                ColInfoList.ColInfo mItem = new ColInfoList.ColInfo();
                mItem.setId(templListAll.get(k).getId());
                mItem.setName(templListAll.get(k).getName());
                mItem.setType(templListAll.get(k).getType());
                mItem.setContent(templListAll.get(k).getContent());
                mItem.setStyle(templListAll.get(k).getStyle());
                mItem.setHasbanner(templListAll.get(k).getHasbanner());
                mColInfoList.getData().add(mItem);
            }
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(
                    templListAll);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(
                    templListCheck);
        } else if (templListCheck.size() > 0) {
            for (int k = 0; k < templListCheck.size(); k++) {
                ColInfoList.ColInfo mItem = new ColInfoList.ColInfo();
                mItem.setId(templListCheck.get(k).getId());
                mItem.setName(templListCheck.get(k).getName());
                mItem.setType(templListCheck.get(k).getType());
                mItem.setContent(templListCheck.get(k).getContent());
                mItem.setStyle(templListCheck.get(k).getStyle());
                mItem.setHasbanner(templListCheck.get(k).getHasbanner());
                mColInfoList.getData().add(mItem);
            }
            // Replaces the stored channels with the result: the shown columns become the user list
            // and the rest the other list. The next refresh and the column dialog start from this
            // order.
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(
					templListCheck);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(
					templListOther);
        }

        // The adapter constructor appends one fragment per column to fragments, so the list has to
        // be emptied before the adapter is created.
        fragments.clear();
        ColMyAdapter myAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(myAdapter);
        // A limit equal to the page count keeps each column's fragment instead of destroying it
        // when the user swipes away.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.colorAccent));
        mSlidingTab.setTextsize(17.0f);
		// Sizes the indicator for the first tab, which setCurrentTab(0) below selects. Later
		// selections resize it in onPageSelected.
		MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
				// Keeps the indicator at a quarter of the selected title's measured width as the
				// user changes tabs.
				MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mSlidingTab.setCurrentTab(0);
    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {
        // Reads the stored user channels again, so the rebuild reflects what is stored now rather
        // than the list read when the dialog opened.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
    }

    /**
     * 初始化ViewPager
     */
    private void initFragment() {
		// Emptied before ColMyAdapter is built, for the same reason as in RefreshViewPager: the
		// constructor appends one fragment per column.
		fragments.clear();
        int count = userChannelList.size();

		// Unlike RefreshViewPager, the tabs here come only from the stored user channels, in
		// stored order, with no server merge and no database write.
		mColInfoList.getData().clear();
        for (int i = 0; i < count; i++) {
            ColInfoList.ColInfo mItem = new ColInfoList.ColInfo();
            mItem.setId(userChannelList.get(i).getId());
            mItem.setName(userChannelList.get(i).getName());
            mItem.setContent(userChannelList.get(i).getContent());
            mItem.setType(userChannelList.get(i).getType());
            mItem.setStyle(userChannelList.get(i).getStyle());
            mItem.setHasbanner(userChannelList.get(i).getHasbanner());
            mColInfoList.getData().add(mItem);
        }

        ColMyAdapter myAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(myAdapter);
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.colorAccent));
        mSlidingTab.setTextsize(17.0f);
		MeasureTabLayoutTextWidth(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
				MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mSlidingTab.setCurrentTab(0);
    }

    private void initTabColumn() {
    }

    /**
     * 当栏目项发生变化时候调用
     */
    private void setChangelView() {
        // The stored list must be reloaded before initFragment copies it into the tabs, so the two
        // calls cannot be swapped.
        initColumnData();
        initTabColumn();
        initFragment();
    }

    @Override
    public int getLayoutResId() {
		return R.layout.fragment_mycol;
    }

    @Override
    public void finishCreateView(Bundle state) {
		// Starts the network requests as soon as the view is created. The tabs appear only when
		// the column request completes.
		loadData();

        home_speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click proceeds only when CommonUtil.isFastClick() returns true, and then only
                // if the permission check passes.
                if (CommonUtil.isFastClick()) {
                    if (CheckPermission()) {
                        Intent intent = new Intent(getContext(), RecogActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
	public void loadData() {
        // Each request gets its own parameter map. It holds a time string from DateUtil, a random
        // uuid stored under "uuid" by AppUtils.putRandomUuid, and an apitoken that StringUtil.md5
        // computes from the time string joined with the application's api token, together with
        // that uuid.
        String mFormatString = DateUtil.getTempDate();
        HashMap<String, Object> mParamMap = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(mParamMap, "uuid");
        mParamMap.put("apitoken", StringUtil.md5(mFormatString + MyApplication.getInstance().getApitoken(), uuid));
        mParamMap.put("time", mFormatString);

        // The second map repeats the same steps with a fresh time and uuid instead of reusing the
        // first map.
        String mFormatString2 = DateUtil.getTempDate();
        HashMap<String, Object> mParamMap2 = new HashMap<String, Object>();
        String uuid2 = AppUtils.putRandomUuid(mParamMap2, "uuid");
        mParamMap2.put("apitoken", StringUtil.md5(mFormatString2 + MyApplication.getInstance().getApitoken(), uuid2));
        mParamMap2.put("time", mFormatString2);

        Observable<ColInfoList> mColInfoListOb = RetrofitHelper.getIndexAPI().getcolList(mParamMap);
        Observable<Indexcolnum> mIndexcolnumOb = RetrofitHelper.getIndexAPI().getindexcolnum(mParamMap2);

        // zip waits for one result from each request and pairs them into a ColData holding the
        // column list and the leading-column count. If either request fails, the error consumer
        // below runs instead.
        Observable colListOb = Observable.zip(mColInfoListOb, mIndexcolnumOb, new BiFunction<ColInfoList, Indexcolnum, ColData>() {
            @Override
            public ColData apply(@NonNull ColInfoList mColInfoList, @NonNull Indexcolnum mIndexcolnum) throws Exception {
                ColData mColData = new ColData();
                mColData.setColInfo(mColInfoList.getData());
                mColData.setColnum(mIndexcolnum.getData());
                return mColData;
            }
        });

        // Network work runs on the io scheduler and results arrive on the main thread, where the
        // views are touched. The chain is composed with the base class's bindToLifecycle().
        colListOb.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The zipped observable is raw, so the emitted item is cast back to
                        // ColData here.
                        ColData listAllData = (ColData) o;
                        if (listAllData.getColInfo() != null) {

							// Adds a local column with id -99 and type -1, which ColMyAdapter maps
							// to FaBuCareListFragment. It goes in at index 2 when there are at
							// least three server columns, otherwise at the end: A B C becomes A B,
							// new, C, and A B becomes A B, new.
							ColInfoList.ColInfo mRongMeiSubject = new ColInfoList.ColInfo();
                            mRongMeiSubject.setContent("");
                            mRongMeiSubject.setHasbanner(0);
                            mRongMeiSubject.setIcon("");
                            mRongMeiSubject.setId(-99);
                            mRongMeiSubject.setName("融媒号");
                            mRongMeiSubject.setNeedreg(1);
                            mRongMeiSubject.setStyle(-1);
                            mRongMeiSubject.setType(-1);
                            if (listAllData.getColInfo().size() >= 3)
                                listAllData.getColInfo().add(2, mRongMeiSubject);
                            else
                                listAllData.getColInfo().add(mRongMeiSubject);

							// Status 1 is what finishLoadData and the more-columns button check
							// before they use the data. When the server sends no column list,
							// mColInfoList keeps its previous state.
							mColInfoList.setData(listAllData.getColInfo());
							mColInfoList.setMessage("");
							mColInfoList.setStatus(1);
						}
                        // A zero count or an empty list leaves Indexcolnum unchanged. Otherwise it
                        // becomes the smaller of the server count and the list size, including the
                        // added column: a count of 5 with 4 columns gives 4, and a count of 2
                        // gives 2.
                        if (listAllData.getColnum() != 0 && listAllData.getColInfo() != null && listAllData.getColInfo().size() > 0) {
                            Indexcolnum = listAllData.getColnum() < listAllData.getColInfo().size() ? listAllData.getColnum() : listAllData.getColInfo().size();
                        }
                        // Called even when no columns arrived. finishLoadData decides whether to
                        // rebuild.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the base class's load-failed view is shown and the tabs stay
                        // as they were.
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion also hides the progress bar, so it is hidden on both
                        // outcomes.
                        hideProgressBar();
                    }
                });

        // A separate request asks whether the speech button should be shown. It is not part of the
        // zip, so its result or failure does not affect the tabs.
        String mFormatString1 = DateUtil.getTempDate();
        HashMap<String, Object> mParamMap1 = new HashMap<String, Object>();
        String uuid1 = AppUtils.putRandomUuid(mParamMap1, "uuid");
        mParamMap1.put("apitoken", StringUtil.md5(mFormatString1 + MyApplication.getInstance().getApitoken(), uuid1));
        mParamMap1.put("time", mFormatString1);
        RetrofitHelper.getTtsService().getisopenvc(mParamMap1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            Openvc mOpenVC = (Openvc) o;
                            if (mOpenVC.getStatus() == 1 && mOpenVC.getData() != null) {
                                // The button is shown only when isopen is 1 and hidden for any
                                // other value. A failed request, or a status other than 1, leaves
                                // its visibility as it was.
                                home_speech.setVisibility(mOpenVC.getData().getIsopen() == 1 ? View.VISIBLE : View.GONE);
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

	public void finishLoadData() {
		// Rebuilds the pager only once mColInfoList holds data with status 1.
		if (mColInfoList != null && mColInfoList.getStatus() == 1) {
			if (mColInfoList.getData() != null) {
            RefreshViewPager();
			}
		}
	}

    /**
     * Pager adapter over the column list. Its constructor builds every page fragment up front, one
     * per column in list order, into the outer fragments list. getItem serves those by position,
     * while the count and titles come from the column list.
     */
    public class ColMyAdapter extends FragmentStatePagerAdapter {
        private List<ColInfoList.ColInfo> colList = null;

        public ColMyAdapter(FragmentManager fm, List<ColInfoList.ColInfo> mCol) {
            super(fm);
            // The list is kept by reference, so it is the very list that mColInfoList holds.
            this.colList = mCol;
            InitFragments();
        }

        private void InitFragments() {
            if (colList == null)
                return;

            for (int x = 0; x < colList.size(); x++) {
                // Type -1 is the local column that loadData adds.
                if (colList.get(x).getType() == -1) {
                    fragments.add(FaBuCareListFragment.newInstance(true));
                } else if (colList.get(x).getType() == 0) {//微门户
                    fragments.add(HomePageFragment.newInstance(true));
                } else if (colList.get(x).getType() == 1) {//URL
                    // For columns marked as needing registration, when a user is logged in, the
                    // user's sid is appended as a query parameter, using & when the address
                    // already has a query. So page?a=1 becomes page?a=1&sid=S and page becomes
                    // page?sid=S. Otherwise the address is passed unchanged.
                    if (colList.get(x).getNeedreg() == 1 && MyApplication.getInstance().getCurrentUser() != null) {
                        if (colList.get(x).getContent().contains("?")) {
                            fragments.add(ShowWapFragment.newInstance(colList.get(x).getContent() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid()));
                        } else {
                            fragments.add(ShowWapFragment.newInstance(colList.get(x).getContent() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid()));
                        }
                    } else {
                        fragments.add(ShowWapFragment.newInstance(colList.get(x).getContent()));
                    }
                } else if (colList.get(x).getType() == 2) {//apicms
                    // CMS columns choose their page by style and pass the parsed content as the
                    // column id. Content that is not a number becomes -1 through parseInt. Styles
                    // not listed, such as 10, fall back to HomeFragment.
                    switch (colList.get(x).getStyle()) {
                        case 1://普通新闻
                            fragments.add(ZhengWuFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 2://乡镇
                            fragments.add(XiangZhengFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 3://单页
                            fragments.add(SingleFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 4://天府
                            fragments.add(TianFuFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 5://视频列表
                            fragments.add(ListvodFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 6://小微门
                            fragments.add(XWMFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 7://国家
                            fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 8://乡镇2
                            fragments.add(XiangZhengTwoFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 9://SlidingTabFragment
                            fragments.add(SlidingTabFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 11:// CountryTabFragment
                            // This page and the type 3 or 4 style 105 page are created without the
                            // banner flag.
                            fragments.add(CountryTabFragment.newInstance(parseInt(colList.get(x).getContent()), true));
                            break;
                        case 12://视频首页风格
                            fragments.add(FragmentCountryNews.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        default://普通新闻
                            fragments.add(HomeFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                    }
                } else if (colList.get(x).getType() == 3 || colList.get(x).getType() == 4) {
                    // Types 3 and 4 share one style switch. Unlisted styles fall back to
                    // FragmentColNews.
                    switch (colList.get(x).getStyle()) {
                        case 1://活动
                            fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 2://轮应
                            fragments.add(LunYingFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 100://商城
                            fragments.add(BigShopFragment.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                        case 105:// 大平台视频首页风格
                            fragments.add(BigVodFragment.newInstance(parseInt(colList.get(x).getContent()), true));
                            break;
                        default://普通新闻
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                            break;
                    }
                } else if (colList.get(x).getType() == 5) {
                    fragments.add(SubjectListFragment.newInstance(true, 0));
                } else if (colList.get(x).getType() == 6) {
                    // Type 6 compares the content as text, so 01 is not treated as 1. Any other
                    // value goes to FragmentColNews with the content parsed as an id.
                    if (colList.get(x).getContent().equals("1")) {
                        fragments.add(BianMingFragment.newInstance());
                    } else if (colList.get(x).getContent().equals("5")) {
                        fragments.add(UGCBaoLiaoFragment.newInstance(true));
                    } else if (colList.get(x).getContent().equals("6")) {
                        fragments.add(DateNewsFragment.newInstance(true));
                    } else if (colList.get(x).getContent().equals("59")) {
                        fragments.add(VlcListFragment.newInstance());
                    } else {
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                    }
                } else if (colList.get(x).getType() == 10) {
                    fragments.add(FragmentColNews.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                } else if (colList.get(x).getType() == 11) {
                    fragments.add(QuestionsAnswersFragment.newInstance(1));
                } else if (colList.get(x).getType() == 13) {
                    fragments.add(RMTListFragment.newInstance());
                } else if (colList.get(x).getType() == 14) {
                    fragments.add(ModulerFragment.newInstance(parseInt(colList.get(x).getContent())));
                } else if (colList.get(x).getType() == 15) { //圈子微录播
                    fragments.add(new CircleFragment());
                } else if (colList.get(x).getType() == 16) { //代办
                    fragments.add(MyHelpFragment.newInstance(true));
                } else if (colList.get(x).getType() == 20) { // "20.荐读"
                    fragments.add(RecommendFragment.newInstance(true));
                } else if (colList.get(x).getType() == 23) {// 专题(云课堂tab)
                    fragments.add(SubjectFragment.newInstance(parseInt(colList.get(x).getContent()), true));
                } else if (colList.get(x).getType() == 24) {//直播，并获取直播间id
                    // Live columns open LivingVideoFragment for style 1 and CircleFragment for any
                    // other style, both given the parsed content.
                    if (colList.get(x).getStyle() == 1) {
                        fragments.add(LivingVideoFragment.newInstance(parseInt(colList.get(x).getContent()), true));
                    } else {
                        fragments.add(CircleFragment.newInstance(parseInt(colList.get(x).getContent()), true));
                    }
                } else if (colList.get(x).getType() == 25) {// 专题(根据专题类型获取专题)
                    fragments.add(TypeSubjectListFragment.newInstance(parseInt(colList.get(x).getContent()), true));
                } else if (colList.get(x).getType() == 35) {// 图文直播
                    fragments.add(TuWenListFragment.newInstance());
                } else {
                    // Any type not handled above falls back to a FragmentColNews page built from
                    // the parsed content.
                    fragments.add(FragmentColNews.newInstance(parseInt(colList.get(x).getContent()), true, colList.get(x).getHasbanner()));
                }
            }
        }

        @Override
        public int getCount() {
            // With a null list the pager has no pages. The count comes from colList while getItem
            // reads fragments, so both must have the same length; InitFragments keeps them equal
            // because every branch adds exactly one fragment per column.
            return colList != null ? colList.size() : 0;
		}

		@Override
        public Parcelable saveState() {
            // Returning null means the adapter adds no saved page state to the pager's instance
            // state.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance prebuilt by InitFragments instead of creating one, so the pager
            // gets the same object for this position every time.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
			return colList != null ? colList.get(position).getName() : "";
		}

        public int parseInt(String tmp) {
            // Returns -1 when the text is not an integer, including null or empty text: "12" gives
            // 12 and "12a" gives -1.
            int retID = -1;

            try {
                retID = Integer.parseInt(tmp);
            } catch (NumberFormatException e) {
            }

            return retID;
        }
    }

    @OnClick({R.id.button_more_columns})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_more_columns: {
                // The dialog needs loaded columns, so before the first successful load the click
                // does nothing.
                if (mColInfoList == null || mColInfoList.getStatus() != 1 || mColInfoList.getData() == null) {
                    return;
                }

                ArrayList<Channel> userList = new ArrayList<>();
                ArrayList<Channel> otherList = new ArrayList<>();
                // The stored lists are read fresh and converted to Channel objects tagged as my or
                // other channels, with each id turned into a string.
                userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
                otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
                // Reset before the dialog opens, so only moves made while this dialog is open
                // trigger a rebuild.
                isListChanged = false;

                for (int i = 0; i < userChannelList.size(); i++) {
                    Channel channel = new Channel(ChannelAdapter.TYPE_MY_CHANNEL, userChannelList.get(i).getName(), userChannelList.get(i).getId() + "", userChannelList.get(i).getContent(), userChannelList.get(i).getType(), userChannelList.get(i).getStyle(), userChannelList.get(i).getHasbanner());
                    userList.add(channel);
                }
                for (int i = 0; i < otherChannelList.size(); i++) {
                    Channel channel = new Channel(ChannelAdapter.TYPE_OTHER_CHANNEL, otherChannelList.get(i).getName(), otherChannelList.get(i).getId() + "", otherChannelList.get(i).getContent(), otherChannelList.get(i).getType(), otherChannelList.get(i).getStyle(), otherChannelList.get(i).getHasbanner());
                    otherList.add(channel);
                }

                // Indexcolnum is passed along with the lists, and this fragment registers itself
                // to receive the move callbacks.
                ChannelDialogFragment mChannelDialogFragment = ChannelDialogFragment.newInstance(userList, otherList, Indexcolnum);
                mChannelDialogFragment.setOnChannelListener(this);
                mChannelDialogFragment.show(this.getChildFragmentManager(), "CHANNEL");
                mChannelDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // When nothing moved, closing the dialog leaves the tabs untouched.
                        if (isListChanged) {
                            setChangelView();
                        }
                    }
                });
                break;
            }
        }
	}

    @Override
    public void onItemMove(int starPos, int endPos) {
        // The positions are not used. The rebuild on dismiss reads the list back from the
        // database, so only the change flag is recorded.
        isListChanged = true;
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // Like onItemMove, this only records that the lists changed.
        isListChanged = true;
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // Like onItemMove, this only records that the lists changed.
        isListChanged = true;
    }
}
