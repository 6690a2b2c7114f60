/*
 * Fills itself with one centred TextView and keeps its checked state in a field. Every state
 * change recolours both the background and the title, and the constructor starts the tab unchecked
 * so the colours are set from the outset.
 */
package com.seldaria.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;

/**
 * A text tab of VerticalTabLayout; the checked tab shows white with the main colour.
 */
public class TabView extends VerticalTabItemView {
    private final TextView titleView;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs after titleView is assigned, since setChecked colours it.
        setChecked(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_bg));
        titleView.setTextColor(getResources().getColor(checked ? R.color.color_main : R.color.color_text));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Flips the state through setChecked so the colours follow.
        setChecked(!checked);
    }
}
