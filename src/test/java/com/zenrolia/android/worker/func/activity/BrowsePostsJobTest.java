/*
 * Robolectric tests for browsing, filtering, paging, photo viewing and keyword search on the posts
 * list of the main screen, run against a test server. Each test seeds users and posts through
 * server and call, opens home and waits for the expected row count before checking row text.
 * Filter popups are found as the application's latest PopupWindow. Private SearchAuntActivity
 * fields are read by reflection to wait for state the screen does not show.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenrolia.android.worker.zhengjianzhao.ImagePagerActivity;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Jobs 9 and 10: browse the services other users posted on tab 0 of the main screen, filter them,
 * page through them, view a post's photos, and search them by keyword.
 */
public class BrowsePostsJobTest extends PostsJobTestCase {

    /**
     * After a filter bar is tapped, its popup is found here as the most recent window the shadow
     * application saw.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void clickInPopup(int id) {
        // performClick returns true only when a click listener ran, so a button without a handler
        // fails the test.
        assertTrue(popup().getContentView().findViewById(id).performClick());
    }

    /** Chooses a service type in the type filter, once the types have come from the server. */
    private void pickType(String name) throws Exception {
        // The type popup can only list choices once this private field has been filled from the
        // server, so the test waits on it first.
        final Field types = SearchAuntActivity.class.getDeclaredField("resultlist_ayileixing");
        types.setAccessible(true);
        waitFor("service types", () -> types.get(home) != null);
        click(home, R.id.search_chose_birthplace_layout);
        ListView choices = (ListView) popup().getContentView().findViewById(R.id.xingmushaixuan_listview);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Each choice is a map, and the first whose MINGCHENG equals name is clicked.
            if (name.equals(((Map<?, ?>) choices.getAdapter().getItem(i)).get("MINGCHENG"))) {
                choices.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no type " + name);
    }

    /** Drags the list down from its top and lets go, as a user pulls to refresh. */
    private void pullDown() {
        // Every event uses the same time t. The drag starts at y 50, sends 11 moves from 100 to
        // 600 in steps of 50, and lets go at 600.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** A worker whose phone last reported the given position. */
    private String worker(String phone, double lat, double lng) throws Exception {
        String id = server.registerUser(phone, "pw123456");
        // The longitude is passed as jingdu and the latitude as weidu, the reverse of this
        // method's parameter order.
        call("submitmylocation", "yonghuid", id, "jingdu", lng, "weidu", lat);
        return id;
    }

    @Test
    public void browsesPostsOfOthersRefreshesAndOpensPhotos() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        double cleaning = server.publishPost(worker, "保洁", "小时", 30, "北京", "朝阳区");
        // publishPost returns a double, hence the int cast for the post id. The file names and the
        // encoded bodies are separated by ';' and pair up in order.
        call("i_p_shangchuantupian", "yonghuid", worker, "xinxiid", (int) cleaning, "leixing", 21,
                "wenjianming", "1.jpg;2.jpg", "tupianbase64", "aGVsbG8=;d29ybGQ=");
        openHome();
        waitForRows(1);
        assertEquals("北京市东城区东长安街1号", text(home, R.id.search_title_text));
        assertEquals("保洁", rowText(0, R.id.tv_leingxing));
        assertEquals("30元/小时", rowText(0, R.id.tv_jiage));

        // A post published meanwhile shows after pulling to refresh, newest first.
        server.publishPost(worker, "做饭", "每天", 200, "北京", "海淀区");
        // After the refresh the newer post is row 0, so the original cleaning post moves to row 1.
        pullDown();
        waitForRows(2);
        assertEquals("做饭", rowText(0, R.id.tv_leingxing));
        assertEquals("200元/天", rowText(0, R.id.tv_jiage));

        // The post's photos: tapping the second one opens the viewer on it.
        GridView photos = (GridView) row(1).findViewById(R.id.gridView);
        // Row 1 is the cleaning post, whose two uploaded photos fill the grid.
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        Intent viewer = nextStarted(home);
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayExtra("image_urls").length);
        Activity pager = start(ImagePagerActivity.class, viewer);
        // Tapping index 1 of two photos makes the viewer's indicator read 2/2.
        assertEquals("2/2", text(pager, R.id.indicator));
    }

