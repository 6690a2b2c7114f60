/*
 * Host page that shows a tab indicator and a view pager of rounds, with loading and error layouts.
 * It hands the work to an IndexDdqPresenterImpl through the IndexDdqView getters. initContentView
 * inflates the layout and stores the floating-button views, coordinator and app bar in static
 * fields. initView then listens to the app bar's offset, marks the page prepared and calls
 * lazyLoad. lazyLoad asks for the round list once the page is visible and prepared and the pager
 * still has no adapter. The static fields let the list fragments reach these shared views and the
 * current offset, and onDestroyView clears them.
 */
package com.seldaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.seldaria.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.ui.widget.HackyViewPager;
import com.seldaria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.stat.StatTracker;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {
    /**
     * These static view fields let list fragments reach the host's views without holding a
     * reference to it. Each holds the view of the most recently inflated host and is null before
     * initContentView and after onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative while collapsed (for
     * example -120 after scrolling it up 120 px). The list fragment reads it to decide whether a
     * downward drag should expand the bar before refreshing.
     */
    public static int verticalOffset = 0;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static TextView floatBtnNumCurrent, floatBtnNumTotal;
    @Bind( R.id.relative_tab_bac )
    RelativeLayout relativeTabBac;
    @Bind( R.id.recycler_indicator )
    RecyclerIndicatorView recIndicator;
    @Bind( R.id.viewpager )
    HackyViewPager viewpager;
    @Bind( R.id.linear_loading )
    LinearLayout linearLoading;
    @Bind( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;
    @Bind( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;
    /* 点击重新加载按钮*/
    @Bind( R.id.btn_net_error_reload )
    Button btnErrorReload;

    private IndexDdqPresenter presenter;

    /**
     * True for every key except back. The event argument is never consulted.
     */
    public static boolean isNotBackKey( int keyCode, KeyEvent event ) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 创建实例
     */
    public static IndexDdqNewFragment newInstance( String tag ) {
        Bundle args = new Bundle();
        args.putString( "tag", tag );
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    @Override
    public void onNewIntent( Intent intent ) {
    }

    /**
     * This method dereferences appBarLayout, so initContentView must already have assigned it.
     * Setting isPrepared before lazyLoad lets this first call pass lazyLoad's guard.
     */
    @Override
    protected void initView() {
        /* 记录AppBarLayout偏移*/
        appBarLayout.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged( AppBarLayout appBarLayout, int offset ) {
                verticalOffset = offset;
            }
        } );
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl( this );
    }

    @Override
    protected void lazyLoad() {
        // Both flags are required, so the load waits until the views exist and the page is shown,
        // whichever of the two happens last.
        if ( isVisibleToUser && isPrepared ) {
            try {
                // An adapter on the pager means the rounds are already loaded, so later visibility
                // changes do not request them again. Any exception from the presenter is logged
                // instead of propagating.
                if ( viewpager != null && viewpager.getAdapter() == null ) {
                    presenter.loadRoundList();
                }
            } catch ( Exception x ) {
                LogUtil.error( "IndexFragments-error-->" + x.toString() );
            }
        }
    }

    @Override
    protected void initContentView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // This must run before initView uses appBarLayout. The lookups below write static fields
        // shared with the list fragments, so a newer host page overwrites the references of an
        // older one.
        contentView = inflater.inflate( R.layout.fragment_index_ddq_new, container, false );
        /* 悬浮按钮相关*/
        floatBtnLayout = contentView.findViewById( R.id.relative_float_btn );
        floatBtnNumLayout = contentView.findViewById( R.id.linear_float_btn_num );
        floatBtnToTopLayout = contentView.findViewById( R.id.linear_float_btn_to_top );
        floatBtnNumCurrent = contentView.findViewById( R.id.tv_float_btn_num_current );
        floatBtnNumTotal = contentView.findViewById( R.id.tv_float_btn_num_total );
        coordinatorLayout = contentView.findViewById( R.id.coordinatorLayout );
        appBarLayout = contentView.findViewById( R.id.app_bar_layout );
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        StatTracker.trackPage( getContext(), "" );
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if ( isFirstVisible ) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelRequests();
        ButterKnife.unbind( this );
        /* 静态视图随页面释放，偏移监听随AppBarLayout一起释放*/
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    /**
     * The bound getters below return null between ButterKnife.unbind in onDestroyView and the next
     * bind.
     */
    @Override
    public RelativeLayout getTabBarLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }


}
