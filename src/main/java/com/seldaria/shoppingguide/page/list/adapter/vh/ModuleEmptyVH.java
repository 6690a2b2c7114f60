/*
 * Recycler view holder for an empty module: it binds its single frame view and keeps the activity
 * and its application context, and it has no data-binding step.
 */
package com.seldaria.shoppingguide.page.list.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

/**
 * 页面的功能：空的布局
 */
public class ModuleEmptyVH extends RecyclerView.ViewHolder {
    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;

    private Context appContext;
    private Activity activity;

    public ModuleEmptyVH(View itemView, Activity activity) {
        super(itemView);
        // The activity must be non-null, because its application context is read on the next
        // lines.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        appContext = this.activity.getApplicationContext();
    }

}
