/*
 * Base of the pager page fragments; it tracks whether the view exists and whether the page is
 * visible to the user. A visibility hint that arrives before the view exists is only stored.
 * onCreateView then calls onUserVisible for it, but not requestData. Later hints call
 * onUserVisible and then requestData, and only while the view exists.
 */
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
 * Base of the pager page fragments: the subclass inflates rootView in initViews, which is bound
 * with ButterKnife before setupViews; requestData runs again each time the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    protected boolean isViewCreated;
    protected boolean isUserVisible;
    protected boolean isInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createPresenter();
        initViews(inflater, container, savedInstanceState);
        // initViews must have set rootView before this binding.
        ButterKnife.bind(this, rootView);
        isViewCreated = true;
        setupViews();
        // Runs for every view creation, including a recreation after onDestroyView.
        onFirstLoad();
        if (isUserVisible) {
            onUserVisible();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even before the view exists, so onCreateView can act on a hint that came first.
        isUserVisible = isVisibleToUser;
        // A hint of false only records the flag and calls nothing.
        if (isVisibleToUser && isViewCreated) {
            onUserVisible();
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that hints arriving after the view is gone call nothing until the view is
        // recreated.
        isViewCreated = false;
    }

    public abstract void createPresenter();

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void requestData();

    protected void onFirstLoad() {
    }

    protected void onUserVisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
