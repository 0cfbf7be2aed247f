/*
 * Connects MainActivity to its layout in two passes. First, every field is filled from a required
 * lookup by id under the root, with a typed cast where the field needs one. Then six views of the
 * search panel get debouncing click listeners that all call onClick. The six listener views are
 * also kept in view_* fields, because some of them have no activity field and unbind must still
 * detach their listeners. unbind nulls every field, detaches the listeners and refuses to run
 * twice.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.shifang.R;

/**
 * Binds the views of MainActivity to its fields,
 * and clears them again in unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These fields exist only so that unbind can reach the views that got a listener; they match the
   * click lookups below one for one.
   */
  private View view_linear_show_recommend;

  private View view_iv_recommend_toggle;

  private View view_iv_arrow;

  private View view_tv_history;

  private View view_iv_delete;

  private View view_tv_finish;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the required lookup throw, so the layout must
    // contain every one of these ids with a matching view type.
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    // main_right is read from the id topmsg, not from an id of its own name, so renaming either
    // side must keep this pairing.
    target.main_right = Utils.findRequiredViewAsType(source, R.id.topmsg, "field 'main_right'", ImageView.class);
    target.mian_top = Utils.findRequiredView(source, R.id.mian_top, "field 'mian_top'");
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    // tv_history, tv_finish and iv_delete are bound both as fields here and as click targets
    // below, and both lookups return the same view.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    // linear_show_recommend likewise ends up both as the field llShowRecommendBar and as a click
    // target.
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");

    // The search panel's toggles go to MainActivity.onClick, which tells them apart by id.
    View view;
    view = Utils.findRequiredView(source, R.id.linear_show_recommend, "method 'onClick'");
    view_linear_show_recommend = view;
    // The debouncing listener lets a quick double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_recommend_toggle and iv_arrow are click-only: the activity has no field for them, so only
    // view_iv_recommend_toggle and view_iv_arrow hold them.
    view = Utils.findRequiredView(source, R.id.iv_recommend_toggle, "method 'onClick'");
    view_iv_recommend_toggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
    view_iv_arrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    view_tv_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    view_tv_finish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first means a second unbind throws before any field or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_fl = null;
    target.mMainBottomRG = null;
    target.mian_back = null;
    target.top_search = null;
    target.mian_search = null;
    target.main_right = null;
    target.mian_top = null;
    target.top_search_layout = null;
    target.rl_bottom = null;
    target.search_scrollview = null;
    target.llRecommend1Bar = null;
    target.llRecommend2Bar = null;
    target.recyclerViewRecommend1 = null;
    target.recyclerViewRecommend2 = null;
    target.tvHistory = null;
    target.tvHistoryDeleteFinish = null;
    target.ivHistoryDelete = null;
    target.recyclerViewHistory = null;
    target.llShowRecommendBar = null;
    target.home_topview = null;

    // Each anonymous listener captures target, so detaching them removes these views' links back
    // to the activity; if they stayed, the views could keep the finished activity reachable.
    view_linear_show_recommend.setOnClickListener(null);
    view_linear_show_recommend = null;
    view_iv_recommend_toggle.setOnClickListener(null);
    view_iv_recommend_toggle = null;
    view_iv_arrow.setOnClickListener(null);
    view_iv_arrow = null;
    view_tv_history.setOnClickListener(null);
    view_tv_history = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
    view_tv_finish.setOnClickListener(null);
    view_tv_finish = null;
  }
}
