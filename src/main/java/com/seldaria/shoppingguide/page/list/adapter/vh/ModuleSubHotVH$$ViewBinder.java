/*
 * Connects the hot-goods holder to its layout: bind resolves the title container, the title text
 * and the nested goods list by id and fails when any of them is absent, and unbind sets all three
 * to null.
 */
package com.seldaria.shoppingguide.page.list.adapter.vh;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleSubHotVH$$ViewBinder<T extends ModuleSubHotVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.linear_recycler_module_title_base = finder.castView(finder.findRequiredView(source, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'"), R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
    target.tv_recycler_module_title = finder.castView(finder.findRequiredView(source, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'"), R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
    // This field is filled from item_recycler_nine_new_module_recycler, an id whose name differs
    // from the field's, so renaming either one means changing both the annotation and this lookup.
    target.mRecyclerViewHot = finder.castView(finder.findRequiredView(source, R.id.item_recycler_nine_new_module_recycler, "field 'mRecyclerViewHot'"), R.id.item_recycler_nine_new_module_recycler, "field 'mRecyclerViewHot'");
  }

  @Override public void unbind(T target) {
    target.linear_recycler_module_title_base = null;
    target.tv_recycler_module_title = null;
    target.mRecyclerViewHot = null;
  }
}
