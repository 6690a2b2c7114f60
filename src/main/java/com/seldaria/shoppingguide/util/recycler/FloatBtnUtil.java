package com.seldaria.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;

/**
 * The float button of a goods list: shown once the list is scrolled past its first item, with
 * current / total while it scrolls and the back-to-top arrow when it stops; tapping it takes the
 * list that scrolled last back to the top.
 */
public class FloatBtnUtil {

    public static void bind(final RecyclerView recycler, final View floatBtn, final View numLayout, final View toTop) {
        final View.OnClickListener backToTop = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        };
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                showPosition(numLayout, layoutManager.findLastVisibleItemPosition() + 1, recyclerView.getAdapter().getItemCount());
                floatBtn.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                floatBtn.setOnClickListener(backToTop);
            }
        });
    }

    public static void showPosition(View numLayout, int current, int total) {
        ((TextView) numLayout.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(current));
        ((TextView) numLayout.findViewById(R.id.tv_float_btn_num_total)).setText("/" + total);
    }
}
