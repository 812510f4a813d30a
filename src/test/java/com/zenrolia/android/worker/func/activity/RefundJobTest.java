/*
 * Applies for a refund from the buyer's order list and checks four things: the check for a missing
 * reason, the reason saved with the order, the order's new state on both sides and the balance
 * returned. A second test opens the reason screen with only the order number and checks that the
 * reasons offered still match the user's side in that order.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.zenrolia.android.worker.func.main.DingDan_Activity;
import com.velralia.android.R;

import org.junit.Test;

/** Job 21: applying for a refund of a paid order the worker has not confirmed yet. */
public class RefundJobTest extends OrderJobsTestCase {

    @Test
    public void refundWithAReasonCancelsTheOrderAndReturnsTheMoney() throws Exception {
        loginBuyer();
        server.setBalance(buyer, 100);
        double id = order();
        // Pays through the server's i_p_yuezhifu endpoint instead of the payment screen; status 1
        // means the order is now paid.
        assertEquals(1, post("i_p_yuezhifu", map("yonghuid", buyer, "dingdanid", (long) id)).getStatus());
        DingDan_Activity orders = start(DingDan_Activity.class);
        // On tab 2, the first row's dingdan_caozuo2 button opens the refund screen.
        rowView(rows(page(orders, 2), 1), 0).findViewById(R.id.dingdan_caozuo2).performClick();
        Intent intent = nextStarted(orders);
        // The list tells the refund screen the user's side through the "id" extra.
        assertEquals("甲方", intent.getStringExtra("id"));
        TuiKuai_Activity refund = start(TuiKuai_Activity.class, intent);
        assertEquals("退款原因", text(refund, R.id.title_text));

        // Submitting before a reason is chosen is refused on screen with a toast.
        click(refund, R.id.btn_tuikuaitijiao);
        assertEquals("请选择原因", latestToast());

        ListView reasons = (ListView) refund.findViewById(R.id.tuikuai_listView);
        // Reasons load after a delay, so the test waits for the adapter and its three entries
        // before reading them.
        waitFor("reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        assertEquals("预约时间有变", reasonText(reasons, 1));
        // Clicks position 1 with a freshly built row view, so the screen's item listener records
        // that reason.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        click(refund, R.id.btn_tuikuaitijiao);
        waitFor("submitted", refund::isFinishing);
        assertEquals("提交成功", latestToast());
        assertEquals("未完成", buyerSees(id));
        assertEquals("未完成", workerSees(id));
        // The chosen reason is stored on the order row in XITONGBEIZHU.
        assertEquals("预约时间有变", row(buyer, "jiafang", id).get("XITONGBEIZHU"));
        // The full 100 is back in the buyer's balance after the refund.
        assertEquals(100, balance(buyer), 0.001);
    }

    /** Most rows open the reason screen without saying whose side it is: the reasons follow the order. */
    @Test
    public void reasonsFollowTheUsersSideInTheOrderWhenTheCallerDoesNotSay() throws Exception {
        loginBuyer();
        double id = order("付款");
        Intent intent = new Intent();
        // Only the order number is given, so the screen has to find the user's side from the order
        // itself.
        intent.putExtra("dingdanhao", String.valueOf((long) id));
        TuiKuai_Activity refund = start(TuiKuai_Activity.class, intent);
        ListView reasons = (ListView) refund.findViewById(R.id.tuikuai_listView);
        waitFor("reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        // The buyer's list starts with 不需要此服务了; the test above found 预约时间有变 at position 1.
        assertEquals("不需要此服务了", reasonText(reasons, 0));
    }

    static String reasonText(ListView list, int i) {
        // Builds a fresh row view for position i and reads its tv label.
        return ((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv)).getText().toString();
    }
}
