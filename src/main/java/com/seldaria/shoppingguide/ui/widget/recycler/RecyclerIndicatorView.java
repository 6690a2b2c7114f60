/*
 * Tab strip built as a horizontal RecyclerView with an inline adapter over the titles list.
 * setViewPager copies the titles, listens for page changes and selects the pager's current page.
 * select records the position, rebinds every tab so the selected one uses color_white and the rest
 * color_white_70, and scrolls the selected tab into view. A tab tap sets the pager's current item,
 * and the page change then comes back through the listener.
 */
package com.seldaria.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.util.common.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list of round tabs over a ViewPager: tapping a tab turns the pager, turning the
 * pager selects its tab.
 */
public class RecyclerIndicatorView extends RecyclerView {
    /**
     * Filled by addAll in setViewPager, so later changes to the caller's list do not reach the
     * strip.
     */
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Starts at 0 and is compared with each bound position to pick the text color.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tab = new TextView(parent.getContext());
                tab.setGravity(Gravity.CENTER);
                // 72 dp minimum width, converted to pixels for the screen.
                tab.setMinWidth(ScreenUtil.dp2px(72.0));
                // Full height of the strip, with the width following the text.
                tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(tab) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView tab = (TextView) holder.itemView;
                tab.setText(titles.get(position));
                tab.setTextColor(getResources().getColor(position == selected ? R.color.color_white : R.color.color_white_70));
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tabs exist only once setViewPager has filled the titles, so viewPager is
                        // already set when this runs. The adapter position is read at tap time.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
    }

    public void setViewPager(ViewPager pager, List<String> tabTitles) {
        viewPager = pager;
        titles.clear();
        titles.addAll(tabTitles);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the highlight to the page the pager already shows, which no page-change event
        // reports.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        // Rebinds all tabs, which clears the old highlight and sets the new one in one pass.
        getAdapter().notifyDataSetChanged();
        // Example: selecting page 5 of 8 scrolls the strip only as far as needed for tab 5 to be
        // visible.
        scrollToPosition(position);
    }
}
