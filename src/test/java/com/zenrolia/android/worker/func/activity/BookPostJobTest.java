/*
 * Exercises booking from the buyer's side. A worker's post is published on the test server, and
 * the buyer opens it from tab 0. On the order screen the buyer sets the address, start time and
 * duration, places the order, and pays either from the wallet balance or through the WeChat
 * callback activity. Screens are chained by taking each started Intent and starting the next
 * activity from it, and for-result screens have their results delivered back by hand. Server state
 * is read through i_g_dingdanliebiao and i_g_wodeqianbao, so each test checks both what the
 * screens show and the order state and balance the server records.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zenrolia.android.worker.func.widget.DatePicker;
import com.zenrolia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Job 13: book a post from its detail screen and pay for the order (wallet balance or WeChat). */
public class BookPostJobTest extends PostsJobTestCase {

    /** The buyer's orders (state, amount) as the server holds them. */
    private List<Map<String, Object>> myOrders() throws Exception {
        // Tests take element 0 as the order just placed, and a size of 0 as no order placed.
        return query("i_g_dingdanliebiao", "yonghuid", userId(), "shenfen", "jiafang", "zhuangtai", "");
    }

    private double balance() throws Exception {
        // Takes YUE from the first wallet row and casts it to Double, so the server must return it
        // as a number.
        return (Double) query("i_g_wodeqianbao", "yonghuid", userId()).get(0).get("YUE");
    }

    /** Tab 0 -> the post -> 立即预约 -> the order screen. */
    private ZhiFu_DingDan_XiangQING_Activity bookFirstPost() throws Exception {
        openHome();
        waitForRows(1);
        // Clicks position 1 with a null view, which the list is expected to map to the first post.
        list.performItemClick(null, 1, 1);
        final YiFang_XiangQing_Activity detail = start(YiFang_XiangQing_Activity.class, nextStarted(home));
        // An empty tv_xq_jine means the details have not loaded yet, so 立即预约 is pressed only after
        // it is filled.
        waitFor("details", () -> !text(detail, R.id.tv_xq_jine).isEmpty());
        click(detail, R.id.layout_ljyy);
        Intent order = nextStarted(detail);
        assertEquals(ZhiFu_DingDan_XiangQING_Activity.class.getName(), order.getComponent().getClassName());
        return start(ZhiFu_DingDan_XiangQING_Activity.class, order);
    }

    @Test
    public void booksAPostAndPaysFromTheWallet() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        server.publishPost(worker, "保洁", "每天", 150, "北京", "朝阳区");
        login("13800000001", "pw123456");
        // Sets 1000 in the wallet and saves one address, which later becomes the only choice on
        // the address screen.
        server.setBalance(userId(), 1000);
        call("i_p_wodedizhixinzeng", "yid", userId(), "chengshi", "北京", "suozaiqu", "朝阳区", "dizhi", "望京街1号",
                "lianxiren", "李女士", "shoujihao", "13800000001");

        ZhiFu_DingDan_XiangQING_Activity order = bookFirstPost();
        assertEquals("保洁", text(order, R.id.xqdd_leixing));
        assertEquals("150元", text(order, R.id.fuwufeiyong));
        click(order, R.id.layout_ljzf);
        // With no time chosen, the first check fails with 服务时间不能为空 and nothing is sent.
        assertEquals("服务时间不能为空", text(order, R.id.toast_error));

