/*
 * Drives the worker's order list screen, DingDanYiFang_Activity, under Robolectric. Each test
 * creates its own order, presses one of that row's action buttons, and follows the started Intent
 * into the next screen by hand. It then checks both the screen and the order state the worker side
 * and the buyer side report. The private helpers find a button inside a row and read or pick a
 * refusal reason from a list's adapter.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: the worker accepts or refuses an order booked on the service, or calls the buyer. */
public class AcceptRefuseJobTest extends OrderJobsTestCase {

    /**
     * Looks the id up inside the view that rowView returns for that row. The id must exist in the
     * row layout, or the result is null and the caller's performClick throws.
     */
    private static View button(ListView list, int row, int id) {
        return rowView(list, row).findViewById(id);
    }

    private static void chooseReason(ListView reasons, int i) {
        // Builds the item view from the adapter and passes the index as both position and id. It
        // then idles so that work posted by the click runs before the next assertion.
        reasons.performItemClick(reasons.getAdapter().getView(i, null, reasons), i, i);
        idle();
    }

    private static String reason(ListView reasons, int i) {
        // Reads the label from a freshly built row view (convertView null), so it works even when
        // the list has not laid out its children.
        return ((TextView) reasons.getAdapter().getView(i, null, reasons).findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void acceptingAPaidOrderStartsItForBothSides() throws Exception {
        loginWorker();
        double id = order("付款");
        // Keeps the controller, not just the activity, so the test can pause and resume the screen
        // later on.
        ActivityController<DingDanYiFang_Activity> host = Robolectric.buildActivity(DingDanYiFang_Activity.class).setup();
        DingDanYiFang_Activity orders = host.get();
        click(orders, R.id.tv_fav);
        // The row helpers pick the order's row on page 2, shown after tv_fav is clicked. Its
        // dingdan_caozuo2 button starts the accept dialog, which is then started from the recorded
        // Intent.
        button(rows(page(orders, 2), 1), 0, R.id.dingdan_caozuo2).performClick();
        MyAcceptOrderDialogActivity dialog = start(MyAcceptOrderDialogActivity.class, nextStarted(orders));
        click(dialog, R.id.confirm);
        assertEquals(true, dialog.isFinishing());

        // Cycles the host through pause and resume before polling. The wait below covers
        // asynchronous server answers.
        host.pause().resume();
        waitFor("accepted", () -> "进行中".equals(workerSees(id)));
        assertEquals("进行中", buyerSees(id));
        ListView all = page(orders, 0);
        // Expects three rows on page 0, with the accepted order first and showing 进行中.
        waitFor("list reloaded", () -> all.getAdapter().getCount() == 3
                && "进行中".equals(((TextView) rowView(all, 0).findViewById(R.id.dingdan_jiaoyizhuangtai)).getText().toString()));
    }

    @Test
    public void refusingWithAReasonCancelsTheOrderAndRefundsTheBuyer() throws Exception {
        loginWorker();
        // A balance of 100 is set and the order is paid from it through i_p_yuezhifu (status 1).
        // The final balance check of 100 therefore shows the refusal returned the payment.
        server.setBalance(buyer, 100);
        double id = order();
        assertEquals(1, post("i_p_yuezhifu", map("yonghuid", buyer, "dingdanid", (long) id)).getStatus());
        DingDanYiFang_Activity orders = start(DingDanYiFang_Activity.class);
        button(rows(page(orders, 0), 1), 0, R.id.dingdan_caozuo1).performClick();
        TuiKuai_Activity refuse = start(TuiKuai_Activity.class, nextStarted(orders));
        assertEquals("拒绝原因", text(refuse, R.id.title_text));
        ListView reasons = (ListView) refuse.findViewById(R.id.tuikuai_listView);
        // The reasons arrive from the server, so the test waits until an adapter is set and holds
        // all three.
        waitFor("reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        assertEquals("时间冲突，无法接单", reason(reasons, 0));
        chooseReason(reasons, 0);
        click(refuse, R.id.btn_tuikuaitijiao);
        waitFor("submitted", refuse::isFinishing);
        assertEquals("未完成", workerSees(id));
        assertEquals("未完成", buyerSees(id));
        // The chosen reason text is stored on the worker's yifang order row under XITONGBEIZHU.
        assertEquals("时间冲突，无法接单", row(worker, "yifang", id).get("XITONGBEIZHU"));
        assertEquals(100, balance(buyer), 0.001);
    }

    @Test
    public void callingTheBuyerDialsTheBuyersPhone() throws Exception {
        loginWorker();
        order("付款");
        DingDanYiFang_Activity orders = start(DingDanYiFang_Activity.class);
        button(rows(page(orders, 0), 1), 0, R.id.dingdan_caozuo3).performClick();
        // The dialog joins the prompt and BUYER_PHONE with exactly three spaces.
        // ShadowDialog.getLatestDialog returns the last dialog that was shown.
        assertEquals("是否拨打甲方电话   " + BUYER_PHONE,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.morelxkf_boda).performClick();
        Intent dial = nextStarted(orders);
        // Only the dialer is opened, with a tel: URI. No call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + BUYER_PHONE, dial.getData().toString());
    }

    @Test
    public void refusalScreenAfterCancellingSubmitsTheChosenReasonForTheRowsOrder() throws Exception {
        loginWorker();
        double id = order();
        DingDanYiFang_Activity orders = start(DingDanYiFang_Activity.class);
        button(rows(page(orders, 0), 1), 0, R.id.dingdan_caozuo1).performClick();
        // For this unpaid order the same dingdan_caozuo1 button first shows a dialog. Confirming
        // it leads to RejectOrderActivity, not to TuiKuai_Activity as for the paid order above.
        ShadowDialog.getLatestDialog().findViewById(R.id.qxoreder_quding).performClick();
        Intent intent = nextStarted(orders);
        assertEquals(RejectOrderActivity.class.getName(), intent.getComponent().getClassName());

        RejectOrderActivity reject = start(RejectOrderActivity.class, intent);
        // Submitting before a reason is chosen only shows the 请选择拒绝原因 toast, and the screen stays
        // open.
        click(reject, R.id.upload);
        assertEquals("请选择拒绝原因", latestToast());
        ListView reasons = (ListView) reject.findViewById(R.id.list);
        waitFor("reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        // Index 1 is the second reason. It is expected to be stored as 服务地址太远 on the buyer's
        // jiafang row.
        chooseReason(reasons, 1);
        click(reject, R.id.upload);
        waitFor("refused", reject::isFinishing);
        assertEquals("未完成", buyerSees(id));
        assertEquals("服务地址太远", row(buyer, "jiafang", id).get("XITONGBEIZHU"));
    }
}
