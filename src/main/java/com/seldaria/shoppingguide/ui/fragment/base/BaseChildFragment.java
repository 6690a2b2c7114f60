package com.seldaria.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Lazy-loading base of the index tab fragments. The subclass inflates its content view, which is
 * then bound with ButterKnife before initView and initData run; visibility, from the user visible
 * hint or from being shown and hidden, is reported to onVisible / onInvisible only once the view
 * exists, so every first load runs with the views bound.
 */
public abstract class BaseChildFragment extends Fragment {
    // static: IndexHomeNewFragment reads it in static methods
    protected static Activity activity;
    protected View contentView;
    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    protected boolean viewCreated;
    protected boolean hasLoaded;
    protected boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        initContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        initView();
        initData();
        viewCreated = true;
        changeVisibility(getUserVisibleHint() && !isHidden());
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden && getUserVisibleHint());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        isVisibleToUser = false;
    }

    private void changeVisibility(boolean visible) {
        if (!viewCreated || visible == isVisibleToUser) {
            return;
        }
        isVisibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initPresenter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void onVisible() {
        trackPageView();
        lazyLoad();
        onAfterLoad();
        hasLoaded = true;
        isFirstVisible = false;
    }

    protected void onInvisible() {
    }

    protected void trackPageView() {
    }

    protected void lazyLoad() {
    }

    protected void onAfterLoad() {
    }

    public void onNewIntent(Intent intent) {
    }
}
