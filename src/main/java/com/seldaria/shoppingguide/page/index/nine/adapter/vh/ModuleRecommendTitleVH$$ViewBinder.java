/*
 * Finds the recommend-title row's container and text view by id in the item view and stores them
 * in the ModuleRecommendTitleVH fields; unbind sets both to null. ButterKnife.bind in that
 * holder's constructor runs bind, so a layout missing either id fails as soon as the holder is
 * created.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleRecommendTitleVH$$ViewBinder<T extends ModuleRecommendTitleVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
        target.linear_recycler_module_title_base = finder.castView(view, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
        view = finder.findRequiredView(source, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
        target.tv_recycler_module_title = finder.castView(view, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
    }

    @Override
    public void unbind(T target) {
        target.linear_recycler_module_title_base = null;
        target.tv_recycler_module_title = null;
    }
}
