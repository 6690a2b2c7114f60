/*
 * Drives the 9.9 index page. loadData requests nine/index, and on success it hides both loading
 * indicators and bindPage splits the returned entries by type. Navigation entries fill a
 * horizontal list of RecNineNewNavigationAdapter rows. Tab entries go into the tabs field, which
 * backs a FragmentStatePagerAdapter of NineNewListFragment pages, feeds the tab row, and is what
 * handleJump searches by id. On failure the error layout is shown and its button retries as a
 * first load. Requests are collected so cancelRequests can drop those still in flight.
 */
package com.seldaria.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.nine.IndexNineView;
import com.seldaria.shoppingguide.page.index.nine.NineNewListFragment;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewNavigationAdapter;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the 9.9 page: the "navigation" entries into the top list and the "tab" entries into the
 * tab row over a pager of tab pages. 70002 is the first load (with the loading view), 70001 a
 * pull to refresh.
 */
public class IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Shared by bindPage, the pager adapter's callbacks and handleJump. Each load clears and
     * refills it in place, so the adapter keeps reading the same list object.
     */
    private final List<NineNewListDataBean> tabs = new ArrayList<>();
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void cancelRequests() {
        // clear disposes every subscription added so far, so pending results no longer reach the
        // view, and the container stays usable for later loads.
        requests.clear();
    }

    public void loadData(int type) {
        // Only the first load shows the full loading view. A refresh relies on the swipe
        // indicator, which both callbacks turn off.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Any earlier error view is hidden before the new request starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/index");
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // views may be touched.
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getModuleList(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<NineNewListDataBean>>>() {
                    @Override
                    public void accept(BaseResult<List<NineNewListDataBean>> result) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        bindPage(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("IndexNinePresenter-nine/index-HTTP_ERROR->" + e.toString());
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The retry listener is set anew on each failure and always reloads as a
                        // first load (70002), so the loading view returns.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(70002);
                            }
                        });
                    }
                }));
    }

    private void bindPage(List<NineNewListDataBean> entries) {
        List<NineNewListDataBean> navigation = new ArrayList<>();
        // Tabs are reset before the loop, and entries of any other type are skipped.
        tabs.clear();
        for (NineNewListDataBean entry : entries) {
            if ("navigation".equals(entry.getType())) {
                navigation.add(entry);
            } else if ("tab".equals(entry.getType())) {
                tabs.add(entry);
            }
        }
        // A new layout manager and adapter are set on every load, replacing the previous ones.
        view.getNavigationRecycler().setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        view.getNavigationRecycler().setAdapter(new RecNineNewNavigationAdapter(view.getHostActivity(), navigation));
        // FragmentStatePagerAdapter creates a page through getItem only when the pager needs it,
        // passing the tab's id to the fragment.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getPageFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NineNewListFragment.newInstance(tabs.get(position).getId());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTitle();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    public void refresh() {
        // Sends the same request as the first load, without the loading view.
        loadData(70001);
    }

    /**
     * Selects the tab that the jump url names.
     */
    public void handleJump(String url) {
        // The url is matched against each tab id with TextUtils.equals, which treats two nulls as
        // equal. The loop does not stop at a match, so with duplicate ids the last one wins.
        // Before any load the tabs list is empty and nothing is selected.
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).getId(), url)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }
}
