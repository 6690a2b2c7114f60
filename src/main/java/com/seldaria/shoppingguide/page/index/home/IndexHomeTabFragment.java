/*
 * Shows one home tab's goods as a vertical list, with loading, error and empty states in the same
 * layout. newInstance stores the tab id in the fragment arguments; initContentView finds the
 * views, initView sets up the list, the float buttons and the reload button, and lazyLoad fetches
 * only while the list has no adapter yet. loadGoods sends the tab id with route home/goods. On
 * success it hides the loading view, shows the empty view when the list is empty, and sets a new
 * adapter that opens goods details on tap.
 */
package com.seldaria.shoppingguide.page.index.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app964765.R;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.recycler.FloatBtnUtil;
import com.seldaria.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A page of the home tab: the goods of one home tab, loaded the first time the page shows.
 */
public class IndexHomeTabFragment extends BaseChildFragment {
    private RecyclerView recyclerGoodsList;
    private View linearLoading;
    private View linearErrorReload;
    private View relativeEmptyBase;

    public static IndexHomeTabFragment newInstance(String tabId) {
        Bundle args = new Bundle();
        // loadGoods reads the id back under this same key, and the fragment manager keeps the
        // arguments bundle when it re-creates the fragment.
        args.putString("tab_id", tabId);
        IndexHomeTabFragment fragment = new IndexHomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into contentView, an inherited field, which initView later uses to find the
        // reload button.
        contentView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        recyclerGoodsList = contentView.findViewById(R.id.swipe_target);
        linearLoading = contentView.findViewById(R.id.linear_loading);
        linearErrorReload = contentView.findViewById(R.id.linear_net_error_reload);
        relativeEmptyBase = contentView.findViewById(R.id.relative_empty_base);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity(), 10018, 10));
        // Links this list to the float button, counter and back-to-top views that
        // IndexHomeNewFragment hands out through static getters.
        FloatBtnUtil.bind(recyclerGoodsList, IndexHomeNewFragment.getFloatBtn(),
                IndexHomeNewFragment.getFloatBtnNum(), IndexHomeNewFragment.getFloatBtnToTop());
        // The reload button repeats the same request, and loadGoods hides the error layout again
        // before fetching.
        contentView.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // An adapter is set only after a successful load. Later calls therefore skip fetching once
        // goods are shown, while a failed load leaves the adapter null so that a later call tries
        // again.
        if (recyclerGoodsList.getAdapter() == null) {
            loadGoods();
        }
    }

    private void loadGoods() {
        linearLoading.setVisibility(View.VISIBLE);
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/goods");
        // Needs the arguments set by newInstance; the tab id is the only per-page input to the
        // request.
        params.put("tab", getArguments().getString("tab_id"));
        // Fetches on an IO thread and delivers both callbacks on the main thread, where the views
        // can be changed.
        ApiClient.getService(ApiClient.API_URL)
                .getGoodsList(RequestParamsUtil.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<NormGoodsBean>>>() {
                    @Override
                    public void accept(BaseResult<List<NormGoodsBean>> result) {
                        linearLoading.setVisibility(View.GONE);
                        // The empty view is toggled for each result, yet the adapter is still set
                        // for an empty list, which also keeps lazyLoad from fetching again.
                        relativeEmptyBase.setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        // activity is a field inherited from the base fragment.
                        RecNineNewSubListHotNewAdapter adapter = new RecNineNewSubListHotNewAdapter(activity, result.getData());
                        adapter.openGoodsDetailOnClick();
                        recyclerGoodsList.setAdapter(adapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("IndexHomeTabFragment-home/goods-HTTP_ERROR->" + e.toString());
                        linearLoading.setVisibility(View.GONE);
                        // No adapter is set here, so the reload button and the next lazyLoad are
                        // both ways to retry.
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
