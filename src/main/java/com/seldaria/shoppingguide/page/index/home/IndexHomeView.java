/*
 * Views and host objects that the home screen exposes to IndexHomePresenter, so the presenter
 * works through this interface rather than the concrete fragment. It covers the tab pager and tab
 * strip, the category grid, the search hint, the sign-in and strategy entries, the float ad parts,
 * the error layout, and the host activity and fragment.
 */
package com.seldaria.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaria.shoppingguide.ui.widget.HackyViewPager;
import com.seldaria.shoppingguide.ui.widget.MyGridView;
import com.seldaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Describe:首页-视图接口
 */
public interface IndexHomeView {
    View getHolderView();

    View getMsgPointView();

    LinearLayout getStrategyButton();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    TextView getSearchRecommendView();

    MyGridView getCategoryGridView();

    LinearLayout getErrorReloadView();

    RelativeLayout getSignBaseView();

    LinearLayout getNotSignView();

    LinearLayout getSignedView();

    LinearLayout getStrategyLayout();

    Activity getHostActivity();

    Fragment getFragment();

    LinearLayout getFloatAdLayout();

    LinearLayout getFloatCloseView();

    ImageView getFloatContentView();
}
