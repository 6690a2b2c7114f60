/*
 * A home-page tab fragment that shows a top navigation list, a tab strip and a view pager, and
 * hands loading, refreshing and link jumps to IndexNinePresenter. Its views reach the presenter
 * through the IndexNineView getters. initContentView inflates the layout and stores the swipe,
 * coordinator and app bar layouts in static fields. initView then builds the tab strip, finds the
 * floating-button views, links pull-to-refresh to the app bar offset and calls lazyLoad. Data
 * loads only once the fragment is both visible and prepared, and only while the pager has no
 * adapter. onDestroyView cancels requests, unbinds the views and clears the statics.
 */
package com.seldaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.ui.widget.HackyViewPager;
import com.seldaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.common.ScreenUtil;
import com.seldaria.shoppingguide.util.net.NetSettingUtil;
import com.seldaria.shoppingguide.util.stat.StatTracker;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment
        implements
        View.OnClickListener,
        OnRefreshListener, IndexNineView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * URL taken from the intentBean of the last push intent and passed to presenter.handleJump.
     */
    private String jumpPage = "";
    /**
     * Set to true and reset to false within the same onNewIntent call, once the jump has been
     * handed to the presenter.
     */
    private boolean pendingJump = false;
    /**
     * Static, so it is shared by every instance and reachable from other classes. It is assigned
     * in initContentView and cleared in onDestroyView.
     */
    public static SwipeToLoadLayout swipeLayout;
    /**
     * Created in initPresenter and set to null in onDestroyView, so any call through it is valid
     * only between those two points.
     */
    private static IndexNinePresenter presenter;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static like swipeLayout, assigned in initContentView and cleared in onDestroyView;
     * appBarLayout's offset listener drives whether refresh is enabled.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private LinearLayout topBaseLayout;

    /**
     * Floating-button views found in initView and exposed through the static getters below; they
     * are null before initView and after onDestroyView.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;

    private CustomTabLayout tabLayout;

    /**
     * Last vertical offset reported by the app bar: 0 when it is fully expanded, negative as it
     * collapses.
     */
    public static int scrollOffset = 0;//滚动偏移量

    /**
     * Returns true for any key except back, for example KEYCODE_MENU gives true and KEYCODE_BACK
     * gives false; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        StatTracker.track(getContext(), "");
    }

    @Override
    protected void onAfterLoad() {
        super.onAfterLoad();
        if (isFirstVisible) {

        }
    }

    /**
     * The tag goes into the arguments bundle under "tag", which Android keeps when it recreates
     * the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment indexNineNewFragment = new IndexNineNewFragment();
        indexNineNewFragment.setArguments(bundle);
        return indexNineNewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reacts to a push intent only when both the INTENT_FROM_TYPE extra and the serializable
     * intentBean are present; if either is missing, jumpPage keeps its old value and nothing
     * happens. The presenter must already exist, because handleJump is called on it directly.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentBean != null) {
            jumpPage = intentBean.getUrl();
            pendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpPage);
            if (pendingJump) {
                presenter.handleJump(jumpPage);
                pendingJump = false;
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    protected void initView() {
        // Inflating with indicatorBase as parent but attachToRoot false gives the tab view the
        // frame's layout params, and addView then attaches it exactly once.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_indicator_tab_nine_new,
                                indicatorBase, false));
        // The tab layout lives inside the view just inflated, so it is searched for under
        // indicatorBase.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts off and is switched on only by the offset listener below, once the app
        // bar reports a fully expanded state.
        swipeLayout.setRefreshEnabled(false);
        floatBtnLayout = contentView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = contentView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = contentView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = contentView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = contentView.findViewById(R.id.tv_float_btn_num_total);
        // 仅在顶部完全展开时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: fully expanded gives offset 0, so refresh is enabled; scrolled up by
                // 120 px gives -120, so it is disabled. The header can therefore only be pulled
                // down from the very top.
                scrollOffset = verticalOffset;
                if (scrollOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
/*设置是否可以加载数据*/
        isPrepared = true;
        // isPrepared must be true before this call, because lazyLoad returns without loading
        // unless it is.
        lazyLoad();
        setNetSettingListener();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Loads only when the fragment is visible and initView has finished. The null-adapter check
     * keeps a populated pager from loading again on later visibility changes. Any exception from
     * the check or from loadData is caught and ignored.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
                //空
            }
        }
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status-bar height is added as top padding so the header content starts below the
        // system status bar.
        contentView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = contentView.findViewById(R.id.index_nine_top_base);
        int statusHeight = ScreenUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusHeight, 0, 0);
        swipeLayout = contentView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = contentView.findViewById(R.id.coordinatorLayout);
        appBarLayout = contentView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public android.support.v4.app.FragmentManager getPageFragmentManager() {
        // Uses the child manager so fragments hosted by the pager follow this fragment's
        // lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This call goes through the static presenter, so it must come before the presenter is set
        // to null below.
        presenter.cancelRequests();
        ButterKnife.unbind(this);
        // The statics would otherwise keep this view tree, and the presenter this fragment.
        presenter = null;
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout invokes this on pull-down, which is possible only while the app bar is
        // fully expanded.
        presenter.refresh();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
