/*
 * Shows one round's goods in a vertical list inside the host page's pager and delegates loading to
 * an IndexDdqListPresenterImpl through the IndexDdqListView getters. initViews reads the round
 * bean and its position from the arguments, and onCreateView binds the views. setupViews
 * configures the recycler, marks init done and calls requestData, which either starts the first
 * load or updates the presenter's item position. Pull-to-refresh reloads through onRefresh. A
 * touch listener on the refresh layout uses the host's shared app-bar offset to expand the bar
 * before any refresh is allowed. The floating-button and app-bar getters return the host's static
 * views.
 */
package com.seldaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.model.RushBuyRoundBean;
import com.seldaria.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.seldaria.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.seldaria.shoppingguide.ui.fragment.base.BaseFragment;
import com.seldaria.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.stat.StatTracker;
import com.seldaria.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {
    @Bind( R.id.swipe_target )
    BetterRecyclerView recyclerGoodsList;
    /*下拉刷新控件*/
    @Bind( R.id.swipeToLoadLayout )
    SwipeToLoadLayout mSwipeToLoadLayout;
    /*数据加载出错*/
    @Bind( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;
    @Bind( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;
    /*点击重新加载按钮*/
    @Bind( R.id.btn_net_error_reload )
    Button btnErrorReload;
    /*商品数据加载过度*/
    @Bind( R.id.linear_loading )
    LinearLayout linearLoading;
    /**
     * Set in createPresenter. requestData and onRefresh call it without a null check.
     */
    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private int pageIndex;
    private int loadCount = 0;

    /**
     * Raw screen coordinates of the previous touch event. ACTION_MOVE uses them to measure the
     * step since the last event, not since the touch began.
     */
    int lastRawX = 0;
    int lastRawY = 0;
    /*当前Fragment可见时的标识*/
    public static int pageVisible = 0;

    /**
     * Starts as an empty bean, so getRushBuyRound has a value before initViews replaces it with
     * the "page_obj" argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    @Bind( R.id.relative_empty_base )
    RelativeLayout relativeEmptyBase;
    /**
     * Round label taken from the bean. onUserVisible uses it as the tracked page name and as the
     * event labels.
     */
    private String roundShow;

    /**
     * position is stored as "page_index" and later reported one-based, so 0 becomes "1".
     */
    public static IndexDdqNewListFragment newInstance( RushBuyRoundBean roundBean, int position ) {
        Bundle args = new Bundle();
        args.putSerializable( "page_obj", roundBean );
        args.putInt( "page_index", position );
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Binds the @Bind fields against the view the base class returns. ButterKnife.unbind in
        // onDestroyView clears them again.
        View view = super.onCreateView( inflater, container, savedInstanceState );
        /* 使用 Butter Knife*/
        ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onItemClick( int position ) {
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
    }

    @Override
    public void onNewIntent( Intent intent ) {
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        if ( isViewCreated ) {
            if ( roundBean.getRound_show() != null ) {
            }
        }
    }

    /**
     * 请求数据
     */
    @Override
    protected void requestData() {
        // Runs only when the page is visible and set up. setupViews sets isInitDone just before
        // calling this method.
        if ( isUserVisible && isInitDone ) {
            // The position is first reset to 1. If a list already exists, it is overwritten below
            // with the last visible item.
            presenter.refreshPosition( 1 );
            /*没有加载数据就加载*/
            if ( recyclerGoodsList.getAdapter() == null ) {
                // With no host activity nothing is initialised, so the list stays without an
                // adapter and the next visible call tries again.
                if ( activity != null ) {
                    presenter.initList();
                    /* 默认加载数据*/
                    presenter.loadGoodsList( 70004 );
                }
            } else {
                // This is the index of the last item on screen, for example 7 when items up to
                // index 7 show. It is -1 when no item is visible.
                presenter.refreshPosition( layoutManager.findLastVisibleItemPosition() );
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqListPresenterImpl( this );
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return roundBean;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // These five getters forward to the host page's static views. They return null when no
        // host view exists or after the host's onDestroyView.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        rootView = inflater.inflate( R.layout.fragment_index_ddq_new_list, container, false );
        // Requires the arguments set by newInstance. roundShow and pageIndex are cached here for
        // page tracking.
        roundBean = ( RushBuyRoundBean ) getArguments().getSerializable( "page_obj" );
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt( "page_index" );
    }

    @Override
    protected void setupViews() {
        recyclerGoodsList.setHasFixedSize( true );
        // Kept in a field for getLayoutManager and for the findLastVisibleItemPosition call in
        // requestData.
        layoutManager = new LinearLayoutManager( activity, LinearLayoutManager.VERTICAL, false );
        recyclerGoodsList.setLayoutManager( layoutManager );
        /* 设置item之间的间隔*/
        recyclerGoodsList.addItemDecoration( new SpaceItemDecoration( getActivity().getApplicationContext(), 10018, 15 ) );
        /*初始化状态完成*/
        isInitDone = true;
        /* 请求数据*/
        requestData();
        /* 下拉刷新*/
        mSwipeToLoadLayout.setOnRefreshListener( this );
        // Watches drags on the refresh layout without consuming them. It returns false, so the
        // layout's own pull handling still receives every event.
        mSwipeToLoadLayout.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view, MotionEvent event ) {
                int rawX = ( int ) event.getRawX();
                int rawY = ( int ) event.getRawY();
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = rawX;
                        lastRawY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the previous event. For example, down at y=300
                        // and a move to y=310 give offsetY=10, a downward step. Upward or level
                        // steps leave the refresh setting unchanged.
                        int offsetX = rawX - lastRawX;
                        int offsetY = rawY - lastRawY;

                        lastRawX = rawX;
                        lastRawY = rawY;

                        /* 下拉时若AppBarLayout已收起，先展开它并暂不允许刷新*/
                        if ( offsetY > 0 ) {
                            // A negative host offset means the app bar is at least partly
                            // collapsed. At -120, for example, the bar expands with animation and
                            // refresh is switched off, so this drag opens the header instead of
                            // refreshing. Once the listener reports 0, the next downward step
                            // switches refresh back on.
                            if ( IndexDdqNewFragment.verticalOffset < 0 ) {
                                IndexDdqNewFragment.appBarLayout.setExpanded( true, true );
                                mSwipeToLoadLayout.setRefreshEnabled( false );
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled( true );
                            }
                        }
                        LogUtil.debug( "IndexDdqNewListFragment--mSwipeToLoadLayout" + "-offsetY-->" + offsetY );

                        break;

                    default:
                        break;
                }
                return false;
            }
        } );
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        /* 页面统计*/
        if ( isViewCreated ) {
            // If the bean is missing, the arguments are read again, as in initViews, before
            // tracking uses roundShow and pageIndex.
            if(roundBean == null){
                roundBean = ( RushBuyRoundBean ) getArguments().getSerializable( "page_obj" );
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt( "page_index" );
            }
            StatTracker.trackPage( getContext(), "" + roundShow );
            // The event carries the one-based position, so pageIndex 2 is sent as "3". roundShow
            // fills both label values.
            StatTracker.trackPageEvent( getContext(), "" + ( pageIndex + 1 ), "", roundShow, "" + roundShow );
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind( this );
    }

    /**
     * 开始下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001, while the first load in requestData passes 70004.
        presenter.loadGoodsList( 70001 );
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageVisible is static and shared by every instance. It reflects only the most recent
        // onResume or onPause among them: 1 after a resume, 0 after a pause.
        pageVisible = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }
}
