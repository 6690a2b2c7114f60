/*
 * Hosts a screen made of a pull-to-refresh list plus check boxes, counts, and loading, error and
 * login panels, and hands all of those widgets to a FavoritePresenter through the FavoriteView
 * getters instead of updating them itself. initPresenter creates the presenter with this fragment
 * as its view, onCreateView binds the fields with ButterKnife, and initData then wires up refresh,
 * runs presenter.init and starts a first loadData. Later loads come from onVisible and onRefresh.
 * The first onVisible after view creation also checks login once and opens UserLoginActivity if
 * nobody is logged in. onDestroyView cancels the presenter's requests and unbinds, after which the
 * getters return null.
 */
package com.seldaria.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.favorite.FavoriteView;
import com.seldaria.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.seldaria.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.seldaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.common.LoginUtil;
import com.seldaria.shoppingguide.util.common.ScreenUtil;
import com.seldaria.shoppingguide.util.stat.StatTracker;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Registered as the refresh listener of mSwipeToLoadLayout in initData, and passed to the
 * presenter as its FavoriteView.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, FavoriteView {

    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    /**
     * The invalid count is split across three views (opening bracket, number, closing bracket),
     * and each one has its own getter further down.
     */
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;//左括号
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;//数字
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;//右括号
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    /**
     * The all count uses the same three-view split: opening bracket, number, closing bracket.
     */
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;//左括号
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;//数字
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;//右括号
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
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
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initData overwrites this before the field is ever shown, so the initial value never reaches
     * tvGoodsListTitle.
     */
    private String title = "Title";

    protected CompositeDisposable compositeDisposable;
    /**
     * Set only in initPresenter. initData, onVisible, onRefresh and onDestroyView all call into
     * it, so initPresenter has to run before any of them.
     */
    private FavoritePresenter presenter;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /**
     * Looked up directly from contentView in initContentView instead of through ButterKnife, and
     * used only there to apply padding.
     */
    private LinearLayout linearTopBase;

    /**
     * This and the other FavoriteView getters return the bound fields as they are. They return
     * null before ButterKnife.bind runs and after onDestroyView unbinds.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    /**
     * Per-instance flag that is not saved anywhere, so a newly created fragment checks login
     * again.
     */
    private boolean loginChecked = false;

    /**
     * 校验用户登录，未登录时跳转登录页（只校验一次）
     */
    private void checkLogin() {
        // Both branches set the flag, so only the first call ever consults LoginUtil. For example,
        // if nobody is logged in on the first onVisible, UserLoginActivity opens; if the user
        // comes back still logged out, nothing opens.
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * 创建该 Fragment 的静态方法
     *
     * @param tag 标签
     */
    public static IndexCollectFragment newInstance(String tag) {
        // Stores tag in the arguments Bundle under the key "tag". Android keeps the arguments when
        // it recreates the fragment.
        IndexCollectFragment fragment = new IndexCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView so the @Bind fields are set before code such as
        // initData uses them; otherwise those calls hit null fields.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // isPrepared is a base-class flag that lazyLoad tests together with isVisibleToUser.
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        presenter.init();
        // The first load uses code 70002, while onVisible and onRefresh use 70001. The presenter
        // decides what each code means.
        presenter.loadData(70002);
        lazyLoad();

    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the FavoriteView, so the presenter gets its widgets from the
        // getters here.
        presenter=new FavoritePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the view is not
        // added to it here.
        contentView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        compositeDisposable = new CompositeDisposable();

        linearTopBase = contentView.findViewById(R.id.index_collect_top_base);
        int tempH = ScreenUtil.getStatusBarHeight();
        // Only the top padding changes, set to whatever ScreenUtil.getStatusBarHeight returns. For
        // example, a value of 63 moves the content of the top container 63 px down, and left,
        // right and bottom stay 0.
        linearTopBase.setPadding(0, tempH, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // viewCreated keeps these calls from running before the views exist. After that, every
        // visibility change to visible reloads the list, and the login check runs if it hasn't
        // yet.
        if (viewCreated) {
            presenter.loadData(70001);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            checkLogin();
            StatTracker.track(getContext(), "");
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (viewCreated) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled before unbinding, so results that would have arrived late don't
        // reach getters that now return null.
        presenter.cancelRequests();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the same code that onVisible uses.
        presenter.loadData(70001);
    }

    @Override
    public Activity getActivityContext() {
        // Returns null while the fragment is not attached to an activity, since it is a plain
        // getActivity call.
        return getActivity();
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {

        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }
}
