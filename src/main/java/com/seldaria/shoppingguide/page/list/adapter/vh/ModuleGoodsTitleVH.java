/*
 * Shows a module title in a list row and paints its text with a horizontal two-color gradient. The
 * constructor binds the title views and keeps the activity. bindData sets the title text at once
 * and then registers a one-shot layout listener, because the gradient needs the TextView's
 * measured width, which is only known after layout. When that listener fires, it builds a gradient
 * across that width and installs it on the text paint.
 */
package com.seldaria.shoppingguide.page.list.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.util.common.LogUtil;

/**
 * 仅仅用来展示在顶部的标题
 */
public class ModuleGoodsTitleVH extends RecyclerView.ViewHolder {
    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base;
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title;
    private Context appContext;
    private Activity activity;

    public ModuleGoodsTitleVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        appContext = this.activity.getApplicationContext();
    }

    public void bindData(NineNewListDataBean data) {
        final String title = data.getTitle();
        tv_recycler_module_title.setText(title);
        // Each bindData call adds a new listener, and each listener runs for the next layout pass
        // only.
        tv_recycler_module_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first stops later layout passes from rebuilding the shader again
                // and again.
                tv_recycler_module_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //Area---获取宽、高---start
                int width = tv_recycler_module_title.getWidth();
                LogUtil.log("RecNineNewNavigationAdapter---tvTitle-width-->" + width);
                //Area---获取宽、高---end

                //Area---设置Text颜色---start
                String startColor = "#873CFE";
                String endColor = "#FD295E";

                if (!TextUtils.isEmpty(startColor)) {
                    int startColorValue = Color.parseColor(startColor);

                    if (!TextUtils.isEmpty(endColor)) {
                        int endColorValue = Color.parseColor(endColor);
                        //创建线性渐变
                        // width，需要根据TextView的width
                        LinearGradient linearGradient = new LinearGradient(0, 0,
                                width, 0, startColorValue, endColorValue,Shader.TileMode.REPEAT);
                        //设置画笔
                        tv_recycler_module_title.getPaint().setShader(linearGradient);
                        // Setting the same title again makes the view redraw with the shader now
                        // on its paint. The shader stays on the paint until a later bind replaces
                        // it.
                        tv_recycler_module_title.setText(title);
                    } else {
                        tv_recycler_module_title.setTextColor(startColorValue);
                    }
                }
                //Area---设置Text颜色---end
            }
        });
    }
}
