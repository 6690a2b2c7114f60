/*
 * setTabAdapter rebuilds the tabs as one TabView per adapter position, stacked in an inner
 * vertical LinearLayout because a ScrollView holds a single child. setTabSelected records the
 * checked index and recolours the tabs; a tap runs it before telling each listener whether the tab
 * was newly selected or reselected.
 */
package com.seldaria.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of checkable tabs made from a TabAdapter; a tapped tab is selected and
 * reported to the listeners.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Applies only to tabs built afterwards, so setTabHeight must come before setTabAdapter.
     */
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Compared on each tap to tell a reselect from a new selection.
     */
    private int selected;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setTabSelected changes selected; otherwise every tap would count
                    // as a reselect.
                    boolean reselected = position == selected;
                    setTabSelected(position);
                    // Listeners run in the order they were added, after the tabs have been
                    // recoloured.
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // The first tab starts checked, and no listener is called.
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        selected = position;
        // An index outside the tabs leaves every tab unchecked but is still stored.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((VerticalTabItemView) tabContainer.getChildAt(i)).setChecked(i == position);
        }
    }

    public interface TabAdapter {
        int getCount();

        String getTitle(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItemView tabView, int position);

        void onTabReselected(VerticalTabItemView tabView, int position);
    }
}
