/*
 * Tests the home screen and its category tab under a stored login for parent "2" with IM id im2.
 * setUp stores that login and the token before starting push and IM, so both pick up this user.
 * openHome waits until the three category tabs are loaded. nextPage skips the intents without a
 * component that permission requests leave behind. The tests cover the popup, VIP price, IM and
 * push login, lazy loading of a tab, refreshing, and the category page's links.
 */
package com.calrovex.onion.main;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.follow;
import static com.calrovex.onion.AppDriver.nextStarted;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.MyApp;
import com.calrovex.onion.R;
import com.calrovex.onion.course.CourseIntroActivity;
import com.calrovex.onion.course.CourseMoreListActivity;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.mine.ClassScheduleActivity;
import com.calrovex.onion.presenter.HomeTabPresenter;
import com.calrovex.onion.search.SearchActivity;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.util.SpUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.tcic.pages.TCICClassActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home (tabs, refresh, popup, VIP price, IM login, push token) and its category page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        AppDriver.server();
        new Gson().fromJson("{parentId:'2',token:'token-2',imId:'im2',nickname:'普通家长'}", WxLoginBean.class).save();
        SpUtil.instance().saveString("token", "token-2");
        MyApp.getMyApp().initTpns();
        MyApp.getMyApp().initIm();
    }

    private static MainActivity openHome() {
        MainActivity.launch(Robolectric.setupActivity(Activity.class));
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> ((SlidingTabLayout) main.findViewById(R.id.home_tab_layout)).getTabCount() == 3);
        return main;
    }

    /** The next started page, past the permission requests PermissionX starts. */
    private static Intent nextPage() {
        Intent next = nextStarted();
        // Skips recursively over intents that have no component. It returns null once nothing else
        // was started.
        return next == null || next.getComponent() != null ? next : nextPage();
    }

    private static JsonObject popup() {
        return BackendServer.state().getAsJsonArray("popups").get(0).getAsJsonObject();
    }

    private static void pullToRefresh(MainActivity main) {
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refreshLayout);
        refresh.autoRefresh();
        AppDriver.idle(1000);
        // Waiting for RefreshState.None lets the refresh's requests finish before the caller
        // checks the result.
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void homeShowsTabsPopupVipPriceAndLogsIn() {
        MainActivity main = openHome();
        View decor = decor(main);
        SlidingTabLayout tabs = main.findViewById(R.id.home_tab_layout);
        assertEquals("数学思维", tabs.getTitleView(1).getText().toString());
        waitFor(() -> decor.findViewById(R.id.iv_popup_img) != null);
        assertEquals("198", SpUtil.instance().getString("vip_price"));
        assertEquals("im2", V2TIMManager.getInstance().getLoginUser());
        // The push token stored on the device must equal the tpnsToken the server recorded for
        // user "2".
        assertEquals(SpUtil.instance().getString("tpns_token"), BackendServer.user("2").get("tpnsToken").getAsString());

        decor.findViewById(R.id.iv_popup_close_img).performClick();
        waitFor(() -> decor.findViewById(R.id.iv_popup_img) == null);
        // Closing the popup does not mark it read on the server, so the popup comes back after a
        // refresh. Clicking its image sets readFlag and opens BusinessCooperationActivity.
        assertFalse(popup().get("readFlag").getAsBoolean());
        pullToRefresh(main);
        waitFor(() -> decor.findViewById(R.id.iv_popup_img) != null);
        decor.findViewById(R.id.iv_popup_img).performClick();
        waitFor(() -> popup().get("readFlag").getAsBoolean());
        assertEquals(BusinessCooperationActivity.class.getName(), nextPage().getComponent().getClassName());

        main.findViewById(R.id.tv_btn_top_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextPage().getComponent().getClassName());
        AppDriver.idle(600);
        main.findViewById(R.id.tv_btn_select_class).performClick();
        assertEquals(ClassScheduleActivity.class.getName(), nextPage().getComponent().getClassName());
    }

    @Test
    public void aPageWhoseViewIsGoneLoadsOnlyWhenItIsBack() {
        MainActivity main = openHome();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        HomeTabFragment tab = (HomeTabFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeTabFragment).findFirst().get();
        // The tab is detached first, so its view is gone when it becomes visible. The overriding
        // presenter records whether bannerPage was called.
        tab.getParentFragmentManager().beginTransaction().detach(tab).commitNow();
        boolean[] loaded = {false};
        tab.mPresenter = new HomeTabPresenter(tab) {
            @Override
            public void bannerPage() {
                loaded[0] = true;
            }
        };
        tab.setUserVisibleHint(true);
        // Becoming visible without a view must not load. Attaching the tab again brings the view
        // back, and the load then happens.
        assertFalse(loaded[0]);
        tab.getParentFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(loaded[0]);
    }

    @Test
    public void emptyCategoryListKeepsTabs() {
        MainActivity main = openHome();
        BackendServer.state().add("categories", new JsonArray());
        pullToRefresh(main);
        // A refresh that returns an empty category list leaves the three existing tabs in place.
        assertEquals(3, ((SlidingTabLayout) main.findViewById(R.id.home_tab_layout)).getTabCount());
    }

    @Test
    public void popupWithNoDataShowsNothing() {
        popup().addProperty("readFlag", true);
        MainActivity main = openHome();
        int[] rounds = {0};
        // Absence cannot be waited for, so the condition only counts 30 rounds to give the popup
        // request time to be answered before the check.
        waitFor(() -> ++rounds[0] > 30);
        assertNull(decor(main).findViewById(R.id.iv_popup_img));
    }

    private static void click(MainActivity main, String text) {
        ((View) textView(decor(main), text).getParent()).performClick();
    }

    @Test
    public void categoryPageShowsBannerClassesLivesAndCourses() {
        MainActivity main = openHome();
        View decor = decor(main);
        waitFor(() -> textView(decor, "自然拼读故事") != null && textView(decor, "拼读直播课") != null);
        // getRealCount counts the banner's items without any loop copies: 2.
        assertEquals(2, ((Banner<?, ?>) main.findViewById(R.id.home_tab_banner)).getRealCount());

        click(main, "自然拼读入门");
        Intent course = nextPage();
        assertEquals(CourseIntroActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("folderId"));
        click(main, "英语儿歌");
        Intent more = nextPage();
        assertEquals(CourseMoreListActivity.class.getName(), more.getComponent().getClassName());
        // 英语儿歌 opens the course list for its class, passing lessonClassId 12.
        assertEquals("12", more.getStringExtra("lessonClassId"));
        click(main, "拼读直播课");
        // Entering the live class first records the live on the server for user "2" and then
        // starts TCICClassActivity.
        waitFor(() -> BackendServer.user("2").getAsJsonArray("lives").size() == 1);
        Intent[] room = new Intent[1];
        waitFor(() -> (room[0] = nextPage()) != null);
        assertEquals(TCICClassActivity.class.getName(), room[0].getComponent().getClassName());

        ((SlidingTabLayout) main.findViewById(R.id.home_tab_layout)).setCurrentTab(1);
        // Switching to tab 1 loads that category's page, which shows 数感启蒙课.
        waitFor(() -> textView(decor, "数感启蒙课") != null);
    }
}
