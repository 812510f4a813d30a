/*
 * Pays an unpaid order from the buyer's to-pay tab with the wallet balance. The test then checks
 * the amount charged, the screen shown afterwards and the state both sides see.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.zenrolia.android.worker.func.main.DingDan_Activity;
import com.velralia.android.R;

import org.junit.Test;

/** Job 20: paying an order from the to-pay tab with the wallet balance. */
public class PayOrderJobTest extends OrderJobsTestCase {

    /**
     * Set by the polling lambda in payFromList and read by the test after it returns.
     */
    private Intent result;

    /** 立即支付 on the to-pay tab, then 立即支付 on the payment screen (balance is the default way). */
    private void payFromList() throws Exception {
        DingDan_Activity orders = start(DingDan_Activity.class);
        // Clicks the dingdan_caozuo2 button on the first row's view directly instead of tapping
        // the row.
        rowView(rows(page(orders, 1), 1), 0).findViewById(R.id.dingdan_caozuo2).performClick();
        Intent intent = nextStarted(orders);
        // The list passes the amount cut to whole yuan; the server charges the order's own 88.5.
        assertEquals("88", intent.getStringExtra("jinr"));
        ZhiFuActivity pay = start(ZhiFuActivity.class, intent);
        click(pay, R.id.btn_ljzf);
        // Each poll stores the result of nextStarted, so the wait ends, with result already set,
        // as soon as the payment screen has started another activity.
        waitFor("result screen", () -> (result = nextStarted(pay)) != null);
    }

    @Test
    public void payingChargesTheOrderAmountAndAsksTheWorkerToConfirm() throws Exception {
        loginBuyer();
        server.setBalance(buyer, 100);
        double id = order();
        payFromList();
        assertEquals(ZhiFuSussess_Activity.class.getName(), result.getComponent().getClassName());
        // 100 minus the order's 88.5 leaves 11.5; charging the truncated "88" would leave 12.
        assertEquals(11.5, balance(buyer), 0.001);
        assertEquals("待确认", buyerSees(id));
        assertEquals("待确认", workerSees(id));
    }
}
