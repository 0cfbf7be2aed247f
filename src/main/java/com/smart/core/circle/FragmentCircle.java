/*
 * Loads the list of circle categories from the server and turns it into one tab page per category.
 * loadData sends a signed request and stores a successful result in mColInfoList. finishLoadData
 * then builds the pager, but only when the stored list has status 1. The pager adapter creates
 * every page fragment up front, choosing a live-video page or a plain circle page by category
 * type. The tab indicator width is recomputed from the selected tab's title whenever the page
 * changes.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class FragmentCircle extends RxLazyFragment {

  @BindView(R.id.view_pager)
  public NoScrollViewPager mViewPager;
  @BindView(R.id.colhome_line)
  public View colhome_line;
  @BindView(R.id.sliding_tabs)
  public SlidingTabLayout mSlidingTab;
  public CircleTypeList mColInfoList = null;

  /**
   * Sets the indicator to a quarter of the measured title width; a title measuring 120 pixels
   * gives 30. position must be a valid index into the loaded category list.
   */
  private void MeasureTabLayoutTextWidth(int position) {
    String tabName = mColInfoList.getData().get(position).getName();
    TextView mTitleTextView = mSlidingTab.getTitleView(position);
    // The size is set before reading the paint, so the measurement uses the same 17 the tabs are
    // drawn at.
    mTitleTextView.setTextSize(17);
    TextPaint mTextPaint = mTitleTextView.getPaint();
    float mTextWidth = mTextPaint.measureText(tabName);
    mSlidingTab.setIndicatorWidth(mTextWidth / 4);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_home_layout;
  }

  /**
   * Builds a fresh adapter from the stored categories and attaches the tabs to the pager.
   */
  private void RefreshViewPager() {
    HomeColPagerAdapter mDateCateAdapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
    mViewPager.setAdapter(mDateCateAdapter);
    // Using the category count as the offscreen limit keeps every page alive once created, so
    // switching tabs does not rebuild pages.
    mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
    mSlidingTab.setViewPager(mViewPager);
    mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
    mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
    mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
    mSlidingTab.setTextsize(17);
    // An empty category list has no first tab to measure, so indicator sizing is skipped.
    if (!mColInfoList.getData().isEmpty()) {
      MeasureTabLayoutTextWidth(0);
    }
    CommonUtil.SetIncludeFontPadding(mSlidingTab);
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
  }

  @Override
  public void loadData() {
    String getapitoken = DateUtil.getTempDate();
    HashMap<String, Object> data = new HashMap<>();
    // putRandomUuid stores a uuid under "uuid" in the request map and returns it. The same value
    // is passed to md5 along with the time string plus the app token, and the time string is also
    // sent as "time".
    String uuid = AppUtils.putRandomUuid(data, "uuid");
    data.put("apitoken", StringUtil.md5(getapitoken + MyApplication.getInstance().getApitoken(), uuid));
    data.put("time", getapitoken);
    // bindToLifecycle ties the request to the fragment's lifecycle. Work runs on the io scheduler
    // and results arrive on the main thread, so the callbacks may touch views.
    RetrofitHelper.getCircleAPI()
            .getzoneclasslist(data)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object arg0) throws Exception {
            if (arg0 != null) {
              CircleTypeList result = (CircleTypeList) arg0;
              // Status 1 with data replaces the stored list; status 1 without data keeps the
              // previous one; any other status only toasts the server message.
              if (result.getStatus() == 1) {
                if (result.getData() != null)
                  mColInfoList = result;
              } else {
                ToastHelper.showToastShort("" + result.getMessage());
              }
            }
            // Runs for every non-error result, including a null one, so the progress bar is always
            // hidden.
            finishLoadData();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable arg0) throws Exception {
            // Even on failure this rebuilds the pager if an earlier load stored a status-1 list,
            // then shows the failure state.
            finishLoadData();
            showLoadFail();
            hideProgressBar();
          }
        }, new Action() {
          @Override
          public void run() throws Exception {
          }
        });
  }

  @Override
  public void finishCreateView(Bundle state) {
    loadData();
  }


  /**
   * Only a stored list with status 1 rebuilds the pager, so after a failed reload the tabs still
   * reflect the last good list.
   */
  public void finishLoadData() {
    hideProgressBar();
    if (mColInfoList != null && mColInfoList.getStatus() == 1) {
      RefreshViewPager();
    }
  }

  public void finishLoadMoreData() {

  }

  public CircleTypeList getmColInfoList() {
    return mColInfoList;
  }

  public void setmColInfoList(CircleTypeList mColInfoList) {
    this.mColInfoList = mColInfoList;
  }

  /**
   * Pages are created in the constructor in the same order as the categories, and getItem hands
   * back these prebuilt instances instead of creating them on demand.
   */
  public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

    private List<CircleTypeList.CircleType> colList = null;
    public List<Fragment> fragments = new ArrayList<>();

    public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> colList) {
      super(fm);
      this.colList = colList;
      InitFragments();
    }

    private void InitFragments() {
      if (colList != null) {
        for (int i = 0; i < colList.size(); i++) {
          // Category type 1 gets a live-video page, and any other type gets a circle list. Both
          // get flags telling whether the host context is a TypeinforActivity or a MainActivity.
          if (colList.get(i).getCtype() == 1) {
            fragments.add(LivingVideoFragment.newInstance(colList.get(i).getId(), getContext() instanceof TypeinforActivity,
                    getContext() instanceof MainActivity));
          } else {
            fragments.add(CircleFragment.newInstance(colList.get(i).getId(), getContext() instanceof TypeinforActivity,
                    getContext() instanceof MainActivity));
          }

        }
      }
    }

    @Override
    public int getCount() {
      // A null category list yields zero pages, which matches InitFragments adding nothing in that
      // case.
      return null != colList ? colList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return null != colList ? colList.get(position).getName() : "";
    }

  }
}
