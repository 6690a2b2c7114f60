/*
 * Holds the recommend section's title row. The constructor binds its container and text view,
 * keeps the activity and takes the application context from it. bind accepts module data and
 * leaves the views as they were inflated.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;

public class ModuleRecommendTitleVH extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base;
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title;
    private Activity activity;
    private Context context;

    public ModuleRecommendTitleVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // Requires a non-null activity, because its application context is read immediately.
        context = this.activity.getApplicationContext();

    }

    public void bind(NineNewListDataBean data) {
    }
}
