/*
 * Checks the buyer's order screens against orders built with the OrderJobsTestCase helpers. It
 * covers the all-orders list and the per-state tabs, the buyer and completed-order screens opened
 * from the my-data page, paging, the row actions, and a screen torn down while its lists load.
 * Each order(...) call names the actions that bring one order to the state under test. rows(list,
 * n) hands back a list once it holds n rows. state reads the label every assertion compares.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.zenrolia.android.worker.func.activity.DingDanJiaFang_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_QuanBu_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_YiWanCheng_Activity;
import com.zenrolia.android.worker.func.testing.RealTabShadows;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/** Job 17: my orders as a buyer, by state. */
public class BuyerOrdersJobTest extends OrderJobsTestCase {

    /**
     * rowView gives the row's view, and the state label is a TextView inside it.
     */
    private static String state(ListView list, int i) {
        return ((TextView) rowView(list, i).findViewById(R.id.dingdan_jiaoyizhuangtai)).getText().toString();
    }

    /**
     * The real tab shadows apply only to this test, the one that starts MainActivity with its
     * tabs.
     */
    @Test
    @Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
            RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
    public void tabOneListsMyOrdersByState() throws Exception {
        loginBuyer();
        order();
        order("付款");
        order("付款", "确认");
        // Four orders with one more action each, covering 待付款 through 待评价.
        order("付款", "确认", "付款");
        MainActivity main = start(MainActivity.class);
        MainActivity.reset(1);
        idle();
        // After reset(1) and idle, the current tab content is expected to be the orders screen.
        DingDan_Activity orders = (DingDan_Activity) main.getCurrentActivity();

        ListView all = rows(page(orders, 0), 4);
        assertEquals("待评价", state(all, 0));
        // Page 0 lists newest first: the last order created, 待评价, is row 0, and the one with no
        // actions, 待付款, is row 3.
        assertEquals("待付款", state(all, 3));
        String[] tabs = {"待付款", "待确认", "进行中", "待评价"};
        for (int i = 0; i < tabs.length; i++) {
            // Pages 1 to 4 each hold one order, and page i + 1 shows tabs[i].
            assertEquals(tabs[i], state(rows(page(orders, i + 1), 1), 0));
        }
    }

    @Test
    public void myPageOpensTheBuyerOrdersAndTheCompletedOnes() throws Exception {
        loginBuyer();
        order("付款");
        order("付款", "确认", "付款", "评价");
        MyDataActivityFragmentManage me = start(MyDataActivityFragmentManage.class);

        click(me, R.id.grzx_wdpj);
        Intent intent = nextStarted(me);
        assertEquals(DingDanJiaFang_Activity.class.getName(), intent.getComponent().getClassName());
        DingDanJiaFang_Activity jiafang = start(DingDanJiaFang_Activity.class, intent);
        rows(page(jiafang, 0), 2);
        click(jiafang, R.id.tv_fav);
        // After tv_fav, page 2 holds the one order that had only 付款 applied, shown as 待确认.
        assertEquals("待确认", state(rows(page(jiafang, 2), 1), 0));

        click(me, R.id.grzx_wdsc);
        DingDan_YiWanCheng_Activity completed = start(DingDan_YiWanCheng_Activity.class, nextStarted(me));
        ListView list = rows((ListView) completed.findViewById(R.id.dingdan_xlistview), 1);
        // The completed screen lists only the order that went through 评价.
        assertEquals("已完成", state(list, 0));
    }

    /** Leaving my orders before its lists arrive: the lists that come late do not crash the app. */
    @Test
    public void leavingTheOrdersBeforeTheyLoadDoesNotCrash() throws Exception {
        loginBuyer();
        order();
        MyDataActivityFragmentManage me = start(MyDataActivityFragmentManage.class);
        click(me, R.id.grzx_wdpj);
        ActivityController<DingDanJiaFang_Activity> orders =
                Robolectric.buildActivity(DingDanJiaFang_Activity.class, nextStarted(me));
        // Only threads that start after this snapshot and carry the default "Thread-" name are
        // joined below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Setup and destroy run while the test holds server's monitor, so any server code that
        // synchronizes on that object waits until the screen is destroyed.
        synchronized (server) {
            orders.setup();
            orders.pause().stop().destroy();
        }
        for (Thread loader : Thread.getAllStackTraces().keySet()) {
            if (loader.getName().startsWith("Thread-") && !before.contains(loader)) {
                // Joining lets each late loader finish. idle then runs the main looper, so any
                // result it delivered is handled after the screen is gone, where a crash would
                // surface.
                loader.join();
            }
        }
        idle();
    }

