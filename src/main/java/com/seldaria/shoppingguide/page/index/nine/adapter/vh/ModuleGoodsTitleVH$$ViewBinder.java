/*
 * Looks up the title row's container and text view by id in the bound item view and stores them in
 * the ModuleGoodsTitleVH fields. unbind nulls both, so a released holder no longer keeps
 * references to the views.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleGoodsTitleVH$$ViewBinder<T extends ModuleGoodsTitleVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // inflated layout, so that layout must contain both ids.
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
