/*
 * Fills the sub-hot row holder. It finds the title container, the title text and the horizontal
 * goods list by id in the item view and assigns them to ModuleSubHotVH; unbind nulls all three so
 * a released holder drops its view references.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleSubHotVH$$ViewBinder<T extends ModuleSubHotVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
        target.linear_recycler_module_title_base = finder.castView(view, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
        view = finder.findRequiredView(source, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
        target.tv_recycler_module_title = finder.castView(view, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
        // These three ids are the same ones ModuleHotVH's binder looks up, so either holder
        // accepts a layout that contains them.
        view = finder.findRequiredView(source, R.id.item_recycler_nine_new_module_recycler, "field 'mRecyclerViewHot'");
        target.mRecyclerViewHot = finder.castView(view, R.id.item_recycler_nine_new_module_recycler, "field 'mRecyclerViewHot'");
    }

    @Override
    public void unbind(T target) {
        target.linear_recycler_module_title_base = null;
        target.tv_recycler_module_title = null;
        target.mRecyclerViewHot = null;
    }
}
