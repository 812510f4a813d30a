/*
 * Drives the order detail screen, OrderItemZhiFUActivity, with Robolectric against orders that the
 * base class's order(...) builds on the server, each extra argument taking the order one step
 * further. Tests log in as buyer or worker and reach the detail in one of two ways: by tapping the
 * first row of an order list and reusing the intent that tap started, or by building the intent by
 * hand. They then read labels, tap buttons and confirm whichever dialog was shown last. Outcomes
 * are checked on screen (toasts, finishing) and through what the server reports to each side.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.zenrolia.android.worker.func.main.DingDan_Activity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18-20 on the order detail: state hint, calling the other party, cancelling, confirming payment. */
public class OrderDetailJobTest extends OrderJobsTestCase {

    /** Taps the first row of the buyer's order tab and opens the detail it starts. */
    private OrderItemZhiFUActivity openFromTab(int tab) throws Exception {
        // The tab index picks the page of DingDan_Activity. The first row is tapped and the
        // activity it started is read back, so the detail gets exactly the extras the list passes.
        DingDan_Activity orders = start(DingDan_Activity.class);
        ListView list = rows(page(orders, tab), 1);
        tapRow(list, 0);
        Intent intent = nextStarted(orders);
        // Fails early if the row opens some other screen, instead of failing later on a missing
        // view.
        assertEquals(OrderItemZhiFUActivity.class.getName(), intent.getComponent().getClassName());
        return start(OrderItemZhiFUActivity.class, intent);
    }

