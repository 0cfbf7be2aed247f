// Stand-in for the unserved nukc StateView library: an invisible View injected into a container
// that, when asked, shows a loading, empty or retry layout over the container's content. A tap on
// the retry layout hides it and calls the retry listener.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sits gone and undrawn in a container and, on request, inflates the loading, empty or retry
 * layout into that container, keeps it for reuse and hides the other two; a tap on the retry
 * layout returns to the content before calling the listener.
 */
public class StateView extends View {
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int loadingResource;
    private int retryResource;
    private int emptyResource;
    private View loadingView;
    private View retryView;
    private View emptyView;
    private OnRetryClickListener retryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /** Adds a StateView to the container; its layouts cover the container's content. */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /** A container is injected into directly; any other view into its parent. */
    public static StateView inject(View view) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view);
        }
        if (view.getParent() instanceof ViewGroup) {
            return inject((ViewGroup) view.getParent());
        }
        throw new ClassCastException("view or view.getParent() must be ViewGroup");
    }

    public void setLoadingResource(int layoutResource) {
        this.loadingResource = layoutResource;
    }

    public void setRetryResource(int layoutResource) {
        this.retryResource = layoutResource;
    }

    public void setEmptyResource(int layoutResource) {
        this.emptyResource = layoutResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public View showLoading() {
        loadingView = show(loadingView, loadingResource);
        return loadingView;
    }

    public View showEmpty() {
        emptyView = show(emptyView, emptyResource);
        return emptyView;
    }

    public View showRetry() {
        boolean created = retryView == null;
        retryView = show(retryView, retryResource);
        if (created && retryView != null) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContent();
                    if (retryClickListener != null) {
                        retryClickListener.onRetryClick();
                    }
                }
            });
        }
        return retryView;
    }

    /** Hides every state layout, so the content shows again. */
    public void showContent() {
        hide(loadingView);
        hide(emptyView);
        hide(retryView);
    }

    private View show(View view, int layoutResource) {
        hide(loadingView);
        hide(emptyView);
        hide(retryView);
        if (view == null) {
            // With no layout set, nothing is shown and null is returned, unlike the library, which
            // falls back to its own built-in loading, retry and empty layouts.
            if (layoutResource == 0 || !(getParent() instanceof ViewGroup)) {
                return null;
            }
            ViewGroup parent = (ViewGroup) getParent();
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
            ViewGroup.LayoutParams lp = parent instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(view, lp);
        }
        view.setVisibility(VISIBLE);
        view.bringToFront();
        return view;
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
