/*
 * init creates the adapter and wires every click listener, so it must run before loadData, whose
 * callbacks and bindGoods use that adapter. loadData fetches "favorite/list" for the signed-in
 * user and hands the list to bindGoods, which sets the counts and resets the bulk checkboxes. The
 * manage control switches the adapter into edit mode, the two checkboxes choose a bulk selection,
 * and the delete button posts the selected ids and then reloads.
 */
package com.seldaria.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app964765.R;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.network.BaseResult;
import com.seldaria.shoppingguide.page.favorite.FavoriteGoodsAdapter;
import com.seldaria.shoppingguide.page.favorite.FavoriteView;
import com.seldaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's favourites with the counts of all and of invalid goods, and the manage
 * mode that deletes the selected ones. 70002 is the first load (with the loading view), 70001 a
 * reload.
 */
public class FavoritePresenterImpl implements FavoritePresenter {
    private final FavoriteView view;
    private FavoriteGoodsAdapter adapter;
    /**
     * True while manage mode is on; each tap on the manage control flips it.
     */
    private boolean manage;
    /**
     * Holds the list requests so cancelRequests can dispose them; clear leaves the container
     * usable for later loads.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void cancelRequests() {
        requests.clear();
    }

    @Override
    public void init() {
        adapter = new FavoriteGoodsAdapter(view.getActivityContext());
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getActivityContext()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManage(!manage);
            }
        });
        view.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two bulk checkboxes exclude each other: ticking select-all unticks
                // select-invalid, then every row follows the select-all box's new state.
                view.getCheckboxCollectInvalid().setChecked(false);
                adapter.select(view.getCheckboxCollectAll().isChecked(), true);
            }
        });
        view.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getCheckboxCollectAll().setChecked(false);
                // The same for the invalid box, which selects only goods marked invalid.
                adapter.select(view.getCheckboxCollectInvalid().isChecked(), false);
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error uses the first-load type, so the loading view shows
                // again.
                loadData(70002);
            }
        });
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getActivityContext().startActivity(new Intent(view.getActivityContext(), UserLoginActivity.class));
            }
        });
    }

    /**
     * Every favourites call names its route in "r" and the signed-in user in "user_id"; the common
     * platform and version are added on top.
     */
    private Map<String, String> buildParams(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        params.put("user_id", LoginUtil.getUserId(view.getActivityContext()));
        return RequestParamsUtil.buildParams(params, view.getActivityContext());
    }

    @Override
    public void loadData(int type) {
        // Checked on every load, so the not-signed-in panel follows the current sign-in state; a
        // signed-out user gets no request, only a stopped refresh spinner.
        boolean login = LoginUtil.isLogin(view.getActivityContext());
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Any earlier error panel is hidden before the new request.
        view.getLinearErrorReload().setVisibility(View.GONE);
        requests.add(ApiClient.getService(ApiClient.API_URL)
                .getGoodsList(buildParams("favorite/list"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<NormGoodsBean>>>() {
                    @Override
                    public void accept(BaseResult<List<NormGoodsBean>> result) {
                        // Both the loading view and the refresh spinner are cleared, whichever
                        // type started the load.
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        bindGoods(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("FavoritePresenterImpl-favorite/list-HTTP_ERROR->" + e.toString());
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Counts invalid goods in one pass: five goods of which two are invalid show "5" and "2".
     */
    private void bindGoods(List<NormGoodsBean> goodsList) {
        int invalid = 0;
        for (NormGoodsBean goods : goodsList) {
            if (goods.isInvalid()) {
                invalid++;
            }
        }
        view.getTvCollectAllNum().setText(String.valueOf(goodsList.size()));
        view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
        // updateData clears the adapter's selection, so both bulk boxes are unticked to match.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.updateData(goodsList);
    }

    private void setManage(boolean manage) {
        this.manage = manage;
        int editVisibility = manage ? View.VISIBLE : View.GONE;
        // The control reads "完成" (done) while managing and "管理" (manage) otherwise; the bulk boxes
        // and the delete button show only while managing.
        view.getTvCollectManage().setText(manage ? "完成" : "管理");
        view.getLinearAllCbx().setVisibility(editVisibility);
        view.getLinearInvalidCbx().setVisibility(editVisibility);
        view.getLinearCollectDelete().setVisibility(editVisibility);
        // Unticked because setEditMode empties the selection.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.setEditMode(manage);
    }

    private void deleteSelected() {
        // With nothing selected no request is sent.
        if (adapter.getSelectedIds().isEmpty()) {
            return;
        }
        Map<String, String> params = buildParams("favorite/delete");
        // The ids go comma-joined in one field, such as "12,15", in the set's iteration order.
        params.put("ids", TextUtils.join(",", adapter.getSelectedIds()));
        ApiClient.getService(ApiClient.API_URL)
                .postState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<Integer>>() {
                    @Override
                    public void accept(BaseResult<Integer> result) {
                        // On success the list reloads with 70001, so no loading view covers it and
                        // the counts are recomputed.
                        loadData(70001);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("FavoritePresenterImpl-favorite/delete-HTTP_ERROR->" + e.toString());
                        // A failed delete shows the error panel, whose button reloads the list.
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }
}
