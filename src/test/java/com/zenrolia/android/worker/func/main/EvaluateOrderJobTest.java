/*
 * Evaluates a served order from the orders screen and lists the buyer's evaluations from the
 * my-data page, using the OrderJobsTestCase order helpers. The first test checks the empty-text
 * refusal, submits a rating and text, and reads the stored score and text from the server's
 * jiafang row. The second checks how evaluated and unevaluated orders look and what tapping each
 * opens.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.android.worker.func.OrderJobsTestCase;
import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.MyEvaluationActivity;
import com.zenrolia.android.worker.func.activity.OrderItemZhiFUActivity;
import com.velralia.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: evaluating a served order and listing my evaluations. */
public class EvaluateOrderJobTest extends OrderJobsTestCase {

    /**
     * MainActivity.tabHost is static and outlives each test, so it is cleared before every one.
     */
    @Before
    public void noTabsOfEarlierTests() {
        // The evaluation screen switches the main tabs when it closes.
        MainActivity.tabHost = null;
    }

    @Test
    public void evaluatingAServedOrderCompletesIt() throws Exception {
        loginBuyer();
        double id = order("付款", "确认", "付款");
        DingDan_Activity orders = start(DingDan_Activity.class);
        // Page 4 holds the one order awaiting evaluation, and its right button opens the
        // evaluation screen.
        rowView(rows(page(orders, 4), 1), 0).findViewById(R.id.dingdan_caozuo2).performClick();
        DingDan_Pingjia_Activity evaluate = start(DingDan_Pingjia_Activity.class, nextStarted(orders));

        click(evaluate, R.id.btn_dingdantijiao);
        // Without text the submit is refused on the screen.
        assertEquals("请输入您的评价", text(evaluate, R.id.toast_error));

        ((RatingBar) evaluate.findViewById(R.id.fuwutaidu_ratingbar)).setRating(2);
        // The user taps the text box (Robolectric keeps the activity's focus view apart).
        shadowOf(evaluate).setCurrentFocus(evaluate.findViewById(R.id.edittext_dingdan_pingjia));
        // The bar was set to 2, yet the server later holds 4.0 as PINGJUNFEN, so the stored score
        // is not the raw bar value.
        type(evaluate, R.id.edittext_dingdan_pingjia, "准时，干净");
        click(evaluate, R.id.btn_dingdantijiao);
        waitFor("thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // After the thanks dialog and two more seconds, the screen has finished.
        idleFor(2000);
        assertTrue(evaluate.isFinishing());
        assertEquals("已完成", buyerSees(id));
        // row reads the server-side record, so this checks what was stored, not what the screen
        // shows.
        assertEquals(4.0, (Double) row(buyer, "jiafang", id).get("PINGJUNFEN"), 0.001);
        assertEquals("准时，干净", row(buyer, "jiafang", id).get("PINGJIANEIRONG"));
    }

    @Test
    public void myEvaluationsListWhatIsToEvaluateAndWhatIsEvaluated() throws Exception {
        loginBuyer();
        order("付款", "确认", "付款", "评价");
        order("付款", "确认", "付款");
        // Three orders, but the list expects 2 rows: the order that was only paid is left out.
        order("付款");
        MyDataActivityFragmentManage me = start(MyDataActivityFragmentManage.class);
        click(me, R.id.home_layout_bianhaozhaobm);
        MyEvaluationActivity mine = start(MyEvaluationActivity.class, nextStarted(me));
        ListView list = rows((ListView) mine.findViewById(R.id.dingdan_xlistview), 2);

        // The order awaiting evaluation is row 0 and the evaluated one is row 1.
        View toEvaluate = rowView(list, 0), evaluated = rowView(list, 1);
        assertEquals("待评价", ((TextView) toEvaluate.findViewById(R.id.dingdan_jiaoyizhuangtai)).getText().toString());
        assertEquals(View.VISIBLE, toEvaluate.findViewById(R.id.dingdan_caozuo2).getVisibility());
        assertEquals("已评价", ((TextView) evaluated.findViewById(R.id.dingdan_jiaoyizhuangtai)).getText().toString());
        assertEquals(View.INVISIBLE, evaluated.findViewById(R.id.dingdan_caozuo2).getVisibility());

        tapRow(list, 0);
        Intent detail = nextStarted(mine);
        assertEquals(OrderItemZhiFUActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping an unevaluated row opens the order detail with "甲方" as the id extra.
        assertEquals("甲方", detail.getStringExtra("id"));
        tapRow(list, 1);
        Intent result = nextStarted(mine);
        assertEquals(DingDan_Pingjia_Activity.class.getName(), result.getComponent().getClassName());
        assertEquals("已评价", result.getStringExtra("state"));
        // The evaluated row opens the evaluation screen with state "已评价", showing the stored text
        // "好".
        assertEquals("好", text(start(DingDan_Pingjia_Activity.class, result), R.id.edittext_dingdan_pingjia));
    }
}
