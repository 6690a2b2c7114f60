/*
 * Contract that a goods-list page implements so its presenter can reach the recycler view, refresh
 * layout, layout manager, round bean and the empty, loading and error layouts without knowing the
 * fragment class. The floating-button, coordinator and app-bar getters belong to the enclosing
 * pager page, not the list. In IndexDdqNewListFragment they forward to that page's static views
 * and can return null.
 */
package com.seldaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldaria.shoppingguide.model.RushBuyRoundBean;
import com.seldaria.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Describe:列表页-视图接口
 */
public interface IndexDdqListView {
    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRushBuyRound();

    /**
     * In IndexDdqNewListFragment, both title and subtitle return null.
     */
    String getPageTitle();

    String getPageSubtitle();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getBtnErrorReload();

    Activity getHostActivity();
}