    @Test
    public void pagesTenOrdersAtATime() throws Exception {
        loginBuyer();
        for (int i = 0; i < 12; i++) {
            order();
        }
        DingDan_Activity orders = start(DingDan_Activity.class);
        ListView all = rows(page(orders, 0), 10);
        // With 12 orders the first page shows 10. onLoadMore, called through the class's static
        // instance, fetches the rest, so the list reaches 12.
        DingDan_QuanBu_Activity.dingDan_QuanBu_Activity.onLoadMore();
        rows(all, 12);
    }

    /** What a row of the all-orders tab offers per state. */
    @Test
    public void rowsOfferTheActionOfTheirState() throws Exception {
        loginBuyer();
        order("付款", "确认", "付款", "评价");
        order("取消");
        order("付款", "确认", "付款");
        order("付款", "确认");
        order("付款");
        order();
        DingDan_Activity orders = start(DingDan_Activity.class);
        ListView all = rows(page(orders, 0), 6);
        // Each case gives the state, the left action (or null) and the right action (or null), one
        // per row, newest first. The cancelled order shows as 未完成.
        String[][] cases = {{"待付款", "取消订单", "立即支付"}, {"待确认", null, "申请退款"}, {"进行中", null, "确认付款"},
                {"待评价", null, "  评价  "}, {"未完成", null, null}, {"已完成", null, null}};
        for (int i = 0; i < cases.length; i++) {
            View row = rowView(all, i);
            String[] c = cases[i];
            assertEquals(c[0], state(all, i));
            // The actions layout is visible only when a right action exists. c[0] names the
            // failing case.
            assertEquals(c[0], c[2] != null ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.layout_caozuo).getVisibility());
            // The left button counts as shown only when the layout is visible too.
            assertEquals(c[0], c[1] != null, c[2] != null && row.findViewById(R.id.dingdan_caozuo1).getVisibility() == View.VISIBLE);
            if (c[1] != null) {
                assertEquals(c[1], ((TextView) row.findViewById(R.id.dingdan_caozuo1)).getText().toString());
            }
            if (c[2] != null) {
                assertEquals(c[2], ((TextView) row.findViewById(R.id.dingdan_caozuo2)).getText().toString());
            }
        }
    }

    /** 取消订单 and 确认付款 on the rows; a row only changes when the server agrees. */
    @Test
    public void rowButtonsCancelAndConfirmPayment() throws Exception {
        loginBuyer();
        // Newest first puts unpaid at row 0, running at row 1 and gone at row 2.
        double gone = order(), running = order("付款", "确认"), unpaid = order();
        DingDan_Activity orders = start(DingDan_Activity.class);
        ListView all = rows(page(orders, 0), 3);
        // Meanwhile one is cancelled elsewhere: the server refuses to cancel it again.
        act(buyer, gone, "取消");
        rowView(all, 2).findViewById(R.id.dingdan_caozuo1).performClick();
        // The server refuses this cancel, so row 2 still reads 待付款 at the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.qxoreder_quding).performClick();

        rowView(all, 0).findViewById(R.id.dingdan_caozuo1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qxoreder_quding).performClick();
        waitFor("cancelled", () -> "已取消".equals(state(all, 0)));
        // The row shows 已取消, while buyerSees reports the order as 未完成.
        assertEquals("未完成", buyerSees(unpaid));

        rowView(all, 1).findViewById(R.id.dingdan_caozuo2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qroreder_quding).performClick();
        waitFor("paid", () -> "待评价".equals(state(all, 1)));
        // Confirming payment moves the order to 待评价 on the worker's side as well.
        assertEquals("待评价", workerSees(running));
        assertEquals("待付款", state(all, 2));
    }
}
