/*
 * The pager asks getItem for a page when it needs one, and each call builds a new
 * CategoryLevel2Fragment from the category at that position; as a state adapter it may destroy
 * pages out of sight and keep only their saved state.
 */
package com.seldaria.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.seldaria.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.seldaria.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.List;

/**
 * A page per level-1 category, showing its level-2 categories.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel1> categories;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, ViewPager pager, String pageName) {
        super(fm);
        this.categories = categories;
    }

    public void updateData(List<CategoryLevel1> newCategories) {
        // The list is replaced, not copied, and getCount reads it on the next layout.
        categories = newCategories;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
