/*
 * Tests the wallet withdrawal flow: a successful withdrawal, a wrong payment password, amount
 * validation, a missing payment password, a missing bank card and the withdrawal history.
 * walletUser seeds the server state for one logged-in user. openCashBalance and openWithdrawal
 * navigate wallet → title menu → balance → withdrawal, and enterPayPassword drives the password
 * pad dialog. withdrawOnServer sends a withdrawal request directly to seed the history. The fields
 * next and cardId carry state between helpers and assertions within one test.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Jobs 26 and 27: withdraw from the wallet balance to a bank card with the payment password; the history. */
public class WithdrawalJobTest extends AppTestCase {

    private static final String CARD = "6222020200112233446";

    @Test
    public void withdrawalLowersTheBalanceAndShowsTheApplication() throws Exception {
        String uid = walletUser(500, true, "123456");
        final WithdrawalActivity withdrawal = openWithdrawal();
        type(withdrawal, R.id.reg_login_phone_edittext, "200");
        click(withdrawal, R.id.done);
        // Clicking done opened the password pad, which this step fills in and confirms.
        enterPayPassword("123456");

        // The lambda stores the found intent in the field next as a side effect, because a lambda
        // cannot assign a local variable.
        waitFor("the success screen", () -> (next = nextStarted(withdrawal)) != null);
        assertEquals(ApplySuccessActivity.class.getName(), next.getComponent().getClassName());
        ApplySuccessActivity done = start(ApplySuccessActivity.class, next);
        assertEquals("200", text(done, R.id.cash));
        // 500 − 200 leaves 300 on the server.
        assertEquals(300.0, server.balance(uid), 0.001);
        click(done, R.id.backToMyWallet);
        // backToMyWallet finishes both the success screen and the withdrawal screen.
        assertTrue("back at the wallet", done.isFinishing() && withdrawal.isFinishing());
    }

