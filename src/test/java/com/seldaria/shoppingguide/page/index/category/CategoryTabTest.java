/*
 * Checks the category tab of the launcher activity against the API stub. While data loads, a
 * loading view shows. After loading, a column of level-1 tabs sits beside a pager of level-2
 * grids, the two kept in step both ways, with widths weighted by whether any category has an
 * image. Further tests cover the search box keyword, the error view with its settings and reload
 * buttons, reuse of loaded data on return, and release of the fragment's static fields on destroy.
 */
package com.seldaria.shoppingguide.page.index.category;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldaria.shoppingguide.AppTestBase;
import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.seldaria.shoppingguide.page.index.IndexActivity;
import com.seldaria.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.seldaria.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemView;
import com.seldaria.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.seldaria.shoppingguide.page.search.SearchActivity;
import com.seldaria.shoppingguide.util.common.ScreenUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CategoryTabTest extends AppTestBase {

    private static ViewGroup tabColumn(View root) {
        // The level-1 tab layout holds one container whose children are the tab item views, one
        // per category.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private static float weight(View root, int id) {
        return ((LinearLayout.LayoutParams) root.findViewById(id).getLayoutParams()).weight;
    }

    @Test
    public void showsLevel1TabsAndTheirLevel2Pages() {
        IndexActivity activity = startApp();
        ((ViewGroup) activity.findViewById(R.id.index_tabs)).getChildAt(1).performClick();
        // Read before settle, so the loading view can be checked while the request is still
        // pending.
        View root = fragment(activity, IndexCategoryPro2Fg.class).getView();
        assertTrue(shown(root.findViewById(R.id.linear_loading)));
        settle();
        assertFalse(shown(root.findViewById(R.id.linear_loading)));
        ViewGroup tabs = tabColumn(root);
        assertEquals(4, tabs.getChildCount());
        // A tab item's first child is its title text.
        assertEquals("美食", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        // Compared with ScreenUtil.dp2px itself, so the check holds at any display density.
        assertEquals(ScreenUtil.dp2px(45.0), tabs.getChildAt(0).getLayoutParams().height);
        // Without images the space splits 1:3 between tabs and pager; a delta of 0 demands the
        // exact floats.
        assertEquals(0.25f, weight(root, R.id.tab_layout_category_level1), 0f);
        assertEquals(0.75f, weight(root, R.id.vertical_viewpager_category_level1), 0f);

        // Turning the pager must check the matching tab and uncheck the first.
        IndexCategoryPro2Fg.categoryViewPager.setCurrentItem(1);
        settle();
        assertTrue(((VerticalTabItemView) tabs.getChildAt(1)).isChecked());
        assertFalse(((VerticalTabItemView) tabs.getChildAt(0)).isChecked());
        // Asks the adapter for page 1's fragment; that fragment's view is the level-2 grid.
        GridView level2 = (GridView) ((Fragment) IndexCategoryPro2Fg.categoryAdapter
                .instantiateItem(IndexCategoryPro2Fg.categoryViewPager, 1)).getView();
        // getView with no convertView builds the second cell afresh, so its text comes from the
        // adapter's data.
        assertEquals("坚果", ((TextView) level2.getAdapter().getView(1, null, level2)).getText().toString());

        // A tab click turns the pager at once; no settle is needed before the check.
        tabs.getChildAt(2).performClick();
        assertEquals(2, IndexCategoryPro2Fg.categoryViewPager.getCurrentItem());
    }

    @Test
    public void anImageOnAnyCategoryWidensTheTabs() {
        IndexActivity activity = startApp();
        showTab(activity, 1);
        View root = fragment(activity, IndexCategoryPro2Fg.class).getView();
        // Only the second category has a non-empty image, and that one is enough to switch the
        // weights to 0.3 and 0.7.
        List<CategoryLevel1> categories = new Gson().fromJson("[{\"title\":\"a\",\"image\":\"\"},{\"title\":\"b\",\"image\":\"b.png\"}]",
                new TypeToken<List<CategoryLevel1>>() { }.getType());
        // bindCategories is static, so it takes data built here rather than fetched.
        IndexCategoryPro2Fg.bindCategories(categories);
        assertEquals(0.3f, weight(root, R.id.tab_layout_category_level1), 0f);
        assertEquals(0.7f, weight(root, R.id.vertical_viewpager_category_level1), 0f);
    }

    @Test
    public void searchBoxShowsTheLastAssignedHotKeywordAndOpensTheSearch() {
        IndexActivity activity = startApp();
        showTab(activity, 1);
        View root = fragment(activity, IndexCategoryPro2Fg.class).getView();
        // The text comes from IndexHomePresenter.hotSearchList, which the stub fills when the app
        // starts.
        assertEquals("蓝牙耳机", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
        root.findViewById(R.id.linear_title_search_bac).performClick();
        // nextStarted removes the recorded intent from the queue, so it must be read before
        // anything else is started.
        Intent search = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_keyword")).getName());
    }

    @Test
    public void searchBoxFallsBackWithoutAnAssignedKeyword() {
        IndexActivity activity = startApp();
        // Replaced before the category tab is first shown, with one entry whose assign is 0, so no
        // keyword qualifies.
        IndexHomePresenter.hotSearchList = new Gson().fromJson("[{\"name\":\"x\",\"assign\":0}]",
                new TypeToken<List<Goods_Search_Hot_New>>() { }.getType());
        showTab(activity, 1);
        View root = fragment(activity, IndexCategoryPro2Fg.class).getView();
        assertEquals("搜索", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void apiDownShowsTheErrorViewAndReloadRecovers() throws Exception {
        // Stopped before startApp, so every request from the first launch fails.
        serverDown();
        IndexActivity activity = startApp();
        showTab(activity, 1);
        View root = fragment(activity, IndexCategoryPro2Fg.class).getView();
        // waitUntil stops as soon as the error view shows, without waiting for all Rx work to end.
        waitUntil(() -> shown(root.findViewById(R.id.linear_net_error_reload)));
        root.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The same action NetSettingUtil.openNetSetting starts.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(activity).getAction());

        // A new stub starts before reload, so the retried request can succeed.
        serverUp();
        root.findViewById(R.id.btn_net_error_reload).performClick();
        // Four level-1 tabs mean the reload fetched the same categories as a normal start.
        waitUntil(() -> tabColumn(root).getChildCount() == 4);
        assertFalse(shown(root.findViewById(R.id.linear_net_error_reload)));
        assertTrue(shown(root.findViewById(R.id.linear_category_base)));
    }

    @Test
    public void comingBackKeepsTheLoadedCategories() {
        IndexActivity activity = startApp();
        showTab(activity, 1);
        Object adapter = IndexCategoryPro2Fg.categoryViewPager.getAdapter();
        showTab(activity, 0);
        showTab(activity, 1);
        assertSame(adapter, IndexCategoryPro2Fg.categoryViewPager.getAdapter());
        // The stub counts calls per path; one call means returning to the tab fetched nothing
        // again.
        assertEquals(1, server.count("list/cates"));
    }

    @Test
    public void leavingTheAppReleasesTheCategoryViews() {
        showTab(startApp(), 1);
        // Destroying the activity must null every static field the fragment set, including its
        // activity reference.
        controller.pause().stop().destroy();
        assertNull(IndexCategoryPro2Fg.categoryViewPager);
        assertNull(IndexCategoryPro2Fg.categoryTabLayout);
        assertNull(IndexCategoryPro2Fg.categoryAdapter);
        assertNull(IndexCategoryPro2Fg.activity);
    }
}
