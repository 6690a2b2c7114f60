/*
 * Adapter for the goods of a horizontal module that reuses the parent goods-row adapter.
 * Construction and updateData both hand the goods list on to it, so rows, binding and taps behave
 * exactly as in the parent.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter;

import android.app.Activity;

import com.seldaria.shoppingguide.model.NormGoodsBean;

import java.util.List;

/**
 * The goods of a horizontal module ("purchase" or "recommend").
 */
public class RecNineNewListHotNewAdapter extends RecNineNewSubListHotNewAdapter {

    public RecNineNewListHotNewAdapter(Activity activity, String moduleId, String title, int type,
                                       List<NormGoodsBean> goodsList, int total, String source) {
        super(activity, goodsList);
    }

    public void updateData(String moduleId, String title, int type, List<NormGoodsBean> goodsList, int total) {
        // Replaces the parent's list and redraws every row.
        updateData(goodsList);
    }
}