    @Test
    public void wrongPaymentPasswordOffersToResetItAndWithdrawsNothing() throws Exception {
        String uid = walletUser(500, true, "123456");
        final WithdrawalActivity withdrawal = openWithdrawal();
        type(withdrawal, R.id.reg_login_phone_edittext, "100");
        click(withdrawal, R.id.done);
        enterPayPassword("654321");

        // Waiting for a dialog that holds morelxkf_quxiao tells it apart from the password pad,
        // which is also a dialog.
        waitFor("the password dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.morelxkf_quxiao) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.morelxkf_quxiao).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted(withdrawal).getComponent().getClassName());
        // The rejected password leaves the seeded 500 untouched.
        assertEquals(500.0, server.balance(uid), 0.001);
    }

    @Test
    public void amountIsCheckedAgainstTheMinimumAndTheBalance() throws Exception {
        // With a balance of 80, the input 90 fails the balance check, 40 fails the 50 minimum, and
        // "." counts as no amount. None of these opens the password pad.
        walletUser(80, true, "123456");
        WithdrawalActivity withdrawal = openWithdrawal();
        type(withdrawal, R.id.reg_login_phone_edittext, "90");
        click(withdrawal, R.id.done);
        assertEquals("提现金额不得大于账户余额", text(withdrawal, R.id.toast_error));
        type(withdrawal, R.id.reg_login_phone_edittext, "40");
        click(withdrawal, R.id.done);
        assertEquals("提现金额不得少于50元", text(withdrawal, R.id.toast_error));
        type(withdrawal, R.id.reg_login_phone_edittext, ".");
        click(withdrawal, R.id.done);
        assertEquals("请填写提现金额", text(withdrawal, R.id.toast_error));
        assertNull("no password pad", ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutPaymentPasswordTheScreenLeadsToSettingOne() throws Exception {
        // With a null password, setPayPassword is skipped, so the account has no payment password.
        walletUser(500, true, null);
        WithdrawalActivity withdrawal = openWithdrawal();
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.add_cash_balance).getVisibility());
        click(withdrawal, R.id.cancel);
        assertEquals(SetPaymentPasswordActivity.class.getName(), nextStarted(withdrawal).getComponent().getClassName());
    }

    @Test
    public void withoutBankCardTheBalanceScreenOffersToAddOne() throws Exception {
        // With no card, cardId stays unset, and clicking cash_rl must not start the withdrawal
        // screen.
        walletUser(500, false, "123456");
        CashBalanceActivity balance = openCashBalance();
        click(balance, R.id.cash_rl);
        // nextStarted gives null when no activity was started.
        assertNull("no withdrawal screen", nextStarted(balance));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.add_cash_balance).getVisibility());
        click(balance, R.id.add_card);
        assertEquals(AddBankCardActivity.class.getName(), nextStarted(balance).getComponent().getClassName());
    }

    @Test
    public void withdrawalHistoryListsEachWithdrawal() throws Exception {
        walletUser(500, true, "123456");
        // The seeded 150 withdrawal leaves 500 − 150 = 350.0.
        withdrawOnServer(150);
        CashBalanceActivity balance = openCashBalance();
        assertEquals("350.0", text(balance, R.id.tv_dqbb));
        click(balance, R.id.title_left);
        next = nextStarted(balance);
        assertEquals(CashBalanceDetailsActivity.class.getName(), next.getComponent().getClassName());
        CashBalanceDetailsActivity history = start(CashBalanceDetailsActivity.class, next);

        final ListView list = (ListView) history.findViewById(R.id.message_notification_xlistview);
        waitFor("the history row", () -> WalletJobTest.rows(list) == 1);
        // The single row shows the status text "处理中" and the amount as −150.0.
        assertEquals("处理中", WalletJobTest.rowText(list, R.id.message_notification_title));
        assertEquals("-150.0", WalletJobTest.rowText(list, R.id.message_notification_time));
    }

    // ------------------------------------------------------------------------------------------

    private Intent next;
    /**
     * cardId holds the id returned by addBankCard. It is set only when walletUser is asked for a
     * card.
     */
    private double cardId;

    /** A logged-in user with the balance, optionally a bank card, and the payment password (or none). */
    private String walletUser(double balance, boolean card, String payPassword) throws Exception {
        login("13800138026", "secret");
        server.credit(userId(), balance, "订单收入");
        if (card) {
            cardId = server.addBankCard(userId(), "张三", CARD, "中国工商银行");
        }
        if (payPassword != null) {
            server.setPayPassword(userId(), payPassword);
        }
        return userId();
    }

    /** A withdrawal made earlier (the request the withdrawal screen sends). */
    private void withdrawOnServer(double amount) throws Exception {
        // The map is serialized to JSON with the shared ObjectMapper and becomes the request data.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("yonghuid", userId());
        data.put("jine", amount);
        data.put("yinhangkaid", cardId);
        // The password is read back from the server, so the request carries the one walletUser
        // set.
        data.put("zhifumima", server.payPassword(userId()));
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        RespProtocol resp = JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_tixian",
                req.toRequestMap(), (code, body) -> { }).transform(RespTransformer.getInstance());
        assertEquals(1, resp.getStatus());
    }

    /** Wallet -> title menu -> 余额. */
    static CashBalanceActivity openCashBalance() throws Exception {
        return WalletJobTest.fromWalletMenu(R.id.cash_balance, CashBalanceActivity.class);
    }

    static WithdrawalActivity openWithdrawal() throws Exception {
        CashBalanceActivity balance = openCashBalance();
        click(balance, R.id.cash_rl);
        Intent next = nextStarted(balance);
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        final WithdrawalActivity withdrawal = start(WithdrawalActivity.class, next);
        waitFor("the card", () -> text(withdrawal, R.id.bank_number).startsWith(CARD));
        return withdrawal;
    }

    /** Types the digits on the payment-password pad and presses 确定. */
    private static void enterPayPassword(String digits) {
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue("the password pad is showing", pad != null && pad.isShowing());
        // The keys are indexed by digit value, and c − '0' maps '0' to '9' onto 0 to 9. For
        // example, "123456" clicks indices 1 to 6. A non-digit character would throw
        // ArrayIndexOutOfBoundsException.
        int[] keys = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine };
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        // Pressing pay_sure sends the digits typed so far.
        pad.findViewById(R.id.pay_sure).performClick();
    }
}
