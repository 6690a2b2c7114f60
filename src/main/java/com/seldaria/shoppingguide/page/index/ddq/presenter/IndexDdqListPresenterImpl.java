/*
 * initList must run first: it creates the adapter that the load callbacks fill and binds the
 * floating buttons to the list. loadGoodsList asks "ddq/goods" for the round the view holds and,
 * on the main thread, either fills the list, showing the empty panel when there are no goods, or
 * shows the error panel, whose button retries as a first load. refreshPosition passes the current
 * position and the item count to the floating counter.
 */
package com.seldaria.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.ddq.IndexDdqListView;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.recycler.FloatBtnUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The goods of one round: 70004 is the first load (with the loading view), 70001 a pull to
 * refresh.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    private RecNineNewSubListHotNewAdapter adapter;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new RecNineNewSubListHotNewAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>());
        adapter.openGoodsDetailOnClick();
        view.getRecyclerView().setAdapter(adapter);
        FloatBtnUtil.bind(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry uses 70004, so the loading view covers the list again.
                loadGoodsList(70004);
            }
        });
    }

    @Override
    public void loadGoodsList(int type) {
        if (type == 70004) {
            // A pull to refresh (70001) relies on the swipe spinner instead of the loading view.
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Any earlier error panel is hidden before each request.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        // The view must hold a round; its round value selects the goods.
        params.put("round", view.getRushBuyRound().getRound());
        ApiClient.getService(ApiClient.API_URL)
                .getGoodsList(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<NormGoodsBean>>>() {
                    @Override
                    public void accept(BaseResult<List<NormGoodsBean>> result) {
                        if (view.getLoadingLayout() == null) {
                            return; // the page's views are unbound: the pager has dropped it
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Both indicators are cleared, whichever type started the load.
                        view.getSwipeLayout().setRefreshing(false);
                        // An empty data list shows the empty panel, and the adapter still receives
                        // that empty list.
                        view.getEmptyBaseLayout().setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.updateData(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Logged before the check, so a failure is recorded even for a dropped
                        // page.
                        LogUtil.error("IndexDdqListPresenterImpl-ddq/goods-HTTP_ERROR->" + e.toString());
                        // The same unbound-views guard as on the success path.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void refreshPosition(int position) {
        // Before initList there is no adapter, so the count shown is 0.
        FloatBtnUtil.showPosition(view.getFloatBtnNumLayout(), position, adapter == null ? 0 : adapter.getItemCount());
    }
}
