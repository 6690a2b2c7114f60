/*
 * Views and the host activity that the 9.9 gather goods list exposes through this interface. They
 * cover the pull-to-refresh layout and goods list, the float button with its current and total
 * counters and its back-to-top part, and the loading and error layouts with a reload button and a
 * loading message.
 */
package com.seldaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Describe:9.9包邮-合集商品列表-视图接口
 */
public interface NineGatherView {
    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getGoodsRecycler();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatToTopLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();
}
