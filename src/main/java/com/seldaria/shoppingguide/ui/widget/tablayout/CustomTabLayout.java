/*
 * Builds one centered TextView per pager page inside a single wrap-content LinearLayout held by
 * this scroll view, and registers itself as the pager's page listener. setViewPager needs a pager
 * that already has an adapter. It rebuilds the row, then styles it through onPageSelected. Later
 * page changes take the same path, restyling every tab and scrolling the chosen one into view.
 * Text sizes and scroll offset are read only when onPageSelected runs, so setting them takes
 * effect from the next selection.
 */
package com.seldaria.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.util.common.ScreenUtil;

/**
 * A scrolling row of text tabs over a ViewPager: tapping a tab turns the pager, turning the pager
 * selects and scrolls to its tab.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Only child of the scroll view; its children are TextViews in page order, which
     * onPageSelected relies on when it casts and indexes them.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    /**
     * Added to the selected tab's left edge when scrolling: zero brings the tab to the left edge,
     * a negative value leaves that many pixels before it.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer restyle this row.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Drops tabs of a previous pager so child indices match the new adapter's pages.
        tabContainer.removeAllViews();
        int padding = ScreenUtil.dp2px(12.0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // No selection callback fires for the page already shown, so it is styled here; with zero
        // pages the loop does nothing and the scroll is skipped.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            // With the default sizes, page 2 of 4 gets 16 and the other three get 14;
            // setTextSize(float) takes scaled-pixel units.
            tab.setTextSize(i == position ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(i == position ? R.color.color_white : R.color.color_white_70));
        }
        View selected = tabContainer.getChildAt(position);
        // getChildAt returns null for a position outside the row, so an out-of-range page only
        // restyles the tabs.
        if (selected != null) {
            smoothScrollTo(selected.getLeft() + scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
