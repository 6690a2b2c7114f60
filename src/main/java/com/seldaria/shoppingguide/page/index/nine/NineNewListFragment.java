/*
 * Shows one 9.9 tab's modules in a vertical list, with loading and error states. The tab id
 * travels through the fragment arguments from newInstance to loadModules. initView links the list
 * to IndexNineNewFragment's float buttons and wires the reload button, and lazyLoad fetches only
 * while no adapter is set. On success the modules go to RecNineNewListAdapter with a fixed source
 * label; on failure the error layout is shown.
 */
package com.seldaria.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app964765.R;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewListAdapter;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.recycler.FloatBtnUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A page of the 9.9 tab: the modules of one tab, loaded the first time the page shows.
 */
public class NineNewListFragment extends BaseChildFragment {
    private RecyclerView recyclerModules;
    private View linearLoading;
    private View linearErrorReload;

    public static NineNewListFragment newInstance(String tabId) {
        Bundle args = new Bundle();
        // loadModules reads the id back under this same key, and the fragment manager keeps the
        // arguments when it re-creates the fragment.
        args.putString("tab_id", tabId);
        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as IndexHomeTabFragment but does not look up its empty view, so an
        // empty result just shows an empty list.
        contentView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        recyclerModules = contentView.findViewById(R.id.swipe_target);
        linearLoading = contentView.findViewById(R.id.linear_loading);
        linearErrorReload = contentView.findViewById(R.id.linear_net_error_reload);
    }

    @Override
    protected void initView() {
        recyclerModules.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Links the module list to the float button views that IndexNineNewFragment hands out
        // through static getters.
        FloatBtnUtil.bind(recyclerModules, IndexNineNewFragment.getFloatBtnLayout(),
                IndexNineNewFragment.getFloatBtnNumLayout(), IndexNineNewFragment.getFloatToTopLayout());
        contentView.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadModules();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The adapter serves as the loaded marker because it is set only on success: a failed load
        // lets the next call fetch again, while a list already shown is not fetched twice.
        if (recyclerModules.getAdapter() == null) {
            loadModules();
        }
    }

    private void loadModules() {
        linearLoading.setVisibility(View.VISIBLE);
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/modules");
        params.put("tab", getArguments().getString("tab_id"));
        // Sends route nine/modules with the tab id; runs on an IO thread and delivers both
        // callbacks on the main thread.
        ApiClient.getService(ApiClient.API_URL)
                .getModuleList(RequestParamsUtil.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<NineNewListDataBean>>>() {
                    @Override
                    public void accept(BaseResult<List<NineNewListDataBean>> result) {
                        linearLoading.setVisibility(View.GONE);
                        // The adapter passes the fixed source label on to its hot and sub-hot rows
                        // at bind time.
                        recyclerModules.setAdapter(new RecNineNewListAdapter(activity, result.getData(), "9.9包邮"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("NineNewListFragment-nine/modules-HTTP_ERROR->" + e.toString());
                        linearLoading.setVisibility(View.GONE);
                        // The reload button set in initView calls loadModules again, which hides
                        // this layout first.
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
