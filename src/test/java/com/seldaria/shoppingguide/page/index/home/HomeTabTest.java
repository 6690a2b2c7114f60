/*
 * Robolectric tests for the home fragment of the index screen, used straight after startApp
 * without switching tabs. They cover the category pager and its tab labels, the fixed first-pick
 * entry, the search bar's hot keyword, and the sign and message entries both signed out and signed
 * in. They also cover the category pop and each way to close it, the strategy link and float ad,
 * push intents delivered to the running activity, and reload after a failed first load. Several
 * checks read static members of IndexHomeNewFragment, such as viewPager and categoryOpen, after
 * each test's own startApp.
 */
package com.seldaria.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app964765.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.seldaria.shoppingguide.AppTestBase;
import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.seldaria.shoppingguide.page.index.IndexActivity;
import com.seldaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.seldaria.shoppingguide.page.personal.msg.MessageActivity;
import com.seldaria.shoppingguide.page.point.SignInActivity;
import com.seldaria.shoppingguide.page.search.SearchActivity;
import com.seldaria.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTabTest extends AppTestBase {

    /**
     * Fetches the home fragment without switching tabs; the tests expect it to be present right
     * after startApp.
     */
    private static IndexHomeNewFragment home(IndexActivity activity) {
        return fragment(activity, IndexHomeNewFragment.class);
    }

    /**
     * Returns the class name of the next activity started. It dereferences the intent, so the test
     * fails with an exception if nothing was started.
     */
    private static String startedClass(IndexActivity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    private static Intent push(int type, String url) {
        Intent push = new Intent();
        push.putExtra("INTENT_FROM_TYPE", "push");
        push.putExtra("intentBean", new Gson().fromJson("{\"type\":" + type + ",\"url\":\"" + url + "\"}", IntentDataBean.class));
        return push;
    }

    @Test
    public void loadsTheTabsWithAGoodsPageEach() {
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        // Five pages, with page 1 titled 女装, and the first tab's label 精选 at 14sp. getTextSize is
        // in pixels, so dividing by scaledDensity gives sp; for example, 28px at scaledDensity 2
        // gives 14, within 0.01.
        assertEquals(5, IndexHomeNewFragment.viewPager.getAdapter().getCount());
        assertEquals("女装", IndexHomeNewFragment.viewPager.getAdapter().getPageTitle(1));
        TextView firstTab = (TextView) ((android.view.ViewGroup) home.getTabLayout().getChildAt(0)).getChildAt(0);
        assertEquals("精选", firstTab.getText().toString());
        assertEquals(14f, firstTab.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // After the move to page 1, that page's IndexHomeTabFragment is child fragment 1. The wait
        // runs until its swipe_target list holds three goods, because that list fills only after
        // the page change.
        IndexHomeNewFragment.viewPager.setCurrentItem(1);
        waitUntil(() -> {
            RecyclerView list = (RecyclerView) ((IndexHomeTabFragment) home.getChildFragmentManager().getFragments().get(1))
                    .getView().findViewById(R.id.swipe_target);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        // While another page is current, the fixed first-pick label uses color_white_70. Tapping
        // it returns to page 0 and turns the label color_white.
        assertEquals(activity.getResources().getColor(R.color.color_white_70), home.tv_index_home_pick_fixation.getCurrentTextColor());
        home.linear_index_home_pick_fixation_base.performClick();
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.color_white), home.tv_index_home_pick_fixation.getCurrentTextColor());
    }

    @Test
    public void searchBarShowsTheHotKeywordAndOpensTheSearch() {
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        // The search bar shows the hot keyword from the API. Tapping it passes the same keyword to
        // SearchActivity as a Goods_Search_Hot_New under intent_keyword.
        assertEquals("蓝牙耳机", home.tv_index_home_search_recommend.getText().toString());
        home.linear_index_home_search_base.performClick();
        Intent search = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_keyword")).getName());
    }

    @Test
    public void signAndMessageAskForLoginFirst() {
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        // Signed out, the not-signed layout shows, and both the sign entry and the message entry
        // lead to UserLoginActivity instead of their own screens.
        assertTrue(shown(home.linear_index_home_not_sign_base));
        assertFalse(shown(home.linear_index_home_sign_base));
        home.relative_index_home_sign_base.performClick();
        assertEquals(UserLoginActivity.class.getName(), startedClass(activity));
        home.linear_index_home_msg_base.performClick();
        assertEquals(UserLoginActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void signedInUserSeesTheSignStateAndOpensSignAndMessages() {
        // When login comes before start, the sign layout replaces the not-signed one, and the same
        // two taps open SignInActivity and MessageActivity.
        LoginUtil.login(RuntimeEnvironment.getApplication(), "1001");
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        assertTrue(shown(home.linear_index_home_sign_base));
        assertFalse(shown(home.linear_index_home_not_sign_base));
        home.relative_index_home_sign_base.performClick();
        assertEquals(SignInActivity.class.getName(), startedClass(activity));
        home.linear_index_home_msg_base.performClick();
        assertEquals(MessageActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void categoryPopListsTheTabsAndSwitchesToOne() {
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        // Opening the pop sets the static categoryOpen flag and shows its base. The grid has one
        // entry per tab, five in all, with 美食 at position 2. performItemClick with a null view,
        // position 2 and id 2 must close the pop and select page 2.
        home.linear_index_home_category_pick_open.performClick();
        assertTrue(IndexHomeNewFragment.categoryOpen);
        assertTrue(home.getView().findViewById(R.id.index_home_category_pop_base).isShown());
        assertEquals(5, home.getCategoryGridView().getAdapter().getCount());
        assertEquals("美食", home.getCategoryGridView().getAdapter().getItem(2));
        home.getCategoryGridView().performItemClick(null, 2, 2);
        assertFalse(IndexHomeNewFragment.categoryOpen);
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());
    }

    @Test
    public void categoryPopClosesFromItsCloseAreaBackgroundAndButton() {
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        // Each of these three views, the close area, the pop's own background and the opener
        // itself, must close an open pop.
        int[] closers = {R.id.index_home_v_pop_close, R.id.index_home_category_pop_base, R.id.linear_index_home_category_pick_open};
        for (int closer : closers) {
            home.linear_index_home_category_pick_open.performClick();
            assertTrue(IndexHomeNewFragment.categoryOpen);
            home.getView().findViewById(closer).performClick();
            assertFalse(IndexHomeNewFragment.categoryOpen);
            // Hides the pop base by hand after each close, so the next opener click starts from a
            // hidden pop whether or not closing has hidden it yet.
            home.getView().findViewById(R.id.index_home_category_pop_base).setVisibility(android.view.View.GONE);
        }
    }

    @Test
    public void strategyAndFloatAdShowFromTheApi() {
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        // The strategy entry comes from API data and opens its link as ACTION_VIEW with the exact
        // URL. The float ad shows, and its close button hides it.
        assertTrue(shown(IndexHomeNewFragment.getStrategyBase()));
        home.linear_index_home_strategy_btn.performClick();
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://strategy.example/guide", browser.getDataString());

        assertTrue(shown(home.getFloatAdLayout()));
        home.linearFloatClose.performClick();
        assertFalse(shown(home.getFloatAdLayout()));
    }

    @Test
    public void pushIntentsOpenTheirUrlOrTheFirstTab() {
        IndexActivity activity = startApp();
        // controller.newIntent hands the push to the running activity. Type 6 opens its url in a
        // view intent; type 13 with an empty url sends the pager from page 3 back to page 0.
        controller.newIntent(push(6, "https://push.example/a"));
        assertEquals("https://push.example/a", nextStarted(activity).getDataString());

        IndexHomeNewFragment.viewPager.setCurrentItem(3);
        controller.newIntent(push(13, ""));
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
    }

    @Test
    public void apiDownShowsTheErrorViewAndReloadRecovers() throws Exception {
        // The server is down before the app starts, so the wait covers the failing first load.
        // After the reload the pager gets an adapter and the error layout goes away.
        serverDown();
        IndexActivity activity = startApp();
        IndexHomeNewFragment home = home(activity);
        waitUntil(() -> shown(home.linearErrorReload));
        serverUp();
        home.btnErrorReload.performClick();
        waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        assertFalse(shown(home.linearErrorReload));
    }
}
