/*
 * Holds a placeholder row for the list. The constructor binds its frame through the generated
 * binder, then keeps the activity and its application context; no code shown here reads or writes
 * row content.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;

public class ModuleEmptyVH extends RecyclerView.ViewHolder {

    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;
    private Activity activity;
    private Context context;

    public ModuleEmptyVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // The activity must not be null, because its application context is read right away.
        context = this.activity.getApplicationContext();
    }

}
