package com.seldaria.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldaria.shoppingguide.util.common.ScreenUtil;

/**
 * Space between list items: type 10010 leaves it right of each item (horizontal lists), type
 * 10018 below each item (vertical lists).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = ScreenUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10010) {
            outRect.right = space;
        } else if (type == 10018) {
            outRect.bottom = space;
        }
    }
}
