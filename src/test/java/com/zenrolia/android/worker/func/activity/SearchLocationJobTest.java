/*
 * Sets tab 0's search location on the main screen and checks that the listed posts follow it. The
 * city list is loaded by hand, using the request the app sends at start, and posts are placed in
 * two cities. The city bar is tried first without a session, then with one. The location chooser
 * runs in its own controller, and its result is handed back to the home tab by hand: once for a
 * newly added address and once for the current position.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Job 11: set the search location of tab 0 (current position, a saved address, a new address). */
public class SearchLocationJobTest extends PostsJobTestCase {

    /** The categories (cities and their areas) the app loads at its start. */
    private void loadCategories() throws Exception {
        // Builds the category request, with para set to category, sent to the URL from the app's
        // string resources.
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(Collections.singletonMap("para", "category")));
        // The listener on InnerData is cleared, so setting the list here calls back into no
        // screen.
        InnerData.onCategoryLoadedListener = null;
        InnerData.setCategoryList(JsonLoader.getLoader(app().getString(R.string.search_employer_category_url),
                req.toRequestMap(), (code, body) -> { }).transform1(QueryResultTransformer.getInstance()).getDataInfo());
    }

    /**
     * Finds the dialog row whose shown text equals value and clicks it; a value that is not listed
     * fails the test.
     */
    private static void pickInDialog(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = (ListView) dialog.findViewById(R.id.citys_and_shops_listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter to read its label.
            View row = items.getAdapter().getView(i, null, items);
            if (value.equals(((TextView) row.findViewById(R.id.city_and_shop_content)).getText().toString())) {
                items.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no " + value);
    }

    @Test
    public void setsTheSearchLocationFromANewAddressAndTheCurrentPosition() throws Exception {
        loadCategories();
        String worker = server.registerUser("13900000001", "pw123456");
        // One post in each city, so the post listed shows where the search is set.
        server.publishPost(worker, "保洁", "小时", 30, "北京", "朝阳区");
        server.publishPost(worker, "做饭", "小时", 40, "上海", "徐汇区");
        openHome();
        // At start the home tab lists only the 北京 post.
        waitFor("北京 posts", () -> rows() == 1 && "保洁".equals(rowText(0, R.id.tv_leingxing)));

        // Without a session the city bar asks to log in.
        click(home, R.id.search_title_chose_city_layout);
        assertEquals(RegActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        login("13800000001", "pw123456");
        // Pausing and resuming the main screen lets it pick up the new session.
        main.pause().resume();
        click(home, R.id.search_title_chose_city_layout);
        // The for-result record keeps the request needed to deliver the chooser's result later.
        // nextStarted below only checks which class was started.
        ShadowActivity.IntentForResult choose = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ShouYe_XuanZeWeiZhi_Activity.class.getName(), nextStarted(home).getComponent().getClassName());
        ActivityController<ShouYe_XuanZeWeiZhi_Activity> pickController =
                Robolectric.buildActivity(ShouYe_XuanZeWeiZhi_Activity.class, choose.intent).setup();
        final ShouYe_XuanZeWeiZhi_Activity pick = pickController.get();
        // The img_zwsu view shows the chooser has loaded with no saved address.
        waitFor("no saved address", () -> pick.findViewById(R.id.img_zwsu).getVisibility() == View.VISIBLE);

        // Add an address: city and area from the lists, then street, contact and phone.
        click(pick, R.id.layout_xuanzedizhi_tianjia);
        final TianJiaDiZhi_Activity add = start(TianJiaDiZhi_Activity.class, nextStarted(pick));
        click(add, R.id.tianjiacity_layout);
        pickInDialog("上海");
        assertEquals("上海", text(add, R.id.tv_city));
        click(add, R.id.tianjiaquyu_layout);
        pickInDialog("徐汇区");
        type(add, R.id.ed_xiangxidizhi, "漕溪北路1号");
        type(add, R.id.contacts, "李女士");
        type(add, R.id.phone, "13800000001");
        // Saving is on the title bar's left view.
        click(add, R.id.title_left);
        waitFor("address saved", add::isFinishing);

        // Back on the chooser the new address is listed; choosing it searches there.
        pickController.pause().resume();
        final ListView addresses = (ListView) pick.findViewById(R.id.shouyexuanzedizhi_listview);
        waitFor("saved address listed", () -> addresses.getAdapter().getCount() == 1);
        View address = addresses.getAdapter().getView(0, null, addresses);
        // The saved address shows the city with a 市 suffix.
        assertEquals("上海市", ((TextView) address.findViewById(R.id.xzdz_chengshi)).getText().toString());
        assertEquals("徐汇区", ((TextView) address.findViewById(R.id.xzdz_quyu)).getText().toString());
        // Choosing the address finishes the chooser at once with a result.
        assertTrue(address.findViewById(R.id.xuanze_layout).performClick());
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver the result itself, so it is passed to the home tab by hand
        // with the code and data the chooser set.
        shadowOf(home).receiveResult(choose.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The title joins city, area and street with no separators.
        assertEquals("上海徐汇区漕溪北路1号", text(home, R.id.search_title_text));
        waitFor("上海 posts", () -> rows() == 1 && "做饭".equals(rowText(0, R.id.tv_leingxing)));

        // The current position brings the search back to where the phone is.
        click(home, R.id.search_title_chose_city_layout);
        // A fresh for-result record is taken for the second trip to the chooser.
        choose = shadowOf(home).getNextStartedActivityForResult();
        final Activity again = start(ShouYe_XuanZeWeiZhi_Activity.class, nextStarted(home));
        click(again, R.id.layout_dwdqcs);
        // Finding the position takes time; the chooser closes once it has one.
        waitFor("located", again::isFinishing);
        shadowOf(home).receiveResult(choose.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("北京市东城区东长安街1号", text(home, R.id.search_title_text));
        // The position reported lies in 北京, so that city's post is listed again.
        waitFor("北京 posts again", () -> rows() == 1 && "保洁".equals(rowText(0, R.id.tv_leingxing)));
    }
}
