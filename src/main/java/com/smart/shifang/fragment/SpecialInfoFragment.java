/*
 * Shows one special-topic page: a header image and title above a scrollable tab strip, with one
 * SpecialItemFragment per tab. finishCreateView builds the pager with an adapter over the
 * still-empty newsList. loadData then requests the topic by lmid on an IO thread and, back on the
 * main thread, stores the header in Lminfo and refills newsList. finishLoadData draws the header,
 * hands newsList to the adapter to rebuild its child pages, and then gives each tab a custom view.
 * The adapter holds the same list object as newsList, so any change to newsList is also seen by
 * the adapter.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.SpecialInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SpecialInfoFragment extends RxLazyFragment {
    public static final int defaultLmid = 0;

    @BindView(R.id.history_img)
    public ImageView history_img;
    @BindView(R.id.history_name)
    public TextView history_name;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    /**
     * Header of the topic. It is only replaced when a response carries a special, so an empty
     * response keeps the previous header on screen.
     */
    private SpecialInfo.Special Lminfo;
    /**
     * The adapter receives this exact list object, so clearing or refilling it here also changes
     * what the adapter counts and titles.
     */
    private List<SpecialInfo.Ctypelist> newsList = new ArrayList<>();
    public HomeColPagerAdapter mAdapter;
    /**
     * Sent as the "id" request parameter and passed to every child page the adapter creates.
     */
    private int lmid = 0;
    private int hasbanner = 0;
    /**
     * When true, lazyLoad waits for the inherited isLoaded and isUserVisible flags before doing
     * its first pass; isInit records that this pass has run.
     */
    private boolean islazyload = true;
    private ShareTools myshare;
    private boolean isInit = false;

    public getImageCacheAsyncTask ImageCacheAsyncTask;

    private void RefreshViewPager() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorHeight(0);

        // getChildFragmentManager scopes the tab pages to this fragment. Passing newsList itself,
        // not a copy, lets later refills reach the adapter.
        mAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        // This reads the list size when the pager is built, which is usually before any data has
        // arrived. ViewPager raises a limit below 1 to 1.
        mViewPager.setOffscreenPageLimit(newsList.size());
        // The first entry is only marked as selected when the list already holds entries at this
        // point.
        if (newsList.size() > 0) newsList.get(0).setIs_select(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores the arguments through setters on a fresh instance instead of a Bundle, so they exist
     * only on this object.
     */
    public static SpecialInfoFragment newInstance(int lmid, boolean lazyload, int hasBanner) {
        SpecialInfoFragment f = new SpecialInfoFragment();
        f.setLmid(lmid);
        f.setMulti(true);
        f.setIslazyload(lazyload);
        f.setHasbanner(hasBanner);
        return f;
    }

    @Override
    public void lazyLoad() {
        // Example: on the first visible call isLoaded and isUserVisible are true and isInit is
        // false. This call falls through, sets isInit, and clears isLoaded. Later calls then
        // return early unless all three flags are true again.
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                // Already initialised and visible: just refresh the shown data
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        isLoaded = false;
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_learn_history_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // These must exist before lazyLoad or loadData can reach finishLoadData, which uses
        // ImageCacheAsyncTask and mAdapter.
        myshare = new ShareTools(getContext());
        ImageCacheAsyncTask = new getImageCacheAsyncTask(getContext());

        // Setting isLoaded before RefreshViewPager and lazyLoad lets the first lazyLoad pass go
        // ahead when the page is already visible.
        isLoaded = true;
        RefreshViewPager();
        lazyLoad();
        int w = DisplayUtil.getScreenWidth(getContext());
        // Integer division runs first. For example, w = 1080 gives 1080 / 5 = 216, then 216 * 2 =
        // 432 px of height.
        history_img.setLayoutParams(new LinearLayout.LayoutParams(w, w / 5 * 2));
        loadData();
    }

    public void finishLoadMoreData() {

    }

    /**
     * This runs after every response, failed or not, so it redraws from whatever Lminfo and
     * newsList currently hold.
     */
    public void finishLoadData() {
        if (null != Lminfo) {
            int w = history_img.getWidth();
            // This overrides the 2:5 height set in finishCreateView. For example, a width of 1080
            // gives 1080 / 16 = 67, then 67 * 9 = 603. A width of 0 before layout gives a height
            // of 0.
            history_img.getLayoutParams().height = w / 16 * 9;
            // A null or empty image URL loads the placeholder instead and clears the cache task's
            // bitmap.
            if (Lminfo.getImg() != null && Lminfo.getImg().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(getContext())
                                .load(Lminfo.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut640_240)
                        .into(history_img);
                ImageCacheAsyncTask.execute(Lminfo.getImg());
            } else {
                AppUtils.applyImageOptions(GlideApp.with(getContext())
                        .load(R.mipmap.defaut640_240), DiskCacheStrategy.ALL, R.mipmap.defaut640_240).into(history_img);

                ImageCacheAsyncTask.setBmp(null);
            }
            history_name.setText(Lminfo.getTitle());
        } else {
            ImageCacheAsyncTask.setBmp(null);
        }

        // With an empty list the adapter and tabs keep their previous pages.
        if (newsList != null && newsList.size() > 0) {
            mAdapter.setData(newsList);
            setTabLayoutData();
        }
    }

    @Override
    public void loadData() {

        // The request carries a time stamp, a random uuid, an apitoken signed from the time and
        // uuid, and the topic id.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("id", lmid);
        RetrofitHelper.getLminfolistAPI().getspecialinfolist(map)
                .compose(this.<SpecialInfo> bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialInfo>() {
                    @Override
                    public void accept(SpecialInfo object) throws Exception {
                        // Only status 1 changes the data. Any other status, or a null object,
                        // leaves Lminfo and newsList as they were, but the view is still refreshed
                        // below.
                        if (object != null && object.getStatus() == 1) {
                            if (object.getData() != null) {
                                if (object.getData().getSpecial() != null) {
                                    Lminfo = object.getData().getSpecial();
                                }
                                // The list is cleared before it is refilled, so a response without
                                // a ctypelist empties the tabs rather than keeping the old ones.
                                newsList.clear();
                                if (object.getData().getCtypelist() != null) {
                                    newsList.addAll(object.getData().getCtypelist());
                                }
                            } else {
                                newsList.clear();
                            }
                        }
                        hideProgressBar();

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the progress bar is hidden and the last known data is shown
                        // again.
                        hideProgressBar();

                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 子页面
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Starts as the newsList passed in, so it usually shares that list rather than holding its
         * own entries.
         */
        private List<SpecialInfo.Ctypelist> colList = new ArrayList<>();
        /**
         * Rebuilt from colList on each setData, and getItem reads them by position from the start.
         */
        public List<Fragment> fragments = new ArrayList<>();

        /**
         * Builds the child pages right away. The list is empty when this runs from
         * RefreshViewPager, so no pages exist until setData.
         */
        public HomeColPagerAdapter(FragmentManager fm, List<SpecialInfo.Ctypelist> colList) {
            super(fm);
            this.colList = colList;
            initFragment();
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The position maps straight to the index in fragments, which initFragment fills in
            // colList order.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This assumes each entry has a non-null ctype.
            return colList != null ? colList.get(position).getCtype().getTypename() : "";
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        public void setData(List<SpecialInfo.Ctypelist> colList) {
            // Clearing before initFragment stops pages from a previous load from piling up.
            // notifyDataSetChanged then makes the pager and the linked TabLayout rebuild their
            // pages and tabs.
            this.colList = colList;
            fragments.clear();
            initFragment();
            notifyDataSetChanged();
        }

        public void initFragment() {
            if (colList != null) {
                for (SpecialInfo.Ctypelist col : colList) {
                    // Each child page gets the topic id and its column's numeric type id.
                    SpecialItemFragment fragment = SpecialItemFragment.newInstance(getLmid()
                            , parseInt(col.getCtype().getTypeid()), true);
                    fragments.add(fragment);
                }
            }
        }

        /**
         * Any text that is not an integer gives -1. For example, "abc" or null gives -1, while
         * "12" gives 12.
         */
        public int parseInt(String str) {
            int integer = -1;
            try {
                integer = Integer.parseInt(str);
            } catch (NumberFormatException ignored) {
            }
            return integer;
        }
    }

    public int getLmid() {
        return lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    public int getHasbanner() {
        return hasbanner;
    }

    /**
     * This needs one tab for each entry in newsList. These tabs come from the TabLayout linked to
     * the pager after setData; getTabAt returns null if a tab is missing.
     */
    public void setTabLayoutData() {
        for (int i = 0; i < newsList.size(); i++) {
            SpecialInfo.Ctypelist bean = newsList.get(i);
            View view = tabLayout.getTabAt(i).setCustomView(R.layout.layout_extentd_tab).getCustomView();
            TextView textView = view.findViewById(R.id.layout_extend_tab_tv_content);
            // Wrap-content width lets the scrollable tab grow to fit its type name.
            textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setText(bean.getCtype().getTypename());
        }
    }

}
