/*
 * newInstance stores the level-1 category in the argument Bundle, which the framework keeps across
 * fragment recreation. onCreateView reads it back, collects each subcategory's title in order, and
 * shows the titles in a grid built in code.
 */
package com.seldaria.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.seldaria.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.ArrayList;
import java.util.List;

/**
 * The level-2 category names of one level-1 category.
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        List<String> names = new ArrayList<>();
        // The category must carry a non-null subcategory list; an empty one gives an empty grid.
        for (CategoryLevel1 level2 : category.getSubcategories()) {
            names.add(level2.getTitle());
        }
        GridView grid = new GridView(getActivity());
        // Three per row: seven names fill three rows, the last of which holds one name.
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        return grid;
    }
}