        // The service address from the saved ones.
        click(order, R.id.layout_changyongdizhi);
        // Keeps the for-result record so that its Intent can be matched when the address result is
        // handed back.
        ShadowActivity.IntentForResult choose = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(XuanZeDiZhi_Activity.class.getName(), nextStarted(order).getComponent().getClassName());
        final XuanZeDiZhi_Activity addresses = start(XuanZeDiZhi_Activity.class, choose.intent);
        final ListView rows = (ListView) addresses.findViewById(R.id.xz_discount_activity_listview);
        waitFor("saved addresses", () -> rows.getAdapter().getCount() == 1);
        assertTrue(rows.getAdapter().getView(0, null, rows).findViewById(R.id.xuanze_layout).performClick());
        // Delivers the address screen's result code and Intent to the order screen, as the system
        // would after that screen finished.
        shadowOf(order).receiveResult(choose.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("北京朝阳区望京街1号", text(order, R.id.tv_xuanzefuwudizhi));

        // Start time, then two days.
        click(order, R.id.tv_qingxuanzefuwushichang);
        // Confirms the date dialog with its default value, so the test reads back whatever start
        // time was set.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick());
        String start = text(order, R.id.tv_qingxuanzefuwushichang);
        click(order, R.id.appointment_hour_worker_time_add);
        // The post charges 150 per 每天. One more unit gives 2天, and 2 × 150 = 300元.
        assertEquals("2天", text(order, R.id.fuwushichang));
        assertEquals("300元", text(order, R.id.fuwufeiyong));

        click(order, R.id.layout_ljzf);
        // Placing the order is asynchronous. Peeking does not consume the Intent, so nextStarted
        // can still take it afterwards.
        waitFor("order placed", () -> shadowOf(order).peekNextStartedActivity() != null
                && shadowOf(order).peekNextStartedActivity().getComponent().getClassName().equals(ZhiFuActivity.class.getName()));
        Intent pay = nextStarted(order);
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> placed = myOrders().get(0);
        assertEquals("待付款", placed.get("ZHUANGTAI"));
        // The server holds the total as the Double 300.0 and the state as 待付款 until payment.
        assertEquals(300.0, placed.get("JINE"));
        assertEquals(start, placed.get("KAISHIFUWUSHIJIAN"));
        // The order ID comes back as a Double. Its int value as a string must equal the dingdanhao
        // extra handed to the payment screen.
        assertEquals(String.valueOf(((Double) placed.get("ID")).intValue()), pay.getStringExtra("dingdanhao"));

        // Pay from the balance.
        final ZhiFuActivity payment = start(ZhiFuActivity.class, pay);
        assertEquals("300元", text(payment, R.id.tv_ddje));
        click(payment, R.id.btn_ljzf);
        waitFor("paid", () -> shadowOf(payment).peekNextStartedActivity() != null);
        Activity done = start(ZhiFuSussess_Activity.class, nextStarted(payment));
        assertEquals("支付成功", text(done, R.id.title_text));
        assertEquals("300", text(done, R.id.appoint_sussess_content_lin2));
        assertEquals("待确认", myOrders().get(0).get("ZHUANGTAI"));
        // 1000 − 300 leaves 700, and the state has moved from 待付款 to 待确认.
        assertEquals(700.0, balance(), 0.001);

        // Back home closes the whole booking chain.
        click(done, R.id.back_home);
        // The detail screen is checked through the static yiFang_XiangQing_Activity field, because
        // bookFirstPost kept its reference only locally.
        assertTrue(done.isFinishing() && payment.isFinishing() && order.isFinishing()
                && YiFang_XiangQing_Activity.yiFang_XiangQing_Activity.isFinishing());
    }

