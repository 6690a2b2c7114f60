/*
 * Wires the single frame view of the empty-module row into its holder field and clears it again.
 * ButterKnife.bind on a ModuleEmptyVH runs bind, and unbind drops the reference so the holder no
 * longer keeps the view.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleEmptyVH$$ViewBinder<T extends ModuleEmptyVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frame_empty_base, "field 'frame_empty_base'");
        target.frame_empty_base = finder.castView(view, R.id.frame_empty_base, "field 'frame_empty_base'");
    }

    @Override
    public void unbind(T target) {
        target.frame_empty_base = null;
    }
}
