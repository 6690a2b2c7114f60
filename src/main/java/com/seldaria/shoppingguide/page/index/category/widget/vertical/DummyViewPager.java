/*
 * Adds nothing to ViewPager but the context-and-attributes constructor that layout inflation
 * calls.
 */
package com.seldaria.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
