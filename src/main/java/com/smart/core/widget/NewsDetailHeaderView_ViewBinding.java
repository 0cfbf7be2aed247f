/*
 * Connects NewsDetailHeaderView's bound fields and share-icon click handler to the views under a
 * source view, and undoes that in unbind. The constructor fills each field with a type-checked
 * lookup by id, which fails at once if an id is missing or has the wrong view type. The five share
 * icons are type-checked but not stored on the target; each gets a debounced listener that
 * forwards to onViewClicked. The icon views are kept here only so unbind can detach those
 * listeners and drop all references.
 */
package com.smart.core.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class NewsDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewsDetailHeaderView target;

  /**
   * The view type is left as View because the only later use is setOnClickListener(null) in
   * unbind.
   */
  private View shareIcon1View;
  private View shareIcon2View;
  private View shareIcon3View;
  private View shareIcon4View;
  private View shareIcon5View;

  @UiThread
  public NewsDetailHeaderView_ViewBinding(NewsDetailHeaderView target) {
    // With only the target given, the header view is also the root that ids are searched under.
    this(target, target);
  }

  @UiThread
  public NewsDetailHeaderView_ViewBinding(final NewsDetailHeaderView target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent, with the quoted field description in the
    // message, so a layout missing a view fails here and not later at first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    // The result of castView is discarded: it only checks that the view is an ImageView, since the
    // target has no field for it.
    Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    shareIcon1View = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a fast double tap starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow-bar views are bound like the header views; all of them must exist in the layout
    // even when the publisher bar stays hidden.
    target.ll_care = Utils.findRequiredViewAsType(source, R.id.ll_care, "field 'll_care'", LinearLayout.class);
    target.tv_care = Utils.findRequiredViewAsType(source, R.id.tv_care, "field 'tv_care'", Button.class);
    target.care_author = Utils.findRequiredViewAsType(source, R.id.care_author, "field 'care_author'", TextView.class);
    target.care_time = Utils.findRequiredViewAsType(source, R.id.care_time, "field 'care_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailHeaderView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views it was bound to.
    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.ll_care = null;
    target.tv_care = null;
    target.care_author = null;
    target.care_time = null;
    target.tv_name = null;
    target.tv_icon = null;

    // Removing the listeners stops the icon views from keeping the target alive through
    // onViewClicked.
    shareIcon1View.setOnClickListener(null);
    shareIcon1View = null;
    shareIcon2View.setOnClickListener(null);
    shareIcon2View = null;
    shareIcon3View.setOnClickListener(null);
    shareIcon3View = null;
    shareIcon4View.setOnClickListener(null);
    shareIcon4View = null;
    shareIcon5View.setOnClickListener(null);
    shareIcon5View = null;
  }
}
