/*
 * Shows a goods-section title row whose text is painted with a horizontal two-color gradient. The
 * constructor binds the views through the generated binder. bindData sets the text at once, then
 * waits for the next layout pass to learn the text view's width, because the gradient's end point
 * depends on it.
 */
package com.seldaria.shoppingguide.page.index.nine.adapter.vh;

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

public class ModuleGoodsTitleVH extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base;
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title;
    private Activity activity;
    private Context context;
    String title;

    public ModuleGoodsTitleVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        context = this.activity.getApplicationContext();
    }

    /**
     * The text shows in its default color until the first layout completes. Each call adds a new
     * one-shot listener.
     */
    public void bindData(final NineNewListDataBean data) {
        title = data.getTitle();
        tv_recycler_module_title.setText(title);
        tv_recycler_module_title.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes the listener run once per bindData;
                        // otherwise it would rebuild the shader on every later layout pass.
                        tv_recycler_module_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The width is read here rather than in bindData because getWidth returns
                        // 0 before layout, which would give a zero-length gradient.
                        int width = tv_recycler_module_title.getWidth();
                        LogUtil.debug("RecNineNewNavigationAdapter---tvTitle-width-->" + width);
                        if (TextUtils.isEmpty("#873CFE")) return;
                        int startColor = Color.parseColor("#873CFE");
                        if (!TextUtils.isEmpty("#FD295E")) {
                            int endColor = Color.parseColor("#FD295E");

                            // Horizontal gradient across the measured title width
                            LinearGradient linearGradient = new LinearGradient(0, 0, width, 0,
                                    startColor, endColor, Shader.TileMode.REPEAT);
                            // The shader on the paint takes the place of the plain text color. For
                            // a 300 px wide view the ramp runs from the start color at x=0 to the
                            // end color at x=300.
                            tv_recycler_module_title.getPaint().setShader(linearGradient);
                            // Setting the text again makes the view redraw, so the new shader
                            // shows without waiting for another invalidation.
                            tv_recycler_module_title.setText(title);
                        } else {
                            tv_recycler_module_title.setTextColor(startColor);
                        }
                    }
                });
    }
}
