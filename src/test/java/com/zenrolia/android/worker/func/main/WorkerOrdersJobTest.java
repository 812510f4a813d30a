/*
 * Tests the worker's order lists. These are the all-orders screen with its four state tabs, the
 * to-confirm and running lists opened from the profile tab, the unpaid list, and which rows show
 * action buttons. Orders come from OrderJobsTestCase's order(...), whose arguments are the steps
 * each order goes through. Rows are read through their dingdan_jiaoyizhuangtai state label.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.zenrolia.android.worker.func.activity.DingDanYiFang_Activity;
import com.zenrolia.android.worker.func.activity.MyDataCarriedOutActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.MyDataNotCompletedActivity;
import com.velralia.android.R;

import org.junit.Test;

/** Job 23: the orders booked on my services, by state. */
public class WorkerOrdersJobTest extends OrderJobsTestCase {

    /**
     * Text of the state label in row i of the list.
     */
    private static String state(ListView list, int i) {
        return ((TextView) rowView(list, i).findViewById(R.id.dingdan_jiaoyizhuangtai)).getText().toString();
    }

    private static ListView list(android.app.Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    @Test
    public void myPageListsTheOrdersOnMyServicesByState() throws Exception {
        loginWorker();
        order();
        order("付款");
        order("付款", "确认");
        order("付款", "确认", "付款");
        // An order the worker placed as a buyer is not one of them.
        String other = server.registerUser("13700000003", "pw1234");
        // The worker places this order as a buyer on another user's post, so it must not appear
        // among the four orders on the worker's own services.
        server.placeOrder(worker, server.publishPost(other, "做饭", "小时", 60, "北京", "海淀区"));

        MyDataActivityFragmentManage me = start(MyDataActivityFragmentManage.class);
        click(me, R.id.grzx_wdyhj);
        DingDanYiFang_Activity orders = start(DingDanYiFang_Activity.class, nextStarted(me));
        // Page 0 of the screen lists all four orders on the worker's services; its row at index 3
        // reads 待付款.
        assertEquals("待付款", state(rows(page(orders, 0), 4), 3));
        int[] tabs = {R.id.tv_news, R.id.tv_fav, R.id.tv_five, R.id.tv_six};
        String[] states = {"待付款", "待确认", "进行中", "待评价"};
        for (int i = 0; i < tabs.length; i++) {
            click(orders, tabs[i]);
            // Tab i opens page i + 1, which holds exactly the one order in states[i].
            assertEquals(states[i], state(rows(page(orders, i + 1), 1), 0));
        }

        click(me, R.id.grzx_wdht);
        MyDataCompactActivity toConfirm = start(MyDataCompactActivity.class, nextStarted(me));
        ListView confirmRows = rows(list(toConfirm, R.id.my_data_compact_xlistview), 1);
        assertEquals("待确认", state(confirmRows, 0));
        rowView(confirmRows, 0).findViewById(R.id.dingdan_caozuo1).performClick();
        // The refuse button starts a screen with 乙方, the worker's side, in the id extra.
        assertEquals("the worker's refusal", "乙方", nextStarted(toConfirm).getStringExtra("id"));
        click(me, R.id.grzx_wdbx);
        MyDataCarriedOutActivity running = start(MyDataCarriedOutActivity.class, nextStarted(me));
        assertEquals("进行中", state(rows(list(running, R.id.my_data_compact_xlistview), 1), 0));
    }

    /** The unpaid list reads the list request with the same status rule as the 13 other callers. */
    @Test
    public void unpaidListShowsTheUnpaidOrders() throws Exception {
        loginWorker();
        order();
        order("付款");
        MyDataNotCompletedActivity unpaid = start(MyDataNotCompletedActivity.class);
        assertEquals("待付款", state(rows(list(unpaid, R.id.my_data_compact_xlistview), 1), 0));
    }

    /** What a row of the worker's all-orders tab offers per state. */
    @Test
    public void rowsOfferActionsOnlyWhileAnOrderAwaitsConfirmation() throws Exception {
        loginWorker();
        // Six orders, one for each state. Row i must read states[i], so the states run opposite to
        // the order in which the orders were placed.
        order("付款", "确认", "付款", "评价");
        order("取消");
        order("付款", "确认", "付款");
        order("付款", "确认");
        order("付款");
        order();
        DingDanYiFang_Activity orders = start(DingDanYiFang_Activity.class);
        ListView all = rows(page(orders, 0), 6);
        String[] states = {"待付款", "待确认", "进行中", "待评价", "未完成", "已完成"};
        for (int i = 0; i < states.length; i++) {
            View row = rowView(all, i);
            assertEquals(states[i], state(all, i));
            boolean actions = "待确认".equals(states[i]);
            // Rows without actions hide the block with INVISIBLE and not GONE, so every row keeps
            // the same layout.
            assertEquals(states[i], actions ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.layout_caozuo).getVisibility());
            if (actions) {
                assertEquals("拒绝", ((TextView) row.findViewById(R.id.dingdan_caozuo1)).getText().toString());
                assertEquals("接受", ((TextView) row.findViewById(R.id.dingdan_caozuo2)).getText().toString());
                assertEquals("联系甲方", ((TextView) row.findViewById(R.id.dingdan_caozuo3)).getText().toString());
            }
        }
    }
}
