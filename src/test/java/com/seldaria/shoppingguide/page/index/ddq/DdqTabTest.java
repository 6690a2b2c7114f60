/*
 * Robolectric tests for tab 2 of the index screen, whose IndexDdqNewFragment shows one pager page
 * per round with an indicator strip above it. Each test starts the app through AppTestBase, opens
 * that tab and finds single round pages by their round_show label. The tests check that the
 * indicator and the pager select together and that a round lists its goods and can be
 * pull-refreshed more than once. They also check that an empty round shows its empty view, that
 * the float button scrolls back to the top, that pulling on a collapsed page expands the app bar,
 * and that a failed load offers a working reload. Server request counts show whether a gesture
 * reached the network.
 */
package com.seldaria.shoppingguide.page.index.ddq;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.AppTestBase;
import com.seldaria.shoppingguide.page.index.IndexActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DdqTabTest extends AppTestBase {

    /**
     * Switches the activity to tab 2 and returns the fragment found there, so every test starts
     * from the same tab.
     */
    private IndexDdqNewFragment openTab(IndexActivity activity) {
        showTab(activity, 2);
        return fragment(activity, IndexDdqNewFragment.class);
    }

    /**
     * Finds a round page by its label rather than by position, so the lookup does not depend on
     * the order the child fragment manager keeps. It casts every child fragment, so the tab must
     * hold only round pages. An unknown label fails the test with an AssertionError that names it.
     */
    private static IndexDdqNewListFragment roundPage(IndexDdqNewFragment ddq, String roundShow) {
        for (Fragment page : ddq.getChildFragmentManager().getFragments()) {
            if (((IndexDdqNewListFragment) page).getRushBuyRound().getRound_show().equals(roundShow)) {
                return (IndexDdqNewListFragment) page;
            }
        }
        throw new AssertionError("no page for round " + roundShow);
    }

    /**
     * Builds a touch at x 100 and the given y, with down time and event time both set to now and
     * no meta state. The helpers below vary only y.
     */
    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    /**
     * Goes through normal dispatch, so the layout's own intercept and touch handling decide
     * whether this counts as a pull. The move lies 190 pixels and the release 290 pixels below the
     * press at y 10.
     */
    private static void pullDown(View swipeLayout) {
        swipeLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        swipeLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200));
        swipeLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300));
    }

    @Test
    public void showsATabPerRoundWithTheRunningRoundSelected() {
        IndexDdqNewFragment ddq = openTab(startApp());
        RecyclerView indicator = ddq.getIndicatorView();
        // Both the indicator and the pager hold five entries. The pager opens on index 2, whose
        // 12:00 label is drawn in color_white.
        assertEquals(5, indicator.getAdapter().getItemCount());
        assertEquals(5, ddq.getViewPager().getAdapter().getCount());
        assertEquals(2, ddq.getViewPager().getCurrentItem());
        TextView running = (TextView) indicator.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("12:00", running.getText().toString());
        assertEquals(ddq.getResources().getColor(R.color.color_white), running.getCurrentTextColor());

        // Selection has to follow in both directions: a tap on indicator 4 moves the pager, and
        // moving the pager to 1 recolours indicator 1 once settle has run.
        indicator.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, ddq.getViewPager().getCurrentItem());
        ddq.getViewPager().setCurrentItem(1);
        settle();
        TextView selected = (TextView) indicator.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(ddq.getResources().getColor(R.color.color_white), selected.getCurrentTextColor());
    }

    @Test
    public void aRoundPageListsItsGoodsAndPullRefreshesThem() {
        IndexDdqNewFragment ddq = openTab(startApp());
        IndexDdqNewListFragment page = roundPage(ddq, "12:00");
        assertEquals(5, page.getRecyclerView().getAdapter().getItemCount());
        assertEquals(1, page.getRecyclerView().getItemDecorationCount());

        // Counts are read relative to this starting value, because earlier loads may already have
        // reached ddq/goods.
        int before = server.count("ddq/goods");
        pullDown(page.getSwipeLayout());
        settle();
        assertEquals(before + 1, server.count("ddq/goods"));
        // The second pull can add a request only if the page ended the first refresh; otherwise
        // the count would stay at before + 1.
        pullDown(page.getSwipeLayout());
        settle();
        assertEquals("the refresh stopped, so a new pull refreshes again", before + 2, server.count("ddq/goods"));
    }

    @Test
    public void aRoundWithoutGoodsShowsTheEmptyView() {
        IndexDdqNewFragment ddq = openTab(startApp());
        // With page 3 current, the 15:00 round shows its empty view, while the 12:00 round, which
        // has goods, keeps its empty view hidden.
        ddq.getViewPager().setCurrentItem(3);
        settle();
        assertTrue(shown(roundPage(ddq, "15:00").getEmptyBaseLayout()));
        assertFalse(shown(roundPage(ddq, "12:00").getEmptyBaseLayout()));
    }

    @Test
    public void scrollingShowsTheFloatButtonThatGoesBackToTop() {
        IndexDdqNewFragment ddq = openTab(startApp());
        RecyclerView list = roundPage(ddq, "12:00").getRecyclerView();
        // Position 4 is the last of five goods, so the float button reads 5 (position 4 plus one)
        // over /5. A click on it must hide the button and bring position 0 back to the top.
        list.scrollToPosition(4);
        settle();
        assertTrue(shown(IndexDdqNewFragment.getFloatBtnLayout()));
        assertEquals("5", ((TextView) ddq.getView().findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("/5", ((TextView) ddq.getView().findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        IndexDdqNewFragment.getFloatBtnLayout().performClick();
        settle();
        assertFalse(shown(IndexDdqNewFragment.getFloatBtnLayout()));
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void pullingDownWhileCollapsedExpandsTheAppBarFirst() {
        IndexDdqNewFragment ddq = openTab(startApp());
        IndexDdqNewListFragment page = roundPage(ddq, "12:00");
        // Collapses without animation, so the static verticalOffset is already negative after
        // settle.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        settle();
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        // Calls the page's touch listener directly instead of dispatching the events, so the swipe
        // frame's own intercepting plays no part. The two moves go from y 100 to y 150, a 50 pixel
        // drag downward, and must expand the app bar back to offset 0.
        View.OnTouchListener listener = shadowOf(page.getSwipeLayout()).getOnTouchListener();
        listener.onTouch(page.getSwipeLayout(), touch(MotionEvent.ACTION_MOVE, 100));
        listener.onTouch(page.getSwipeLayout(), touch(MotionEvent.ACTION_MOVE, 150));
        settle();
        assertEquals(0, IndexDdqNewFragment.verticalOffset);
    }

    @Test
    public void apiDownShowsTheErrorViewAndReloadRecovers() throws Exception {
        IndexActivity activity = startApp();
        // The server goes down only after startApp, so only the tab's first load fails: loading is
        // hidden and the error layout is shown.
        serverDown();
        IndexDdqNewFragment ddq = openTab(activity);
        assertFalse(shown(ddq.getLoadingLayout()));
        assertTrue(shown(ddq.getErrorReloadLayout()));
        serverUp();
        // The reload click shows loading at once, but the load itself finishes later. The wait for
        // a pager adapter has to come before checking that the error view is gone.
        ddq.getBtnErrorReload().performClick();
        assertTrue(shown(ddq.getLoadingLayout()));
        waitUntil(() -> ddq.getViewPager().getAdapter() != null);
        assertFalse(shown(ddq.getErrorReloadLayout()));
    }
}
