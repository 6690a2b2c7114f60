/*
 * An activity that shows a titled goods list with pull-to-refresh, loading and error views, and
 * floating buttons. Data work is handed to NineGatherPresenterImpl, which reaches the views
 * through the NineGatherView getters. The launching intent supplies a title and a tag:
 * initIntentData turns the tag into pageTag, and initView shows the title and sets up listeners
 * and the status bar. loadDataIfNeeded initialises the presenter and performs the first load only
 * while the list has no adapter. Pulling down reloads through onRefresh, and tapping the back area
 * finishes the activity.
 */
package com.seldaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.seldaria.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.seldaria.shoppingguide.ui.activity.base.BaseActivity;
import com.seldaria.shoppingguide.util.net.NetSettingUtil;
import com.seldaria.shoppingguide.util.statusbar.ImmersiveUtil;

public class NineGatherGoodsListActivity extends BaseActivity
        implements OnRefreshListener,
NineGatherView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Replaced in initView by the intent_title extra; if that extra is absent, getStringExtra
     * yields null and the TextView shows empty text.
     */
    private String title = "Title";
    private NineGatherPresenter presenter;

    @Override
    public void initView(Bundle state) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself receives the click, and onClick then matches the view's id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        setNetSettingListener();
        //状态栏设置
        ImmersiveUtil.setStatusBar(this,ll_title_bar,true);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001, while the first load in loadDataIfNeeded passes 70002; the
        // presenter decides what each code means.
        presenter.loadData(70001);
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void loadDataIfNeeded() {
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(70002);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; clicks from any other view reaching this listener are
        // ignored.
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //获取Intent传递过来的参数
    @Override
    protected void initIntentData() {
        // Example: tag "9" gives "_9"; a missing extra gives "_null", because Java string
        // concatenation turns null into that text.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    public void setNetSettingListener() {
        // Uses the activity as the context from which the system network settings are opened.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
