/*
 * Base fragment that wraps its content in a ShowFailView. onCreateView inflates the subclass
 * layout and returns the wrapper, and a tap on its failure background calls loadData again.
 * onViewCreated then binds ButterKnife to that wrapper and calls finishCreateView.
 * setUserVisibleHint records whether the fragment is shown and calls the lazyLoad hook each time
 * it becomes visible. isMulti decides whether onDestroyView releases the bindings.
 */
package com.smart.core.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.core.widget.ShowFailView;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * RxJava 的基类
 */
public abstract class RxLazyFragment extends RxFragment {

    public RxLazyFragment() {
    }

    public boolean isUserVisible;
    public boolean isLoaded = false;
    private boolean isMulti = false;
    private FragmentActivity activity;
    private ShowFailView mFailView;
    private View parentView;
    private Unbinder bind;

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void loadData();/** 读取数据 */

    public abstract void finishCreateView(Bundle state);/** 完成加载ui */


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad fires every time the fragment becomes visible, not just the first time.
        if (getUserVisibleHint()) {
            isUserVisible = true;
            lazyLoad();
        } else {
            isUserVisible = false;
        }
    }

    public void lazyLoad() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because ShowFailView takes it as its
        // content.
        parentView = inflater.inflate(getLayoutResId(), container, false); // error立即绑定在父布局上

        activity = getSupportActivity();//返回为FragmentActivity
        // The wrapper is built once per fragment instance and reused when the view is recreated.
        if (mFailView == null) {
            mFailView = new ShowFailView(getActivity());
            mFailView.addDateView(parentView, new ShowFailView.CallBackListener() {
                @Override
                public void failBgOnClick() {
                    loadData();
                }
            });
        }
        // Android rejects a returned view that still has a parent, so the reused wrapper is
        // detached from its old container first.
        ViewGroup viewGroup = (ViewGroup) mFailView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mFailView);
        }
        // Because this wrapper is the view passed to onViewCreated, ButterKnife looks up ids
        // inside it.
        return mFailView;
    }

    /**
     * Fragment View 初始化结束，此后可以操作View和数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 返回上下文。
     */
    public Context getApplicationContext() {
        FragmentActivity activity1;
        // Falls back to getActivity() when the stored one was cleared in onDetach.
        // Returns null when neither exists.
        if (activity == null) {
            if (getActivity() == null) {
                return null;
            }
            activity1 = getActivity();
        } else {
            activity1 = activity;
        }
        return activity1.getApplicationContext();
    }

    /**
     * 返回Activity的ActionBar。
     */
    public ActionBar getSupportActionBar() {
        // Returns the platform action bar of the host activity, not a support-library one.
        return getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    public void hideProgressBar() {
    }

    /**
     * 是否与其它页面公用，如是，销毁视图时不解绑
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    /**
     * Does nothing until onCreateView has built the wrapper.
     */
    public void showLoadFail() {
        if (mFailView != null) {
            mFailView.showLoadFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A shared fragment keeps its bindings when its view is destroyed.
        if (!isMulti) {
            bind.unbind();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is cleared, getApplicationContext falls back to getActivity.
        this.activity = null;
    }


}