    /**
     * Clicks a view in the most recently shown dialog. performClick returns true only when a click
     * listener ran, so a button that does nothing fails the assertion. Nothing is awaited, so the
     * dialog must already be showing.
     */
    static void confirmDialog(int id) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
    }

    /** Taps tv333: the dialog offers the party's phone, and confirming dials it. */
    private void assertTv333Dials(OrderItemZhiFUActivity detail, String party, String phone) {
        click(detail, R.id.tv333);
        // The expected prompt is the fixed text, the party name, more fixed text and three spaces
        // before the number; any change to that spacing fails the comparison.
        assertEquals("是否拨打" + party + "电话   " + phone,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_content)).getText().toString());
        confirmDialog(R.id.morelxkf_boda);
        // Confirming must start an ACTION_DIAL intent, which opens the dialer rather than placing
        // the call, with a tel: URI of the same number the prompt showed.
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getData().toString());
    }

    @Test
    public void detailShowsTheStateAndDialsTheWorker() throws Exception {
        loginBuyer();
        // Order ids arrive as doubles; the cast to long drops the fraction, so an id of 1234.0 is
        // expected on screen as "1234".
        double id = order("付款");
        OrderItemZhiFUActivity detail = openFromTab(2);

        assertEquals(String.valueOf((long) id), text(detail, R.id.orderitem_ddbh));
        assertEquals("待确认", text(detail, R.id.title_text));
        assertEquals("等待乙方确认订单", text(detail, R.id.tv1));
        // On the buyer's side tv333 offers to call the worker (乙方).
        assertTv333Dials(detail, "乙方", WORKER_PHONE);
    }

    /** The worker's 联系甲方 offers to dial the buyer. */
    @Test
    public void workerDetailDialsTheBuyer() throws Exception {
        loginWorker();
        order("付款", "确认");
        // The worker reaches the order from its own list activity, tab 0, not from
        // DingDan_Activity.
        DingDanYiFang_Activity orders = start(DingDanYiFang_Activity.class);
        tapRow(rows(page(orders, 0), 1), 0);
        OrderItemZhiFUActivity detail = start(OrderItemZhiFUActivity.class, nextStarted(orders));

        assertEquals("联系甲方", text(detail, R.id.tv333));
        assertTv333Dials(detail, "甲方", BUYER_PHONE);
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItForBothSides() throws Exception {
        loginBuyer();
        double id = order();
        OrderItemZhiFUActivity detail = openFromTab(1);
        // On an unpaid order tv11 carries 取消订单, as the state table further down expects.
        click(detail, R.id.tv11);
        confirmDialog(R.id.qxoreder_quding);
        // Cancelling waits for the server, and the detail closes only after the answer. The toast
        // and both sides' states are therefore read after this wait.
        waitFor("cancelled", detail::isFinishing);
        assertEquals("操作成功", latestToast());
        assertEquals("未完成", buyerSees(id));
        assertEquals("未完成", workerSees(id));

        // Cancelling it again: the server refuses and the user sees why.
        OrderItemZhiFUActivity again = start(OrderItemZhiFUActivity.class, detail.getIntent());
        click(again, R.id.tv11);
        confirmDialog(R.id.qxoreder_quding);
        waitFor("refusal", () -> "订单已取消".equals(latestToast()));
        // A refused request leaves the detail open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void confirmingPaymentAfterTheServicePaysTheWorker() throws Exception {
        loginBuyer();
        double id = order("付款", "确认");
        // Tab 3 of the buyer's list holds the order the worker has confirmed; its label must be
        // 确认付款 before it is tapped.
        OrderItemZhiFUActivity detail = openFromTab(3);
        assertEquals("确认付款", text(detail, R.id.tv11));
        click(detail, R.id.tv11);
        confirmDialog(R.id.qroreder_quding);
        waitFor("paid", detail::isFinishing);
        assertEquals("待评价", buyerSees(id));
        // The worker's wallet ends at 88.5, the order's amount.
        assertEquals(88.5, balance(worker), 0.001);
    }

    /** What the detail offers per state and side (甲方 buyer / 乙方 worker). */
    @Test
    public void hintAndActionsFollowTheStateAndSide() throws Exception {
        loginBuyer();
        // Each call builds a separate order, taken further by its listed steps, so every state in
        // the table has its own order.
        double unpaid = order(), paid = order("付款"), running = order("付款", "确认");
        double served = order("付款", "确认", "付款"), cancelled = order("取消");
        double done = order("付款", "确认", "付款", "评价");
        // Columns are: the side, sent as the "id" extra; the order id; the expected hint in tv1;
        // the expected tv11 label; and the expected tv22 label. A null label means that button
        // must be hidden.
        Object[][] cases = {
                {"甲方", unpaid, "等待甲方付款", "取消订单", "立即支付"},
                {"甲方", paid, "等待乙方确认订单", "申请退款", null},
                {"甲方", running, "等待甲方确认付款", "确认付款", null},
                {"甲方", served, "请对乙方服务进行评价", "评价", null},
                {"甲方", cancelled, "订单交易关闭。", null, null},
                {"甲方", done, "订单交易成功！", null, null},
                {"乙方", unpaid, "等待甲方付款", null, null},
                {"乙方", paid, "甲方付款成功", "拒绝", "接受"},
                {"乙方", running, "等待甲方确认付款", null, null},
                {"乙方", served, "等待甲方对您的服务做出评价", null, null},
                {"乙方", cancelled, "订单交易关闭。", null, null},
        };
        for (Object[] c : cases) {
            Intent intent = new Intent();
            // The "id" extra carries the side (甲方 or 乙方), not an order number.
            intent.putExtra("id", (String) c[0]);
            // The "employer" extra is the order row from the buyer's jiafang query, written as
            // JSON with the app's shared ObjectMapper. The screen renders from this data alone,
            // with no list tap.
            intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(
                    row(buyer, "jiafang", (Double) c[1])));
            OrderItemZhiFUActivity detail = start(OrderItemZhiFUActivity.class, intent);
            // Prefixes every assertion message, so a failure names the side and the hint of the
            // failing case.
            String what = c[0] + " " + c[2];
            assertEquals(what, c[2], text(detail, R.id.tv1));
            // The ll bar is visible exactly when tv11 has a label. A state with no actions must
            // therefore hide the whole bar, not only its buttons.
            assertEquals(what, c[3] != null, detail.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
            // With i = 0, tv11 is checked against column 3; with i = 1, tv22 against column 4. For
            // example, the worker's paid order expects 拒绝 and 接受.
            for (int i = 0; i < 2; i++) {
                TextView button = (TextView) detail.findViewById(i == 0 ? R.id.tv11 : R.id.tv22);
                assertEquals(what, c[3 + i] != null, button.getVisibility() == View.VISIBLE);
                if (c[3 + i] != null) {
                    assertEquals(what, c[3 + i], button.getText().toString());
                }
            }
        }
    }
}
