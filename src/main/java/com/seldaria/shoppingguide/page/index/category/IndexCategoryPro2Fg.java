/*
 * Shows a two-pane category screen: a vertical tab strip of top-level categories beside a vertical
 * pager of their sub-pages, under a search bar. initContentView inflates the layout, stores the
 * tab layout, pager and host activity in static fields and calls lazyLoad. Once the fragment is
 * both visible and prepared, lazyLoad fills the search hint and requests the category list if the
 * pager has no adapter yet. A successful response sizes the two panes and gives tabs and pages the
 * same list; a failure shows a reload view that repeats the request. Tab and page selection mirror
 * each other through listeners set in initView, and onDestroyView cancels pending requests and
 * clears the static references.
 */
package com.seldaria.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.seldaria.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.seldaria.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.seldaria.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.seldaria.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.seldaria.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemView;
import com.seldaria.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.seldaria.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.common.ScreenUtil;
import com.seldaria.shoppingguide.util.intent.IntentUtil;
import com.seldaria.shoppingguide.util.net.NetSettingUtil;
import com.seldaria.shoppingguide.util.stat.StatTracker;
import com.seldaria.shoppingguide.util.stat.event.track.TrackEventReporter;
import com.seldaria.shoppingguide.util.stat.track.event.TrackParams;
import com.dtk.lib_net.params.RequestParamsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe 分类Fragment
 */

