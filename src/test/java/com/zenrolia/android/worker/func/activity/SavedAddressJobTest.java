/*
 * Adds a saved address from the profile screen, checks that it appears in the saved-address list,
 * then deletes it with a long press and a confirm dialog. The splash screen runs first, and the
 * test waits until InnerData.CITY_LIST is filled, before the city and area dialogs are used. The
 * address list is driven through an ActivityController. It is stopped while the add screen is in
 * front and restarted afterwards, which is when it reloads.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SavedAddressJobTest extends AppTestCase {

    /**
     * The list inside the city and area picker dialogs.
     */
    private static ListView list(Dialog d) {
        return (ListView) d.findViewById(R.id.citys_and_shops_listview);
    }

    @Test
    public void addressAddedFromProfileIsListedAndDeletedByLongPress() throws Exception {
        login("13800138003", "secret1");
        start(SplashActivity.class);
        // Lets the splash screen's delayed work run before waiting for the categories.
        idleFor(2000);
        waitFor("categories", () -> !InnerData.CITY_LIST.isEmpty());

        RevampJiBenZiLiao_Activity profile = start(RevampJiBenZiLiao_Activity.class);
        click(profile, R.id.common_address);
        ActivityController<XuanZeDiZhiZhanShi_Activity> screen =
                Robolectric.buildActivity(XuanZeDiZhiZhanShi_Activity.class, nextStarted(profile)).setup();
        final XuanZeDiZhiZhanShi_Activity addresses = screen.get();
        final ListView rows = (ListView) addresses.findViewById(R.id.xz_discount_activity_listview);
        // The empty-state view tv_zwsu turning visible shows the list has loaded with no
        // addresses.
        waitFor("empty list", () -> addresses.findViewById(R.id.tv_zwsu).getVisibility() == View.VISIBLE);

        click(addresses, R.id.btn_xuanzedizhi_tianjia);
        // The list is paused and stopped while the add screen is in front, so the later restart is
        // what refreshes it.
        screen.pause().stop();
        final TianJiaDiZhi_Activity add = start(TianJiaDiZhi_Activity.class, nextStarted(addresses));
        click(add, R.id.tianjiacity_layout);
        // Picks the first city, then the second entry of the area list.
        shadowOf(list(ShadowDialog.getLatestDialog())).performItemClick(0);
        click(add, R.id.tianjiaquyu_layout);
        shadowOf(list(ShadowDialog.getLatestDialog())).performItemClick(1);
        type(add, R.id.ed_xiangxidizhi, "东长安街1号");
        type(add, R.id.contacts, "王五");
        type(add, R.id.phone, "13800138003");
        click(add, R.id.btn_baocuidizhi);
        // Saving waits for the server; the add screen closes once it is done.
        waitFor("saved", () -> add.isFinishing());

        // Restarting brings the list back to the front and makes it reload with the new address.
        screen.restart().start().resume();
        waitFor("listed", () -> rows.getAdapter().getCount() == 1);
        // Lets the list lay out its children, so getChildAt(0) returns the row.
        idle();
        View row = rows.getChildAt(0);
        assertEquals("东长安街1号", ((android.widget.TextView) row.findViewById(R.id.xzdz_xiangxidizhi)).getText().toString());
        // The long-click listener is called directly with the row at position 0.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dizhi_qd).performClick();
        // After the delete, the empty-state view shows again and the adapter holds no rows.
        waitFor("deleted", () -> addresses.findViewById(R.id.tv_zwsu).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getCount());
    }
}
