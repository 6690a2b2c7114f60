/*
 * Feeds VerticalTabLayout.setTabAdapter the count and the title of each level-1 category, reading
 * the held list at call time, so tab i stands for categories.get(i).
 */
package com.seldaria.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.seldaria.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.seldaria.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One vertical tab per level-1 category.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public String getTitle(int position) {
        // Read only when the tabs are built, so a later rename needs setTabAdapter again.
        return categories.get(position).getTitle();
    }
}
