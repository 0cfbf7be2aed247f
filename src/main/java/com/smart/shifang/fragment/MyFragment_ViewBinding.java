/*
 * Connects a MyFragment instance to its inflated layout by looking up each required child of the
 * source view by resource id and storing it into the fragment's fields. Seventeen of those views
 * also get a debouncing click listener, and every one of them forwards to the fragment's single
 * onViewClicked method. Each clickable view is kept in its own private field so that unbind can
 * later detach its listener. Construction must happen on the UI thread after the layout exists.
 * unbind must then be called exactly once when the fragment's views are torn down, because a
 * second call throws.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * UI 绑定 类
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind call
   * is detected.
   */
  private MyFragment target;

  /**
   * This and the following sixteen View fields each keep one view that received a click listener
   * in the constructor, so that unbind can remove exactly those listeners.
   */
  private View view7f09041e;

  private View view7f090418;

  private View view7f09041d;

  private View view7f090415;

  private View view7f09035f;

  private View view7f090381;

  private View view7f09036e;

  private View view7f090374;

  private View view7f090358;

  private View view7f090378;

  private View view7f090362;

  private View view7f09036c;

  private View view7f090370;

  private View view7f090417;

  private View view7f09041f;

  private View view7f09041c;

  private View view7f090414;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws an exception naming the field if
   * the id is absent from the source view or the view has the wrong class. A layout that lacks any
   * of these ids therefore cannot be bound at all, and the fragment never sees a partly bound
   * state.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field where one
    // exists, remembered in a private field, and then given a listener.
    View view;
    // Fields bound with findRequiredViewAsType are checked against the named class, here TextView
    // or ImageView, so the fragment can call text or image methods on them directly.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
    target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
    target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
    // From here several rows are bound with findRequiredView and no class check, so the fragment
    // holds them as plain View and can use only View methods on them.
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_credit = Utils.findRequiredView(source, R.id.my_credit, "field 'my_credit'");
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
    target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
    target.my_sign = Utils.findRequiredView(source, R.id.my_sign, "field 'my_sign'");
    target.my_help = Utils.findRequiredView(source, R.id.my_help, "field 'my_help'");
    target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
    target.my_uploadhelp = Utils.findRequiredView(source, R.id.my_uploadhelp, "field 'my_uploadhelp'");
    target.my_followhelp = Utils.findRequiredView(source, R.id.my_followhelp, "field 'my_followhelp'");
    target.my_baoliao = Utils.findRequiredView(source, R.id.my_baoliao, "field 'my_baoliao'");
    target.my_service = Utils.findRequiredView(source, R.id.my_service, "field 'my_service'");
    target.my_apply = Utils.findRequiredView(source, R.id.my_apply, "field 'my_apply'");
    target.my_join = Utils.findRequiredView(source, R.id.my_join, "field 'my_join'");
    target.my_volunteer = Utils.findRequiredView(source, R.id.my_volunteer, "field 'my_volunteer'");
    target.my_exam = Utils.findRequiredView(source, R.id.my_exam, "field 'my_exam'");
    target.my_front_size = Utils.findRequiredView(source, R.id.my_front_size, "field 'my_front_size'");
    target.my_about = Utils.findRequiredView(source, R.id.my_about, "field 'my_about'");
    target.my_secret = Utils.findRequiredView(source, R.id.my_secret, "field 'my_secret'");
    target.front_size = Utils.findRequiredViewAsType(source, R.id.front_size, "field 'front_size'", TextView.class);
    target.my_fabu = Utils.findRequiredView(source, R.id.my_fabu, "field 'my_fabu'");
    // The description names both the field and the method, so a failure for this id reports every
    // binding that needed it. castView then checks that the found view is a TextView before it is
    // stored.
    view = Utils.findRequiredView(source, R.id.publish_total, "field 'publish_total' and method 'onViewClicked'");
    target.publish_total = Utils.castView(view, R.id.publish_total, "field 'publish_total'", TextView.class);
    view7f09041e = view;
    // Every listener calls the same onViewClicked, so the fragment must tell the clicks apart by
    // the view it is passed, for example by its id. The debouncing base class drops further clicks
    // that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_fans, "field 'publish_fans' and method 'onViewClicked'");
    target.publish_fans = Utils.castView(view, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    view7f090418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_points, "field 'publish_points' and method 'onViewClicked'");
    target.publish_points = Utils.castView(view, R.id.publish_points, "field 'publish_points'", TextView.class);
    view7f09041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_circles, "field 'publish_circles' and method 'onViewClicked'");
    target.publish_circles = Utils.castView(view, R.id.publish_circles, "field 'publish_circles'", TextView.class);
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are stored without a listener; only the matching *_text views bound below receive
    // click handling.
    target.my_report = Utils.findRequiredView(source, R.id.my_report, "field 'my_report'");
    target.my_yaoqingma = Utils.findRequiredView(source, R.id.my_yaoqingma, "field 'my_yaoqingma'");
    view = Utils.findRequiredView(source, R.id.my_fabu_text, "field 'my_fabu_text' and method 'onViewClicked'");
    target.my_fabu_text = Utils.castView(view, R.id.my_fabu_text, "field 'my_fabu_text'", TextView.class);
    view7f09035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_yaoqingma_text, "field 'my_yaoqingma_text' and method 'onViewClicked'");
    target.my_yaoqingma_text = Utils.castView(view, R.id.my_yaoqingma_text, "field 'my_yaoqingma_text'", TextView.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sao_text, "field 'my_sao_text' and method 'onViewClicked'");
    target.my_sao_text = Utils.castView(view, R.id.my_sao_text, "field 'my_sao_text'", TextView.class);
    view7f09036e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_text, "field 'my_share_text' and method 'onViewClicked'");
    target.my_share_text = Utils.castView(view, R.id.my_share_text, "field 'my_share_text'", TextView.class);
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_clean_cache_text, "field 'my_clean_cache_text' and method 'onViewClicked'");
    target.my_clean_cache_text = Utils.castView(view, R.id.my_clean_cache_text, "field 'my_clean_cache_text'", TextView.class);
    view7f090358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_update_text, "field 'my_update_text' and method 'onViewClicked'");
    target.my_update_text = Utils.castView(view, R.id.my_update_text, "field 'my_update_text'", TextView.class);
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_front_size_text, "field 'my_front_size_text' and method 'onViewClicked'");
    target.my_front_size_text = Utils.castView(view, R.id.my_front_size_text, "field 'my_front_size_text'", TextView.class);
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_report_text, "field 'my_report_text' and method 'onViewClicked'");
    target.my_report_text = Utils.castView(view, R.id.my_report_text, "field 'my_report_text'", TextView.class);
    view7f09036c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_secret_text, "field 'my_secret_text' and method 'onViewClicked'");
    target.my_secret_text = Utils.castView(view, R.id.my_secret_text, "field 'my_secret_text'", TextView.class);
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views get a listener but no fragment field, so the description names only the
    // method. The fragment can reach them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.publish_fan, "method 'onViewClicked'");
    view7f090417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_totals, "method 'onViewClicked'");
    view7f09041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_point, "method 'onViewClicked'");
    view7f09041c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_circle, "method 'onViewClicked'");
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set, in two passes: first the fragment's fields, then the
   * listeners on the remembered views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared at once while the rest of the method still uses
    // the fragment.
    MyFragment target = this.target;
    // A null target means an earlier unbind already ran, so a second call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree, so the tree is not held
    // by the fragment after unbind. Reading any of these fields afterwards yields null until a new
    // binding is made.
    target.nickName = null;
    target.headImage = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_zan = null;
    target.my_history = null;
    target.my_clean_cache = null;
    target.my_update = null;
    target.my_credit = null;
    target.my_cache_size = null;
    target.my_version = null;
    target.my_share = null;
    target.my_sao = null;
    target.my_sign = null;
    target.my_help = null;
    target.my_shake = null;
    target.my_uploadhelp = null;
    target.my_followhelp = null;
    target.my_baoliao = null;
    target.my_service = null;
    target.my_apply = null;
    target.my_join = null;
    target.my_volunteer = null;
    target.my_exam = null;
    target.my_front_size = null;
    target.my_about = null;
    target.my_secret = null;
    target.front_size = null;
    target.my_fabu = null;
    target.publish_total = null;
    target.publish_fans = null;
    target.publish_points = null;
    target.publish_circles = null;
    target.my_report = null;
    target.my_yaoqingma = null;
    target.my_fabu_text = null;
    target.my_yaoqingma_text = null;
    target.my_sao_text = null;
    target.my_share_text = null;
    target.my_clean_cache_text = null;
    target.my_update_text = null;
    target.my_front_size_text = null;
    target.my_report_text = null;
    target.my_secret_text = null;

    // Each anonymous listener captures the fragment, so removing it from the view stops the view
    // from keeping the fragment reachable. Every view field is non-null here because the
    // constructor sets all of them.
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f090415.setOnClickListener(null);
    view7f090415 = null;
    view7f09035f.setOnClickListener(null);
    view7f09035f = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f09036e.setOnClickListener(null);
    view7f09036e = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f09036c.setOnClickListener(null);
    view7f09036c = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    // The four listener-only views are detached the same way, even though the fragment never held
    // references to them.
    view7f090417.setOnClickListener(null);
    view7f090417 = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
    view7f09041c.setOnClickListener(null);
    view7f09041c = null;
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
  }
}
