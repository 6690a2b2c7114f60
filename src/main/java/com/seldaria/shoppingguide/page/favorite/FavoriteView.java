/*
 * Hands the presenter every widget of the favourites screen: the goods list with its
 * pull-to-refresh layout, the select-all and select-invalid checkboxes with their labels and
 * counts, the manage and delete controls, the loading, error and not-signed-in panels, and the
 * Activity. FavoritePresenterImpl reads and changes these widgets directly.
 */
package com.seldaria.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Describe:收藏-视图接口
 */
public interface FavoriteView {
    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectManage();

    LinearLayout getLinearInvalidBase();

    RecyclerView getRecyclerGoodsList();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    LinearLayout getLinearCollectDelete();

    LinearLayout getLinearLoading();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    TextView getTvLoadingMessage();

    LinearLayout getLinearNotLogin();

    /**
     * Serves as the Context for the adapter, the layout manager, the request params and the login
     * Intent.
     */
    Activity getActivityContext();

    LinearLayout getLinearCollectManage();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();
}
