package com.seldaria.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds it with ButterKnife, then reads the intent, creates the presenter,
 * sets up the views and loads, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initIntentData();
        initPresenter();
        initView(savedInstanceState);
        loadDataIfNeeded();
    }

    protected abstract int getLayoutId();

    protected abstract void initIntentData();

    protected abstract void initPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadDataIfNeeded();
}
