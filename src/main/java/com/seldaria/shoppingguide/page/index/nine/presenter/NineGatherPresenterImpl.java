/*
 * Presenter of the gather goods list opened from a navigation entry. init must run before
 * loadData, because init creates the RecNineGatherListAdapter that each successful load fills.
 * init also attaches the adapter with a vertical layout manager, links the floating button layouts
 * to the list through FloatBtnUtil, and sets the error button to retry as a first load. loadData
 * sends nine/gather with the tag taken from the opening intent. It then replaces the adapter's
 * rows on success, or shows the error layout on failure.
 */
package com.seldaria.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.nine.NineGatherView;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.page.list.adapter.RecNineGatherListAdapter;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.recycler.FloatBtnUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the rows of the gather that the activity was opened with: 70002 is the first load (with
 * the loading view), 70001 a pull to refresh.
 */
public class NineGatherPresenterImpl implements NineGatherPresenter {
    private final NineGatherView view;
    /**
     * Null until init runs, so loadData needs init to have run first.
     */
    private RecNineGatherListAdapter adapter;

    public NineGatherPresenterImpl(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new RecNineGatherListAdapter(view.getHostActivity());
        view.getGoodsRecycler().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getGoodsRecycler().setAdapter(adapter);
        FloatBtnUtil.bind(view.getGoodsRecycler(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatToTopLayout());
        // The retry listener is set once here rather than on each failure.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int type) {
        // Only the first load shows the full loading view; a refresh relies on the swipe
        // indicator, which both callbacks turn off.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Any earlier error view is hidden before the new request starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/gather");
        // This is the intent_tag extra that RecNineNewNavigationAdapter puts in. getStringExtra
        // gives null when the extra is missing.
        params.put("tag", view.getHostActivity().getIntent().getStringExtra("intent_tag"));
        ApiClient.getService(ApiClient.API_URL)
                .getModuleList(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<NineNewListDataBean>>>() {
                    @Override
                    public void accept(BaseResult<List<NineNewListDataBean>> result) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Each success replaces all rows, so a refresh does not append to the old
                        // ones.
                        adapter.updateData(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("NineGatherPresenterImpl-nine/gather-HTTP_ERROR->" + e.toString());
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