public class IndexCategoryPro2Fg extends BaseChildFragment
        implements
        View.OnClickListener,
        OnRefreshListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * Top bar container, found by hand rather than bound; it is padded by the status bar height in
     * initContentView.
     */
    LinearLayout topBaseLayout;
    /**
     * These are static so the static bindCategories and refreshAdapter can reach them; they hold
     * whatever the latest initView or loadCategories assigned, until onDestroyView clears them.
     */
    static VerticalTabLayout categoryTabLayout;
    static DummyViewPager categoryViewPager;
    static FragmentActivity activity;
    static CategoryLevel2FgAdapter categoryAdapter;
    /**
     * Keyword chosen by showHotSearchKeyword and passed to the search screen on tap; it stays null
     * until that method has run with a non-null search text view.
     */
    Goods_Search_Hot_New hotSearchKeyword;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Each loadCategories call adds one subscription here. clear() disposes them all but leaves
     * the container usable, so a recreated view can add new requests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Creates the fragment with an empty argument bundle; it carries no arguments.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle bundle = new Bundle();
        IndexCategoryPro2Fg categoryFg = new IndexCategoryPro2Fg();
        categoryFg.setArguments(bundle);
        return categoryFg;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBaseLayout = contentView.findViewById(R.id.index_category_top_base);
        //适配全面屏
        int topHeight = ScreenUtil.getStatusBarHeight();
        // With a 24 px status bar, the top bar gets 24 px of top padding, which pushes its
        // contents below the status bar on full-screen displays.
        topBaseLayout.setPadding(0, topHeight, 0, 0);
        //标签布局和Viewpager
        categoryTabLayout = contentView.findViewById(R.id.tab_layout_category_level1);
        categoryViewPager = contentView.findViewById(R.id.vertical_viewpager_category_level1);
        //设置ViewPager越界滚动模式
        categoryViewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        //宿主
        activity = getActivity();
        //视图加载
        isPrepared = true;
        // Marking the view prepared before this call lets lazyLoad run at once if the fragment is
        // already visible; otherwise the call does nothing here.
        lazyLoad();
    }

    @Override
    protected void initView() {
        //顶部搜索
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a click event for the search bar, then builds a route string from the
                // same page and event names. That route is handed to the search screen together
                // with the current hot keyword.
                TrackParams trackParams = new TrackParams();
                trackParams.setEventType("click");
                trackParams.setEventName("超级分类搜索");
                trackParams.setPageName("超级分类");
                trackParams.setEventMode("normal");
                TrackEventReporter.onEvent(activity.getApplicationContext(),
                        trackParams.getEventType(),
                        trackParams.getEventName(),
                        trackParams.getPageName(),
                        trackParams.getEventMode(),
                        trackParams.getEventExtra());
                String trackUrl = TrackEventReporter.getEventRoute(false, trackParams.getPageName(), trackParams.getEventName());
                IntentUtil.startSearchActivity(activity, "intent_search_from_normal_start", trackUrl, hotSearchKeyword);
            }
        });
        //监听和滑动联动设置
        setupTabListeners();
        //网络异常时，点击直接跳转系统设置网络页面
        setupNetSettingClick();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onNewIntent(Intent data) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view every time the fragment becomes visible, not only on the first load.
        StatTracker.trackPageView(getContext(),"超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasLoaded) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Loading waits until the page is shown and its views exist.
        if (isVisibleToUser && isPrepared) {
            //加载SearchKeyword
            showHotSearchKeyword();
            //加载分类数据
            try {
                // An adapter on the pager means categories were already requested, so returning to
                // the page does not refetch. onRefresh and the reload button skip this check.
                if (categoryViewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A category answer that comes later has no views left to fill.
        requests.clear();
        // Nulls the bound fields through the generated binder. The static fields below are cleared
        // by hand because the binder does not touch them.
        ButterKnife.unbind(this);
        categoryTabLayout = null;
        categoryViewPager = null;
        activity = null;
        categoryAdapter = null;
    }


    @Override
    public void onRefresh() {
        // Refetches every time, replacing the pager adapter even when one already exists.
        loadCategories();
    }

    /**
     * 加载是否展示二级分类和数据
     * 数据言情和展示，错误处理
     */
    private void loadCategories() {
        // Shows the loading view and hides the content until the response arrives. INVISIBLE keeps
        // the content's space in the layout.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> mCategories = new ArrayList<>();
        // A fresh adapter with an empty list is installed before the request. This resets the
        // pager to no pages, and from here on lazyLoad sees a non-null adapter, even if the
        // request then fails.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), mCategories, categoryViewPager, "超级分类");
        categoryViewPager.setAdapter(categoryAdapter);
        // Puts an 80 dp gap between pages and draws it white, so neighbouring sub-pages stay
        // visibly apart while swiping.
        categoryViewPager.setPageMargin(ScreenUtil.dp2px(80.0));
        categoryViewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        //数据请求
        Map<String, String> params = new HashMap<>();
        // The "r" entry selects the category-list route. The map goes through
        // RequestParamsUtil.buildParams together with the activity.
        params.put("r", "list/cates");
        // The call runs on the io scheduler and results arrive on the main thread, because both
        // callbacks change views.
        requests.add(ApiClient.getService("http://api.example/")
                .getCategoryList(RequestParamsUtil.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategory) {
                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategory.getStatus());
                        // A null response goes to the error view. A non-null response is shown
                        // even when its data list is empty.
                        if (responseCategory != null) {
                            List<CategoryLevel1> mCategories = responseCategory.getData();
                            //布局展示
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            //绑定数据，刷新列表
                            bindCategories(mCategories);
                            //适配器绑定
                            refreshAdapter(mCategories);
                        } else {
                            //异常或者网络错误显示
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        //错误处理
                        showErrorView();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + e.toString());
                        e.printStackTrace();
                    }
                }));

    }

    private void showErrorView() {
        // The null check skips the error view once the views have been unbound. The reload
        // listener is set again on every error and replaces the previous one.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载数据
                    loadCategories();
                }
            });
        }
    }

    /**
     * 点击跳转网络设置
     */
    public void setupNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    /**
     * 请求成功后，刷新二级分类
     */
    public static void refreshAdapter(List<CategoryLevel1> categories) {
        // categoryAdapter is null after onDestroyView, so a late call does nothing rather than
        // update a discarded adapter.
        if (categoryAdapter != null) {
            categoryAdapter.updateData(categories);
        }
    }

    /**
     * 切换，垂直字定义View处理联动
     */
    private void setupTabListeners() {
        // setup tab selected listener
        categoryTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemView tabView, int position) {
                // Selecting tab i shows page i; the resulting page change calls setTabSelected
                // back, which keeps both sides in step.
                categoryViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItemView tabView, int position) {

            }
        });

        // setup ViewPager selected listener
        categoryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the tab at the same position.
                categoryTabLayout.setTabSelected(position);
            }

        });
    }

    /**
     * 绑定标签信息，并更新ViewPager
     */
    public static void bindCategories(List<CategoryLevel1> categoryList) {
        // If any category has a non-empty image, the tabs take 30% of the width and the pager 70%;
        // otherwise they take 25% and 75%. For example, with three categories where only the
        // second has an image, the loop stops at the second and picks 0.3 and 0.7.
        boolean isShowImageLink = false;
        for (CategoryLevel1 categoryLevel1 : categoryList) {
            if (!TextUtils.isEmpty(categoryLevel1.getImage())) {
                isShowImageLink = true;
                break;
            }
        }
        if (isShowImageLink) {
            // A width of 0 with a weight lets a horizontal LinearLayout parent split the row by
            // weight alone.
            categoryTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            categoryViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            categoryTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            categoryViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }

        // Fixes every tab at 45 dp high before the tab adapter is set.
        categoryTabLayout.setTabHeight(ScreenUtil.dp2px(45.0));
        //标签
        CategoryTabAdapter adapter = new CategoryTabAdapter(activity, categoryList);
        categoryTabLayout.setTabAdapter(adapter);
    }

    /**
     * 绑定热门搜索关键词或显示热搜的位置
     */
    private void showHotSearchKeyword() {
        if (tvSearch != null) {
            // Reads the shared hot-search list from IndexHomePresenter. The last entry whose
            // assign value is 1 wins, because the loop keeps overwriting and never breaks.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            // If no entry has assign 1, the empty bean's name is used. When that name is empty,
            // the text falls back to the default "搜索" hint.
            hotSearchKeyword = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New newBean : hotSearchList) {
                int positionType = newBean.getAssign();
                if (positionType == 1) {
                    hotSearchKeyword = newBean;
                }
            }
            String keyword = hotSearchKeyword.getName();
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }


    /**
     * Returns false only for the back key code and true for every other key; the event argument is
     * not read.
     */
    public static boolean isNotBackKey(int keyCode,KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

}
