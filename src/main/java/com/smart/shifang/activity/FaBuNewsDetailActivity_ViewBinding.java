/*
 * Connects the views of a FaBuNewsDetailActivity to its fields and sends taps on five views to its
 * onViewClicked method, then undoes both on unbind. The constructor looks each id up under one
 * root view, fills six activity fields, and keeps the five clickable views in private fields so
 * their listeners can be removed later. The one-argument constructor uses the window's decor view
 * as that root. unbind may run once: it clears the fields and listeners, and a second call throws.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;

public class FaBuNewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private FaBuNewsDetailActivity target;

    /**
     * Holds the news_digg view so unbind can detach its listener; the four view fields below do
     * the same for their ids.
     */
    private View viewNewsDigg;

    private View viewNewsFav;

    private View viewCommentIcon;

    private View viewComment;

    private View viewNewsShare;

    @UiThread
    public FaBuNewsDetailActivity_ViewBinding(FaBuNewsDetailActivity target) {
        // Searches the whole window, so the content view must already be set or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaBuNewsDetailActivity_ViewBinding(final FaBuNewsDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class, so a layout that drops or retypes a view fails here at bind time
        // rather than later with a null field.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
        // iv_back is found under the id back and gets no type check.
        target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        // This view both fills a field and gets a listener, so it is found once and then cast
        // separately.
        view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
        target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
        viewNewsDigg = view;
        // The debouncing listener ignores taps that arrive before the first one has been handled,
        // so a quick double tap calls onViewClicked once; all five views share that one handler,
        // which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
        target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
        viewNewsFav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only checks that the view exists; the result is not kept.
        Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
        // fl_comment_icon, tv_comment and news_share only get listeners; the activity has no
        // fields for them.
        view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
        viewCommentIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
        viewNewsShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaBuNewsDetailActivity target = this.target;
        // A second unbind fails loudly instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding references to the views after
        // unbinding.
        target.mFlContent = null;
        target.mRvComment = null;
        target.iv_back = null;
        target.mTvCommentCount = null;
        target.news_digg = null;
        target.news_fav = null;

        // Removing each listener drops its reference to the activity, so the views no longer keep
        // the activity reachable.
        viewNewsDigg.setOnClickListener(null);
        viewNewsDigg = null;
        viewNewsFav.setOnClickListener(null);
        viewNewsFav = null;
        viewCommentIcon.setOnClickListener(null);
        viewCommentIcon = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewNewsShare.setOnClickListener(null);
        viewNewsShare = null;
    }
}
