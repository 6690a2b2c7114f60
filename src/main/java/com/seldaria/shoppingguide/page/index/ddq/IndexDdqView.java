/*
 * Contract that IndexDdqNewFragment implements so IndexDdqPresenterImpl can reach its host
 * activity, child fragment manager, tab bar, indicator, pager, loading and error layouts without
 * knowing the fragment class.
 */
package com.seldaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldaria.shoppingguide.ui.widget.HackyViewPager;
import com.seldaria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * Describe:视图接口
 */
public interface IndexDdqView {
    Activity getHostActivity();

    FragmentManager getChildManager();

    RelativeLayout getTabBarLayout();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getBtnErrorReload();
}