    @Test
    public void filtersByTypeChargePriceAndDistance() throws Exception {
        // The near worker's posts are the ones the later distance check expects at 0.0km.
        String near = worker("13900000001", 39.915, 116.404);
        String far = worker("13900000002", 40.05, 116.30);
        server.publishPost(far, "保洁", "小时", 50, "北京", "海淀区");
        server.publishPost(near, "保洁", "每天", 150, "北京", "东城区");
        server.publishPost(near, "保洁", "小时", 30, "北京", "东城区");
        server.publishPost(near, "做饭", "小时", 40, "北京", "东城区");
        server.publishPost(far, "保洁", "小时", 60, "上海", "黄浦区");
        openHome();
        // Five posts are published but only four rows are expected. The one in the other city is
        // not listed.
        waitForRows(4);

        pickType("保洁");
        // Of the four listed posts, three are 保洁: 50 and 30 per hour and 150 per day.
        waitForRows(3);
        assertEquals("保洁", text(home, R.id.search_chonse_nurse_birthplace));

        // Charge 小时, price falling, then rising.
        click(home, R.id.search_chose_earnings_layout);
        clickInPopup(R.id.btn_xiaoshi);
        clickInPopup(R.id.btn_jiangxu);
        // Hourly charge leaves 50 and 30, and falling order puts 50 first.
        waitForRows(2);
        assertEquals("50元/小时", rowText(0, R.id.tv_jiage));
        click(home, R.id.search_chose_earnings_layout);
        clickInPopup(R.id.btn_shengxu);
        // The count stays at 2 while the order flips, so the test waits for the new first row
        // rather than a row count.
        waitFor("price rising", () -> rows() == 2 && rowText(0, R.id.tv_jiage).equals("30元/小时"));
        assertEquals("50元/小时", rowText(1, R.id.tv_jiage));

        // Any price order, nearest first.
        click(home, R.id.search_chose_earnings_layout);
        clickInPopup(R.id.btn_shengxujiangxu_buxian);
        click(home, R.id.search_chose_experience_layout);
        // The near worker's 30-yuan post sorts first at 0.0km, leaving the far worker's 50-yuan
        // post second.
        waitFor("nearest first", () -> rows() == 2 && rowText(0, R.id.tv_juli).equals("0.0km"));
        assertEquals("50元/小时", rowText(1, R.id.tv_jiage));
    }

    /** One worker's n posts, priced 1 to n yuan an hour, and tab 0 showing their first page. */
    private void openFirstPageOf(int n) throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        for (int i = 1; i <= n; i++) {
            server.publishPost(worker, "保洁", "小时", i, "北京", "朝阳区");
        }
        openHome();
        // The first page holds ten rows, so n above 10 leaves more to load.
        waitForRows(10);
    }

    @Test
    public void loadsTheNextPageUntilTheLast() throws Exception {
        openFirstPageOf(12);
        // Newest first: the post priced n comes first.
        assertEquals("12元/小时", rowText(0, R.id.tv_jiage));
        // With ten rows loaded the load-more footer is at position 11. With twelve it moves to 13.
        View footer = list.getAdapter().getView(11, null, list);
        assertTrue("more to load", footer.performClick());
        waitForRows(12);
        assertEquals("1元/小时", rowText(11, R.id.tv_jiage));
        // On the last page the footer's click does nothing and returns false.
        assertFalse("last page: nothing more to load", list.getAdapter().getView(13, null, list).performClick());
    }

    @Test
    public void keepsTheRowsWhenThePageAfterAFullOneIsEmpty() throws Exception {
        openFirstPageOf(10);
        final Field hasMore = SearchAuntActivity.class.getDeclaredField("hasMore");
        hasMore.setAccessible(true);
        assertTrue("more to load", list.getAdapter().getView(11, null, list).performClick());
        // Ten posts exactly fill a page, so the next page is empty and the screen clears this
        // private flag.
        waitFor("the empty next page", () -> !hasMore.getBoolean(home));
        // Gives any late list update time to run, so a screen that cleared its rows after the
        // empty page would fail the count.
        Thread.sleep(200);
        idle();
        assertEquals(10, rows());
    }

    @Test
    public void showsTheEmptyStateWhenNothingMatches() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        server.publishPost(worker, "保洁", "小时", 30, "北京", "朝阳区");
        openHome();
        waitForRows(1);
        pickType("育儿");
        // No post is of type 育儿, so the list empties and the empty-state image and text appear.
        waitFor("empty state", () -> home.findViewById(R.id.img_zwsu).getVisibility() == View.VISIBLE);
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_zwsu).getVisibility());
    }

    @Test
    public void searchesByKeyword() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        server.publishPost(worker, "保洁", "小时", 30, "北京", "朝阳区");
        server.publishPost(worker, "家电维修", "小时", 80, "北京", "朝阳区");
        openHome();
        waitForRows(2);
        click(home, R.id.relativelayou_shaixuan);
        // Robolectric does not launch the search screen or return its result. The test starts it
        // from the recorded intent and feeds the result back by hand.
        ShadowActivity.IntentForResult searching = shadowOf(home).getNextStartedActivityForResult();
        SouSuo_Activity search = start(SouSuo_Activity.class, searching.intent);
        type(search, R.id.edt_sousuo, "维修");
        assertEquals("搜索", text(search, R.id.text_sousuotype));
        click(search, R.id.text_sousuotype);
        assertTrue(search.isFinishing());
        shadowOf(home).receiveResult(searching.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleFor(1000);
        waitForRows(1);
        assertEquals("家电维修", rowText(0, R.id.tv_leingxing));
    }
}
