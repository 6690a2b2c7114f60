/*
 * Binds the empty-module holder's frame view: bind looks up frame_empty_base by id in the source
 * and casts it to the field's type, and unbind sets the field back to null.
 */
package com.seldaria.shoppingguide.page.list.adapter.vh;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleEmptyVH$$ViewBinder<T extends ModuleEmptyVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.frame_empty_base = finder.castView(finder.findRequiredView(source, R.id.frame_empty_base, "field 'frame_empty_base'"), R.id.frame_empty_base, "field 'frame_empty_base'");
  }

  @Override public void unbind(T target) {
    target.frame_empty_base = null;
  }
}
