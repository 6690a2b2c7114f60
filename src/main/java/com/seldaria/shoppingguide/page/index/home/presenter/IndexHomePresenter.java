/*
 * Drives the home screen by making separate requests for the home tabs, the hot search keywords,
 * the sign-in state, the strategy entry and a closable float ad. The tabs become a pager of
 * per-tab goods pages, and the top hot keyword becomes the search hint. Each request is built by
 * buildParams, runs on an IO thread, returns to the main thread and is added to one
 * CompositeDisposable that cancelRequests clears. Failures only log, except for the tab request,
 * which shows the error layout with a reload button. State shared across calls is the tab and page
 * lists filled by bindTabs, the static hot keyword list, and the float ad closed flag.
 */
package com.seldaria.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app964765.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.seldaria.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.seldaria.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.seldaria.shoppingguide.page.index.home.IndexHomeTabFragment;
import com.seldaria.shoppingguide.page.index.home.IndexHomeView;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.common.LoginUtil;
import com.seldaria.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe:首页-数据加载
 */
public class IndexHomePresenter {
    /**
     * The hot search keywords, shared with the category tab's search box.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    /**
     * Home tabs from the last successful tab load; loadCategoryGrid reads their titles, so calling
     * it before the tabs arrive gives an empty grid.
     */
    private final List<CategoryLevel1> tabs = new ArrayList<>();
    /**
     * One page for each entry of tabs, in the same order; both the pager adapter and
     * getChildFragment index into it.
     */
    private final List<BaseChildFragment> childFragments = new ArrayList<>();
    /**
     * Set to true when the user closes the float ad and never reset in this class, so it lasts for
     * the lifetime of this presenter.
     */
    private boolean floatAdClosed = false;
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void cancelRequests() {
        requests.clear();
    }

    private Map<String, String> buildParams(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        // user_id is added only when LoginUtil returns a non-null id; otherwise the key is absent
        // from the request.
        String userId = LoginUtil.getUserId(view.getHostActivity());
        if (userId != null) {
            params.put("user_id", userId);
        }
        return RequestParamsUtil.buildParams(params, view.getHostActivity());
    }

    /**
     * The tag includes the route, e.g. "IndexHomePresenter-search/hot-HTTP_ERROR->" followed by
     * the exception text.
     */
    private static void logError(String route, Throwable e) {
        LogUtil.error("IndexHomePresenter-" + route + "-HTTP_ERROR->" + e.toString());
    }

