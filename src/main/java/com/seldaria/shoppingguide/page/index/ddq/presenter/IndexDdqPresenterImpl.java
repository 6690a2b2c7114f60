/*
 * Fetches the round list from the server on an IO thread and, back on the main thread, turns it
 * into a pager with one page per round and a titled indicator over it. loadRoundList shows the
 * loading layout, hides the error layout, and adds its subscription to a shared
 * CompositeDisposable so that cancelRequests can drop any pending call. On failure it shows the
 * error layout and wires the reload button to call loadRoundList again. bindRounds picks the
 * starting page from the round statuses.
 */
package com.seldaria.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.model.RushBuyRoundBean;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.seldaria.shoppingguide.page.index.ddq.IndexDdqView;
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
 * Loads the rounds into the round tabs and a pager of round pages, with the running round
 * selected.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;
    /**
     * Holds each request subscription started here; clear() disposes them but leaves the container
     * usable, so loadRoundList can still be called after cancelRequests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void cancelRequests() {
        requests.clear();
    }

    @Override
    public void loadRoundList() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        // The route goes in the "r" entry, and RequestParamsUtil builds the final request
        // parameters from that map and the host activity.
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getRoundList(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResult<List<RushBuyRoundBean>> result) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        bindRounds(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("IndexDdqPresenterImpl-ddq/rounds-HTTP_ERROR->" + e.toString());
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set again on every failure, and setOnClickListener
                        // replaces the previous one, so repeated failures still leave a single
                        // reload action.
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadRoundList();
                            }
                        });
                    }
                }));
    }

    private void bindRounds(final List<RushBuyRoundBean> rounds) {
        List<String> titles = new ArrayList<>();
        // Defaults to the first page when no round has status 1; if several do, the last one wins
        // because the loop keeps overwriting. Example: statuses [2, 1, 0] select page 1.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            titles.add(rounds.get(i).getRound_show());
            if (rounds.get(i).getStatus() == 1) {
                current = i;
            }
        }
        // FragmentStatePagerAdapter asks getItem for a page whenever it needs one, and each call
        // creates a new IndexDdqNewListFragment from the round and index at that position.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Jumps to the chosen round without a scroll animation; this comes after setAdapter so the
        // pager already has pages to select.
        view.getViewPager().setCurrentItem(current, false);
        // The titles were collected in the same order as the rounds, so tab i labels page i.
        view.getIndicatorView().setViewPager(view.getViewPager(), titles);
    }
}