    /** An order placed on a post, and the payment screen as the order screen opens it. */
    private ZhiFuActivity payScreenForNewOrder() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        double post = server.publishPost(worker, "保洁", "小时", 40, "北京", "朝阳区");
        login("13800000001", "pw123456");
        int order = (int) server.placeOrder(userId(), post);
        // Builds the payment Intent by hand with the jinr, dingdanhao, type and shouyezhifu
        // extras, skipping the booking screens. jinr matches the post's price of 40.
        Intent pay = new Intent(app(), ZhiFuActivity.class);
        pay.putExtra("jinr", "40");
        pay.putExtra("dingdanhao", String.valueOf(order));
        pay.putExtra("type", "保洁");
        pay.putExtra("shouyezhifu", "shouyezhifu");
        return start(ZhiFuActivity.class, pay);
    }

    @Test
    public void weChatPaymentNotMadeLeavesTheOrderUnpaid() throws Exception {
        final ZhiFuActivity payment = payScreenForNewOrder();
        click(payment, R.id.relative_weixin);
        click(payment, R.id.btn_ljzf);
        Intent weChat = nextStarted(payment);
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        final WXPayEntryActivity callback = start(WXPayEntryActivity.class, weChat);
        waitFor("answer", () -> shadowOf(callback).peekNextStartedActivity() != null);
        Activity failed = start(ZhiFuFailure_Activity.class, nextStarted(callback));
        assertEquals("支付失败", text(failed, R.id.title_text));
        // The failure screen repeats the order number shown on the payment screen.
        assertEquals(text(payment, R.id.tv_ddbh), text(failed, R.id.sb_ddbh));
        assertEquals("待付款", myOrders().get(0).get("ZHUANGTAI"));
    }

    @Test
    public void weChatPaymentMadeMarksTheOrderPaid() throws Exception {
        final ZhiFuActivity payment = payScreenForNewOrder();
        click(payment, R.id.relative_weixin);
        click(payment, R.id.btn_ljzf);
        // Set before the callback starts so that this answer reports paid. The test above leaves
        // it unset and gets the failure screen.
        WXAPIFactory.answerNextPaid();
        final WXPayEntryActivity callback = start(WXPayEntryActivity.class, nextStarted(payment));
        waitFor("answer", () -> shadowOf(callback).peekNextStartedActivity() != null);
        Activity done = start(ZhiFuSussess_Activity.class, nextStarted(callback));
        assertEquals("支付成功", text(done, R.id.title_text));
        assertEquals("待确认", myOrders().get(0).get("ZHUANGTAI"));
    }

    @Test
    public void walletPaymentWithTooLittleBalanceFails() throws Exception {
        final ZhiFuActivity payment = payScreenForNewOrder();
        // A balance of 10 is below the order amount of 40.
        server.setBalance(userId(), 10);
        click(payment, R.id.btn_ljzf);
        waitFor("answer", () -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals("余额不足", latestToast());
        assertEquals(ZhiFuFailure_Activity.class.getName(), nextStarted(payment).getComponent().getClassName());
        assertEquals("待付款", myOrders().get(0).get("ZHUANGTAI"));
        // Nothing is taken: the balance stays at 10 and the order remains 待付款.
        assertEquals(10.0, balance(), 0.001);
    }

    @Test
    public void hourlyBookingCountsHoursAndTheirPrice() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        server.publishPost(worker, "保洁", "小时", 30, "北京", "朝阳区");
        login("13800000001", "pw123456");
        ZhiFu_DingDan_XiangQING_Activity order = bookFirstPost();
        // An hourly post starts at 1小时.
        assertEquals("1小时", text(order, R.id.appointment_hour_worker_timelong));

        // Tomorrow, in the hour picker window.
        click(order, R.id.tv_qingxuanzefuwushichang);
        // The hour picker is a popup window, not a dialog, so it is found through the
        // application's shadow.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        DatePicker date = (DatePicker) window.findViewById(R.id.datapicker);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months start at 0, so 1 is added to match the picker's month values.
        int[] ymd = {tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) date.getChildAt(i)).setValue(ymd[i]);
        }
        // setValue calls no change listener, so the day change is reported by hand to make the
        // DatePicker take the new date.
        date.onValueChange((NumberPicker) date.getChildAt(2), 0, ymd[2]);
        assertTrue(window.findViewById(R.id.tv_ok).performClick());
        assertTrue(text(order, R.id.tv_qingxuanzefuwushichang).startsWith(
                String.format(Locale.ROOT, "%d-%02d-%02d ", ymd[0], ymd[1], ymd[2])));

        // Hours up and down; the fee follows the hours.
        click(order, R.id.appointment_hour_worker_time_add);
        click(order, R.id.appointment_hour_worker_time_add);
        assertEquals("3小时", text(order, R.id.fuwushichang));
        // 1 + 2 = 3 hours at 30 gives 90元. One step down gives 2 hours and 60元.
        assertEquals("90元", text(order, R.id.fuwufeiyong));
        click(order, R.id.appointment_hour_worker_time_delete);
        assertEquals("2小时", text(order, R.id.appointment_hour_worker_timelong));
        assertEquals("60元", text(order, R.id.fuwufeiyong));

        // No address chosen yet: nothing is ordered.
        click(order, R.id.layout_ljzf);
        // The time is now set, so the address check fails instead, and no order reaches the
        // server.
        assertEquals("服务地址不能为空", text(order, R.id.toast_error));
        assertEquals(0, myOrders().size());
    }
}
