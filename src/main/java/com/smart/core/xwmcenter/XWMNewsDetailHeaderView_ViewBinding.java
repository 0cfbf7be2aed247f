/*
 * Connects XWMNewsDetailHeaderView to its inflated layout: ButterKnife.bind finds this class by
 * its _ViewBinding name and calls the two-argument constructor, which looks up the six annotated
 * views and gives each of the five share icons a listener forwarding to onViewClicked. unbind
 * reverses this by clearing the host's view fields and the icons' listeners, and may run only
 * once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMNewsDetailHeaderView_ViewBinding implements Unbinder {
  private XWMNewsDetailHeaderView target;
    /**
     * Plain View references kept only so unbind can detach their listeners.
     */
    private View shareIcon1View;
    private View shareIcon2View;
    private View shareIcon3View;
    private View shareIcon4View;
    private View shareIcon5View;
  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(XWMNewsDetailHeaderView target) {
    // The host view itself serves as the root to search.
    this(target, target);
  }

  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(final XWMNewsDetailHeaderView host, View source) {
    this.target = host;
    // R.id.*相关初始化
    host.mTvTitle=Utils.findRequiredViewAsType(source,R.id.tvTitle,"field 'mTvTitle'", TextView.class);
    host.mLlInfo=Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    host.mTvAuthor=Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    host.mTvTime=Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    host.mhits=Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    host.mWvContent=Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);

    //热点监听
    View shareIcon1 = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    // castView only checks that the icon is an ImageView; the same object is stored and receives
    // the listener.
    View view = Utils.castView(shareIcon1, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    shareIcon1View = shareIcon1;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        host.onViewClicked(clicked);
      }
    });

    // Icons two to five repeat the same lookup, cast and forwarding listener under their own ids.
    View shareIcon2 = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    View shareIcon2Image = Utils.castView(shareIcon2, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2View = shareIcon2;
    shareIcon2Image.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        host.onViewClicked(clicked);
      }
    });

    View shareIcon3 = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    View shareIcon3Image = Utils.castView(shareIcon3, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3View = shareIcon3;
    shareIcon3Image.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        host.onViewClicked(clicked);
      }
    });

    View shareIcon4 = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    View shareIcon4Image = Utils.castView(shareIcon4, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4View = shareIcon4;
    shareIcon4Image.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        host.onViewClicked(clicked);
      }
    });

    View shareIcon5 = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    View shareIcon5Image = Utils.castView(shareIcon5, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5View = shareIcon5;
    shareIcon5Image.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        host.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsDetailHeaderView target = this.target;
    // A second unbind throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the host fields drops its references to the layout's views; using them after unbind
    // throws NullPointerException.
    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;

    // Removing the listeners drops the references these anonymous listeners hold to the host.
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
