/*
 * Robolectric tests for tab 3 of the index screen, IndexNineNewFragment, and for the
 * NineGatherGoodsListActivity that its navigation entries open. The tab tests check the navigation
 * strip, the page titles, the row kinds of the first module page, opening a good's detail, and
 * that pull refresh works only while the app bar is expanded. The gather-list tests follow one
 * entry into its list and check its rows, refresh, float button and back button, as well as
 * recovery from a failed load. A last test binds one gather-list row to two modules in turn to
 * check that goods from the first bind do not remain.
 */
package com.seldaria.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldaria.shoppingguide.AppTestBase;
import com.seldaria.shoppingguide.model.IntentGoodsDetailBean;
import com.seldaria.shoppingguide.page.detail.GoodsDetailActivity;
import com.seldaria.shoppingguide.page.index.nine.adapter.RecNineNewSubListHotNewAdapter;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleEmptyVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleGoodsTitleVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleHotVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleRecommendTitleVH;
import com.seldaria.shoppingguide.page.index.nine.adapter.vh.ModuleSubHotVH;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.seldaria.shoppingguide.page.list.adapter.RecNineGatherListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NineTabTest extends AppTestBase {

    /**
     * Starts the app and opens tab 3; the overload below takes an activity that is already
     * started.
     */
    private IndexNineNewFragment openTab() {
        return openTab(startApp());
    }

    private IndexNineNewFragment openTab(com.seldaria.shoppingguide.page.index.IndexActivity activity) {
        showTab(activity, 3);
        return fragment(activity, IndexNineNewFragment.class);
    }

    /**
     * Returns the swipe_target RecyclerView of page fragment 0 from getPageFragmentManager.
     * getView is dereferenced, so that page must already be created.
     */
    private static RecyclerView modules(IndexNineNewFragment nine) {
        return (RecyclerView) nine.getPageFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
    }

    /**
     * Press at y 10, move to y 200 and release at y 300, all with the same timestamp, sent through
     * dispatch so the frame's own intercept logic decides whether this is a pull.
     */
    private static void pullDown(View swipeLayout) {
        long now = SystemClock.uptimeMillis();
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void loadsNavigationTabsAndModulePages() {
        IndexNineNewFragment nine = openTab();
        // Two navigation entries and two pages, with page 1 titled 百货.
        assertEquals(2, nine.getNavigationRecycler().getAdapter().getItemCount());
        assertEquals(2, nine.getViewPager().getAdapter().getCount());
        assertEquals("百货", nine.getViewPager().getAdapter().getPageTitle(1));
        RecyclerView list = modules(nine);
        // The row kinds expected, in order. Each row's view type is turned into a fresh holder
        // with createViewHolder and its class compared, which checks the type mapping without
        // binding or scrolling.
        Class<?>[] rows = {ModuleHotVH.class, ModuleGoodsTitleVH.class, ModuleSubHotVH.class, ModuleEmptyVH.class,
                ModuleRecommendTitleVH.class, ModuleHotVH.class};
        assertEquals(rows.length, list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i)).getClass());
        }
    }

    @Test
    public void tappingModuleGoodsOpensItsDetail() {
        IndexNineNewFragment nine = openTab();
        // Row 0 is a hot module with its own nested goods list. Tapping its second child, good g4,
        // opens GoodsDetailActivity with an IntentGoodsDetailBean under intent_goods that carries
        // this id, name and from type.
        RecyclerView goods = (RecyclerView) modules(nine).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_recycler_nine_new_module_recycler);
        goods.getChildAt(1).performClick();
        Intent detail = nextStarted(nine.getActivity());
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods");
        assertEquals("g4", bean.getId());
        assertEquals("每日坚果", bean.getGoodsName());
        assertEquals(20011, bean.getFromType());
    }

    @Test
    public void pullRefreshesOnlyWhileTheAppBarIsExpanded() {
        IndexNineNewFragment nine = openTab();
        // With the app bar expanded, one pull adds one nine/index request. After the bar is
        // collapsed without animation the same pull adds none, so the count stays at loads + 1.
        int loads = server.count("nine/index");
        pullDown(IndexNineNewFragment.swipeLayout);
        settle();
        assertEquals(loads + 1, server.count("nine/index"));
        nine.getAppBarLayout().setExpanded(false, false);
        settle();
        pullDown(IndexNineNewFragment.swipeLayout);
        settle();
        assertEquals(loads + 1, server.count("nine/index"));
    }

    @Test
    public void navigationEntryOpensItsGatherList() {
        IndexNineNewFragment nine = openTab();
        // The first navigation entry starts NineGatherGoodsListActivity with its title and the tag
        // new as extras. The same intent then builds the list activity so its contents can be
        // checked.
        nine.getNavigationRecycler().getChildAt(0).performClick();
        Intent gather = nextStarted(nine.getActivity());
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("今日上新", gather.getStringExtra("intent_title"));
        assertEquals("new", gather.getStringExtra("intent_tag"));

        NineGatherGoodsListActivity list = Robolectric.buildActivity(NineGatherGoodsListActivity.class, gather).setup().get();
        settle();
        assertEquals("今日上新", list.tvGoodsListTitle.getText().toString());
        RecyclerView rows = list.getGoodsRecycler();
        // Ten rows: three module rows (title, sub hot and empty) followed by seven goods rows.
        // Only the first four holders are checked, the fourth being the first goods row;
        // findViewHolderForAdapterPosition needs those rows laid out.
        assertEquals(3 + 7, rows.getAdapter().getItemCount());
        Class<?>[] types = {com.seldaria.shoppingguide.page.list.adapter.vh.ModuleGoodsTitleVH.class,
                com.seldaria.shoppingguide.page.list.adapter.vh.ModuleSubHotVH.class,
                com.seldaria.shoppingguide.page.list.adapter.vh.ModuleEmptyVH.class, RecNineNewSubListHotNewAdapter.GoodsVH.class};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rows.findViewHolderForAdapterPosition(i).getClass());
        }

        // A pull on the list's own frame adds one nine/gather request.
        int loads = server.count("nine/gather");
        pullDown(list.mSwipeToLoadLayout);
        settle();
        assertEquals(loads + 1, server.count("nine/gather"));

        // Position 9 is the last of ten rows, so the float button shows a total of /10. Its click
        // scrolls back until row 0 is the first visible, and the back button then finishes the
        // activity.
        rows.scrollToPosition(9);
        settle();
        assertTrue(shown(list.relativeFloatBtn));
        assertEquals("/10", list.tvFloatBtnNumTotal.getText().toString());
        list.relativeFloatBtn.performClick();
        settle();
        assertEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        list.linearLeftBack.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void gatherListShowsTheErrorViewWhenTheApiIsDown() throws Exception {
        serverDown();
        // Builds the gather intent by hand with the same extras, aimed at the activity class in
        // the app package, so the list starts while the server is down and ends in the error view.
        // The reload then waits for all ten rows.
        Intent gather = new Intent().putExtra("intent_title", "今日上新").putExtra("intent_tag", "new");
        NineGatherGoodsListActivity list = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                gather.setClassName("com.dataoke.shoppingguide.app964765", NineGatherGoodsListActivity.class.getName())).setup().get();
        waitUntil(() -> shown(list.linearErrorReload));
        serverUp();
        list.btnErrorReload.performClick();
        waitUntil(() -> list.getGoodsRecycler().getAdapter().getItemCount() == 10);
        assertFalse(shown(list.linearErrorReload));
    }

    @Test
    public void tabApiDownShowsTheErrorViewAndReloadRecovers() throws Exception {
        // The tab's first load fails while the server is down. The reload must build the pager and
        // hide the error layout.
        serverDown();
        IndexNineNewFragment nine = openTab();
        assertTrue(shown(nine.getErrorReloadLayout()));
        serverUp();
        nine.getErrorReloadButton().performClick();
        waitUntil(() -> nine.getViewPager().getAdapter() != null);
        assertFalse(shown(nine.getErrorReloadLayout()));
    }

    @Test
    public void aReusedGatherRowDropsTheGoodsOfItsLastBind() {
        NineGatherGoodsListActivity list = Robolectric.buildActivity(NineGatherGoodsListActivity.class).setup().get();
        // A fresh adapter gets two sub_hot modules, the first holding good g1 and the second an
        // empty list. Both share the sub_hot type, so one holder can be bound to position 0 and
        // then to 1, as a recycling RecyclerView would. The nested goods list must then be empty
        // rather than still show g1.
        RecNineGatherListAdapter adapter = new RecNineGatherListAdapter(list);
        adapter.updateData(new Gson().<List<NineNewListDataBean>>fromJson("[{\"type\":\"sub_hot\",\"list\":[{\"id\":\"g1\"}]},"
                + "{\"type\":\"sub_hot\",\"list\":[]}]", new TypeToken<List<NineNewListDataBean>>() { }.getType()));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list.getGoodsRecycler(), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        RecyclerView goods = row.itemView.findViewById(R.id.item_recycler_nine_new_module_recycler);
        assertEquals(0, goods.getAdapter().getItemCount());
    }
}