    public void loadHomeData() {
        // Hides an earlier error before the retry, since the reload button calls back into this
        // method.
        view.getErrorReloadView().setVisibility(View.GONE);
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getCategoryList(buildParams("home/tabs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew response) {
                        bindTabs(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        logError("home/tabs", e);
                        view.getErrorReloadView().setVisibility(View.VISIBLE);
                        // The reload button is looked up inside the error layout and gets a new
                        // listener on every failure, replacing the previous one.
                        view.getErrorReloadView().findViewById(R.id.btn_net_error_reload)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadHomeData();
                                    }
                                });
                    }
                }));
    }

    private void bindTabs(List<CategoryLevel1> homeTabs) {
        // Both lists are replaced, not appended to, so a reload does not duplicate tabs; the new
        // pages are built before the adapter is set.
        tabs.clear();
        tabs.addAll(homeTabs);
        childFragments.clear();
        for (CategoryLevel1 tab : tabs) {
            childFragments.add(IndexHomeTabFragment.newInstance(tab.getId()));
        }
        // Pages come from the prebuilt childFragments list, and page titles come from tabs at the
        // same index.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return childFragments.get(position);
            }

            @Override
            public int getCount() {
                return childFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTitle();
            }
        });
        // Bound after setAdapter, so the pager it receives already holds the new pages and titles.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    public BaseChildFragment getChildFragment(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the pages built by
        // the last bindTabs, including any position before the tabs have loaded.
        return childFragments.get(position);
    }

    /**
     * Fills the category pop with the tab names.
     */
    public void loadCategoryGrid() {
        List<String> names = new ArrayList<>();
        for (CategoryLevel1 tab : tabs) {
            names.add(tab.getTitle());
        }
        // Uses the platform's simple one-line item layout, so each cell shows one tab title, in
        // tab order.
        view.getCategoryGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, names));
    }

    /**
     * The last keyword with assign 1, or an empty one.
     */
    private Goods_Search_Hot_New getHotKeyword() {
        // Callers get a keyword object even when the list is empty or has no match. Example:
        // assigns [1, 0, 1] pick the third entry.
        Goods_Search_Hot_New hotKeyword = new Goods_Search_Hot_New();
        // Reads the static list, which loadSearchRecommend replaces when its response arrives.
        for (Goods_Search_Hot_New keyword : hotSearchList) {
            if (keyword.getAssign() == 1) {
                hotKeyword = keyword;
            }
        }
        return hotKeyword;
    }

    public void loadSearchRecommend() {
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getHotSearchList(buildParams("search/hot"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(BaseResult<List<Goods_Search_Hot_New>> result) {
                        // Replaces the static list rather than filling it, so later getHotKeyword
                        // and toSearch calls use the new keywords.
                        hotSearchList = result.getData();
                        String keyword = getHotKeyword().getName();
                        // TextUtils.isEmpty treats both null and "" as empty, and either case
                        // shows the fixed fallback label instead.
                        view.getSearchRecommendView().setText(TextUtils.isEmpty(keyword) ? "搜索" : keyword);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        logError("search/hot", e);
                    }
                }));
    }

    public void toSearch() {
        // Passes the same keyword object the hint is based on, so a search opened before
        // search/hot returns gets the empty keyword object.
        IntentUtil.startSearchActivity(view.getHostActivity(), "intent_search_from_normal_start", "首页/搜索", getHotKeyword());
    }

    public void loadSignState() {
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getState(buildParams("user/sign"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<Integer>>() {
                    @Override
                    public void accept(BaseResult<Integer> result) {
                        // Only a value of exactly 1 counts as signed; any other number shows the
                        // not-signed view.
                        boolean signed = result.getData() == 1;
                        // The two views are always set opposite to each other, so exactly one of
                        // them shows.
                        view.getSignedView().setVisibility(signed ? View.VISIBLE : View.GONE);
                        view.getNotSignView().setVisibility(signed ? View.GONE : View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        logError("user/sign", e);
                    }
                }));
    }

    public void loadStrategy() {
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getIntentData(buildParams("home/strategy"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<IntentDataBean>>() {
                    @Override
                    public void accept(BaseResult<IntentDataBean> result) {
                        // The strategy layout is shown or hidden depending on the url, and the
                        // strategy button opens that url.
                        bindEntry(result.getData(), view.getStrategyLayout(), view.getStrategyButton());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        logError("home/strategy", e);
                    }
                }));
    }

    /**
     * The float ad (an ad stand-in: a placeholder image that opens its url); once closed it stays
     * hidden.
     */
    public void loadFloatAd() {
        // Skips both the listener and the request once the ad is closed, so calling this again
        // does not bring the ad back.
        if (floatAdClosed) {
            return;
        }
        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatAdClosed = true;
                view.getFloatAdLayout().setVisibility(View.GONE);
            }
        });
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getIntentData(buildParams("home/float-ad"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<IntentDataBean>>() {
                    @Override
                    public void accept(BaseResult<IntentDataBean> result) {
                        // Checks the flag again because the user may close the ad while the
                        // request is in flight; without this check a late response would show it
                        // again.
                        if (!floatAdClosed) {
                            bindEntry(result.getData(), view.getFloatAdLayout(), view.getFloatContentView());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        logError("home/float-ad", e);
                    }
                }));
    }

    /**
     * Shows the entry when the data has a url, and opens the url when its button is tapped.
     */
    private void bindEntry(final IntentDataBean data, View entry, View button) {
        // Null data and an empty or null url both count as having no entry.
        boolean show = data != null && !TextUtils.isEmpty(data.getUrl());
        entry.setVisibility(show ? View.VISIBLE : View.GONE);
        // The listener is set only when the entry shows, so a hidden entry keeps whatever listener
        // it had before.
        if (show) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(data.getUrl());
                }
            });
        }
    }

    public void openUrl(String url) {
        // Lets the system choose an app for ACTION_VIEW on the parsed url, such as a browser for
        // an http url.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void onHomeVisible() {
        // Writes a static flag on IndexHomeNewFragment, which is shared by all instances rather
        // than held by this presenter.
        IndexHomeNewFragment.homeShown = true;
    }

    public void onHomeInvisible() {
        IndexHomeNewFragment.homeShown = false;
    }
}
